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

    //----DB/IHM liés au FXML-----------------------------------------------------------------------------------------
    public ListeBDController listeBD;

    @FXML
    private Button btnAjouter;//DB/IHM
    @FXML
    private Button btnModifier;//DB/IHM
    @FXML
    private Button btnSupprimer;//DB/IHM
    @FXML
    private Button btnDupliquer;//DB/IHM
    @FXML
    private TextField tfFiltre;//DB/IHM
    @FXML
    private ListView<Object> liste;//DB/IHM
    @FXML
    private Button btnRafraichir;//DB/IHM

    //----DB/IHM autres-----------------------------------------------------------------------------------------------
    private EditeurFX editeur;
    private ArrayList<Object> listeOriginale = new ArrayList<>();
    private Object selection = null;//DB

    //----Constructeur------------------------------------------------------------------------------------------------
    public ListeBDController() {
        FXMLLoader fxmlLoader = new FXMLLoader(
                getClass().getResource("/fxml/views/ListeBD.fxml")
        );//C
        fxmlLoader.setRoot(this);//C
        fxmlLoader.setController(this);//C

        try {
            fxmlLoader.load();//C
        } catch (IOException exception) {
            throw new RuntimeException(exception);//C
        }
    }

    //----Initialisation DB/C-----------------------------------------------------------------------------------------
    @Override
    public void initialize(URL location, ResourceBundle resources) {
        liste.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
    }

    public void select(Object o) {
        if (o == null) {
            clearSelection();
        } else {
            liste.getSelectionModel().select(o);
        }
    }

    //----Méthodes Controllers----------------------------------------------------------------------------------------
    @FXML
    public void action_vider_textField(ActionEvent action) {
        tfFiltre.setText("");//C
        action_filtrer(null);//C
        clearSelection();//C
    }

    public void setEditeur(EditeurFX e) {
        this.editeur = e;//C
    }

    public void clearSelection() {//C
        Platform.runLater(() -> {//C
            if (!liste.getItems().isEmpty()) {
                liste.getSelectionModel().clearAndSelect(-1);
                liste.refresh();
            }

            action_activer_selection(false); //DB
            selection = null; //DB

        });
    }

    //----Méthodes de gestion de la liste-----------------------------------------------------------------------------
    @FXML
    public void action_filtrer(KeyEvent keyEvent) {
        if (tfFiltre.getText().isEmpty()) {
            Platform.runLater(() -> {
                liste.getItems().clear();
                liste.getItems().addAll(listeOriginale);
                if (selection != null) { //DB
                    if (selection instanceof DBObject) { //DB
                        PositionFinder positionFinder = new PositionFinder((DBObject) selection, new ArrayList<>(liste.getItems())); //DB
                        liste.getSelectionModel().select(positionFinder.getPosition()); //DB
                    } else if (liste.getItems().contains(selection)) { //DB
                        liste.getSelectionModel().select(selection); //DB
                    } else {

                        clearSelection();//DB

                    }
                } else {
                    clearSelection();//DB
                }
            });
        } else {
            String filtre = tfFiltre.getText();//C
            filtrer(filtre);
        }

    }

    public void filtrer(String texteFiltre) { //C
        String texte = Normalizer.normalize(
                        texteFiltre.trim().toUpperCase(),
                        Normalizer.Form.NFD)
                .replaceAll(
                        "[\\p{InCombiningDiacriticalMarks}]",
                        ""
                );//C
        TreeSet<Object> inclus = new TreeSet<>();//C
        Integer nombre = null;//C
        try { //C
            nombre = Integer.parseInt(texteFiltre.trim());//C
        } catch (Exception e) {
            return;//C
        } finally {//C
            final Integer finalNombre = nombre;
            listeOriginale.forEach(elt -> {
                String selectionString; //DB
                if (elt instanceof ElementA2Noms) {//C
                    if (finalNombre == null) {//C
                        selectionString = Normalizer.normalize(
                                        ((ElementA2Noms) elt).getNomSpecial().trim().toUpperCase(),
                                        Normalizer.Form.NFD)
                                .replaceAll(
                                        "[\\p{InCombiningDiacriticalMarks}]",
                                        ""
                                );//C
                    } else {//C
                        selectionString = ((ElementA2Noms) elt).getNumber();//C
                    }
                } else {//C
                    selectionString = Normalizer.normalize(elt.toString().trim().toUpperCase(),
                                    Normalizer.Form.NFD)
                            .replaceAll(
                                    "[\\p{InCombiningDiacriticalMarks}]",
                                    ""
                            );//C
                }
                if (selectionString.startsWith(texte)) inclus.add(elt);//C
            });
            Platform.runLater(() -> {
                liste.getItems().clear();
                liste.getItems().addAll(inclus);
                if (selection != null) { //DB
                    if (selection instanceof DBObject) { //DB
                        PositionFinder positionFinder = new PositionFinder((DBObject) selection, new ArrayList<>(liste.getItems())); //DB
                        liste.getSelectionModel().select(positionFinder.getPosition()); //DB
                    } else if (liste.getItems().contains(selection)) {//DB
                        liste.getSelectionModel().select(selection);//DB
                    } else {
                        clearSelection();//DB
                    }
                } else {
                    clearSelection();//DB
                }
            });
        }
    }

    public void chargerListe(ArrayList<Object> l) {
        listeOriginale.clear();//C
        listeOriginale.addAll(l);//C
        action_filtrer(null);//C
    }

    public void clear() {//DB
        chargerListe(new ArrayList<>());//DB
        selection = null;//DB
    }

    public ArrayList<Object> getListeComplete() {//C
        ArrayList<Object> listeRetour = new ArrayList<>();//C
        listeRetour.addAll(listeOriginale);//C
        return listeRetour;
    }

    public ArrayList<Object> getListeAffichee() {//C
        return new ArrayList<>(liste.getItems());
    }

    public ObservableList<Object> getElementsSelectionnes() {//C
        return liste.getSelectionModel().getSelectedItems();
    }

    //----Méthodes des contrôles liés au FXML-------------------------------------------------------------------------
    @FXML //CC
    private void action_clic_liste(MouseEvent event) {
        if (editeur != null) {//C//DB
            editeur.chargerDonnees(liste.getSelectionModel().getSelectedItems());//DB/GRAPH
            selection = liste.getSelectionModel().getSelectedItem();
            action_activer_selection(true);//DB
        } else {
            System.err.println("La liste BD ne trouve pas d'éditeur. Impossible de charger les données !");
        }
    }

    @FXML //DB
    private void action_ajouter(ActionEvent event) {
        ObservableList<Object> selections = liste.getSelectionModel().getSelectedItems();//DB
        if (editeur == null) {//C
            System.err.println("La liste BD ne trouve pas d'éditeur. Impossible d'ajouter les données !");
        } else {
            editeur.ajouter(selections);//DB
        }

    }

    @FXML //DB
    private void action_modifier(ActionEvent event) {
        ObservableList<Object> selections = liste.getSelectionModel().getSelectedItems();//DB
        if (editeur == null) {//C
            System.err.println("La liste BD ne trouve pas d'éditeur. Impossible de modifier les données !");
        } else {
            editeur.modifier(selections);//DB
        }
    }

    @FXML //DB
    private void action_supprimer(ActionEvent event) {
        ObservableList<Object> selections = liste.getSelectionModel().getSelectedItems();//DB
        if (editeur == null) {//C
            System.err.println("La liste BD ne trouve pas d'éditeur. Impossible de supprimer les données !");
        } else {
            editeur.supprimer(selections);//DB
        }
    }

    @FXML //DB
    private void action_dupliquer(ActionEvent event) {
        ObservableList<Object> selections = liste.getSelectionModel().getSelectedItems();//DB
        if (editeur == null) {//C
            System.err.println("La liste BD ne trouve pas d'éditeur. Impossible de dupliquer les données !");
        } else {
            editeur.dupliquer(selections);//DB
        }

    }

    @FXML //DB
    private void action_rafraichir(ActionEvent event) {//DB
        if (editeur == null) {//C
            System.err.println("La liste BD ne trouve pas d'éditeur. Impossible de rafraichir les données !");
        } else {
            editeur.rafraichir();//DB
        }
    }

    //----Activation des boutons selon la sélection ou non d'un élément dans la liste---------------------------------
    public void action_activer_selection(Boolean b) {
        btnAjouter.setDisable(b);//DB
        btnDupliquer.setDisable(!b);//DB
        btnModifier.setDisable(!b);//DB
        btnSupprimer.setDisable(!b);//DB
    }

    //----Visibilité des boutons--------------------------------------------------------------------------------------
    public void activer_ajout(Boolean b) {//DB
        btnAjouter.setVisible(b);//DB
    }

    public void activer_modification(Boolean b) {//DB
        btnModifier.setVisible(b);//DB
    }

    public void activer_suppression(Boolean b) {//DB
        btnSupprimer.setVisible(b);//DB
    }

    public void activer_duplication(Boolean b) {//DB
        btnDupliquer.setVisible(b);//DB
    }

    //----Getters-----------------------------------------------------------------------------------------------------
    public ListView<Object> getListView() {//DB //C
        return liste;//DB
    }
}
