package fxml.controls;

import javafx.collections.ObservableList;

/**
 * Pour ajouter des méthodes commune à tous les contrôleurs d'édition
 *
 */
public interface EditeurFX {
    /**
     * Ajouter un élément sur le système RSI
     *
     * @param dbTable
     */
    public abstract void ajouter(Object dbTable);

    /**
     * Modifier un élément sur le système RSI
     *
     * @param dbTable
     */
    public abstract void modifier(Object dbTable);

    /**
     * Supprimer un élément sur le système RSI
     *
     * @param dbTable
     */
    public abstract void supprimer(Object dbTable);

    /**
     * Afficher l'élément choisi par la liste
     */
    public void rafraichir();

    /**
     * Charger les données avec une liste filtrée ou pas
     *
     * @param nouvelleListe
     */
    public void chargerDonnees(ObservableList<Object> nouvelleListe);

    /**
     * Dupliquer l'élément sélectionné
     */
    public void dupliquer(Object dbTable);

    /**
     * Nettoyer les champs pour l'ajout par exemple...
     */
    public void nettoyer_champs();

    /**
     * Afficher un avertissement à quelque part normalement c'est la console qui va s'occuper d'afficher l'avertissement
     *
     * @param avertissement
     */
    public void affiche_console(String avertissement);

    /**
     * Afficher un avertissement à quelque part; bien sûr, la console reste là pour ce genre de mission
     *
     * @param avertissement
     */
    public void affiche_utilisateur(String avertissement);
}
