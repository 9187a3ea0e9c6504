package ihm;

import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;

/**
 * HBox<br>
 * Boite horizontale hors du commun
 */
public class HBox extends Box {

	private static final long serialVersionUID = 1L;

	public HBox(){
		super(BoxLayout.X_AXIS);
	}

	/**
	 * Permet d'ajouter un couple constitué d'un titre, puis d'un objet
	 *
	 * @Param titre
	 * @Param objet
	 */
	public void addVCouple(JComponent titre, JComponent objet){
		VBox boite = new VBox();
		boite.add(titre);
		boite.add(Box.createVerticalStrut(10));
		boite.add(objet);
		boite.add(Box.createVerticalStrut(10));
		this.add(boite);
	}

	public void addHCouple(JComponent titre, JComponent objet){
		HBox boite = new HBox();
		boite.add(titre);
		boite.add(Box.createHorizontalStrut(10));
		boite.add(objet);
		boite.add(Box.createHorizontalStrut(10));
		this.add(boite);
	}

	public void addMultiple(ArrayList<JComponent> liste){
		for(JComponent elt : liste){
			this.add(elt);
			this.add(Box.createHorizontalStrut(8));
		}
	}
}
