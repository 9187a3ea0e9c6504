package BD;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ihm.MerePourTest;

/** Recherche de la connexion à la base : fichier BDParam.ser ou console */
class ChercheurBDTest {

	/** écrit BDParam.ser dans le dossier et rend le préfixe qui y mène */
	static String ecrireParametres(Path dossier, String mdp) throws Exception {
		ParametresBD param = new ParametresBD();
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
		new ChercheurBD(mom.mere, bd).donne_moi_une_connexion(ecrireParametres(dossier, "macy"));
		assertEquals(true, mom.attendre("action_retourChercheurBD"));
		assertTrue(bd.isConnected());
	}

	@Test
	void chercheurConsoleDemandeLoginEtMotDePassePuisSauvegarde(@TempDir Path dossier) throws Exception {
		InputStream clavier = System.in;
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

	@Test
	void mauvaisMotDePasseRefuse(@TempDir Path dossier) throws Exception {
		MerePourTest mom = new MerePourTest(Map.of());
		new ChercheurBD(mom.mere, new DBMan()).donne_moi_une_connexion(ecrireParametres(dossier, "faux"));
		assertEquals(false, mom.attendre("action_retourChercheurBD"));
	}
}
