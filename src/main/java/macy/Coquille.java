/*
 * A placeholder DBObject that holds only a name, an id and a class; its date accessors return null
 * or do nothing, and toString describes whatever is known.
 */
package macy;

import BD.DBObject;

import java.util.Calendar;

public class Coquille implements DBObject {

	private static final long serialVersionUID = -5047522569231300190L;
	
	private String nom;
	private Integer id;
	private Class classe;
	
	public Coquille() {
		
		nom = "";
		id = 0;
		classe = Object.class;
		
	}
	
	@Override
	public String toString() {
		
		// With an empty name and the default Object class this gives "Coquille vide"; after
		// setClasse(String.class) it gives "String sans nom".
		if (nom.isEmpty()) {
			if (classe == Object.class) {
				return "Coquille vide";
			} else {
				return classe.getSimpleName() + " sans nom";
			}
		} else {
			return nom;
		}
		
	}

	// getters / setters abstraits

	@Override
	public int getId() {
		return id;
	}

	@Override
	public void setId(int i) {
		// Zero or negative ids are ignored, so the id keeps its previous value, 0 at construction.
		if (i > 0) {
			this.id = i;
		}
	}

	@Override
	public String afficheDetails() {
		return nom;
	}

	@Override
	public Calendar getDateDu() {
		return null;
	}

	@Override
	public void setDateDu(Calendar date) {
	}

	@Override
	public Calendar getDateAu() {
		return null;
	}

	@Override
	public void setDateAu(Calendar date) {
	}

	@Override
	public String getNom() {
		return nom;
	}

	public Class getClasse() {
		return classe;
	}

	public void setClasse(Class classe) {
		this.classe = classe;
	}

	@Override
	public Boolean setNom(String n) {
		nom = n;
		return true;
	}

	@Override
	public boolean checkInput(Object in) {
		// Accepts any input that is not null.
		return in != null;
	}

	@Override
	public Boolean estDetaille() {
		// Always false, since setEstDetaille ignores its argument.
		return false;
	}

	@Override
	public void setEstDetaille(Boolean b) {
		
	}

}
