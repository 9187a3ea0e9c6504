/*
 * A JavaFX list with a filter field, loaded from ListeFiltrable.fxml, that keeps a master copy of
 * its items. It shows only the items whose accent-free text or number starts with the typed text.
 * initialize attaches the key and mouse handlers in code, and chargerListe fills listeOriginale
 * and reapplies the filter. A row click sends the selected items to an EditeurFX and remembers the
 * first one for reselection after the next filtered rebuild. All ListView changes are queued with
 * Platform.runLater.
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
import javafx.scene.control.ListView;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.AnchorPane;

import macy.PositionFinder;

public class ListeFiltrableController extends AnchorPane implements Initializable {
    AnchorPane listeFiltrable;
    //----Liés au FXML------------------------------------------------------------------------------------------------
    @FXML
    public TextField tfFiltre;
    @FXML
    public ListView<Object> liste;
    @FXML
    public AnchorPane ListeFiltrable;

    /**
     * Every loaded item. Filtering reads it and leaves it unchanged; the ListView holds the
     * filtered view.
     */
    private ArrayList<Object> listeOriginale = new ArrayList<>();
    private EditeurFX editeur;
    /**
     * First selected item from the last click, used to select that item again after a filtered
     * rebuild.
     */
    private Object selection;

    //----Constructeur------------------------------------------------------------------------------------------------
    public ListeFiltrableController() {
        FXMLLoader fxmlLoader = new FXMLLoader(
                this.getClass().getResource("/fxml/views/ListeFiltrable.fxml")
        );
        // As root and controller, this object receives the @FXML fields and the initialize call
        // during load().
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(this);

        try {
            fxmlLoader.load();
        } catch (IOException exception) {
            throw new RuntimeException(exception);
        }
    }

    //----Méthode Initializable-------------------------------------------------------------------------------------
    @Override
    public void initialize(URL location, ResourceBundle resources) {
        // Handlers are attached here, so filtering runs on every key release in the field and the
        // editor is loaded on every mouse release in the list.
        tfFiltre.setOnKeyReleased(this::action_filtrer);
        liste.setOnMouseReleased(this::action_clic_liste);
        liste.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
    }

    public void setEditeur(EditeurFX fx) {
        this.editeur = fx;
    }


    //----Méthodes contrôleurs-----------------------------------------------------------------------------------------
    @FXML
    public void action_vider_textField(ActionEvent action) {
        tfFiltre.setText("");
        action_filtrer(null);
        // selection is dropped immediately, so a later filtered rebuild clears the selection
        // instead of restoring it.
        selection = null;
    }

    //----Méthodes de gestion de la liste-----------------------------------------------------------------------------
    @FXML
    public void action_filtrer(KeyEvent keyEvent) {
        if (!tfFiltre.getText().isEmpty()) {
            // Uppercasing, NFD decomposition and removal of combining marks make matching ignore
            // accents, e.g. "éte" becomes "ETE".
            String filtre = Normalizer.normalize(
                            tfFiltre.getText().trim().toUpperCase(),
                            Normalizer.Form.NFD)
                    .replaceAll(
                            "[\\p{InCombiningDiacriticalMarks}]",
                            ""
                    );
            // Natural ordering sorts the matches, so items must be Comparable with one another,
            // and equal-comparing items are kept once.
            TreeSet<Object> inclus = new TreeSet<>();
            Integer nombre = null;
            try {
                // The raw text is parsed without trimming, so " 12" fails and is matched against
                // names, while "12" is matched against getNumber. In both cases the finally block
                // runs, even after the catch returns.
                nombre = Integer.parseInt(tfFiltre.getText());
            } catch (Exception e) {
                return;
            } finally {
                final Integer finalNombre = nombre;
                listeOriginale.forEach(elt -> {
                    String selectionString;
                    if (elt instanceof ElementA2Noms) {
                        // Without a number, an ElementA2Noms is compared by normalized
                        // getNomSpecial; with one, by getNumber as is.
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
                        selectionString = Normalizer.normalize(elt.toString().trim().toUpperCase(),
                                        Normalizer.Form.NFD)
                                .replaceAll(
                                        "[\\p{InCombiningDiacriticalMarks}]",
                                        ""
                                );
                    }
                    if (selectionString.startsWith(filtre)) {
                        inclus.add(elt);
                    }
                });
                Platform.runLater(() -> {
                    liste.getItems().clear();
                    liste.getItems().addAll(inclus);

                    // A DBObject is selected at PositionFinder's index among the rebuilt rows.
                    // Other items are selected only if still shown; otherwise the selection is
                    // cleared.
                    if (selection != null) {
                        if (selection instanceof DBObject) {
                            PositionFinder positionFinder = new PositionFinder((DBObject) selection, new ArrayList<>(liste.getItems()));
                            liste.getSelectionModel().select(positionFinder.getPosition());
                        } else if (liste.getItems().contains(selection)){
                            liste.getSelectionModel().select(selection);
                        } else {
                            clearSelection();
                        }
                    } else {
                        clearSelection();
                    }
                });
            }
        } else {
            // An empty field only refills the full list; the remembered selection is neither
            // restored nor cleared on this path.
            Platform.runLater(() -> {
                liste.getItems().clear();
                liste.getItems().addAll(listeOriginale);
            });
        }
    }

    private void clearSelection() {
        Platform.runLater(() -> {
            if (!liste.getItems().isEmpty()) {
                // -1 names no row, so nothing stays selected. selection is reset only when this
                // queued task runs.
                liste.getSelectionModel().clearAndSelect(-1);
                liste.refresh();
            }
            selection = null;
        });
    }

    @FXML
    public void action_clic_liste(MouseEvent mouseEvent) {
        ObservableList elementsSelectionnes = liste.getSelectionModel().getSelectedItems();
        if (editeur != null) {
            editeur.chargerDonnees(elementsSelectionnes);
            // With nothing selected, the editor still gets the empty list, but the previously
            // remembered item is kept.
            if(elementsSelectionnes.size()>0) selection = elementsSelectionnes.get(0);
        } else {
            System.err.println("La liste filtrable ne trouve pas d'éditeur. Impossible de charger les données !");
        }
    }

    public void chargerListe(ArrayList<Object> l) {
        listeOriginale.clear();
        listeOriginale.addAll(l);

        // Reapplies the current filter text to the new items.
        action_filtrer(null);
    }

    public ArrayList<Object> getListeComplete() {
        ArrayList<Object> retour = new ArrayList<>();
        // Copy of the master list, safe for callers to change without affecting the panel.
        retour.addAll(listeOriginale);
        return retour;
    }

    public ArrayList<Object> getListeAffichee() {
        // Copy of the rows currently shown after filtering.
        ArrayList<Object> retour = new ArrayList<>();
        ObservableList<Object> listeInterne = liste.getItems();
        retour.addAll(listeInterne);
        return retour;
    }

    public String getTexteFiltre() {
        return tfFiltre.getText();
    }

    public void setTexteFiltre(String s) {
        // Setting the text does not filter by itself, since filtering is tied to key releases.
        // Call action_filtrer to apply it.
        tfFiltre.setText(s);
    }

    public ObservableList<Object> getElementsSelectionnes() {
        // Live selection list, not a copy.
        return liste.getSelectionModel().getSelectedItems();
    }

    public TextField getTfFiltre() {
        return tfFiltre;
    }

    public ListView<Object> getListe() {
        return liste;
    }
}
