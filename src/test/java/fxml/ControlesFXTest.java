/*
 * Tests the JavaFX controls of fxml.controls and FXFieldManager. The JavaFX toolkit is started
 * once. Most UI steps run on the FX thread through surFX, which blocks the test thread until they
 * are done. Editor callbacks go to a dynamic proxy that records each method name in a queue, so a
 * test can check which calls were made and in what order. Each test builds a controller, feeds it
 * the fresh lists from villes or individus, fires buttons found by their fx:id, and then asserts
 * on the items, the selection or the recorded calls.
 */
package fxml;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import fxml.controls.ComboFiltrableController;
import fxml.controls.DoubleListeController;
import fxml.controls.EditeurFX;
import fxml.controls.ListeBDController;
import fxml.controls.ListeBDNewController;
import fxml.controls.ListeFiltrableController;
import fxml.controls.LogController;
import fxml.main.TestFX;
import ihm.FXFieldManager;
import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.DialogPane;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.control.Spinner;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.stage.Stage;
import javafx.stage.Window;
import macy.Capsule;
import macy.Individu;
import macy.ObjetBooleen;
import macy.ObjetInteger;
import macy.ObjetString;
import macy.Pays;

/** Les contrôles JavaFX de fxml.controls par leurs vues FXML, et FXFieldManager (sous Xvfb) */
class ControlesFXTest {

	/**
	 * Platform.startup throws IllegalStateException when the toolkit is already running, so that
	 * case is swallowed and several test classes can share one toolkit. Turning off implicit exit
	 * keeps the toolkit alive after the last window is hidden; otherwise later runLater tasks
	 * would never run and every latch would time out.
	 */
	@BeforeAll
	static void demarrerJavaFX() {
		try {
			Platform.startup(() -> {});
		} catch (IllegalStateException dejaDemarre) {
		}
		Platform.setImplicitExit(false);
	}

	/** exécute sur le fil JavaFX et attend la fin de ce qui y était déjà confié */
	static void surFX(Runnable action) throws Exception {
		// The first latch waits for the action itself. If the action throws, countDown is never
		// reached and the assertion fails after 20 seconds. The second runLater is queued after
		// anything the action itself posted, so the method also waits for that follow-up work.
		CountDownLatch fait = new CountDownLatch(1);
		Platform.runLater(() -> {
			action.run();
			fait.countDown();
		});
		assertTrue(fait.await(20, TimeUnit.SECONDS));
		CountDownLatch suite = new CountDownLatch(1);
		Platform.runLater(suite::countDown);
		assertTrue(suite.await(20, TimeUnit.SECONDS));
	}

	/** Un EditeurFX d'application qui note le nom de chaque méthode appelée */
	static EditeurFX editeur(BlockingQueue<String> appels) {
		// Every call returns null whatever the queue answers, so the proxy suits only methods
		// returning void or an object; a primitive return type would fail on unboxing null.
		return (EditeurFX) Proxy.newProxyInstance(EditeurFX.class.getClassLoader(), new Class<?>[] {EditeurFX.class},
				(proxy, methode, args) -> appels.add(methode.getName()) ? null : null);
	}

	/**
	 * lookup searches the control's scene graph by CSS id, and fire runs the button's action
	 * handler synchronously on the calling thread.
	 */
	static void cliquer(Node controle, String bouton) {
		((Button) controle.lookup("#" + bouton)).fire();
	}

	/**
	 * Returns a new mutable list on each call, because List.of is immutable and the controls move
	 * or filter items in place.
	 */
	static ArrayList<Object> villes() {
		return new ArrayList<>(List.of("Liège", "Lille", "Namur"));
	}

	/** les villes, comme noms d'Individu */
	static ArrayList<Object> individus() {
		// Builds one Individu per city, in the same order: Liège, Lille, Namur.
		ArrayList<Object> individus = new ArrayList<>();
		for (Object ville : villes()) {
			Individu individu = new Individu();
			individu.setNom((String) ville);
			individus.add(individu);
		}
		return individus;
	}

	/**
	 * Starts the demo application on a new Stage, checks each of the five fx:ids against its
	 * controller class, and hides the window at the end.
	 */
	@Test
	void testFXOuvreSaFenetreAvecLesCinqControles() throws Exception {
		Stage[] fenetre = new Stage[1];
		surFX(() -> {
			fenetre[0] = new Stage();
			new TestFX().start(fenetre[0]);
		});
		Node racine = fenetre[0].getScene().getRoot();
		assertTrue(fenetre[0].isShowing());
		Map.of("comboFiltrable", ComboFiltrableController.class, "listeFiltrable", ListeFiltrableController.class,
				"listeBD", ListeBDController.class, "doubleListe", DoubleListeController.class,
				"logController", LogController.class)
				.forEach((id, controle) -> assertInstanceOf(controle, racine.lookup("#" + id)));
		surFX(fenetre[0]::hide);
	}

	/**
	 * With "lie", only Liège is kept: Lille shares "li" but its third letter is "l", not "e". The
	 * single remaining item then becomes the selection.
	 */
	@Test
	void comboFiltrableFiltreEnTapant() throws Exception {
		ComboFiltrableController combo = new ComboFiltrableController();
		combo.setListe(individus());
		surFX(() -> {
			combo.getTextField().setText("lie");
			combo.action_filtrer(null);
		});
		assertEquals("[Liège]", combo.getListe().toString());
		assertEquals("Liège", combo.getSelection().toString());
	}

	/**
	 * The filter "NA" keeps only Namur, so the match ignores case. poll returns the first recorded
	 * call, or null if the list click reached no editor method.
	 */
	@Test
	void listeFiltrableFiltreEtChargeLEditeur() throws Exception {
		BlockingQueue<String> appels = new LinkedBlockingQueue<>();
		ListeFiltrableController liste = new ListeFiltrableController();
		liste.setEditeur(editeur(appels));
		liste.chargerListe(villes());
		surFX(() -> {
			liste.tfFiltre.setText("NA");
			liste.action_filtrer(null);
		});
		assertEquals(List.of("Namur"), liste.liste.getItems());
		surFX(() -> {
			liste.liste.getSelectionModel().select(0);
			liste.action_clic_liste(null);
		});
		assertEquals("chargerDonnees", appels.poll());
	}

	/**
	 * The expected order follows the click order. chargerDonnees comes from the simulated mouse
	 * release, which must also enable Modifier, Supprimer, Dupliquer and Rafraichir before they
	 * are fired.
	 */
	@Test
	void listeBDBoutonsAtteignentLEditeur() throws Exception {
		BlockingQueue<String> appels = new LinkedBlockingQueue<>();
		ListeBDController liste = new ListeBDController();
		liste.setEditeur(editeur(appels));
		surFX(() -> liste.chargerListe(villes()));
		surFX(() -> {
			cliquer(liste, "btnAjouter");
			liste.getListView().getSelectionModel().select("Lille");
			// The handler is called with a null event, so it must not read its event argument.
			liste.getListView().getOnMouseReleased().handle(null); // clic sur la liste : active les boutons
			for (String bouton : List.of("btnModifier", "btnSupprimer", "btnDupliquer", "btnRafraichir"))
				cliquer(liste, bouton);
		});
		assertEquals(List.of("ajouter", "chargerDonnees", "modifier", "supprimer", "dupliquer", "rafraichir"),
				new ArrayList<>(appels));
	}

	/**
	 * Nouveau records only nettoyer_champs. Enregistrer records ajouter while nothing is selected,
	 * and modifier once Namur is selected. Selecting by code here records no chargerDonnees.
	 */
	@Test
	void listeBDNewEnregistreNouveauOuModifie() throws Exception {
		BlockingQueue<String> appels = new LinkedBlockingQueue<>();
		ListeBDNewController liste = new ListeBDNewController();
		liste.setEditeur(editeur(appels));
		surFX(() -> liste.chargerListe(villes()));
		surFX(() -> {
			cliquer(liste, "btnNouveau");
			cliquer(liste, "btnEnregistrer");
			liste.getListView().getSelectionModel().select("Namur");
			cliquer(liste, "btnEnregistrer");
		});
		assertEquals(List.of("nettoyer_champs", "ajouter", "modifier"), new ArrayList<>(appels));
	}

	/**
	 * Moving Lille leaves the source as Liège, Namur in their original order. Moving it back
	 * restores three items, and the move-all button empties the source into the target.
	 */
	@Test
	void doubleListeDeplaceDansLesDeuxSens() throws Exception {
		DoubleListeController dl = new DoubleListeController();
		dl.setEditeur(editeur(new LinkedBlockingQueue<>()));
		surFX(() -> {
			dl.setListe(villes());
			dl.getListeSource().getSelectionModel().select("Lille");
			cliquer(dl, "btnVersCible");
		});
		assertEquals(List.of("Lille"), dl.getListeCible().getItems());
		assertEquals(List.of("Liège", "Namur"), dl.getListeSource().getItems());
		surFX(() -> {
			dl.getListeCible().getSelectionModel().select("Lille");
			cliquer(dl, "btnVersSource");
		});
		assertEquals(3, dl.getListeSource().getItems().size());
		surFX(() -> cliquer(dl, "btnToutVersCible"));
		assertEquals(3, dl.getListeCible().getItems().size());
		surFX(() -> dl.setListe(individus()));
		// The comparison uses the list's text form after setListe replaces the content with
		// Individu objects, not the objects' identity.
		assertEquals("[Lille, Liège, Namur]", dl.getListeSource().getItems().toString());
	}

	/** clic sur Enregistrer, puis le nom du fichier dans la boîte ouverte */
	static void enregistrerSous(LogController log, File fichier) throws Exception {
		// The click is posted without waiting for it to finish. The search below runs through
		// surFX while the file-name dialog is open.
		Platform.runLater(() -> cliquer(log, "btnEnregistrer")); // ouvre la boîte du nom de fichier
		DialogPane[] boite = new DialogPane[1];
		// Polls every 100 ms, up to 100 times (about 10 seconds), for a window whose root is a
		// DialogPane. If none appears, boite[0] stays null and the next step fails inside the FX
		// runnable.
		for (int i = 0; i < 100 && boite[0] == null; i++) {
			Thread.sleep(100);
			surFX(() -> Window.getWindows().stream().filter(w -> w.getScene().getRoot() instanceof DialogPane)
					.findFirst().ifPresent(w -> boite[0] = (DialogPane) w.getScene().getRoot()));
		}
		// Fills the first text field of the dialog with the path, then fires OK, which lets the
		// pending Enregistrer handler write the file.
		surFX(() -> {
			((TextField) boite[0].lookup(".text-field")).setText(fichier.getPath());
			((Button) boite[0].lookupButton(ButtonType.OK)).fire();
		});
	}

	/**
	 * The marker button adds a line of asterisks. A path inside a missing folder makes saving
	 * fail, and the failure is reported as the last console text instead of an exception. Effacer
	 * then empties the console.
	 */
	@Test
	void logEnregistreEffaceEtMarque(@TempDir Path dossier) throws Exception {
		LogController log = new LogController();
		TextArea console = log.getTextArea();
		surFX(() -> {
			log.printLog("Premier message");
			cliquer(log, "btnRepere");
		});
		assertTrue(console.getText().contains("Premier message"));
		assertTrue(console.getText().contains("*****"));

		File fichier = dossier.resolve("console.txt").toFile();
		enregistrerSous(log, fichier);
		assertTrue(Files.readString(fichier.toPath()).contains("Premier message"));
		enregistrerSous(log, dossier.resolve("absent/console.txt").toFile()); // dossier absent : échec signalé
		assertTrue(console.getText().endsWith("Échec de l'enregistrement dans le fichier : " + dossier.resolve("absent/console.txt")));

		surFX(() -> cliquer(log, "btnEffacer"));
		assertEquals("", console.getText());
	}

	/**
	 * Two managers are used. fm checks loading into and reading back from common fields. autre
	 * covers one capsule bound to two labels, a list loaded twice, an integer resolved as a Pays
	 * id, and a capsule holding a DatePicker shown in a text field.
	 */
	@Test
	void fxFieldManagerChargeEtRelitLesChamps() throws Exception {
		Pays belgique = new Pays("Belgique");
		belgique.setId(1);
		Pays france = new Pays("France");
		france.setId(2);
		TextField nom = new TextField();
		ComboBox<Object> combo = new ComboBox<>();
		combo.getItems().addAll(belgique, france);
		CheckBox actif = new CheckBox();
		DatePicker date = new DatePicker();

		ObjetString texte = new ObjetString("Martin");
		Capsule capsulePays = new Capsule(france);
		ObjetBooleen coche = new ObjetBooleen(true);
		// Calendar months count from 0, so DECEMBER is 11, while the LocalDate checked later uses
		// 12 for the same day.
		Calendar jour = new GregorianCalendar(2026, Calendar.DECEMBER, 25);
		Capsule capsuleDate = new Capsule(jour);
		FXFieldManager fm = new FXFieldManager();
		fm.associer(nom, texte);
		fm.associer(combo, capsulePays);
		fm.associer(actif, coche);
		fm.associer(date, capsuleDate);
		// The combo has no items. After its value is cleared, reading it back must leave "Namur"
		// untouched.
		ComboBox<Object> sansChoix = new ComboBox<>();
		ObjetString ville = new ObjetString("Namur");
		fm.associer(sansChoix, ville);
		// The spinner accepts 0 to 10 and starts at 0. It is expected to show the bound 3, then to
		// write back 7.
		Spinner<Integer> quantite = new Spinner<>(0, 10, 0);
		ObjetInteger nombre = new ObjetInteger(3);
		fm.associer(quantite, nombre);
		Label pays1 = new Label(), pays2 = new Label();
		ListView<Object> vueVilles = new ListView<>();
		Capsule capsuleVilles = new Capsule(villes());
		ComboBox<Object> parId = new ComboBox<>();
		parId.getItems().addAll(belgique, france);
		ObjetInteger idPays = new ObjetInteger(2);
		TextField texteDate = new TextField();
		FXFieldManager autre = new FXFieldManager();
		autre.associer(pays1, capsulePays);
		autre.associer(pays2, capsulePays);
		autre.associer(vueVilles, capsuleVilles);
		autre.associer(parId, idPays);
		autre.associer(texteDate, new Capsule(new DatePicker(LocalDate.of(2026, 12, 25))));
		// capsuleVilles is loaded twice, yet the ListView must end with 3 items, not 6. idPays
		// holds 2, which selects France by its id.
		surFX(() -> {
			autre.charger_variable_vers_champ(capsulePays);
			autre.charger_variable_vers_champ(capsuleVilles);
			autre.charger_variable_vers_champ(capsuleVilles);
			autre.charger_variable_vers_champ(idPays);
			autre.chargerDonneesDansChamps();
		});
		// France is at index 1 in parId but has id 2, so reading the field back must store 2.
		surFX(() -> autre.charger_champ_vers_variable(parId));
		assertEquals("France", pays1.getText()); // les deux champs de la même capsule
		assertEquals("France", pays2.getText());
		assertEquals(3, vueVilles.getItems().size());
		assertEquals(2, idPays.getNombre()); // l'id de la France, et non son indice
		assertTrue(texteDate.getText().contains("2026"));

		surFX(fm::chargerDonneesDansChamps);
		assertEquals("Martin", nom.getText());
		assertSame(france, combo.getValue());
		assertTrue(actif.isSelected());
		assertEquals(LocalDate.of(2026, 12, 25), date.getValue());
		assertEquals(3, quantite.getValue());

		// Every field is edited first, then all of them are written back in one call.
		surFX(() -> {
			nom.setText("Durand");
			combo.getSelectionModel().select(belgique);
			actif.setSelected(false);
			date.setValue(LocalDate.of(2027, 1, 2));
			sansChoix.setValue(null); // plus rien de choisi
			quantite.getValueFactory().setValue(7);
			fm.chargerChampsDansVariables();
		});
		assertEquals("Durand", texte.getText());
		assertEquals(1, france.getId()); // la France liée reçoit l'id et le nom choisis
		assertEquals("Belgique", france.getNom());
		assertFalse(coche.getOuiNon());
		// The Calendar passed to the capsule is changed in place: jour itself now reads 2027.
		assertEquals(2027, jour.get(Calendar.YEAR));
		assertEquals("Namur", ville.getText()); // rien de choisi : variable inchangée
		assertEquals(7, nombre.getNombre());
	}

	/**
	 * The ids 7, 3 and 12 differ from the positions 0, 1 and 2. Storing index 2 must therefore
	 * give 12, and reloading 12 must reselect that same Individu after the selection was cleared.
	 */
	@Test
	void fxFieldManagerRetrouveLeChoixParIdOuParIndice() throws Exception {
		ArrayList<Object> personnes = individus(); // ids 7, 3, 12 : autres que les positions
		((Individu) personnes.get(0)).setId(7);
		((Individu) personnes.get(1)).setId(3);
		((Individu) personnes.get(2)).setId(12);
		ComboBox<Object> combo = new ComboBox<>();
		combo.getItems().addAll(personnes);
		ComboFiltrableController filtrable = new ComboFiltrableController();
		filtrable.setListe(personnes);
		ObjetInteger idCombo = new ObjetInteger(0);
		FXFieldManager fm = new FXFieldManager();
		fm.associer(combo, idCombo);
		fm.associer(filtrable, new ObjetInteger(0));
		surFX(() -> {
			combo.getSelectionModel().select(2);
			filtrable.getCombo().getSelectionModel().select(2);
			fm.chargerChampsDansVariables();
			combo.getSelectionModel().clearSelection();
			filtrable.clearSelection();
			fm.chargerDonneesDansChamps();
		});
		assertEquals(12, idCombo.getNombre());
		assertSame(personnes.get(2), combo.getValue()); // enregistré puis rechargé : la même personne
		assertSame(personnes.get(2), filtrable.getSelection());

		// Plain strings carry no id, so the stored 2 is used as an index: index 2 is Namur.
		ComboBox<Object> villes = new ComboBox<>();
		villes.getItems().addAll(villes());
		ObjetInteger indice = new ObjetInteger(2);
		FXFieldManager simple = new FXFieldManager();
		simple.associer(villes, indice);
		surFX(() -> simple.charger_variable_vers_champ(indice));
		assertEquals("Namur", villes.getValue()); // éléments simples : le nombre est l'indice
	}
}
