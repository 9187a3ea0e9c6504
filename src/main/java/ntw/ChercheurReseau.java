package ntw;

import BD.ParametresReseau;
import BD.Requete;
import BD.TransManager;

import ihm.MainPanel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javafx.application.Platform;

import macy.Individu;
import macy.Pack;

/**
 * classe servant à tester la connectivité au réseau
 * classe qui s'abonne auprès du connecteurClient pour ce service spécifique, et recoit du ConnecteurClient les messages liés à la réponse du serveur sur cette requete
 */

public class ChercheurReseau implements RecepteurReseau {
    // constante de classe
    private final String nomFichier = "NTWParam.ser";

    // attributs de classe
    private ConnecteurClient connecteurClient;                // connecteur client utilisé pour joindre le serveur
    private MainPanel mom;                                // réference vers l'objet parent pour gerer les interactions spécialisées par objet
    private Boolean connOk = false;                            // boolean pour retenir si la connection a marché
    private String cheminFichier = "";                        // chemin du fichier ou retrouver les paramètres de connexion reseau
    private ParametresReseau parametresReseau = null;        // pour retenir les paramètres reseau
    private int max_tentatives = 4;
    private TransManager facteur;
    private FenetreRechercheReseau fenetreRechercheReseau;    // Fenetre de prise en compte des informations utilisateur pour se connecter au réseau


    // constructeur
    public ChercheurReseau(MainPanel mere, ConnecteurClient cc){
        mom = mere;
        connecteurClient=cc;
        facteur = new TransManager(connecteurClient);
    }

    // methodes de classe
    private static void fermer_application() {
        Platform.exit();
        System.exit(0);
    }

    /**
     * Saved parameters are tested directly; without a readable file, the connection window asks
     * the user for them.
     */
    private void essayer_connexion() {
        if (existe_parametres_Reseau()) {
            ecrire_dans_log("Lecture de NTWParam terminée avec succès !");
            tester_connexion_Reseau(parametresReseau);
        } else {
            lancer_fenetre_connexion_Reseau();
        }
    }

    private void ecrire_dans_log(String s) {
        mom.printLog(s);
    }

    /**
     * After a successful delete the file no longer exists, so the new attempt falls through to the
     * connection window.
     */
    private void effacer_fichier(String s) {
        File fichier = new File(s);
        if (fichier.delete()) {
            essayer_connexion();
        } else {
            mom.printLog("Impossible d'effacer le fichier NTWParam");
        }
    }

    /**
     * Overwrites the file at cheminFichier; a null argument writes nothing and is only logged.
     */
    private void sauvegarder_parametres(ParametresReseau param) {
        if(param != null){
            try(FileOutputStream serFile = new FileOutputStream(this.cheminFichier);
                ObjectOutputStream sauvegarde = new ObjectOutputStream(serFile))
            {
                sauvegarde.writeObject(param);
                ecrire_dans_log("Paramètres Réseau sauvegardés avec succès."+param.printContenu());
            }
            catch (IOException e) {
                System.err.println("Impossible de sauvegarder les paramètres réseau !.");
                mom.printLog("Impossible d'enregistrer les paramètres !");
            }
        }
        else
        {
            ecrire_dans_log("Les paramètres Réseau sont nuls, donc ne peuvent être sauvegardés !");
        }
    }

    /**
     * Param must not be null. The result arrives later through traitementInfoNtw, which sets
     * connOk on a code 0 reply.
     */
    void tester_connexion_Reseau(ParametresReseau param) {
        // utiliser un test bidon pour relancer la connection
        parametresReseau = param;

        connecteurClient.setUrl(parametresReseau.getAdresse());
        connecteurClient.setLogin(parametresReseau.getLogin());
        connecteurClient.setPort(parametresReseau.getPort());
        connecteurClient.connexion();

        mom.printLog("ChercheurReseau avec paramètres : " + parametresReseau.printContenu());
        // Probe request with code 0 and an empty Individu; passing this routes the server reply
        // back to traitementInfoNtw.
        facteur.send(new Requete(0, new Individu(), this));
        connOk = false;
    }

    /**
     * True only when the file exists and holds a ParametresReseau. An unreadable file is deleted
     * and retried at most four times over this object's life, since max_tentatives is never reset;
     * after that the file is kept and false is returned.
     */
    private boolean existe_parametres_Reseau() {
        File fichier = new File(this.cheminFichier);
        if (fichier.exists()) {
            parametresReseau = extraireParametres();
            if(parametresReseau == null)
            {
                ecrire_dans_log("Paramètres de connexion vers la BD incorrects dans le fichier !");
                if(max_tentatives > 0) {
                    ecrire_dans_log("Effacement du fichier BDParam et nouvelle tentative ...");
                    effacer_fichier(this.cheminFichier);
                    max_tentatives--;
                }
                else ecrire_dans_log("Arrêt des tentatives de connexion !");
            }
            return (parametresReseau != null);
        } else {
            return false;
        }
    }

    /**
     * Returns null on an I/O failure, an unknown class, or an object of another type.
     */
    private ParametresReseau extraireParametres() {
        ParametresReseau retour = null;
        try (FileInputStream serFile = new FileInputStream(this.cheminFichier);
             ObjectInputStream sauvegarde = new ObjectInputStream(serFile)) {
            Object objet = sauvegarde.readObject();
            if (objet instanceof ParametresReseau) {
                retour = (ParametresReseau) objet;
            }
        } catch (ClassNotFoundException ex)
        {
            mom.printConsole("\nImpossible de lire les paramètres réseau !.");
        } catch (IOException ex)
        {
            mom.printLog("\nImpossible de lire les paramètres réseau ; erreur E/S.");
        }
        return retour;
    }

    private void lancer_fenetre_connexion_Reseau() {
        this.fenetreRechercheReseau = new FenetreRechercheReseau(this);
        this.fenetreRechercheReseau.pack();
        this.fenetreRechercheReseau.setLocationRelativeTo(null);
        this.fenetreRechercheReseau.setVisible(true);
    }

    /**
     * The prefix is joined without a separator, so it must end with one: "conf/" gives
     * "conf/NTWParam.ser". Call this first, because cheminFichier starts empty.
     */
    public void donne_moi_une_connexion(String prefixe_fichier) {
        cheminFichier = prefixe_fichier + nomFichier;
        essayer_connexion();
    }

    //Implémentation RecepteurReseau
    /**
     * Ce que doit faire le parent a la reception d'un pack de la part du connecteur
     * @param avis : pack en retour du serveur
     */
    @Override
    public Pack traitementInfoNtw(Object avis) {
        // A notice that is not a Pack returns null and triggers no callback to the parent.
        Pack retour = null;
        if(avis instanceof Pack)
        {
            // l'avis recu est le bon
            retour = (Pack) avis;
            ecrire_dans_log("Le chercheur de connexion Réseau reçoit : (" + retour.getCode() + ", " + retour.getObject().toString() + ")");
            // Only code 0 counts as success; any other code reports failure.
            // fenetreRechercheReseau stays null when the parameters came from the file.
            if (retour.getCode() == 0) {
                // connexion vers le reseau OK, on sauvegarde
                connOk = true;
                // Saving only after a successful reply means the file holds parameters that
                // connected at least once.
                sauvegarder_parametres(parametresReseau);
                mom.action_retourChercheurConnexion(true,fenetreRechercheReseau);
            } else {
                // le pack recu n'est pas le bon ou ne présente pas les caractéristiques attendues
                mom.action_retourChercheurConnexion(false,fenetreRechercheReseau);
            }
        }
        return retour;
    }

    /**
     * @param txt : texte à envoyer à la console sur un notify par exemple
     */
    @Override
    public void affiche(String txt){
        ecrire_dans_log(txt);
    }

    public TransManager getTransManager() {
        return facteur;
    }

    public String getNomFichier() {
        return nomFichier;
    }

    public ConnecteurClient getConnecteurClient() {
        return connecteurClient;
    }

    public MainPanel getMom() {
        return mom;
    }

    public Boolean getConnOk() {
        return connOk;
    }

    public ParametresReseau getParametresReseau() {
        return parametresReseau;
    }

    public TransManager getFacteur() {
        return facteur;
    }

}
