/*
 * Drives ChercheurBD and ChercheurBDConsole with a BDParam.ser written into a temporary folder,
 * whose path plus separator is passed as the file prefix. Each run answers through the
 * action_retourChercheurBD call recorded by MerePourTest: true once the base answers, false
 * otherwise. Refused or unreadable parameters must be erased and asked for exactly once.
 */
package BD;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ihm.MerePourTest;

/** Recherche de la connexion à la base : fichier BDParam.ser ou console */
class ChercheurBDTest {

	/** écrit BDParam.ser dans le dossier et rend le préfixe qui y mène */
	static String ecrireParametres(Path dossier, String mdp, int port) throws Exception {
		// The port comes from the caller, so one test points at the real base on 3306 and another
		// at a port where nothing answers.
		ParametresBD param = new ParametresBD();
		param.setPort(port);
		param.setLogin("macy");
		param.setMdp(mdp);
		String prefixe = dossier.toString() + File.separator;
		try (ObjectOutputStream sortie = new ObjectOutputStream(new FileOutputStream(prefixe + "BDParam.ser"))) {
			sortie.writeObject(param);
		}
		return prefixe;
	}

	@Test
	void chercheurLitBDParamPuisTesteLaBase(@TempDir Path dossier) throws Exception {
		MerePourTest mom = new MerePourTest(Map.of());
		DBMan bd = new DBMan();
		// Login and password macy are those of the base user, so this needs the local MariaDB used
		// by DBManTest.
		new ChercheurBD(mom.mere, bd).donne_moi_une_connexion(ecrireParametres(dossier, "macy", 3306));
		assertEquals(true, mom.attendre("action_retourChercheurBD"));
		assertTrue(bd.isConnected());
	}

	@Test
	void chercheurConsoleDemandeLoginEtMotDePassePuisSauvegarde(@TempDir Path dossier) throws Exception {
		InputStream clavier = System.in;
		// The two lines give the console chercheur its login, then its password. System.in is
		// restored in finally so later tests read the real input.
		System.setIn(new ByteArrayInputStream("macy\nmacy\n".getBytes()));
		try {
			MerePourTest mom = new MerePourTest(Map.of());
			String prefixe = dossier.toString() + File.separator;
			new ChercheurBDConsole(mom.mere, new DBMan()).donne_moi_une_connexion(prefixe);
			assertEquals(true, mom.attendre("action_retourChercheurBD"));
			assertTrue(new File(prefixe + "BDParam.ser").exists());
		} finally {
			System.setIn(clavier);
		}
	}

	static List<Window> fenetresBD() {
		return Arrays.stream(Window.getWindows()).filter(w -> w instanceof FenetreRechercheBD && w.isShowing()).toList();
	}

	@Test
	void parametresRefusesEffacesPuisDemandesUneFois(@TempDir Path dossier) throws Exception {
		MerePourTest mom = new MerePourTest(Map.of());
		String prefixe = ecrireParametres(dossier, "macy", 3307); // rien n'écoute sur ce port
		new ChercheurBD(mom.mere, new DBMan()).donne_moi_une_connexion(prefixe);
		assertEquals(false, mom.attendre("action_retourChercheurBD"));
		// Polls every 50 ms, at most 400 times, so the window has up to 20 s to appear.
		for (int i = 0; i < 400 && fenetresBD().isEmpty(); i++) // au bout des 10 s du timer
			Thread.sleep(50);
		Thread.sleep(500); // une seconde fenêtre suivrait aussitôt
		List<Window> fenetres = fenetresBD();
		fenetres.forEach(Window::dispose);
		assertEquals(1, fenetres.size());
		// Parameters the base refused must not be read again on the next start.
		assertFalse(new File(prefixe + "BDParam.ser").exists());

		// fichier illisible : effacé, puis une seule fenêtre ou une seule question à la console
		Files.writeString(dossier.resolve("BDParam.ser"), "illisible");
		// With an unreadable file, the window is counted right after the call returns, with no
		// wait.
		new ChercheurBD(mom.mere, new DBMan()).donne_moi_une_connexion(prefixe);
		fenetres = fenetresBD();
		fenetres.forEach(Window::dispose);
		assertEquals(1, fenetres.size());
		Files.writeString(dossier.resolve("BDParam.ser"), "illisible");
		InputStream clavier = System.in;
		System.setIn(new ByteArrayInputStream("macy\nmacy\n".getBytes()));
		try {
			// Clearing the recorded calls drops the false answer of the first part, so attendre
			// sees only the console run's answer.
			mom.appels.clear();
			new ChercheurBDConsole(mom.mere, new DBMan()).donne_moi_une_connexion(prefixe);
			assertEquals(true, mom.attendre("action_retourChercheurBD"));
		} finally {
			System.setIn(clavier);
		}
	}
}
