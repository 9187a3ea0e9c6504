package BD;

import ihm.MainPanel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Scanner;
import java.util.Timer;
import java.util.TimerTask;

import javafx.application.Platform;

import macy.Appelant;
import macy.Individu;
import macy.Pack;

/**
 * Cet objet cherche un fichier nommé BDParam.ser contenant 
 * les paramètres de connexion à la base de données.
 * S'il ne le trouve pas, il demande les paramètres sur la console.
 * Elle est associée à un booléen bdOK mis à FAUX. Quand 10s se sont
 * écoulées sans que le booléen ne soit vrai, le chercheur de la BD  
 * efface le fichier et réessaie.
 * Si le booléen repasse à vrai, les paramètres de connexion à la BD sont
 * sauvegardés pour les fois prochaines.
 */
public class ChercheurBDConsole implements Appelant
{
	//////////////////////////////////////////////////////////////////////////////
	/* 						VARIABLES GLOBALES 									*/
	//////////////////////////////////////////////////////////////////////////////
	
	private final String nomFichier = "BDParam.ser";
	/**
	 * Receives the connection settings on every test; facteur sends requests through the same
	 * object.
	 */
	private DBInterface bd;

	
	private MainPanel mom;
	
	/**
	 * Reset to false at each test and set true only by a reply with code 0. The timer task reads
	 * it after its pause.
	 */
	private Boolean bdOk = false;  // Vrai si tout va bien
	
	private String cheminFichier = ""; // le chemin vers le fichier des paramètres
	
	private ParametresBD param_bd=null;
	
	/**
	 * Decremented both by the timer and by the file check, but only existe_parametres_BD stops
	 * retrying when it reaches zero.
	 */
	private int max_tentatives = 4;
	
	private TransManager facteur;
	
	// Montre des connexions
	private Timer timer = new Timer(true);

	
	//////////////////////////////////////////////////////////////////////////////
	/* 						A RETRAVAILLER										*/
	//////////////////////////////////////////////////////////////////////////////
	private class MyTimerTask extends TimerTask {
		@Override
	    public void run() {
	    	 completeTask();
	    	 
	        ecrire_dans_log("Timer arrivé au bout !");
	        // Et que faire si -> !dbOk
	        if (!bdOk) {
	        	// A missing reply counts as a failed attempt. Deleting the file then starts a new
	        	// attempt, which may prompt on the console again.
	        	max_tentatives--;
	        	effacer_fichier(cheminFichier); // les paramètres ne fonctionnent plus ! (et on réessaye)
	        } else {
	        	ecrire_dans_log("ChercheurBD : dbOk est à true, donc tout s'est bien passé");
	        }
	    }
		 
	    private void completeTask() {
	        try {
	            // A reply that arrives during this pause still sets bdOk before the check below,
	            // so the file is kept.
	            Thread.sleep(1000);
	        } catch (InterruptedException e) {
	            e.printStackTrace();
	        }
	    }
	 };
	    
	 //////////////////////////////////////////////////////////////////////////////
	 /* 						CONSTRUCTEURS										*/
	 //////////////////////////////////////////////////////////////////////////////
	 
	public ChercheurBDConsole(MainPanel mere, DBInterface database) { 
		mom = mere; 
		bd = database; 
		facteur = new TransManager(bd);
	}

	
	//////////////////////////////////////////////////////////////////////////////
	/* 						ESSAYER LA CONNEXION								*/
	//////////////////////////////////////////////////////////////////////////////
	
	/* 
	 * Les étapes ci-dessous sont lancées une par une :
	 * 1/ On essaie de se connecter
	 * 2/ mais pas de fichier de paramètres d'où on n'a pas les paramètres, on demande donc
	 * 3/ les paramètres de connexion BD sur la console
	 * 4/ on essaie avec ces paramètres si le serveur/BD est là
	 * 5/ Si serveur/BD présents, on lance le timer
	 * 6/ si pas fini dans un délai de 10s on authentifie à la main
	 * 7/ si pas fini, on recommence dans la limite de "max_tentatives"
	 */
	private void essayer_connexion() 
	{
		// 1/
		if (existe_parametres_BD()) {
			ecrire_dans_log("Lecture de BDParam terminée avec succès !"); 
			// 4/ 
			tester_connexion_BD(param_bd); // 5/ y lance le timer
		}
		else {// 3/
			demander_parametres_BD();
		}
	}

	/**
	 * Fait écrire dans la zone de log associée à la fenêtre
	 * via MainPanel.
	 */
	private void ecrire_dans_log(String s) { mom.printLog(s); }

	/**
	 * Efface le fichier passé en paramètre. Utilisé si un fichier
	 * existe mais n'est pas correct.
	 * @param s : le nom du fichier
	 */
	private void effacer_fichier(String s) {
		File fichier = new File(s);
		// File.delete returns false when the file does not exist. Settings typed on the console
		// and never saved therefore lead to no retry, only the log line.
		if (fichier.delete()) {
			essayer_connexion();
		} else {
			mom.printLog("Impossible d'effacer le fichier BDParam");
		}
	}
	
	//////////////////////////////////////////////////////////////////////////////
	/* 						OPERATIONS SUR LE TIMER BDOK						*/
	//////////////////////////////////////////////////////////////////////////////
	
	private synchronized void activer_timer() {timer.cancel(); timer = new Timer(true); timer.schedule(new MyTimerTask(), 10000);}
	/**
	 * Cancelling does not stop a task that is already running. A cancelled Timer cannot schedule
	 * again, so activer_timer always builds a new one.
	 */
	private synchronized void desactiver_timer() {timer.cancel(); mom.printLog("J'arrête le timer avant la fin du décompte ;-)"); }
	
	/** 
	 * Save the param hidden object to the disk
	 */
	private void sauvegarder_parametres(ParametresBD param) {
		// Only settings that got a code 0 reply reach this method, so only working settings are
		// written.
		if (param == null) {
			ecrire_dans_log("Les paramètres BD sont nuls, donc ne peuvent être sauvegardés !");
			return;
		}
		try {
			FileOutputStream serFile = new FileOutputStream(cheminFichier);
			try (ObjectOutputStream sauvegarde = new ObjectOutputStream(serFile)) {
				sauvegarde.writeObject(param);
				ecrire_dans_log("Paramètres BD sauvegardés avec succès." + param.printContenu());
			} // fermé automatiquement
		}
		catch (java.io.IOException e) 
		{
			System.err.println("Impossible de sauvegarder les paramètres BD !.");
			mom.printLog("Impossible d'enregistrer les paramètres !");
		}
	}
	
	/**
	 * Connexion à la base de donnees avec les paramètres param
	 * Lance ensuite un timer de 10 secondes, qui sera arrêté
	 * par une réponse de la bd
	 * 
	 * @param param Les paramètres de connexion
	 */
	private void tester_connexion_BD(ParametresBD param)
	{
		param_bd = param;
		bd.setServeur(param_bd.getAdresse());
		bd.setPort(param_bd.getPort());
		bd.setLogin(param_bd.getLogin());
		bd.setPassword(param_bd.getMdp());
		bd.connexion();
		java.lang.System.out.println("ChercheurBD avec paramètres : "+param_bd.printContenu());
		// bdOk is cleared before the timer is armed, and the timer is armed before the probe is
		// sent. A fast reply then always finds a timer to cancel, and a success from an earlier
		// test cannot hide a new failure. The probe is request code 0 and passes this object, so
		// the reply comes back through traitementRetour.
		bdOk = false;
		// 5/ on lance le timer
		activer_timer();
		// On essaie cette connexion
		facteur.send(new Requete(0, new Individu(), this));		 
	}
	 
	 /**
		 * Ferme proprement l'application via JFX
		 */
	 private static void fermer_application() 
	 {
		 Platform.exit();
		 System.exit(0);
	 }

	/////// LES PARAMETRES DE CONNEXION AU LAN PROVIENNENT SOIT DD FFILE, SOIT DE LA CONSOLE
	
	/**
	 * Détermine si le fichier correspondant aux paramètres 
	 * sous forme d'un objet ParametresBD existe.
	 * @return true si le fichier existe et contient des paramètres lisibles, false sinon 
	 */
	private boolean existe_parametres_BD() {
		File fichier = new File(cheminFichier);
		if (fichier.exists()) {
			// An unreadable file is deleted while attempts remain. Once the count is zero, the
			// file is left in place and false sends essayer_connexion to the console prompt.
			param_bd = extraireParametres();
			if (param_bd == null) {
				ecrire_dans_log("Paramètres de connexion vers la BD incorrects dans le fichier !");
				if (max_tentatives > 0) {
					ecrire_dans_log("Effacement du fichier BDParam et nouvelle tentative ...");
					fichier.delete(); // la nouvelle tentative suit le retour false
					max_tentatives--;
				}
				else {
					ecrire_dans_log("Arrêt des tentatives de connexion !");
				}
			}
			return (param_bd != null);
		} else {
			return false;
		}
	}
	
	/**
	 * Renvoie les paramètres du réseau dans un object ParametresBD,
	 * sinon null si à été prévenu de dysfonctionnement.
	 * @return Un objet ParametresBD ou null
	 */
	private ParametresBD extraireParametres() {
		// Stays null on an I/O error, on an unknown class, or when the file holds an object of
		// another type.
		ParametresBD retour = null;
		try {
			FileInputStream serFile = new FileInputStream(cheminFichier);
			try (ObjectInputStream sauvegarde = new ObjectInputStream(serFile)) {
				Object objet = sauvegarde.readObject();
				if (objet instanceof ParametresBD)
					retour = (ParametresBD) objet;
			} // automatique fermée par le try
			catch (ClassNotFoundException e1) {
				mom.printConsole("\nImpossible de lire les paramètres réseau !.");
			}
		} catch (IOException e) {
			mom.printLog("\nImpossible de lire les paramètres réseau ; erreur E/S.");
		}
		return retour;
	}
	
	private void demander_parametres_BD() {
		// Blocks the calling thread until a line is typed. If standard input is closed, nextLine
		// throws and no test is started.
		Scanner clavier = new Scanner(System.in);
		System.out.println("Veuillez rentrer le login de la BD, svp :");
		String login = clavier.nextLine();
		while(login.isEmpty()) {
			System.out.println("Le login ne peut être vide, veuillez rentrer à nouveau svp :");
			login = clavier.nextLine();
		}
		System.out.println("Veuillez rentrer le mot de passe correspondant :");
		// An empty password is accepted as typed. Only the login is asked for again when empty.
		String pswd = clavier.nextLine();
		// L'hôte et le port sont fixés
		ParametresBD params = new ParametresBD();
		params.setAdresse("localhost");
		params.setPort(3306);
		params.setLogin(login);
		params.setMdp(pswd);
		tester_connexion_BD(params);
	}
	 
	/**
	 * Entrée pour le sous-package RECHERCHEBD afin d'obtenir la connexion 
	 * à la base de donnees. La réponse sera enviée via MainPanel vers 
	 * le construction de la fenêtre de connexion au LAN.
	 */
	public void donne_moi_une_connexion(String prefixe_fichier) {
		// The prefix is joined with no separator. For example, "conf/" gives "conf/BDParam.ser",
		// so a directory prefix must end with its separator.
		cheminFichier = prefixe_fichier+nomFichier;
		// On entame le processus d'acquisition de la connexion à la base de donnees
		essayer_connexion();
	}
	
	/**
	 * Entrée pour remplir de façon automatisée les paramètres de connexion à la db BD
	 * @param login : login de la BD
	 * @param pswd : le mot de passe correspondant au login
	 */
	public void donne_moi_une_connexion(String login, String pswd) {
		param_bd = new ParametresBD();
		param_bd.setAdresse("127.0.0.1"); 
		param_bd.setLogin(login);
		param_bd.setMdp(pswd);
		param_bd.setPort(3306);
		tester_connexion_BD(param_bd);
		// Reports success before any reply has arrived. traitementRetour reports again once the
		// server answers. This class has no window, so null is passed.
		mom.action_retourChercheurBD(true, null);
	}
	
	/* 3 - Retour final sur la qualité des paramètres
	 * Lors de la connexion à l'aide des paramètres de connexion, on
	 * attend la vérification de cette connexion avant d'écrire les paramètres 
	 * dans un fichier sur le disk. On désactive ensuite le timer.
	 */
	/**
	* Recoit un packet venant de la base de données (et lancé lors 
	* de l'appel à 'connexion()')
	* Le packet est composé d'un code (0 -> requête réussie)
	* et d'un object (quelconque)
	*/
	@Override
	public void traitementRetour(Pack p) {
		ecrire_dans_log("Le chercheur de connexion BD reçoit : ("+p.getCode()+", "+p.getObject().toString()+")");
		// Any non-zero code reports failure but leaves the timer running, so the file is still
		// deleted after the delay.
		if (p.getCode() == 0) {
			desactiver_timer(); // 6/ sinon, au bout des 10 s, nouveaux paramètres demandés
			bdOk = true;
			sauvegarder_parametres(param_bd);
			mom.action_retourChercheurBD(true, null);
		} 
		else mom.action_retourChercheurBD(false, null);
	}

	@Override
	public void send(Requete req) {
		facteur.send(req);
		
	}
	
	public TransManager getTransManager() {return facteur;}
}
