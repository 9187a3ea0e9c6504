/*
 * Swing demo that puts a BoutonListe in a 320×240 window. It gives the button four strings and a
 * preset selection, then shows the window.
 */
package ihm;

import java.awt.Container;
import java.util.ArrayList;

import javax.swing.JFrame;

public class BoutonListeTestDrive {
 static JFrame fenetre;

	public static void main(String[] args) {
		fenetre = new JFrame("Test d'un bouton sélection");
		fenetre.setSize(320,240);
		
		Container contenu = fenetre.getContentPane();
		BoutonListe bl = new BoutonListe();
		bl.setText("appuyer ici pour choisir");
		ArrayList<Object> liste = new ArrayList<Object>();
		liste.add("Premier");
		liste.add("Deuxième");
		liste.add("Troisième");
		liste.add("Quatrième");
		bl.setListe(liste);
		// Indices are positions in liste: 0 is "Premier" and 2 is "Troisième".
		int[] sel = {0,2};
		bl.setSelections(sel);
		contenu.add(bl);
		
		// Closing the window ends the process.
		fenetre.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		fenetre.setVisible(true);
	}

}
