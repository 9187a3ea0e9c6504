package macy;

import BD.DBObject;

import java.util.ArrayList;

public class ChercheurListe {

	private Object objet;
	private ArrayList<?> liste;
	
	public ChercheurListe(Object elt, ArrayList<?> list) {
		setListe(list);
		setObjet(elt);
	}
	
	/**
	 * First searches by equals. Otherwise it returns the index of the first DBObject with the same
	 * getId as objet, or -1 if none matches or objet is not a DBObject.
	 */
	public int getPosition() {
		
		// si objet référencé dans liste
		
		if (liste.contains(objet)) {
			return liste.indexOf(objet);
		}
		
		// cas où objet est une DBObject : comparaison des identifiants
		
		int index = 0;
		
		for (Object obj : liste) {
			
			if (obj instanceof DBObject) {	
				DBObject dbo = (DBObject) obj;
				
				if (objet != null) {
					if (objet instanceof DBObject) {
						if (((DBObject) objet).getId() == dbo.getId()) {
							return index;
						}
					}					
				}
			
			}
			
			index++;
		}
		
		return -1;
		
	}
	
	/**
	 * Same rule as getPosition, but it returns the list element, which may be a different instance
	 * from objet.
	 */
	public Object getElementIdentique() {
		
		// si objet référencé dans liste
		
		if (liste.contains(objet)) {
			return objet;
		}
		
		// cas où objet est DBObject
		
		if (objet instanceof DBObject) {
			
			// parcours de la liste
			
			for (Object object : liste) {
				
				if (object instanceof DBObject && ((DBObject) object).getId() == ((DBObject) objet).getId()) {
					return object;
				}
			}
			
		}
		
		return null;
		
	}
	
	// getters / setters

	public Object getObjet() {
		return objet;
	}

	public void setObjet(Object objet) {
		this.objet = objet;
	}

	public ArrayList<?> getListe() {
		return liste;
	}

	public void setListe(ArrayList<?> liste) {
		this.liste = liste;
	}
	
}
