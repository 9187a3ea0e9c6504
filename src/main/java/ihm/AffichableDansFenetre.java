package ihm;

import java.util.HashMap;

import javax.swing.JComponent;

/**
 * Cette interface permet de rendre affichable tout objet d'un type particulier. 
 *
 * <pre>
 *      chargerDonneesDansChamps()   ---> initialise les composants graphiques avec 
 *                                        les données de l'objet.
 *      enregistrerDonnees()         ---> enregistre les données des composants graphiques.
 *      ajouterLienGraphique()       ---> lie une donnée à un composant graphique.
 *      supprimerLienGraphique()     ---> supprime le lien d'un composant graphique.
 * </pre>
 *    
 */
public interface AffichableDansFenetre {

    // Map pour associer aux composants graphiques les données correspondantes
    static HashMap<JComponent,Object> listeDeLiens = new HashMap<JComponent,Object>();

    /**
     * Charge les données de l'objet dans les composants graphiques.
     * 
     */
    public void chargerDonneesDansChamps();

    /**
     * Transmet les données des composants au "serveur" qui les enregistre 
     * par la suite quelque part. Si des données ont été enregistrées avec 
     * succès, la fonction retourne VRAI.
     * 
     * @return Boolean
     */
    public Boolean enregistrerDonnees();
    
    /**
     * Associe un donnée caractéristique d'un objet au composant 
     * graphique passé en paramètre. 
     * 
     * Permet d'associer des données aux composants graphiques pour savoir 
     * ce à quoi ils correspondent.
     * 
     * @param donnee
     * @param composant
     */
    public Boolean ajouterLienGraphique(Object donnee, JComponent composant);
    
    /**
     * Supprime le lien graphique lié au composant passé en paramètre.
     * 
     * @param composant
     */
    public Boolean supprimerLienGraphique(JComponent composant);

    /**
     * Efface le contenu de tous les champs. 
     * 
     */
    public void reInitialiser();
}
