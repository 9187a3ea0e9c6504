/*
 * Opens a 320x240 window holding one BoutonSelection filled with four strings, so the selection
 * dialog can be tried by hand; closing the window ends the program.
 */
package ihm;

import java.awt.Container;
import java.util.ArrayList;

import javax.swing.JFrame;

public class BoutonSelectionTest {

	static JFrame fenetre;
	static Container contenu;	
	
	public static void main( String[ ] args) {

		fenetre = new JFrame( "Test d'un bouton sélection");
		fenetre.setSize(320, 240);
		contenu = fenetre.getContentPane();
		
		BoutonSelection bs = new BoutonSelection(fenetre,"appuyer ici pour choisir");
		
		// Remplir le bouton de sélection
		ArrayList<Object> liste = new ArrayList<>();
		liste.add("Premier");
		liste.add("Deuxième");
		liste.add("Troisième");
		liste.add("Quatrième");
		
		bs.setArrayList(liste);
		
		contenu.add(bs);
		
		fenetre.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		fenetre.setVisible(true);
		}
}
