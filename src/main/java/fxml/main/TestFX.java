/*
 * JavaFX entry point that loads TestFX.fxml from the classpath as the scene root. It wraps that
 * root in a 1080×768 scene styled by style.css, shows the window, and shuts the whole process down
 * when the window is closed.
 */
package fxml.main;

import fxml.controls.ComboFiltrableController;
import fxml.controls.DoubleListeController;
import fxml.controls.ListeBDController;
import fxml.controls.ListeFiltrableController;
import fxml.controls.LogController;

import java.io.IOException;

import javafx.application.Application;
import javafx.application.Platform;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.stage.Stage;

public class TestFX extends Application {
    public LogController  logController;
    public ComboFiltrableController comboFiltrable;
    public ListeFiltrableController listeFiltrable;
    public ListeBDController listeBD;
    public DoubleListeController doubleListe;
    
    private Parent root;

    public static void main(String[] args) {
        // launch creates a TestFX instance and calls start on the JavaFX Application Thread.
        launch(args);
    }

    public void start(Stage stage) {
        // Charger l'objet racine
        try {
            FXMLLoader loader = new FXMLLoader(this.getClass().getResource("/fxml/main/TestFX.fxml"));
            // On IOException the stack trace is printed and start continues with root left unset.
            root = loader.load();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Scene scene = new Scene(root,1080,768);
        scene.getStylesheets().add("/fxml/main/style.css");

        stage.setTitle("Fenêtre de test FXStandard");
        stage.setScene(scene);
        stage.show();

        // Platform.exit stops the JavaFX toolkit, and System.exit(0) then ends the JVM even if
        // other non-daemon threads are still running.
        stage.setOnCloseRequest(event -> {
            Platform.exit();
            System.exit(0);
        });
    }
}
