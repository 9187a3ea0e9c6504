/*
 * Runs a standalone trial of ChercheurReseau from main, using this class as a stub MainPanel and a
 * ConnecteurClient aimed at localhost port 27183. Most panel methods do nothing or return null,
 * false or 0. Only printLog and action_retourChercheurConnexion produce output.
 */
package ntw;

import BD.DBObject;
import BD.FenetreRechercheBD;

import ihm.MainPanel;

import java.util.ArrayList;

import javax.swing.Timer;

import macy.GestionnaireTransmission;
import macy.Individu;
import macy.MyPassword;
import macy.Pack;
import macy.Personne;

public class ChercheurReseauTestDrive implements MainPanel{

    /**
     * Static so that the static main can assign it.
     */
    static ConnecteurClient cc;

    public static void main(String[] args)
    {
        ChercheurReseauTestDrive application = new ChercheurReseauTestDrive();


        // Receiver that returns no Pack and shows no text, so network notices are dropped.
        RecepteurReseau r = new RecepteurReseau() {
            @Override
            public Pack traitementInfoNtw(Object avis) {
                return null;
            }

            @Override
            public void affiche(String txt) {

            }
        };
        cc = new ConnecteurClient(r, "localhost", 27183, "", new MyPassword());

        // The searcher gets this stub as its MainPanel along with the connector.
        ChercheurReseau chercheur = new ChercheurReseau(application, cc);
        chercheur.donne_moi_une_connexion("");

    }

    @Override
    public void printLog(String string) {
        // Log lines go to standard error.
        System.err.println(string);
    }

    @Override
    public void print(String x) {

    }

    @Override
    public void printConsole(String string) {

    }

    @Override
    public void printPerm(String string) {

    }

    @Override
    public boolean isDBReady() {
        // Always reports the database as not ready.
        return false;
    }

    @Override
    public GestionnaireTransmission getFacteur() {
        return null;
    }

    @Override
    public Personne getUser() {
        return null;
    }

    @Override
    public void setUser(Personne x) {

    }

    @Override
    public Individu getUtilisateur() {
        return null;
    }

    @Override
    public void setUtilisateur(Individu object) {

    }

    @Override
    public int getPositionOf(DBObject obj, ArrayList al) {
        // Returns 0 whatever object or list is given.
        return 0;
    }

    @Override
    public void demandeConnexion() {

    }

    @Override
    public Timer getCompteRebours() {
        return null;
    }

    @Override
    public void majListes() {

    }

    @Override
    public void majListe(Object obj) {

    }

    @Override
    public void action_retourChercheurBD(Boolean b, FenetreRechercheBD frbd) {

    }

    @Override
    public void action_retourChercheurConnexion(Boolean b, FenetreRechercheReseau frr) {
        // A true result prints success to standard out, and false prints failure to standard
        // error. A null Boolean would throw on unboxing.
        if(b) System.out.println("Tout s'est bien passé ! \nFin de l'application ;-)");
        else System.err.println("Aïe ! ça se termine mal :-(");
    }
}
