package BD;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;

import macy.Appelant;

import ntw.RecepteurReseau;

public class Requete implements Serializable
{
   private static final long serialVersionUID = -1711598690240325137L;	
   
   // type de requêtes possibles
	/**
	 * Le type de requête; une constante
	 */
	private int code; 

	/**
	 * Code de sécurité à fournir pour valider le travail
	 */
	private String codeSecret = "Pas de code rentré !";
	
	/**
	 * Code qui me permet de distinguer une requête d'une autre 
	 * numero = 0 donc je lui donne 1
	 */
	private int numero = 1;
	
	/** nombre de réponses demandées*/
	private int nombre = 1;
	
	/** Empreinte pour séparer les listes à construire*/
	private Double empreinte = 0.0;  
	
	
	private Calendar dateDu;
	private Calendar dateAu; // intervalle de recherche pour les types de requêtes concernées
  	private boolean dateDuActive;
  	private boolean dateAuActive;
  	
   private transient ParametresBD parametresBD; // paramètres de la base de données pour la connexion
   
   /**
    * l'adresse de retour de la requête <br>
	* ex.: par défaut le retour est du genre (lblNomEssai)
	*<br> mais on aurait voulu que le retour soit plutôt (lblNomEssai, lblIdOuvrier)
	*<br> auquel cas on va appeler la méthode setAdrRetour("adresseRetour")
	*
	*/
   private transient Appelant adrRetour = null;

   /** L'objet passé en paramètre ex: ouvrier pour le type de requête 1 ...*/
   private Object objet;  
     
	/** Les récepteurs sont transient : 
	 * cela marche seulement dans une application où le traitant et l'envoyeur de requêtes ne doivent
	 * pas aller en réseau (par exemple, les deux (envoyeur & traitant) se
	 *  trouvent dans la même machine) 
	 */
   private transient RecepteurBD recepteurBD; 
   private transient RecepteurReseau recepteurReseau; 
   
 /**
   * Pour copie conforme
   * @param codeRequete : le code de la requête
   * @param objet : l'objet
   * @param recepteurBD : le récepteur de la base de données
   */
   public Requete(int codeRequete, Object objet, RecepteurBD recepteurBD)
   {
		code = codeRequete;
		this.objet = objet;  
		dateDuActive = false;
		dateAuActive = false;
		dateDu = Calendar.getInstance();
		dateAu = Calendar.getInstance();
		this.recepteurBD = recepteurBD;		
	}
	
	
	
   /**
 	 * Constructeur de la classe Requête qui permet 
 	 * de limiter les recherches concernant les fiches de synthèse
 	 *<p> où l'adresse de retour est un recepteur réseau
 	 * @param codeRequete : le code de la requête
 	 * @param objet : l'objet sous forme générique, par contre, on doit le traiter après
 	 * @param recepteurReseau : le récepteur réseau
 	 */
   public Requete(int codeRequete, Object objet, RecepteurReseau recepteurReseau)
   {
		this.code = codeRequete;
		this.objet = objet;  
		dateDuActive = false;
		dateAuActive = false;
		dateDu = Calendar.getInstance();
		dateAu = Calendar.getInstance();
		this.recepteurReseau = recepteurReseau;
	}

   /**
    * Le premier constructeur contient comme adresse de retour
    * l'appelant
	 * @param codeRequete : le code de la requête
	 * @param objet : l'objet sous forme générique, par contre, on doit le traiter après
	 * @param appelant : l'adresse de retour
	 */
    public Requete(int codeRequete, Object objet,Appelant appelant)
	{
		this.code = codeRequete;
		this.objet = objet;  
		dateDuActive = false;
		dateAuActive = false;
		dateDu = Calendar.getInstance();
		dateAu = Calendar.getInstance();
		this.adrRetour = appelant;
	}
	
  /**
 *Retourner un string de la classe Requete, utile pour le débogage
 */
  public String printContenu()
 {
 	String out = "Type de requête : " + convertirEnString(this.code);
 	out = out +  "\nObjet de la requête : " + getObjectClass().getSimpleName();	
 	out = out + "\nRécepteur réseau : " + getRecepteurReseau(); 
 	out = out + "\nRécepteur BD : " + getRecepteurBD(); 
 	out = out + "\nRécepteur retour : " + getAdrRetour(); 
 	out = out + "\n--- Contenu de la requête : ---"; 
 	out = out + "\n***DÉBUT ***";
 	if(this.objet instanceof DBObject)
 	{
 		DBObject x = (DBObject)this.objet;
 		int id = x.getId();
 		if(id>0) out = out + "\n" + x.getNom() +"; ID : " + id;
 		out = out + "\n" + x.afficheDetails(); 		
 			
 	}
 	else if(this.objet instanceof ArrayList) 
 	{
 		
 		out = out + "\nListe dont voici le contenu :\n";
 		ArrayList laList = (ArrayList) this.objet;
 		for(Object element : laList)
 			if(element instanceof DBObject) 
 			out = out + "\nÉlément suivant : \n" + ((DBObject)element).afficheDetails();
 			
 	}
 	
 	out = out + "\n*** FIN ***";

 	return out;
 }
  
 /**
  * Redéfinition de la méthodoe toString permettant un affichage 
  * particulier pour la classe requête pour pouvoir voir directement ce dont il s'agit
  * @see java.lang.Object#toString()
  */
 @Override
 public String toString()
 {
	 try {
	 return "(" + this.code + " , " + this.objet.getClass().getSimpleName() +") ";
	 } catch (Exception e)
	 {
		 return "(" + this.code + " , TYPE INCONNU)";		 
	 }
 }
 
 
 /**
  * Convertir un code sous forme d'entier en une chaîne de caractères
  * @param code : code de la requête; un code inconnu => "Inconnu"
  * @return : String : chaîne de caractères
  */
 private String convertirEnString(int code) {
		switch (code) {
		// 0 connexion initiale au serveur
		case 0 : return "test connexion";
		case 1 : return "Ajout d\'information";
		case 2 : return "Modification de la base de données";  // pour SQL Update
		case 3 : return "Suppression d\'un information !";
		case 4 : return "Consultation de la base de données"; // pour un SQL avec Select
		case 5 : return "Recherche de dernier numéro"; // le dernier numéro de la table, aps l'ID
		case 8 : return "Tentative de connexion d\'utilisateur";
		default : return "Inconnu";
		}
	}
 
  /**
  * Retourner la classe d'une requête
  */
  public Class getObjectClass()
  {
  	 return this.objet.getClass();
  }

/** Obtenir le numéro de la requête => code qui me permet de distinguer une requête d'une autre */
public int getNumero ()
{
	return this.numero;
}

/**
 * Changement du numéro de la requête
 */
public void setNumero (int numero)
{
	this.numero = numero;
}

public int getNombre ()
{
	return this.nombre;
}

public void setNombre (int nombre)
{
	this.nombre = nombre;
}

public Double getEmpreinte ()
{
	return this.empreinte;
}

public void setEmpreinte (Double empreinte)
{
	this.empreinte = empreinte;
}

/**
 * Pour changer le code de requête si besoin est 
 * @param codeRequete : le nouveau code avec comme limites 0 < code < 5 
 * @return boolean si la méthode a pu se terminer convenablement
 */
public boolean setCode(int codeRequete)
{
	boolean test = false;
	if (codeRequete > 0 && codeRequete < 5)
	{
		this.code = codeRequete;
		test = true;
	}
	
	return test;
}


public Calendar getDateDu()
{
		return dateDu;
	}

public void setDateDu(Calendar dateDu)
{
		this.dateDu = dateDu;
		this.dateDuActive = true;
	}

public Calendar getDateAu()
{
		return dateAu;
	}

public void setDateAu(Calendar dateAu)
{
		this.dateAu = dateAu;
		this.dateAuActive = true;
	}

public boolean isDateDuActive()
{
		return dateDuActive;
	}

public boolean isDateAuActive()
{
		return dateAuActive;
	}

public Appelant getAdrRetour()
{
		return adrRetour;
	}

public void setAdrRetour(Appelant adrRetour)
{
		this.adrRetour = adrRetour;
	}

public ParametresBD getParametresBD()
{
		return parametresBD;
	}

public void setParametresBD(ParametresBD parametresBD)
{
		this.parametresBD = parametresBD;
	}

public int getCode() {
	return code;
}

public Object getObjet()
{
	return this.objet;
}
	
public void setObjet(Object objet)
{
	if(objet != null) this.objet = objet;
}


/**
 * @return the recepteurBD
 */
public RecepteurBD getRecepteurBD() {
	return recepteurBD;
}

/**
 * @param recepteurBD the recepteurBD to set
 */
public void setRecepteurBD(RecepteurBD recepteurBD) {
	this.recepteurBD = recepteurBD;
}

/**
 * @return the recepteurReseau
 */
public RecepteurReseau getRecepteurReseau() {
	return recepteurReseau;
}

/**
 * @param recepteurReseau the recepteurReseau to set
 */
public void setRecepteurReseau(RecepteurReseau recepteurReseau) {
	this.recepteurReseau = recepteurReseau;
}

/**
 * @return the codeSecret
 */
public String getCodeSecret() {
	return codeSecret;
}

/**
 * @param codeSecret the codeSecret to set
 */
public void setCodeSecret(String codeSecret) {
	this.codeSecret = codeSecret;
}
	
 
 
 
}
