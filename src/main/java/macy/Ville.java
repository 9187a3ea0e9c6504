package macy;

import BD.DBObject;

import java.util.ArrayList;
import java.util.Calendar;

public class Ville implements DBObject {
	/* CONSTANTES */
	private static final long serialVersionUID = -578328673263490659L;

	
	/* CONSTRUCTEURS */
	/**
	 * Constructeur complet
	 * @param n : nom
	 * @param i : idPays
	 */
	public Ville(String n, Integer i) {
		nom.setText(n);
		init();
		setIdPays(i);
	}
	
	public Ville(String name) {
		nom.setText(name);
		init();
		setIdPays(0);
	}
	
	/**
	 * Initialise les listes de l'objet
	 */
	private void init() {
		listeRues = new ArrayList<Rue>();
		listeQuartiers = new ArrayList<Quartier>();
	}
	
	/**
	 * Renvoie le nom de la ville
	 */
	public String toString() {
		try {
			if(nom.getText().isEmpty())
				return "Ville";
			else
				return nom.getText();
		} catch(NullPointerException e) {
			return "Ville vide";
		}
	}
	
	/* ATTRIBUTS */
	/**
	 * Liste de quartiers de la ville
	 */
	private ArrayList<Quartier> listeQuartiers;
	
	/**
	 * Liste de rues de la ville
	 */
	private ArrayList<Rue> listeRues;
	
	/**
	 * Id de la ville
	 */
	private ObjetInteger id = new ObjetInteger();
	
	/**
	 * Id du pays auquel est associée la ville
	 */
	private ObjetInteger idPays = new ObjetInteger();
	
	/**
	 * Numéro de la ville
	 */
	private ObjetInteger numero = new ObjetInteger(-1);
	
	/**
	 * Index de l'ArrayList, pour la liste de Villes, à laquelle la classe est associée
	 */
	private ObjetInteger index = new ObjetInteger(-1);
	
	/**
	 * Nom de la ville
	 */
	private ObjetString nom = new ObjetString();
	
	/**
	 * Détermine si l'objet est détaillé ou non, lorsqu'il est affiché
	 */
	private Boolean estDetaille = false;
	
	
	
	/* GETTER AND SETTER */
	
	/**
	 * Renvoie la liste de quartiers
	 * @return
	 */
	public ArrayList<Quartier> getListeQuartiers() {
		return listeQuartiers;
	}
	
	/**
	 * Modifie la liste de quartiers
	 * @param listeQuartier
	 */
	public void setListeQuartier(ArrayList<Quartier> listeQuartier) {
		this.listeQuartiers = listeQuartier;
	}
	
	/**
	 * Renvoie la liste de rues
	 * @return
	 */
	public ArrayList<Rue> getListeRues() {
		return listeRues;
	}
	
	/**
	 * Modifie la listes de rues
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
	 * Renvoie l'objet qui stocke l'id de la ville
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
		this.id.setNombre(newId);
	}

	/**
	 * Renvoie l'ID du pays auquel est associée la ville
	 * @return
	 */
	public Integer getIdPays() {
		return idPays.getNombre();
	}
	
	/**
	 * Renvoie l'objet qui stocke l'id du pays
	 * @return
	 */
	public ObjetInteger getObjetIdPays() {
		return idPays;
	}

	/**
	 * Modifie l'ID du pays auquel est associée la ville
	 * @param newIdPays
	 */
	public void setIdPays(Integer newIdPays) {
		this.idPays.setNombre(newIdPays);
	}

	/**
	 * Renvoie le numéro de la ville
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
	 * Modifie le numéro de la ville
	 * @param newNumero
	 */
	public void setNumero(Integer newNumero) {
		this.numero.setNombre(newNumero);
	}

	/**
	 * Renvoie le nom de la ville
	 */
	@Override
	public String getNom() {
		return nom.getText();
	}
	
	/**
	 * Renvoie l'objet qui stocke le nom  de la ville
	 * @return
	 */
	public ObjetString getObjetNom() {
		return nom;
	}

	/**
	 * Modifie le nom de la ville
	 */
	@Override
	public Boolean setNom(String newNom) {
		nom.setText(newNom);
		return true;
	}
	
	/**
	 * Renvoie l'index de la ville
	 * @return
	 */
	public Integer getIndex() {
		return index.getNombre();
	}
	
	/**
	 * Renvoie l'objet qui stocke l'index
	 * @return
	 */
	public ObjetInteger getObjetIndex() {
		return index;
	}
	
	/**
	 * Modifie l'index
	 * @param newIndex
	 */
	public void setIndex(Integer newIndex) {
		this.index.setNombre(newIndex);
	}
	
	/**
	 * Affiche les détails de la ville
	 * @return
	 */
	public String afficheDetails() {
		String out = "Nom : " + getNom();
		out += " Numéro : " + getNumero();
		
		return out;
	}
	
	/**
	 * Renvoie la date minimale de validité de la ville
	 */
	@Override
	public Calendar getDateDu() {
		return dateDu;
	}
	/**
	 * Définit la date minimale de validité de la ville
	 */
	@Override
	public void setDateDu(Calendar date) {
		dateDu = date;
	}
	/**
	 * Renvoie la date maximale de validité de la ville
	 */
	@Override
	public Calendar getDateAu() {
		return dateAu;
	}
	/**
	 * Définit la date maximale de validité de la ville
	 */
	@Override
	public void setDateAu(Calendar date) {
		dateAu = date;
	}
	
	
	/* ATTRIBUTS DÉFINISSANT LES DATES DE VALIDITÉ DE LA VILLE */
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
	
	
	
	public void setId(ObjetInteger id) {
		this.id = id;
	}

	public void setIdPays(ObjetInteger idPays) {
		this.idPays = idPays;
	}

	public void setNumero(ObjetInteger numero) {
		this.numero = numero;
	}

	public void setIndex(ObjetInteger index) {
		this.index = index;
	}

	public void setNom(ObjetString nom) {
		this.nom = nom;
	}
	
	
	
}
