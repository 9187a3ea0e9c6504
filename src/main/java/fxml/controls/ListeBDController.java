/*
 * A reusable JavaFX list panel that loads its own layout and keeps a master copy of its items. It
 * shows the subset whose accent-free text or number starts with the filter text, and it sends
 * button and click actions on the selected rows to an EditeurFX. chargerListe fills
 * listeOriginale, then action_filtrer and filtrer rebuild the ListView inside Platform.runLater
 * tasks and restore or clear the remembered selection. A row click loads the selection into the
 * editor and switches the buttons through action_activer_selection. Until setEditeur is called,
 * every action only prints an error.
 */
package fxml.controls;

import BD.DBObject;

import classes.ElementA2Noms;

import java.io.IOException;
import java.net.URL;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.TreeSet;

import javafx.application.Platform;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.ListView;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.AnchorPane;

import macy.PositionFinder;

public class ListeBDController extends AnchorPane implements Initializable {

    //----Liés au FXML------------------------------------------------------------------------------------------------
    public ListeBDController listeBD;

    @FXML
    private Button btnAjouter;
    @FXML
    private Button btnModifier;
    @FXML
    private Button btnSupprimer;
    @FXML
    private Button btnDupliquer;
    @FXML
    private TextField tfFiltre;
    @FXML
    private ListView<Object> liste;
    @FXML
    private Button btnRafraichir;

    //----Autres------------------------------------------------------------------------------------------------------
    private EditeurFX editeur;
    /**
     * Master copy of every loaded item. Filtering reads from it and never changes it; the ListView
     * only ever holds the current filtered view.
     */
    private ArrayList<Object> listeOriginale = new ArrayList<>();
    /**
     * Item remembered from the last row click, used to select it again after the list is rebuilt.
     * Null means there is nothing to restore, so a rebuild clears the selection instead.
     */
    private Object selection = null;

    //----Constructeur------------------------------------------------------------------------------------------------
    public ListeBDController() {
        FXMLLoader fxmlLoader = new FXMLLoader(
                getClass().getResource("/fxml/views/ListeBD.fxml")
        );
        // With this object as both root and controller, load() injects the @FXML fields and calls
        // initialize before the constructor returns. An IOException is rethrown unchecked.
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(this);

        try {
            fxmlLoader.load();
        } catch (IOException exception) {
            throw new RuntimeException(exception);
        }
    }

    //----Initialisation----------------------------------------------------------------------------------------------
    @Override
    public void initialize(URL location, ResourceBundle resources) {
        // MULTIPLE mode lets the editor actions receive several rows at once through
        // getSelectedItems.
        liste.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
    }

    public void select(Object o) {
        // A null argument clears the selection through the same deferred path as the other
        // clearing calls.
        if (o == null) {
            clearSelection();
        } else {
            liste.getSelectionModel().select(o);
        }
    }

    //----Méthodes Controllers----------------------------------------------------------------------------------------
    @FXML
    public void action_vider_textField(ActionEvent action) {
        // Emptying the field makes action_filtrer queue the full-list refill first, and
        // clearSelection queues its task after it. runLater tasks run in order, so any selection
        // the refill restores is undone, and the buttons end in the no-selection state.
        tfFiltre.setText("");
        action_filtrer(null);
        clearSelection();
    }

    public void setEditeur(EditeurFX e) {
        this.editeur = e;
    }

    public void clearSelection() {
        // Everything here is queued on the FX thread, so it runs after the current handler and
        // after any refill already queued. selection becomes null only when the task runs.
        Platform.runLater(() -> {
            if (!liste.getItems().isEmpty()) {
                // Index -1 names no row, so this leaves nothing selected. The step is skipped when
                // the list is empty.
                liste.getSelectionModel().clearAndSelect(-1);
                liste.refresh();
            }

            // false enables Ajouter and disables Dupliquer, Modifier and Supprimer.
            action_activer_selection(false);
            selection = null;

        });
    }

    //----Méthodes de gestion de la liste-----------------------------------------------------------------------------
    @FXML
    public void action_filtrer(KeyEvent keyEvent) {
        // An empty field shows the whole master list; any other text goes through filtrer.
        if (tfFiltre.getText().isEmpty()) {
            Platform.runLater(() -> {
                liste.getItems().clear();
                liste.getItems().addAll(listeOriginale);
                // A DBObject is selected at the index PositionFinder returns for it among the
                // rebuilt rows, not by object equality. Any other item is selected again only if
                // it is still shown; otherwise the selection is cleared by a further queued task.
                if (selection != null) {
                    if (selection instanceof DBObject) {
                        PositionFinder positionFinder = new PositionFinder((DBObject) selection, new ArrayList<>(liste.getItems()));
                        liste.getSelectionModel().select(positionFinder.getPosition());
                    } else if (liste.getItems().contains(selection)) {
                        liste.getSelectionModel().select(selection);
                    } else {

                        clearSelection();

                    }
                } else {
                    clearSelection();
                }
            });
        } else {
            String filtre = tfFiltre.getText();
            filtrer(filtre);
        }

    }

    public void filtrer(String texteFiltre) {
        // The filter text and each candidate are normalized the same way: trimmed, uppercased,
        // decomposed to NFD and stripped of combining marks. For example "élè" becomes "ELE" and
        // matches an item whose text is "Élève".
        String texte = Normalizer.normalize(
                        texteFiltre.trim().toUpperCase(),
                        Normalizer.Form.NFD)
                .replaceAll(
                        "[\\p{InCombiningDiacriticalMarks}]",
                        ""
                );
        // A TreeSet without a comparator sorts the matches by their natural order. The items must
        // therefore be Comparable with one another, and items that compare equal are kept once.
        TreeSet<Object> inclus = new TreeSet<>();
        Integer nombre = null;
        // Parsing only picks the mode. For text that is not an integer, the catch returns, but the
        // finally block still runs first with nombre null. Filtering therefore happens in both
        // cases; only the comparison key differs.
        try {
            nombre = Integer.parseInt(texteFiltre.trim());
        } catch (Exception e) {
            return;
        } finally {
            final Integer finalNombre = nombre;
            listeOriginale.forEach(elt -> {
                String selectionString;
                if (elt instanceof ElementA2Noms) {
                    // With no number, an ElementA2Noms is matched on its normalized getNomSpecial.
                    // With a number it is matched on getNumber as is, so "12" keeps items numbered
                    // "12" or "125".
                    if (finalNombre == null) {
                        selectionString = Normalizer.normalize(
                                        ((ElementA2Noms) elt).getNomSpecial().trim().toUpperCase(),
                                        Normalizer.Form.NFD)
                                .replaceAll(
                                        "[\\p{InCombiningDiacriticalMarks}]",
                                        ""
                                );
                    } else {
                        selectionString = ((ElementA2Noms) elt).getNumber();
                    }
                } else {
                    // Items of any other type are matched on their normalized toString in both
                    // modes.
                    selectionString = Normalizer.normalize(elt.toString().trim().toUpperCase(),
                                    Normalizer.Form.NFD)
                            .replaceAll(
                                    "[\\p{InCombiningDiacriticalMarks}]",
                                    ""
                            );
                }
                // Text made only of spaces trims to an empty key, and every string starts with "",
                // so all items are kept.
                if (selectionString.startsWith(texte)) inclus.add(elt);
            });
            // The shown rows are replaced on the FX thread, then the remembered selection is
            // restored or cleared as in action_filtrer.
            Platform.runLater(() -> {
                liste.getItems().clear();
                liste.getItems().addAll(inclus);
                if (selection != null) {
                    if (selection instanceof DBObject) {
                        PositionFinder positionFinder = new PositionFinder((DBObject) selection, new ArrayList<>(liste.getItems()));
                        liste.getSelectionModel().select(positionFinder.getPosition());
                    } else if (liste.getItems().contains(selection)) {
                        liste.getSelectionModel().select(selection);
                    } else {
                        clearSelection();
                    }
                } else {
                    clearSelection();
                }
            });
        }
    }

    public void chargerListe(ArrayList<Object> l) {
        // Replaces the master copy with the given items (an empty list empties it) and reapplies
        // whatever text is in the filter field now.
        listeOriginale.clear();
        listeOriginale.addAll(l);
        action_filtrer(null);
    }

    public void clear() {
        chargerListe(new ArrayList<>());
        // selection is set to null at once. When called on the FX thread, this happens before the
        // queued refill runs, so the refill sees null and clears the selection.
        selection = null;
    }

    public ArrayList<Object> getListeComplete() {
        // A new list is returned, so callers can change it without touching the master copy.
        ArrayList<Object> listeRetour = new ArrayList<>();
        listeRetour.addAll(listeOriginale);
        return listeRetour;
    }

    public ArrayList<Object> getListeAffichee() {
        // Snapshot of the rows shown after filtering.
        return new ArrayList<>(liste.getItems());
    }

    public ObservableList<Object> getElementsSelectionnes() {
        // The selection model's live list, not a copy; it changes as the user selects rows.
        return liste.getSelectionModel().getSelectedItems();
    }

    //----Méthodes des contrôles liés au FXML-------------------------------------------------------------------------
    @FXML
    private void action_clic_liste(MouseEvent event) {
        if (editeur != null) {
            // The selected rows go to the editor, and the current selected item is remembered for
            // later reselection. The buttons then switch to the has-selection state.
            editeur.chargerDonnees(liste.getSelectionModel().getSelectedItems());
            selection = liste.getSelectionModel().getSelectedItem();
            action_activer_selection(true);
        } else {
            System.err.println("La liste BD ne trouve pas d'éditeur. Impossible de charger les données !");
        }
    }

    @FXML
    private void action_ajouter(ActionEvent event) {
        // Each button handler passes the current selected items to the matching editor method, or
        // only prints an error when no editor is set.
        ObservableList<Object> selections = liste.getSelectionModel().getSelectedItems();
        if (editeur == null) {
            System.err.println("La liste BD ne trouve pas d'éditeur. Impossible d'ajouter les données !");
        } else {
            editeur.ajouter(selections);
        }

    }

    @FXML
    private void action_modifier(ActionEvent event) {
        ObservableList<Object> selections = liste.getSelectionModel().getSelectedItems();
        if (editeur == null) {
            System.err.println("La liste BD ne trouve pas d'éditeur. Impossible de modifier les données !");
        } else {
            editeur.modifier(selections);
        }
    }

    @FXML
    private void action_supprimer(ActionEvent event) {
        ObservableList<Object> selections = liste.getSelectionModel().getSelectedItems();
        if (editeur == null) {
            System.err.println("La liste BD ne trouve pas d'éditeur. Impossible de supprimer les données !");
        } else {
            editeur.supprimer(selections);
        }
    }

    @FXML
    private void action_dupliquer(ActionEvent event) {
        ObservableList<Object> selections = liste.getSelectionModel().getSelectedItems();
        if (editeur == null) {
            System.err.println("La liste BD ne trouve pas d'éditeur. Impossible de dupliquer les données !");
        } else {
            editeur.dupliquer(selections);
        }

    }

    @FXML
    private void action_rafraichir(ActionEvent event) {
        if (editeur == null) {
            System.err.println("La liste BD ne trouve pas d'éditeur. Impossible de rafraichir les données !");
        } else {
            editeur.rafraichir();
        }
    }

    //----Activation des boutons selon la sélection ou non d'un élément dans la liste---------------------------------
    public void action_activer_selection(Boolean b) {
        // true disables Ajouter and enables the other three; false does the reverse. Through this
        // method, Ajouter is enabled exactly when Dupliquer, Modifier and Supprimer are not.
        btnAjouter.setDisable(b);
        btnDupliquer.setDisable(!b);
        btnModifier.setDisable(!b);
        btnSupprimer.setDisable(!b);
    }

    //----Visibilité des boutons--------------------------------------------------------------------------------------
    public void activer_ajout(Boolean b) {
        // The activer_ setters change visibility only; enabling stays with
        // action_activer_selection.
        btnAjouter.setVisible(b);
    }

    public void activer_modification(Boolean b) {
        btnModifier.setVisible(b);
    }

    public void activer_suppression(Boolean b) {
        btnSupprimer.setVisible(b);
    }

    public void activer_duplication(Boolean b) {
        btnDupliquer.setVisible(b);
    }

    //----Getters-----------------------------------------------------------------------------------------------------
    public ListView<Object> getListView() {
        return liste;
    }
}
