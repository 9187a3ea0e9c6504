package fxml.controls;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URL;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.Optional;
import java.util.ResourceBundle;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextInputDialog;
import javafx.scene.layout.AnchorPane;

/**
 * Le controleur JavaFX pour la zone log/console et il contient la zone
 * d'affichage de texte et les boutons Enregistrer, Effacer et Repere. :
 * 
 * <pre>
 * btnEnregistrer : enregistre le contenu de la zone de texte dans un fichier.
 * btnEffacer     : efface le contenu de la zone de texte.
 * btnRepere      : ajoute un repère visuel pour permettre de distinguer les
 *                  séquences d'affichage les unes des autres dans la zone de
 *                  texte.
 * 
 * <b>Les méthode "action_" permettent de réagir à un clic sur les boutons.</b>
 * 
 * Le fichier de définition graphique est Log.fxml
 * </pre>
 *  
 */
public class LogController extends AnchorPane implements Initializable {
	public AnchorPane FXLog;

	@FXML
	private TextArea taConsole;
	@FXML
	private Button btnEnregistrer;
	@FXML
	private Button btnEffacer;
	@FXML
	private Button btnRepere;
	
	private String nomFichier = "fichiers/consoleLog.txt";
	
	@FXML
	private void action_enregistrer(ActionEvent event) {
		TextInputDialog dialog = new TextInputDialog("consoleLog.txt");
		
		dialog.setTitle("Fichier de sauvegarde");
		dialog.setHeaderText("Veuillez rentrer le nom du fichier se sortie svp.");
		dialog.setContentText("Nom :");

		// Traitement de la demande de nom de fichier
		Optional<String> result = dialog.showAndWait();
		// Cancelling or closing the dialog gives an empty Optional, and nothing is written.
		result.ifPresent(s -> {
			nomFichier = s;
			// The typed name is kept in nomFichier and passed as is to FileWriter. A relative name
			// resolves against the working directory, and an existing file is overwritten.
			try (BufferedWriter bw = new BufferedWriter(new FileWriter(nomFichier))) {
				bw.write(taConsole.getText());
				bw.close();
				printLog("Enregistrement effectué avec succès !");
			} catch (IOException e) {
				e.printStackTrace();
				printLog("Échec de l'enregistrement dans le fichier : " + s);
				// Leaves before the save notice, so a failed save shows only the error line.
				return;
			}
			
			taConsole.appendText("\n> Sauvegarde du log dans le fichier : " + s);
		});
	}

	@FXML
	private void action_effacer(ActionEvent event) {
		taConsole.setText("");
	}

	@FXML
	private void action_inserer_repere(ActionEvent event) {
		taConsole.appendText("\n***\n*****************************************************\n***\n");
	}
	
	public void printLog(String texte) {
		LocalDate   date  = LocalDate.now();
		LocalTime   heure = LocalTime.now();

		// The month prints as the Month enum name (MARCH) and the time is not zero-padded, so 9:07
		// shows as "9:7".
		taConsole.appendText(
			"\n\n> " + 
			date.getDayOfMonth() + "/" + date.getMonth() + "/" + date.getYear() + 
			" - " + 
			heure.getHour() + ":" + heure.getMinute() +
			"\n" +
			texte
			);
	}

	@Override
	public void initialize(URL url, ResourceBundle rb) {
		// Called during fxmlLoader.load(), after field injection, so the three buttons are already
		// set here.
		btnEffacer.setOnAction(event -> action_effacer(event));
		btnEnregistrer.setOnAction(event -> action_enregistrer(event));
		btnRepere.setOnAction(event -> action_inserer_repere(event));
	}

	public LogController() {
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("/fxml/views/Log.fxml"));

		fxmlLoader.setRoot(this);
		fxmlLoader.setController(this);

		try {
			fxmlLoader.load();
		} catch (IOException exception) {
			throw new RuntimeException(exception);
		}
	}

	public TextArea getTextArea() {
		return taConsole;
	}

}
