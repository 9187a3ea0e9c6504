/*
 * Runs each Requete on a new thread and delivers results to whichever return targets it carries:
 * an Appelant gets the bd.requete result, a RecepteurReseau triggers forwarding through cc, and a
 * RecepteurBD gets its own bd.requete result. The targets are checked independently, so several
 * set means several deliveries.
 */
package BD;

import macy.Appelant;
import macy.GestionnaireTransmission;
import macy.Pack;

import ntw.ConnecteurClient;
import ntw.RecepteurReseau;

public class TransManager implements GestionnaireTransmission {
	private static final long serialVersionUID = 1278561626326455212L;

	protected DBInterface bd;
	protected ConnecteurClient cc;
	
	public TransManager(DBInterface bd){
		this.bd=bd;
	}
	
	public TransManager(ConnecteurClient cc){
		this.cc=cc;
	}
	
	public DBInterface getBD(){
		return bd;
	}
	
	public ConnecteurClient getCC(){
		return cc;
	}
	
	public void setBD(DBInterface bd){
		this.bd=bd;
	}
	
	public void setCC(ConnecteurClient cc){
		this.cc=cc;
	}
	
	@Override
	public void send(Requete r) {			
		// send returns at once; results arrive only through the return targets, on this worker
		// thread.
		Thread exe = new Thread(new Travail(r));
		exe.start();	
	}
	
	private class Travail implements Runnable{
		private Requete requete;
		
		public Travail(Requete r){
			requete=r;
		}

		@Override
		public void run() {
			Appelant adrRetour= requete.getAdrRetour();
			RecepteurBD recepteurBD = requete.getRecepteurBD();
			RecepteurReseau recepteurReseau = requete.getRecepteurReseau();
			
			if(adrRetour!=null){ // Donc il cherche le retour à qqch (dans Macy)
				try {
					adrRetour.traitementRetour(bd.requete(requete));
				} catch (Exception e) {
					// Failures become a Pack with code -1, so the Appelant still gets a reply.
					adrRetour.traitementRetour(new Pack(-1, "Echec de la requête : " + e));
				}
			}
			if(recepteurReseau!=null) cc.send(requete); //envoi sur le réseau
			
 			if (recepteurBD!=null){
 				// This is a separate query from the Appelant's, with no exception handling.
 				Pack retourBD = bd.requete(requete); // retour de la base de données
 				recepteurBD.traitementInfoBD(retourBD);
 			}
		}
		
	}
}
