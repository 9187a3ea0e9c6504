package macy;

import BD.DBObject;
import BD.Requete;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * <p>
 * Cette classe regroupe les informations relatives aux pack : usage externe au
 * programme, sur le réseau.
 * </p>
 * 
 */
public class Pack implements Serializable {

	/**
	 * pour les classes qui implémentent Serializable, il faut indiquer un
	 * serial n° unique par classe.
	 */
	private static final long serialVersionUID = 19L;

	/**
	 * Every constructor overwrites this default with "0", so it never appears on a freshly built
	 * Pack.
	 */
	private String serial = "No Serial !";

	/** contient le code de l'ordre */
	private int code;
	/** contient l'objet qui va être transporté (ou une liste d'objets) */
	private Object objet;

	/**
	 * Transient: these streams are not serialized, so a Pack read back from a stream has both set
	 * to null until they are reassigned.
	 */
	private transient ObjectInputStream objectInputStream;
	private transient ObjectOutputStream objectOutputStream;

	/**
	 * utilisé en cas d'implémentation de ArrayList des Objects dans l'objet
	 * objet cette variable indique True si la variable Objet contient une liste
	 * sinon elle est false et l'objet donc une simple variable typée
	 */
	private Boolean estUneListe = false;

	/**
	 * utilisée en cas de paquet simple (estUneListe vaut False), correspond à 0
	 * et en cas d'une liste (donc estUneListe vaut True) correspond au numéro
	 * de paquet en cours d'acheminement parmi nombreDePaquets paquets de
	 * donnée.
	 */
	private int numeroDePaquet = 0;
	/**
	 * utilisée en cas de pack simple (estUneListe vaut False), correspond à 0
	 * et en cas d'une liste (donc estUneListe vaut True) correspond au nombre de
	 * paquets dans lequel doit se faire l'acheminement de donnée.
	 */
	private int nombreDePaquets = 0;

	/**
	 * La classe Vide est une classe utilisée à l'initialisation afin d'éviter
	 * les NullPointerException.
	 */
	public class Vide implements Appelant {

		private static final long serialVersionUID = 21L;

		/**
		 * Cette méthode n'existe que pour la création et initialisation d'un nouveau pack (eq :
		 * null pour l'appelant). Elle signale seulement qu'aucun retour n'est géré.
		 */
		@Override
		public void traitementRetour(Pack p) {
			// A Pack whose appelant was never replaced lands here, and the return is only
			// reported. Vide is an inner class, so each instance keeps a reference to the Pack
			// that created it.
			System.out.println("Pack : l'objet Pack (sous-classe Vide) ne gère pas de retour !");

		}

		@Override
		public void send(Requete req) {
		}
	}

	/**
	 * Cette variable contient l'adresse de retour de la requête ; par défaut
	 * elle contient un objet de la sous-classe Vide.
	 */
	private Appelant ap = new Vide();

	/**
	 * Cette fonction sert simplement pour l'affichage d'information au niveau
	 * development. Elle liste toutes les informations du pack courant.
	 * 
	 * @return le texte décrivant le pack
	 */
	public String printContenu() {
		String out = "";
		out = out + "Code de pack : " + code;
		// Assumes objet is non-null: a null objet throws NullPointerException here, whereas
		// toString handles null.
		out = out + "\nObjet du pack : " + objet.getClass().getSimpleName();
		out = out + "\nN° série du pack : " + serial;
		out = out + "\nAppelant : " + ap;

		out = out + "\nContenu de la requête : ";
		out = out + "\n***DÉBUT ***";
		if (objet instanceof DBObject) {
			DBObject x = (DBObject) objet;
			int id = x.getId();
			// Name and ID are printed only for positive IDs; the details are printed in every
			// case.
			if (id > 0) {
				out = out + "\n" + x.getNom() + "; ID : " + id;
			}
			out = out + "\n" + x.afficheDetails();
		}

		else if (objet instanceof ArrayList) {
			out = out + "\nListe dont voici le contenu :\n";
			// Only DBObject elements are listed; any other element is skipped without notice.
			for (Object iter : (ArrayList) objet) {
				if (iter instanceof DBObject) {
					out = out + "\nÉlément suivant : \n" + ((DBObject) iter).afficheDetails();
				}
			}
		}

		else {
			out = out + "\n" + objet.toString();
		}
		out = out + "\n*** FIN ***";

		return out;

	}

	/** ACCESSEURS / OVERRIDING DES MODIFICATEURS DE BASE */

	/**
	 * Ce constructeur de base met par défaut "Hello World !".
	 */
	public Pack() {
		code = 0;
		objet = "Hello World !";
		serial = "0";
	}

	/**
	 * @param c
	 *            contient le code
	 * @param o
	 *            contient l'objet transporté
	 */
	public Pack(Integer c, Object o) {
		// Unboxing c means a null code throws NullPointerException; the same applies to
		// Pack(Integer).
		code = (c);
		objet = o;
		serial = "0";
	}

	/**
	 * crée un Pack vide avec le code donné en précisant que l'objet est une
	 * String par défaut contenant "Hello World !!".
	 * 
	 * @param c
	 */
	public Pack(Integer c) {
		code = (c);
		objet = "Hello World !!";
		serial = "0";
	}

	@Override
	public String toString() {
		return "(" + getCode() + ", " + (getObject() == null ? null : getObject().getClass().getSimpleName()) + ")";
	}

	/**
	 * Cette fonction ajoute un appelant au Pack par affectation directe (pas de
	 * copie), uniquement si la clé k est la bonne.
	 * 
	 * @param x
	 * @param k
	 */
	public void setAppelant(Appelant x, float k) {
		// The appelant is replaced only when k equals the float value of 2.618 exactly. Any other
		// key leaves the current appelant (a Vide by default) untouched and gives no signal.
		if (k == (float) 2.618) {
			this.ap = x;
		}

	}

	/**
	 * @return the objet
	 */
	public Object getObjet() {
		return objet;
	}

	/**
	 * @param objet
	 *            the objet to set
	 */
	public void setObjet(Object objet) {
		this.objet = objet;
	}

	/**
	 * @return the code
	 */
	public int getCode() {
		return code;
	}

	/**
	 * cette fonction affecte le code du pack (0 si la valeur n'est pas positive)
	 * 
	 * @param c
	 */
	public void setCode(Integer c) {
		// Non-positive values are stored as 0, and a null Integer throws NullPointerException on
		// unboxing. A plain int argument selects setCode(int) instead, which stores negatives as
		// they are.
		if (c > 0)
			code = c;
		else
			code = 0;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setObj(Object o) {
		objet = o;

	}

	/**
	 * @return the ap
	 */
	public Appelant getAppelant() {
		return ap;
	}

	public Object getObject() {
		return objet;
	}

	/**
	 * @return the serial
	 */
	public String getSerial() {
		return serial;
	}

	/**
	 * @param serial
	 *            the serial to set
	 */
	public void setSerial(String serial) {
		this.serial = serial;
	}

	/**
	 * @return the objectInputStream
	 */
	public ObjectInputStream getObjectInputStream() {
		return objectInputStream;
	}

	/**
	 * @param objectInputStream
	 *            the objectInputStream to set
	 */
	public void setObjectInputStream(ObjectInputStream objectInputStream) {
		this.objectInputStream = objectInputStream;
	}

	/**
	 * @return the objectOutputStream
	 */
	public ObjectOutputStream getObjectOutputStream() {
		return objectOutputStream;
	}

	/**
	 * @param objectOutputStream
	 *            the objectOutputStream to set
	 */
	public void setObjectOutputStream(ObjectOutputStream objectOutputStream) {
		this.objectOutputStream = objectOutputStream;
	}

	/**
	 * @return the estUneListe
	 */
	public Boolean EstUneListe() {
		return estUneListe;
	}

	/**
	 * @param estUneListe
	 *            the estUneListe to set
	 */
	public void setEstUneListe(Boolean estUneListe) {
		this.estUneListe = estUneListe;
	}

	/**
	 * @return the numeroDePaquet
	 */
	public int getNumeroDePaquet() {
		return numeroDePaquet;
	}

	/**
	 * @param n the numeroDePaquet to set
	 * @return false si erreur (valeur inférieure à 0)
	 */
	public Boolean setNumeroDePaquet(int n) {
		// Only negatives are rejected; the value is stored without comparing it to
		// nombreDePaquets.
		if (n >= 0) {
			numeroDePaquet = n;
			return true;
		} else
			return false;

	}

	/**
	 * @return the nombreDePaquets
	 */
	public int getNombreDePaquets() {
		return nombreDePaquets;
	}

	/**
	 * @param n the nombreDePaquets to set
	 * @return faux si l'entrée est négative
	 */
	public Boolean setNombreDePaquets(int n) {
		// For example, with numeroDePaquet at 5, setNombreDePaquets(3) stores 3 and brings
		// numeroDePaquet down to 3. A negative count changes nothing and returns false.
		if (n >= 0) {
			nombreDePaquets = n;
			// si le numéro de paquet actuel dépasse le nombre de paquets,
			// on le ramène au nombre de paquets pour éviter une inconsistance des données ! 
			if (this.numeroDePaquet > n)
				this.numeroDePaquet = n;
			return true;
		} else
			return false;
	}

}
