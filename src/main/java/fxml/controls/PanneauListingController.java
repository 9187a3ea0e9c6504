/*
 * JavaFX controller for a client listing panel. FXMLLoader injects the buttons, the filter field
 * and the client list into the @FXML fields, then calls initialize. Other code reaches these
 * controls through the getters and can hide or show any button with desactiver_bouton and
 * activer_bouton. The @FXML handler methods can be referenced by name from the FXML file even
 * though they are private.
 */
package fxml.controls;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.ListView;
import javafx.scene.control.TextField;
import javafx.scene.input.MouseEvent;

public class PanneauListingController implements Initializable {

    @FXML
    private Button btnAjouter;
    @FXML
    private Button btnModifier;
    @FXML
    private Button btnSupprimer;
    @FXML
    private Button btnRafraichir;
    @FXML
    private TextField tfFiltre;
    /**
     * With the wildcard element type, callers read items as Object and cannot add items without a
     * cast.
     */
    @FXML
    private ListView<?> listeClients;

    @Override
    public void initialize(URL url, ResourceBundle rb) {
    }    

    @FXML
    private void action_ajouter(ActionEvent event) {
    }

    @FXML
    private void action_modifier(ActionEvent event) {
    }

    @FXML
    private void action_supprimer(ActionEvent event) {
    }

    @FXML
    private void action_selection_client(MouseEvent event) {
    }

    /**
     * Only visibility changes: the button stays managed, so it keeps its space in the layout.
     */
    public void desactiver_bouton(Button bouton) {
        bouton.setVisible(false);
    }
    
    public void activer_bouton(Button bouton) {
        bouton.setVisible(true);
    }

    public Button getBtnAjouter() {
        return btnAjouter;
    }

    public Button getBtnModifier() {
        return btnModifier;
    }

    public Button getBtnSupprimer() {
        return btnSupprimer;
    }

    public Button getBtnRafraichir() {
        return btnRafraichir;
    }

    public TextField getTfFiltre() {
        return tfFiltre;
    }

    public ListView<?> getListeClients() {
        return listeClients;
    }
    
}
