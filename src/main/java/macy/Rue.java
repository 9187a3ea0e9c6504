package macy;

import BD.DBObject;

import java.util.Calendar;

public class Rue implements DBObject {
	/* CONSTANTES */
	private static final long serialVersionUID = -6358138960131449539L;


	/* CONSTRUCTEURS */
	/**
	 * Contructeur vierge
	 */
	public Rue() {
		id = 0;
		setIdVille(0);
		nom = "";
		numero = 0;
	}
	
	/**
	 * Renvoie le nom de la rue
	 */
	public String toString() {
		if(checkInput(nom)) {
			if(nom.isEmpty())
				return "Rue inconnue";
			else
				return nom;
		}
		return "Rue inconnue";
	}

	/* ATTRIBUTS */
	/**
	 * Nom de la rue
	 */
	String nom;
	
	/**
	 * Id de la rue
	 */
	private Integer id;	
	
	/**
	 * Id de la ville à laquelle est associée la rue
	 */
	private Integer idVille;
	
	/**
	 * Numéro de la rue
	 */
	private Integer numero;
	
	/**
	 * Détermine si l'objet est détaillé ou non, lorsqu'il est affiché
	 */
	private Boolean estDetaille = false;
	


	/* GETTER AND SETTER */
	/**
	 * Renvoie le nom de la rue
	 * @return
	 */
	public String getNom() {
		return this.nom;
	}
	
	/**
	 * Modifie le nom de la rue
	 * @param newNom
	 */
	public Boolean setNom(String newNom) {
		this.nom = newNom;
		return true;
	}
	
	/**
	 * Renvoie l'ID
	 * @return
	 */
	public int getId() {
		return id;
	}
	
	/**
	 * Modifie l'ID, uniquement s'il est strictement positif
	 * @param newId
	 */
	public void setId(int newId) {
		if(newId > 0)
		this.id = newId;
	}

	/**
	 * Renvoie l'ID de la ville à laquelle  la rue est associée
	 * @return
	 */
	public Integer getIdVille() {
		return idVille;
	}

	/**
	 * Modifie l'ID de la ville à laquelle la rue est associée
	 * @param newIdVille
	 */
	public void setIdVille(Integer newIdVille) {
		this.idVille = newIdVille;
	}

	/**
	 * Renvoie le numéro de la rue
	 * @return
	 */
	public Integer getNumero() {
		return numero;
	}

	/**
	 * Modifie le numéro de la rue
	 * @param newNumero
	 */
	public void setNumero(Integer newNumero) {
		this.numero = newNumero;
	}

	/**
	 * Affiche les détails de la rue
	 * @return
	 */
	public String afficheDetails() {
		return this.toString();
	}
		
	/**
	 * Renvoie la date minimale de validité de la rue
	 */
	@Override
	public Calendar getDateDu() {
		return dateDu;
	}
	/**
	 * Définit la date minimale de validité de la rue
	 */
	@Override
	public void setDateDu(Calendar date) {
		dateDu = date;
	}
	/**
	 * Renvoie la date maximale de validité de la rue
	 */
	@Override
	public Calendar getDateAu() {
		return dateAu;
	}
	/**
	 * Définit la date maximale de validité de la rue
	 */
	@Override
	public void setDateAu(Calendar date) {
		dateAu = date;
	}
	
	
	/* ATTRIBUTS DÉFINISSANT LES DATES DE VALIDITÉ DE LA RUE */
	/**
	 * Date de validité minimale de l'objet
	 */
	private Calendar dateDu = Calendar.getInstance();
	/**
	 * Date de validité maximale de l'objet
	 */
	private Calendar dateAu = Calendar.getInstance();
	
	
	@Override
	public boolean checkInput(Object in) {
		try {
			if(!in.equals(null))
				return true;
			else
				return false;
		} catch(NullPointerException e) {
			return false;
		}
	}

	/**
	 * Permet de définir si l'objet est détaillé ou non, lorsqu'il est affiché
	 */
	public void setEstDetaille(Boolean estDetaille) {
		this.estDetaille = estDetaille;
	}

	/**
	 * Permet de savoir si l'objet est détaillé ou non, lorsqu'il est affiché
	 */
	public Boolean estDetaille() {
		return estDetaille;
	}
	
	
}
