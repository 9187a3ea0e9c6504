package macy;

import BD.DBObject;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * <p>
 * Classe reflétant l'objet Pays qui contient des Villes.
 * </p>
 * <p>
 * chaque Pays contient une liste listeVilles (Ville).
 * <p>
 * cf. aussi DBObject
 * 
 * 
 */
public class Pays implements DBObject {

	private static final long serialVersionUID = 1274549708105940094L;

	/** identifiant du pays dans la base de données **/
	private ObjetInteger id = new ObjetInteger();

	private ObjetInteger idContinent = new ObjetInteger();

	/** la variable numero contient le numéro du pays **/
	private ObjetInteger numero = new ObjetInteger(0);

	/** l'index est le numéro de ligne dans la jTable */
	private ObjetInteger index = new ObjetInteger(-1);

	private ObjetString nom = new ObjetString();

	@Override
	public String toString() {
		// nom is null only after setNom(ObjetString) with null. An empty name gives the generic
		// label "Pays".
		if (checkInput(nom)) {
			if (getNom().isEmpty())
				return "Pays";
			else
				return nom.getText();
		} else
			return "Pays inconnu";

	}

	private Boolean estDetaille = false;

	/**
	 * getListeVilles and getVilles both return this same list object, so callers edit the contents
	 * of the Pays directly.
	 */
	ArrayList<Ville> listeVilles;

	private Calendar dateDu;
	private Calendar dateAu;

	public Pays(String name) {
		dateDu = Calendar.getInstance();
		dateAu = Calendar.getInstance();

		nom.setText(name);

		init();
	}

	public Pays() {
		dateDu = Calendar.getInstance();
		dateAu = Calendar.getInstance();

		init();
	}

	/**
	 * Called by both constructors after the dates (and the name, if given) are set. It resets the
	 * continent to 0 and starts an empty city list.
	 */
	private void init(){
		setIdContinent(0);
		listeVilles = new ArrayList<Ville>();
	}

	/**
	 * @return listeVilles : ArrayList<Ville>
	 */
	public ArrayList<Ville> getListeVilles() {
		return listeVilles;
	}

	/**
	 * Met en place l'arrayList de Villes contenue dans le pays.
	 * 
	 * @param listeVilles
	 */
	public void setListeVilles(ArrayList<Ville> listeVilles) {
		this.listeVilles = listeVilles;
	}

	/**
	 * Retourne le code d'identification du pays dans la base de données
	 */
	public int getId() {
		return id.getNombre();
	}
	
	/**
	 * Returns the live holder, not a copy, so changing it changes this Pays.
	 */
	public ObjetInteger getObjetId() {
		return id;
	}

	/**
	 * Affecte le code d'identification du pays dans la base de données
	 */
	public void setId(int id) {
		this.id.setNombre(id);
	}

	/**
	 * Retourne le nom du pays
	 */
	public String getNom() {
		return nom.getText();
	}
	
	public ObjetString getObjetNom() {
		return nom;
	}

	/**
	 * Affecte le nom du pays
	 */
	public Boolean setNom(String nom) {
		this.nom.setText(nom);
		return (true);
	}

	/**
	 * Affecte l'identifiant du continent
	 */
	public void setIdContinent(Integer idcontinent) {
		this.idContinent.setNombre(idcontinent);
	}

	/**
	 * 
	 * @return the numero
	 */
	public Integer getNumero() {
		return numero.getNombre();
	}
	
	public ObjetInteger getObjetNumero() {
		return numero;
	}

	/**
	 * 
	 * @param cp le numero du pays
	 */
	public void setNumero(Integer cp) {
		this.numero.setNombre(cp);
	}

	/**
	 * Retourne la liste des villes du pays.
	 * @return listeVilles
	 */
	public ArrayList<Ville> getVilles() {
		return listeVilles;
	}

	public Integer getIndex() {
		return index.getNombre();
	}
	
	public ObjetInteger getObjetIndex() {
		return index;
	}

	public void setIndex(Integer index) {
		this.index.setNombre(index);
	}

	@Override
	public String afficheDetails() {
		String out = "";

		out = "Nom : " + getNom();
		out = out + " Numéro : " + getNumero();
		return out;
	}

	@Override
	public Calendar getDateDu() {
		return dateDu;
	}

	@Override
	public void setDateDu(Calendar date) {
		dateDu = date;

	}

	@Override
	public Calendar getDateAu() {
		return dateAu;
	}

	@Override
	public void setDateAu(Calendar date) {
		dateAu = date;
	}

	@Override
	public boolean checkInput(Object in) {
		// toute valeur non nulle est acceptée
		try {
			// For any non-null in, equals(null) returns false, so the method returns true. A null
			// in throws NullPointerException, which is caught to return false.
			if (!in.equals(null))
				return true;
			else
				return false;
		} catch (NullPointerException e) {
			return false;
		}

	}

	/**
	 * Indique si l'objet est détaillé
	 * 
	 * @return the estDetaille
	 */
	public Boolean estDetaille() {
		return estDetaille;
	}

	/**
	 * l'objet est-il détaillé ?
	 * 
	 * @param estDetaille
	 *            la valeur false ou true.
	 */
	public void setEstDetaille(Boolean estDetaille) {
		this.estDetaille = estDetaille;
	}

	/**
	 * These setters replace the holder itself, while the Integer setters update the existing one.
	 * After a replacement, a holder obtained earlier through getObjetNumero and the like no longer
	 * follows this Pays.
	 */
	public void setIdContinent(ObjetInteger idContinent) {
		this.idContinent = idContinent;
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
