/*
 * Runs ChercheurBD on its own, with this class acting as the MainPanel host and a nested
 * DBInterface stub standing in for the database. main hands both to ChercheurBD and calls
 * donne_moi_une_connexion with an empty string. The stub prints each connection setting it
 * receives and answers requests. The outcome returns through action_retourChercheurBD, which
 * prints a success or failure message. printLog forwards to standard error, while print,
 * printConsole and printPerm discard their text.
 */
package BD;

import ihm.MainPanel;

import java.util.ArrayList;

import javax.swing.Timer;

import macy.GestionnaireTransmission;
import macy.Individu;
import macy.Pack;
import macy.Personne;

import ntw.FenetreRechercheReseau;

public class ChercheurBDTestDrive implements MainPanel
{
	/**
	 * Static, so main can pass it to ChercheurBD without needing an instance of this class.
	 */
	static BaseDeDonnees bd = new BaseDeDonnees(); // Une mini base de données pour bouchonner la vraie
	
	public static void main(String[] args)
	{
		ChercheurBDTestDrive application = new ChercheurBDTestDrive();
		ChercheurBD chercheurBD = new ChercheurBD(application, bd);
		chercheurBD.donne_moi_une_connexion("");
	}

	@Override
	public void print(String string) 
	{
	}

	@Override
	public void printLog(String string) 
	{
		java.lang.System.err.println(string);
	}

	@Override
	public void printConsole(String string) 
	{
		
	}

	@Override
	public void printPerm(String string) {}
	@Override
	public boolean isDBReady() {return false;}
	@Override
	public GestionnaireTransmission getFacteur() {return null;}
	@Override
	public Personne getUser() 	{	return null;	}
	@Override
	public void setUser(Personne x){}
	@Override
	public Individu getUtilisateur() {	return null; }

	@Override
	public void setUtilisateur(Individu object) {	}

	@Override
	public int getPositionOf(DBObject obj, ArrayList al) { return 0; }
	
	@Override
	public void demandeConnexion() {}
	@Override
	public Timer getCompteRebours() {return null;}
	
	@Override
	public void majListes() {}
	
	@Override
	public void majListe(Object obj) {}
	
	@Override
	public void action_retourChercheurBD(Boolean b, FenetreRechercheBD frbd) {
		// b is a Boolean, so a null value would throw when it is unboxed here.
		if (b) System.out.println("Tout s'est bien passé ! \nFin de l'application ;-)");
		else {
			System.err.println("Aïe ! ça se termine mal :-(");
		}
	}
	
	@Override
	public void action_retourChercheurConnexion(Boolean b, FenetreRechercheReseau frr) 
	{
	}
	
	// Simulateur de BD
	private static class BaseDeDonnees implements DBInterface
	{
		@Override
		public Pack requete(Integer code, Object obj)
		{
			// The Integer code is unboxed for this comparison, so a null code would throw a
			// NullPointerException.
			if (code == 0) {
				System.out.println("Code 0 reçu en retour"); 
				// Echoes the request object back with code 0. Every other code gets null, which
				// callers receive as a failed request.
				return new Pack(0,obj); // Toujours vrai, interdiction de se faire très peur !
			}
			else { System.out.println("Code reçu pas bon : "+code); return null;}
		}
		@Override
		public Pack requete(Requete r) {
			// Delegates to the code-and-object version, so both entry points behave the same way.
			return requete(r.getCode(), r.getObjet());
		}
		
		@Override
		public void setServeur(String adr) {
			System.out.println("Adresse : "+adr);
		}
		@Override
		public void setLogin(String login) {
			System.out.println("Login : "+login);
		}
		@Override
		public void setPassword(String pswd) {
			// Only a mask is printed, and the received password is never shown.
			System.out.println("Mot de passe : ****");
		}
		@Override
		public void setPort(Integer port) {
			System.out.println("Port : "+port);
		}
		
		/**
		 * Does nothing, because the stub keeps no real connection to open.
		 */
		@Override
		public void connexion() {
			
		}
	}
}
