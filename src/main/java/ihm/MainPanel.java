package ihm;

import BD.DBObject;
import BD.FenetreRechercheBD;

import java.util.ArrayList;

import javax.swing.Timer;

import macy.GestionnaireTransmission;
import macy.Individu;
import macy.Personne;

import ntw.FenetreRechercheReseau;

/**
 * Classe-interface regroupant les méthodes nécessaires à la sous-classe intégrant les différentes fenêtres de l'appli macy
 */

public interface MainPanel {

    void printLog(String message);

    void print(String message);

    void printConsole(String message);

    void printPerm(String message);

    boolean isDBReady();

    // Renvoie l'objet permettant la gestion de l'envoi des données

    GestionnaireTransmission getFacteur();

    Personne getUser();

    void setUser(Personne user);

    Individu getUtilisateur();

    void setUtilisateur(Individu utilisateur);

    int getPositionOf(DBObject cible, ArrayList liste);

    void demandeConnexion();

    /**
     * Renvoie le timer du compte à rebours
     *
     * @return le timer du compte à rebours
     */

    Timer getCompteRebours();

    void majListes();

    void majListe(Object cible);

    void action_retourChercheurBD(Boolean result, FenetreRechercheBD fenetreRecherche);

    void action_retourChercheurConnexion(Boolean result, FenetreRechercheReseau fenetreRecherche);

}
