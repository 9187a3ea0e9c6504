package macy;

import ihm.PanneauAffichageUtilisateur;

import javax.swing.JTextArea;
import javax.swing.JTextPane;

/**
 * Classe utilisé de sorte à fournir un affichage commun à plusieurs classes. Par exemple, un message sera affiché selon le paramétrage d'un attribut, et quelque soit la classe, afficheConsole affichera sur une zone d'affichage unique pour l'ensemble, selon les paramètres des attributs de la classe.
 */
public class PorteParole
{
    private PanneauAffichageUtilisateur barreUtilisateur;
    private JTextArea zoneTexte;
    private JTextPane panneauTexte;

    /**
     * Affiche un message sur une zone de texte, et si pas disponible, à défaut dans la console (System.out.println).
     * @param s 
     */
    public void afficheConsole(String s)
    {
        if (zoneTexte==null)
            println("[[[ " + s + " ]]]");
        else
            zoneTexte.append("\n> "+(new TimbreTemporel()).getTime()+s+" <\n");
    }
    
    /**
     * Ecrit un message sur le panneau texte défini de la classe.
     * @param s Message à afficher.
     */
    public void affichePanneau(String s)
    {
        if (panneauTexte==null)
            println("[[[ " + s + " ]]]");
        else
            panneauTexte.setText("\n> "+(new TimbreTemporel()).getTime()+s+" <\n");
    }

    public void afficheBarreUtilisateur(String s)
    {
        if (barreUtilisateur==null)
            println("[[[ " + s + " ]]]");
        else
            barreUtilisateur.affiche("\n> "+s);
    }

    private void println(String s)
    {
        System.out.println(s);
    }

    public PanneauAffichageUtilisateur getBarreUtilisateur() {
        return barreUtilisateur;
    }

    public void setBarreUtilisateur(PanneauAffichageUtilisateur barreUtilisateur) {
        this.barreUtilisateur = barreUtilisateur;
    }
    
    public void effacerZoneTexte()
    {
        if (zoneTexte!=null)
            zoneTexte.setText("");
    }

    public void setZoneTexte(JTextArea zoneTexte) {
        this.zoneTexte = zoneTexte;
    }
    
    public void effacerPanneauTexte()
    {
        if (panneauTexte!=null)
            panneauTexte.setText("");
    }

    public void setPanneauTexte(JTextPane panneauTexte) {
        this.panneauTexte = panneauTexte;
    }

}
