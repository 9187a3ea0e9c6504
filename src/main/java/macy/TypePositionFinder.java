package macy;

import java.util.ArrayList;

public class TypePositionFinder {
	private Object objet;
	private ArrayList<?> liste;
	
	public TypePositionFinder(Object elt, ArrayList<?> list) {
		setListe(list);
		setObjet(elt);
	}
	
	/**
	 * Renvoie la position du premier élément de la liste de même classe que l'objet, ou -1
	 */
	public int getPosition() {
		int index = 0;
		for(Object elt : liste) {
			if(elt.getClass().equals(objet.getClass()))
				return index;
			index++;
		}
		
		return -1;
	}
	
	public Object getObjet() {
		return objet;
	}
	
	public Class getObjectClass() {
		return objet.getClass();
	}

	public void setObjet(Object newObjet) {
		this.objet = newObjet;
	}

	public ArrayList<?> getListe() {
		return liste;
	}

	public void setListe(ArrayList<?> newListe) {
		this.liste = newListe;
	}
	
	
	
}
