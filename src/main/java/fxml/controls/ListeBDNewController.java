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

public class ListeBDNewController extends AnchorPane implements Initializable {
    public ListeBDNewController listeBD;
    @FXML
    private Button btnNouveau;//DB/IHM
    @FXML
    private Button btnEnregistrer;//DB/IHM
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

    private EditeurFX editeur;
    private ArrayList<Object> listeOriginale = new ArrayList<>();
    private Object selection = null;

    public ListeBDNewController() {
        FXMLLoader fxmlLoader = new FXMLLoader(
                getClass().getResource("/fxml/views/ListeBDNew.fxml")
        );
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(this);

        try {
            fxmlLoader.load();
        } catch (IOException exception) {
            throw new RuntimeException(exception);
        }
    }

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

    @FXML
    public void action_vider_textField(ActionEvent action) {
        tfFiltre.setText("");
        action_filtrer(null);
        clearSelection();
    }

    public void setEditeur(EditeurFX e) {
        this.editeur = e;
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

    @FXML
    public void action_filtrer(KeyEvent keyEvent) {
        if (tfFiltre.getText().isEmpty()) {
            Platform.runLater(() -> {
                liste.getItems().clear();
                liste.getItems().addAll(listeOriginale);
                if(selection != null){
                    if(selection instanceof DBObject){
                        PositionFinder positionFinder = new PositionFinder((DBObject) selection, new ArrayList<>(liste.getItems()));
                        liste.getSelectionModel().select(positionFinder.getPosition());
                    } else if(liste.getItems().contains(selection)){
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
        String texte = Normalizer.normalize(
                        texteFiltre.trim().toUpperCase(),
                        Normalizer.Form.NFD)
                .replaceAll(
                        "[\\p{InCombiningDiacriticalMarks}]",
                        ""
                );
        TreeSet<Object> inclus = new TreeSet<>();
        Integer nombre = null;
        try {
            nombre = Integer.parseInt(texteFiltre.trim());
        } catch (Exception e) {
            return;
        } finally {
            final Integer finalNombre = nombre;
            listeOriginale.forEach(elt -> {
                String selectionString;
                if (elt instanceof ElementA2Noms) {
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
                if (selectionString.startsWith(texte)) inclus.add(elt);
            });
            Platform.runLater(() -> {
                liste.getItems().clear();
                liste.getItems().addAll(inclus);
                if(selection != null){
                    if(selection instanceof DBObject){
                        PositionFinder positionFinder = new PositionFinder((DBObject) selection, new ArrayList<>(liste.getItems()));
                        liste.getSelectionModel().select(positionFinder.getPosition());
                    } else if(liste.getItems().contains(selection)){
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
        listeOriginale.clear();
        listeOriginale.addAll(l);
        action_filtrer(null);
    }

    public void clear() {//DB
        chargerListe(new ArrayList<>());
        selection = null;//DB
    }

    public ArrayList<Object> getListeComplete() {
        ArrayList<Object> listeRetour = new ArrayList<>();
        listeRetour.addAll(listeOriginale);
        return listeRetour;
    }

    public ArrayList<Object> getListeAffichee() {
        return new ArrayList<>(liste.getItems());
    }

    public ObservableList<Object> getElementsSelectionnes() {
        return liste.getSelectionModel().getSelectedItems();
    }

    @FXML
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
    private void action_nouveau(ActionEvent event) {
        clearSelection(); //DB
        editeur.nettoyer_champs();
    }

    @FXML //DB
    private void action_enregistrer(ActionEvent event) {
        ObservableList<Object> selections = liste.getSelectionModel().getSelectedItems();//DB
        if (editeur == null) {//C
            System.err.println("La liste BD ne trouve pas d'éditeur. Impossible de modifier les données !");
        } else {
            if(selections.isEmpty()){
                editeur.ajouter(selections);
            } else {
                editeur.modifier(selections);
            }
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
        btnDupliquer.setDisable(!b);//DB
        btnSupprimer.setDisable(!b);//DB
    }

    public void activer_enregistrement(Boolean b) {//DB
        btnEnregistrer.setVisible(b);//DB
    }

    public void activer_suppression(Boolean b) {
        btnSupprimer.setVisible(b);//DB
    }

    public void activer_duplication(Boolean b) {
        btnDupliquer.setVisible(b);//DB
    }

    //----Getters-----------------------------------------------------------------------------------------------------
    public ListView<Object> getListView() {//DB //C
        return liste;//DB
    }
}
