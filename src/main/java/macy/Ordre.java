package macy;

import BD.RecepteurBD;
import BD.Requete;

import java.io.Serializable;

import ntw.RecepteurReseau;

/**
 * 
 *         Cette classe regroupe les informations relatives aux ordres : usage
 *         interne uniquement (hors réseau).
 * 
 */
public class Ordre implements Serializable {

	private static final long serialVersionUID = -151298244052745088L;

	/** contient le code de l'ordre */
	protected int code = -9;

	/** contient l'objet qui va être transporté (ou une liste d'objets) */
	protected Object objet = new Object();

	/** contient l'instance du recepteur du réseau */
	private RecepteurReseau recepteurReseau;
	
	/** contient l'instance du recepteur de la base de données */
	private RecepteurBD recepteurBD;
	
	private String codeSecret = "Pas de code spécifié !";


	/** INITIALISATION */

	/** Cette variable contient l'adresse de retour de la requête ***/
	private Appelant adrRetour = new Appelant() {

		/**
		 * pour les classes qui implémentent Serializable, il faut indiquer un
		 * serial n° unique par classe.
		 */
		private static final long serialVersionUID = 4421251274735929787L;

		/**
		 * Cet appelant par défaut ne traite aucun retour : il signale seulement
		 * l'arrivée inattendue du pack.
		 */
		@Override
		public void traitementRetour(Pack p) {
			System.out.println("\n***\nNe devrait pas arriver : le retour arrive dans un appelant vide (Ordre) !!!\n");
		}

		@Override
		public void send(Requete req) {
		}
	};

	public Ordre() {

	}

	/**
	 * @param k
	 *            contient le code de l'ordre
	 * @param o
	 *            contient l'objet transporté
	 */
	public Ordre(int k, Object o) {
		setCode(k);
		objet = o;
	}

	/**
	 * cette fonction affecte le code de l'ordre
	 * 
	 * @param x
	 * @return true
	 */
	private Boolean setCode(int x) {
		code = x;
		return true;
	}
	
	/** FONCTIONS DIVERSES */

	/**
	 * Retourne un affichage contenant le type de l'objet et le code.
	 */
	public String toString() {
		return "(" + code + ", " + objet.getClass().getSimpleName() + ")";
	}

	/** ACCESSEURS DE BASE */

	public int getCode() {
		return code;
	}

	public Object getObjet() {
		return objet;
	}

	public void setObjet(Object objet) {
		this.objet = objet;
	}

	public RecepteurReseau getRecepteurReseau() {
		return recepteurReseau;
	}

	public void setRecepteurReseau(RecepteurReseau recepteurReseau) {
		this.recepteurReseau = recepteurReseau;
	}

	public RecepteurBD getRecepteurBD() {
		return recepteurBD;
	}

	public void setRecepteurBD(RecepteurBD recepteurBD) {
		this.recepteurBD = recepteurBD;
	}

	public String getCodeSecret() {
		return codeSecret;
	}

	public void setCodeSecret(String codeSecret) {
		this.codeSecret = codeSecret;
	}

	public Appelant getAdrRetour() {
		return adrRetour;
	}

	public void setAdrRetour(Appelant adrRetour) {
		this.adrRetour = adrRetour;
	}

}
