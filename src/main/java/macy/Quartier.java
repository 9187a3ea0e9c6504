package macy;

import BD.DBObject;

import java.util.ArrayList;
import java.util.Calendar;

public class Quartier implements DBObject {
	/* CONSTANTES */
	private static final long serialVersionUID = 7233575940192127389L;

	/* CONSTRUCTEURS */
	public Quartier(String nomVille, Integer idv) {
		nom.setText(nomVille);
		init();
		setIdVille(idv);
	}

	/**
	 * Initialise les listes de l'objet
	 */
	private void init() {
		listeRues = new ArrayList<Rue>();
	}

	/* ATTRIBUTS */
	/**
	 * Nom du quartier
	 */
	ObjetString nom = new ObjetString();

	/**
	 * Liste des rues du quartier
	 */
	ArrayList<Rue> listeRues;

	/**
	 * Id du quartier
	 */
	private ObjetInteger id = new ObjetInteger();

	/**
	 * Id de la ville à laquelle est associé le quartier
	 */
	private ObjetInteger idVille = new ObjetInteger();

	/**
	 * Numéro du quartier
	 */
	private ObjetInteger numero = new ObjetInteger();
	
	/**
	 * Détermine si l'objet est détaillé ou non, lorsqu'il est affiché
	 */
	private Boolean estDetaille = false;




	/* GETTER AND SETTER */

	/**
	 * Renvoie le nom du quartier
	 */
	public String toString() {
		if(checkInput(nom)) {
			if(nom.getText().isEmpty())
				return "Quartier";
			else
				return nom.getText();
		}
		return "Quartier inconnu";
	}


	/**
	 * Renvoie le nom du quartier
	 * @return
	 */
	public String getNom() {
		return nom.getText();
	}

	/**
	 * Renvoie l'objet qui stocke le nom
	 */
	public ObjetString getObjetNom() {
		return nom;
	}


	/**
	 * Renvoie la liste des rues
	 * @return
	 */
	public ArrayList<Rue> getListeRues() {
		return listeRues;
	}

	/**
	 * Modifie la liste des rues
	 * @param newListeRues
	 */
	public void setListeRues(ArrayList<Rue> newListeRues) {
		this.listeRues = newListeRues;
	}

	/**
	 * Renvoie l'ID
	 * @return
	 */
	public int getId() {
		return id.getNombre();
	}

	/**
	 * Renvoie l'objet qui stocke l'id
	 * @return
	 */
	public ObjetInteger getObjetId() {
		return id;
	}

	/**
	 * Modifie l'ID
	 * @param newId
	 */
	public void setId(int newId) {
		this.id.setNombre(newId);;
	}

	/**
	 * Renvoie l'ID de la ville à laquelle est associé le quartier
	 * @return
	 */
	public Integer getIdVille() {
		return idVille.getNombre();
	}

	/**
	 * Renvoie l'objet qui stocke l'id de la ville
	 * @return
	 */
	public ObjetInteger getObjetIdVille() {
		return idVille;
	}

	/**
	 * Modifie l'ID de la ville à laquelle est associé le quartier
	 * @param newIdVille
	 */
	public void setIdVille(Integer newIdVille) {
		this.idVille.setNombre(newIdVille);;
	}
	
	/**
	 * Renvoie le numéro du quartier
	 * @return
	 */
	public Integer getNumero() {
		return numero.getNombre();
	}
	
	/**
	 * Renvoie l'objet qui stocke le numéro
	 * @return
	 */
	public ObjetInteger getObjetNumero() {
		return numero;
	}

	/**
	 * Modifie le numéro du quartier
	 * @param newNumero
	 */
	public void setNumero(Integer newNumero) {
		this.numero.setNombre(newNumero);;
	}

	
	
	/**
	 * Affiche les détails du quartier
	 * @return
	 */
	public String afficheDetails() {
		String out = "Nom : " + getNom();
		out += " Numéro : " + getNumero();
		
		return out;
	}
	
	/**
	 * Renvoie la date minimale de validité du quartier
	 */
	@Override
	public Calendar getDateDu() {
		return dateDu;
	}
	/**
	 * Définit la date minimale de validité du quartier
	 */
	@Override
	public void setDateDu(Calendar date) {
		dateDu = date;
	}
	/**
	 * Renvoie la date maximale de validité du quartier
	 */
	@Override
	public Calendar getDateAu() {
		return dateAu;
	}
	/**
	 * Définit la date maximale de validité du quartier
	 */
	@Override
	public void setDateAu(Calendar date) {
		dateAu = date;
	}
	
	
	/* ATTRIBUTS DÉFINISSANT LES DATES DE VALIDITÉ DU QUARTIER */
	/**
	 * Date de validité minimale de l'objet
	 */
	private Calendar dateDu = Calendar.getInstance();
	/**
	 * Date de validité maximale de l'objet
	 */
	private Calendar dateAu = Calendar.getInstance();



	@Override
	public Boolean setNom(String newNom) {
		nom.setText(newNom);
		return true;
	}
	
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
	
	
	
	public void setNom(ObjetString nom) {
		this.nom = nom;
	}


	public void setId(ObjetInteger id) {
		this.id = id;
	}


	public void setIdVille(ObjetInteger idVille) {
		this.idVille = idVille;
	}


	public void setNumero(ObjetInteger numero) {
		this.numero = numero;
	}

}
