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
    //----DB/C-----------------------------------------------------------------------------------------
    AnchorPane listeFiltrable;
    //----DB/IHM liés au FXML-----------------------------------------------------------------------------------------
    @FXML
    public TextField tfFiltre;//DB/IHM/C
    @FXML
    public ListView<Object> liste;//DB/IHM/C
    @FXML
    public AnchorPane ListeFiltrable;//DB/IHM

    private ArrayList<Object> listeOriginale = new ArrayList<>();//DB
    private EditeurFX editeur;//DB
    private Object selection;//DB

    //----Constructeur------------------------------------------------------------------------------------------------
    public ListeFiltrableController() {
        FXMLLoader fxmlLoader = new FXMLLoader(
                this.getClass().getResource("/fxml/views/ListeFiltrable.fxml")
        );//C
        fxmlLoader.setRoot(this);//C
        fxmlLoader.setController(this);//C

        try {
            fxmlLoader.load();//C
        } catch (IOException exception) {
            throw new RuntimeException(exception);//C
        }
    }

    //----Méthode Initializable/C-----------------------------------------------------------------------------------
    @Override
    public void initialize(URL location, ResourceBundle resources) {
        tfFiltre.setOnKeyReleased(this::action_filtrer);
        liste.setOnMouseReleased(this::action_clic_liste);
        liste.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
    }

    public void setEditeur(EditeurFX fx) {
        this.editeur = fx;
    }


    //----Méthodes contrôleurs-----------------------------------------------------------------------------------------
    @FXML //DB
    public void action_vider_textField(ActionEvent action) {
        tfFiltre.setText("");//DB
        action_filtrer(null);//DB
        selection = null;//DB
    }

    //----Méthodes de gestion de la liste-----------------------------------------------------------------------------
    @FXML //DB
    public void action_filtrer(KeyEvent keyEvent) {
        if (!tfFiltre.getText().isEmpty()) {//DB
            String filtre = Normalizer.normalize(
                            tfFiltre.getText().trim().toUpperCase(),
                            Normalizer.Form.NFD)
                    .replaceAll(
                            "[\\p{InCombiningDiacriticalMarks}]",
                            ""
                    );//C
            TreeSet<Object> inclus = new TreeSet<>();//C
            Integer nombre = null;//C
            try {
                nombre = Integer.parseInt(tfFiltre.getText());
            } catch (Exception e) {
                return;
            } finally {
                final Integer finalNombre = nombre;
                listeOriginale.forEach(elt -> {
                    String selectionString;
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
                    if (selectionString.startsWith(filtre)) { //C
                        inclus.add(elt);//C
                    }
                });
                Platform.runLater(() -> {
                    liste.getItems().clear();
                    liste.getItems().addAll(inclus);

                    if (selection != null) {//DB
                        if (selection instanceof DBObject) {//DB
                            PositionFinder positionFinder = new PositionFinder((DBObject) selection, new ArrayList<>(liste.getItems()));//DB
                            liste.getSelectionModel().select(positionFinder.getPosition());//DB
                        } else if (liste.getItems().contains(selection)){//DB
                            liste.getSelectionModel().select(selection);//DB
                        } else {
                            clearSelection();
                        }
                    } else {
                        clearSelection();//DB
                    }
                });
            }
        } else {
            Platform.runLater(() -> {
                liste.getItems().clear();
                liste.getItems().addAll(listeOriginale);
            });
        }
    }

    private void clearSelection() {
        Platform.runLater(() -> {
            if (!liste.getItems().isEmpty()) {//DB
                liste.getSelectionModel().clearAndSelect(-1);//DB
                liste.refresh();//DB
            }
            selection = null;//DB
        });
    }

    @FXML
    public void action_clic_liste(MouseEvent mouseEvent) {
        ObservableList elementsSelectionnes = liste.getSelectionModel().getSelectedItems();
        if (editeur != null) {//DB
            editeur.chargerDonnees(elementsSelectionnes);//DB/graph
            if(elementsSelectionnes.size()>0) selection = elementsSelectionnes.get(0);//DB
        } else {
            System.err.println("La liste filtrable ne trouve pas d'éditeur. Impossible de charger les données !");
        }
    }

    public void chargerListe(ArrayList<Object> l) {//DB
        listeOriginale.clear();//C
        listeOriginale.addAll(l);//C

        action_filtrer(null);//DB
    }

    public ArrayList<Object> getListeComplete() {//DB
        ArrayList<Object> retour = new ArrayList<>();
        retour.addAll(listeOriginale);//C
        return retour;
    }

    public ArrayList<Object> getListeAffichee() {//C
        ArrayList<Object> retour = new ArrayList<>();
        ObservableList<Object> listeInterne = liste.getItems();
        retour.addAll(listeInterne);//C
        return retour;
    }

    public String getTexteFiltre() {//C
        return tfFiltre.getText();
    }

    public void setTexteFiltre(String s) {
        tfFiltre.setText(s);//C
    }

    public ObservableList<Object> getElementsSelectionnes() {
        return liste.getSelectionModel().getSelectedItems();
    }

    public TextField getTfFiltre() {
        return tfFiltre;
    }

    public ListView<Object> getListe() {
        return liste;
    }
}
