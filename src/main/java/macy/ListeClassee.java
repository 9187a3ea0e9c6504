/*
 * Groups objects into one list per exact runtime class, so a subclass instance gets its own list
 * rather than joining its parent's.
 */
package macy;

import java.util.ArrayList;
import java.util.HashMap;

public class ListeClassee{
	private HashMap<Class, ArrayList> liste = new HashMap<>();
	
	/**
	 * Returns true only when this call creates the class's list; duplicates are appended.
	 */
	public Boolean insererElement(Object objet){
		if (liste.containsKey(objet.getClass())){
			ArrayList sousListe = liste.get(objet.getClass());
			sousListe.add(objet);
			return false;
		}
		else{
			ArrayList sousListe = new ArrayList();
			sousListe.add(objet);
			liste.put(objet.getClass(), sousListe);
			return true;
		}
	}
			
	public Boolean retirerElement(Object objet){
		if (liste.containsKey(objet.getClass())){
			ArrayList sousListe = liste.get(objet.getClass());
			return sousListe.remove(objet);
		}
		else{return false;}
	}
		
	/**
	 * Gives null for a class never inserted.
	 */
	public ArrayList getListe(Class classe){return liste.get(classe);}
	
}
