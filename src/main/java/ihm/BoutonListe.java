package ihm;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

import macy.InserableDansTableau;

/**
 * Implémentation d'un bouton dont l'appui fait apparaître une liste 
 * déroulante qui permet de sélectionner plusieurs objets et de stocker
 * leur index dans un tableau.
 * 
 * <pre>
 * Content : 
 *      texteBouton  : texte du bouton.
 * </pre> 
 *    
 */

public class BoutonListe extends JButton implements InserableDansTableau{
	private static final long serialVersionUID = 1L;
	private String texteBouton = "Sélectionner";
	private Liste liste = new Liste();
	private int[] selections = new int[0];

	// Constructeur
	public BoutonListe() {
		super();
		this.setText(texteBouton);
		
		this.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				afficherListe();
			}
		});
	}

	/**
	 * Point d'entrée dans le programme quand un clic est capté.
	 * 
	 * Ouvre la liste pour sélectionner un ou plusieurs objets.
	 */
	protected void afficherListe() {
		// Appliquer la sélection existante à la liste
		liste.setSelectedIndices(selections);
		
		JScrollPane scroll = new JScrollPane(liste);
		scroll.setMaximumSize(new Dimension(320,240));
		JOptionPane.showMessageDialog(null, scroll, "Utilisez Ctrl pour sélection multiple", JOptionPane.PLAIN_MESSAGE);
		selections = liste.getSelectedIndices();

		System.out.println("\n BoutonListe : sélections au moment du clic : "+Arrays.toString(selections));
	}

	// Accesseurs
	public String getTexteBouton() {
		return texteBouton;
	}

	public void setTexteBouton(String texteBouton) {
		this.texteBouton = texteBouton;
	}

	public Liste getObjetListe() {return liste;}
	
	public ArrayList<?> getListe() {return liste.getList();}

	public void setListe(ArrayList al) {
		liste.setList(al);
	}
	

	@Override
	public void setValue(Object val) {}

	@Override
	public void setValue(Object val, int code) {}

	public Object getValue() {
		return this;
	}

	@Override
	public Boolean isModifie() {
		return false;
	}

	@Override
	public Class<?> getType() {
		return super.getClass();
	}

	@Override
	public void setModifiable(Boolean e) {}

	@Override
	public Boolean isModifiable() {
		return true;
	}

	@Override
	public Color getBgColor() {
		return Color.WHITE;
	}

	@Override
	public Color getFgColor() {
		return Color.BLACK;
	}

	@Override
	public void setBgColor(Color color) {}

	@Override
	public void setFgColor(Color color) {}

	@Override
	public void setTitre(Boolean b) {}

	@Override
	public Boolean isTitre() {
		return true;
	}

	/**
	 * Retourne les indices actuellement sélectionnés dans la liste.
	 * 
	 * @return int[]
	 */
	public int[] getSelectedIndices() {
		return liste.getSelectedIndices();
	}

	/**
	 * Retourne le tableau des sélections.
	 * 
	 * @return int[] -> tableau des sélections
	 */
	public int[] getSelections() {
		return selections;
	}

	public void setSelections(int[] sel) {
		selections = sel;
	}
}
