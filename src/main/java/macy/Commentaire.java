/*
 * Sends text to one of four outputs: a label, a one-line field, a text area that appends each
 * message, and a LogBar with transient and permanent calls. The no-argument constructor uses new
 * widgets of its own, while the second constructor plugs in a caller's log bar and console. The
 * setters can swap any output.
 */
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
		// Each message starts with a line break, so text written into an empty area leaves the
		// first line blank.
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

	public void setLabel(JLabel label) {
		this.label = label;
	}

	public JTextField getChampTexte() {
		return champTexte;
	}

	public void setChampTexte(JTextField champTexte) {
		this.champTexte = champTexte;
	}

	public JTextArea getZoneTexte() {
		return zoneTexte;
	}

	public void setZoneTexte(JTextArea zoneTexte) {
		this.zoneTexte = zoneTexte;
	}

	public LogBar getBarreDAffichage() {
		return barreDAffichage;
	}

	public void setBarreDAffichage(LogBar barreDAffichage) {
		this.barreDAffichage = barreDAffichage;
	}
	
	
	
}
