package macy;

import BD.DBMan;
import BD.Requete;

import java.util.ArrayList;

/**
 * Permet le transfert des requêtes à la base de données
 * 
 * 
 *
 */
public class DataDispatcher {

    /**
     * Connecteur de la base de données
     */
    protected DBMan bd;
    /**
     * Requêtes en attente d'exécution
     */
    protected ArrayList<Requete> alReqAller = new ArrayList<Requete>();

    /**
     * Only this thread removes requests from alReqAller, so the head of the list is always the
     * request in progress.
     */
    private Thread exe; // thread d'exécution

    /**
     * Constructeur. Les requêtes sont placées dans une ArrayList et exécutées dans un thread nommé exe.
     * @param connecteurBD connecteur de la base de données
     */
    public DataDispatcher (DBMan connecteurBD){
        this.bd = connecteurBD;
        // The thread starts here and never ends: an interruption is caught and the loop goes on.
        exe = new Thread(new Travail());
        exe.start();
    }
    
    /**
     * Commande les requêtes à la base de données. Si l'ArrayList des requêtes est vide, réveille le thread d'exécution.
     * @param req requête à exécuter
     */
    public void send (Requete req){
        synchronized (alReqAller) {
            alReqAller.add(req);
            alReqAller.notify();
        }
    }
    
    /**
     * Classe "interne" à la classe DataDispatcher qui implémente l'interface Runnable. Elle possède aussi son propre constructeur. Elle est "interne" car son utilisation est restreinte à la classe DataDispatcher.
     * Cette classe implémente le code du thread. Elle lance la requête en BD, récupère le retour de la requête (Pack) et la renvoie vers l'objet qui a émis la requête. Cet objet doit avoir une méthode de traitement du retour.
     * 
     * 
     *
     */
    private class Travail  implements Runnable {
        
        /**
         * Constructeur.
         */
        public Travail () {
        }

        /**
         * Code du thread.
         * Pour chaque objet Requete en attente, lance la requête à la base et renvoie le retour (objet Pack) vers l'objet émetteur de la requête, puis se met en attente.
         */
        @Override
        public void run() {
            
            while (true) {
                while (true){
                    Requete requete;
                    synchronized (alReqAller) {
                        if (alReqAller.isEmpty()) break;
                        // The head is read but left in the list. It is removed only after its
                        // reply has been handed back, so requests are served one at a time in send
                        // order.
                        requete = alReqAller.get(0);
                    }

                    // The lock is released while the database runs, so send() never waits on a
                    // query. With no connection, the same head request is tried again on the next
                    // pass.
                    if (bd.isConnected()){
                        Pack retourBD = bd.requete(requete);
                        retourBD.getAppelant().traitementRetour(retourBD);
                        synchronized (alReqAller) { alReqAller.remove(0); }
                    }
                    else {
                        System.out.println(" Thread du data dispatcher : Non connecté !");
                    }
                }
                try {
                    // Emptiness is checked again under the lock, so a request added after the
                    // inner loop ended is not missed by wait().
                    synchronized (alReqAller) { if (alReqAller.isEmpty()) alReqAller.wait(); }
                } catch (InterruptedException e) {
                    System.out.println("Exception attrapée : DataDispatcher : pas moyen d'arrêter le thread");
                }
            }
        }
    }

    public void retourService (String numSerie, Pack retourBD){
    }
}
