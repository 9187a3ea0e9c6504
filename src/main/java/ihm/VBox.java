/*
 * A vertical Box that stacks labelled pairs or lists of components, separating them with
 * fixed-size struts.
 */
package ihm;

import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;

public class VBox extends Box {

	private static final long serialVersionUID = 1L;

	public VBox() {
		super(BoxLayout.Y_AXIS);
	}
	
	/* aligne horizontalement un titre et un champ ;
	 * ces couples sont alignés verticalement dans la boite */
	
	public void addHCouple(JComponent titre, JComponent objet) {
		// The label, a 10-pixel gap, the field and a trailing 10-pixel gap sit in one horizontal
		// box, which is then stacked here.
		HBox boite = new HBox();
		boite.add(titre);
		boite.add(Box.createHorizontalStrut(10));
		boite.add(objet);
		boite.add(Box.createHorizontalStrut(10));
		add(boite);		
	}
	
	public void addVCouple(JComponent titre, JComponent objet) {
		// Same pattern as addHCouple, but the label is placed above the field inside a nested
		// VBox.
		VBox boite = new VBox();
		boite.add(titre);
		boite.add(Box.createVerticalStrut(10));
		boite.add(objet);
		boite.add(Box.createVerticalStrut(10));
		add(boite);
	}
	
	public void addMultiple(ArrayList<JComponent> liste) {
		for (JComponent elt : liste) {
			add(elt);
			// A 5-pixel strut follows every element, the last one included.
			add(Box.createVerticalStrut(5));
		}		
	}
	
}
