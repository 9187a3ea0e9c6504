package macy;

import ihm.LogBar;

import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class Commentaire {

	private JLabel label = new JLabel();
	private JTextField champTexte = new JTextField();
	private JTextArea zoneTexte = new JTextArea();
	private LogBar barreDAffichage = new LogBar();
	
	public Commentaire() {
		
	}
	
	public Commentaire(LogBar log, JTextArea console) {
		
		this.barreDAffichage = log;
		this.zoneTexte = console;
		
	}
	
	public void afficheLabel(String s) {
		label.setText(s);
	}
	
	public void afficheChampTexte(String s) {
		champTexte.setText(s);
	}
	
	public void afficheZoneTexte(String s) {
		zoneTexte.append("\n" + s);
	}
	
	public void afficheBarre(String s) {
		barreDAffichage.affiche(s);
	}
	
	public void afficheBarrePermanent(String s) {
		barreDAffichage.affichePermanent(s);
	}
	
	public JLabel getLabel() {
		return label;
	}

	public void setLabel(JLabel label1) {
		this.label = label1;
	}

	public JTextField getChampTexte() {
		return champTexte;
	}

	public void setChampTexte(JTextField champTexte1) {
		this.champTexte = champTexte1;
	}

	public JTextArea getZoneTexte() {
		return zoneTexte;
	}

	public void setZoneTexte(JTextArea zoneTexte1) {
		this.zoneTexte = zoneTexte1;
	}

	public LogBar getBarreDAffichage() {
		return barreDAffichage;
	}

	public void setBarreDAffichage(LogBar barreDAffichage1) {
		this.barreDAffichage = barreDAffichage1;
	}
	
	
	
}
