/*
 * Holds a name, a two-character abbreviation, an id and a code as a DBObject, and setting the name
 * rewrites the abbreviation from its first two characters. The date accessors do nothing and
 * return null. toString uses checkInput's null test to choose among the name, a label for an empty
 * name and a label for a null name.
 */
package macy;

import BD.DBObject;

import java.util.Calendar;

public class Langue implements DBObject, LangueInterface {

	private static final long serialVersionUID = -2532518858680231193L;
	
	private String nom;
	private String abrev; // Abrévation de la langue, 2 caractères
	private Integer id;
	private Integer code;
	private Boolean estDetaille=false;
	
	public Langue() {
		nom = "";
		abrev = "";
		id = 0;
		code = -1;
	}

	@Override
	public String toString() {
		if (checkInput(nom)) {
			if (nom.isEmpty()) {
				return "Langue";
			} 
			else {
				return nom;
			}

			
		} else {
			return "Langue inconnue !";
		}

	}

	public String getNom() {
		return nom;
	}

	public Boolean setNom(String nouveauNom) {
		// Names shorter than two characters return false and leave name and abbreviation
		// unchanged; a null argument throws NullPointerException at isEmpty. For example,
		// "Anglais" gives the abbreviation "An".
		if (nouveauNom.isEmpty()||nouveauNom.length() <=1) {
			return false;
		}
		else {
			nom = nouveauNom;
			Character x=nouveauNom.charAt(0);
			Character y=nouveauNom.charAt(1);
			abrev=""+x+y;
			return true;
		}
	}

	@Override
	public int getId() {
		return id;
	}

	@Override
	public void setId(int newId) {
		// Zero or negative ids are ignored, so the id keeps its previous value (0 on a new
		// object).
		if (newId > 0) {
			id = newId;
		}
	}

	public Integer getCode() {
		return code;
	}

	public void setCode(Integer newCode) {
		code = newCode;
	}

	public String getAbrev() {
		return abrev;
	}

	/**
	 * No length check here, and a later setNom overwrites this value.
	 */
	public void setAbrev(String newAbrev) {
		abrev = newAbrev;
	}
	
	public String afficheDetails() {
		String out ="Nom : "+getNom();
		out+=" Abrégé : "+getAbrev();
		out+=" Code : "+getCode();
		return out;
	}

	@Override
	public void setDateDu(Calendar date) {
	}

	@Override
	public void setDateAu(Calendar date) {
	}

	@Override
	public Calendar getDateDu() {
		return null;
	}

	@Override
	public Calendar getDateAu() {
		return null;
	}

	@Override
	public boolean checkInput(Object in) {
		try {
			if (in == null) {
				return false;
			} else {
				return true;
			}
		} catch (NullPointerException e) {
			return false;
		}
	}

	public void setEstDetaille(Boolean estDetaille) {
		this.estDetaille = estDetaille;
	}

	public Boolean estDetaille() {
		return estDetaille;
	}
}
