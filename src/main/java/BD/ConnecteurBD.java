package BD;

import java.io.Serializable;
import java.util.ArrayList;

import macy.Appelant;
import macy.Pack;

import ntw.RecepteurReseau;

/**
 * On transmet à ce programme les ordres que l'on passe à la 
 * base de données. On attend sa réponse, puis on la renvoie à qui de droit.
 * 
 * <p>Il existe une ArrayList pour contenir temporairement les requêtes 
 * reçues.
 */
public class ConnecteurBD implements Serializable, RecepteurReseau
{
	/////////////////////////////////////////////////////
	// 				VARIABLES GLOBALES					//
	/////////////////////////////////////////////////////
	
	private static final long serialVersionUID = -2610474053166638329L;

	// Stock temporairement les ordres en attente
	ArrayList<Object> alReqAller = new ArrayList<Object>();
	
	private transient Thread exe = new Thread(new Travail());
	
	/////////////////////////////////////////////////////
	//					PROTECTED						//
	/////////////////////////////////////////////////////
	
	protected transient DBInterface bd;
	protected transient RecepteurBD recepteur;
	
	
	public ConnecteurBD(RecepteurBD recepteurBD, DBInterface bdd) 
	{ 
		bd = bdd; 
		recepteur = recepteurBD;
	}
	
	/**
	 * Hé oui figurez-vous que je ne renvoi plus rien
	 * @param pack
	 */
	public synchronized void envoi_requete(Object pack) {
		if (exe == null || !exe.isAlive()) {
			actionOnList(1, pack);
			exe = new Thread(new Travail());
			exe.start();
		}
		else
			actionOnList(1, pack);
	}
	
	
	public Pack envoi_avec_attente(Object ordre) 
	{
		if (ordre instanceof Requete) {
			Requete requete = (Requete)ordre;
			affiche("Attente de la réponse de la BD");
			Pack retourBD = bd.requete(requete);
			affiche("Reçu réponse de la BD :-), je continue.");
			return retourBD;
		} else {
			affiche("Pas interrogé la BD car pas une requête mais un "+ordre.getClass().getSimpleName());
			return new Pack(-10, false);
		}
	}
	
	
	/** Une requête reçue du réseau est traitée par la base, sa réponse rendue au réseau */
	@Override
	public Pack traitementInfoNtw(Object info) {return envoi_avec_attente(info);}

	public synchronized void actionOnList(int in, Object r) 
	{
		if (in == 1) alReqAller.add(r);
		else if (in == -1) alReqAller.remove(r);
			else alReqAller.clear();
	} 

	/** Sous le verrou de envoi_requete : une liste vide arrête le travail, une requête ajoutée ensuite en relance un */
	private synchronized boolean listeVide() {
		if (alReqAller.isEmpty()) exe = null;
		return exe == null;
	}

	////////////////////////////////////////////// THREAD ///////////////////////////////////////////
	
	private class Travail implements Runnable
	{
		public Travail() {	}
		
		@Override
		public void run() 
		{
			while(!listeVide())
			{
				// Cas d'un client ci-joint ; l'adresse est contenue dans le pack
				if (alReqAller.get(0) instanceof Pack) {
					Pack p = (Pack)alReqAller.get(0);					// L'ordre est un Pack...
					Requete requete = (Requete)p.getObject();		// dont l'object est une Requete
					Appelant emetteur = requete.getAdrRetour();			// contenant une adresse
					Pack retourBD = bd.requete(requete);
					retourBD.setObjectOutputStream(p.getObjectOutputStream());
					retourBD.setObjectInputStream(p.getObjectInputStream());
					retourBD.setAppelant(emetteur, 2.618F);
					recepteur.traitementInfoBD(retourBD);
					actionOnList(-1, p);
				}
				// Pas de client ci-joint
				else {
					if (alReqAller.get(0) instanceof Requete) {
						Requete requete = (Requete)alReqAller.get(0);
						Appelant emetteur = requete.getAdrRetour();
						Pack retourBD = bd.requete(requete);
						emetteur.traitementRetour(retourBD);
						actionOnList(-1, requete);
					} else {
						Object inconnu = alReqAller.get(0);
						affiche("Je ne reçois pas un ordre mais un "+inconnu.getClass().getSimpleName());
						actionOnList(-1, inconnu);
					}
				}
			}
		}
	}
	
	////////////////////////////////////////////// FIN THREAD ///////////////////////////////////////////

	
	
	
	public void affiche(String string) {java.lang.System.out.println("\nConnecteurBD : "+string); }

}
