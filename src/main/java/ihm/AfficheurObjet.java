package ihm;

import javax.swing.JComponent;

/**
 * Permet d'afficher un objet.
 *    
 */
public interface AfficheurObjet {

    /**
     * Retourne la liste des composants de l'objet.
     * 
     * @return JComponent[]
     */
    public JComponent[] getListeComposants();
    
    /**
     * Place le composant à l'indice i passé en paramètre.
     * 
     * @param i
     * @param composant
     */
    public Boolean setComposantAt(int i, Object composant);
}
