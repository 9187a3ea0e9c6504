package BD;

import java.sql.Date;

public class ChampBD 
{
	/************************ ATTRIBUTS ************************/
	
	private int type = 0;
	private int taille = 45;
	private String nom = ""; 
	/*
	 * Le type : 0 -> pas de type
	 * 			 1 -> Integer
	 * 			 2 -> String
	 * 			 3 -> Booléen
	 * 			 4 -> Date
	 */
	private Object contenu;
	
	
	/************************ METHODES ************************/
	
	public Integer getType() {return type;}
	public Boolean setType(Integer x) {
		boolean ok = false;
		if (x > 0 && x < 5) {type = x; ok = true;}
		return ok;
	}
	
	public Integer getTaille() {return taille;}
	public Boolean setTaille(Integer x) {
		boolean ok = false;
		if (x > 0) {taille = x; ok = true;}
		return ok;
	}

	public String getNom() {return nom;}
	public void setNom(String x) {nom = x;}
	
	public Object getContenu() {return contenu;}
	public Boolean setContenu(Object x){
		boolean ok = false;
		if (test(x, type)) {contenu = x; ok = true;}
		return ok;
	}
	
	/**
	 * Vérifie que l'objet placé en contenu est
	 * du bon type ; le type est renseigné au préalable
	 * dans l'attribut 'type'.
	 * 
	 * @param o de type Object, l'objet à tester
	 * @param t de type int, c'est le type (voir attributs de la classe)
	 * @return vrai si objet de bon type, faux sinon 
	 */
	public boolean test(Object o, int t) {
		boolean ok = false;
		switch (t) {
		
		case 1:
			if (o.getClass() == Integer.class) {ok = true; contenu = o;} break;
		
		case 2:
			if (o.getClass() == String.class) {ok = true; contenu = o;} break;
			
		case 3:
			if (o.getClass() == Boolean.class) {ok = true; contenu = o;} break;
			
		case 4:
			if (o.getClass() == Date.class) {ok = true; contenu = o;} break;
			
		default: 
		}
		return ok;
	}
}
