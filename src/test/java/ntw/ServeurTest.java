package ntw;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import BD.ParametresReseau;
import BD.Requete;
import BD.TransManager;
import ihm.MerePourTest;
import macy.MyPassword;
import macy.Pack;
import macy.Pays;

/** Le serveur démarré par LanceurServeur, interrogé par le client à travers le réseau local */
class ServeurTest {

	static int port;

	@BeforeAll
	static void demarrerServeur() throws Exception {
		try (ServerSocket libre = new ServerSocket(0)) {
			port = libre.getLocalPort();
		}
		LanceurServeur.main(new String[] {"localhost", "3306", "macy", "macy", String.valueOf(port)});
	}

	/** Récepteur réseau qui range les réponses reçues */
	static class Recepteur implements RecepteurReseau {
		final BlockingQueue<Pack> recus = new LinkedBlockingQueue<>();

		@Override
		public Pack traitementInfoNtw(Object info) {
			recus.add((Pack) info);
			return null;
		}

		@Override
		public void affiche(String chaine) {}
	}

	@Test
	void chercheurReseauLitNTWParamEtTesteLeServeur(@TempDir Path dossier) throws Exception {
		ParametresReseau param = new ParametresReseau();
		param.setPort(port);
		String prefixe = dossier.toString() + File.separator;
		try (ObjectOutputStream sortie = new ObjectOutputStream(new FileOutputStream(prefixe + "NTWParam.ser"))) {
			sortie.writeObject(param);
		}
		MerePourTest mom = new MerePourTest(Map.of());
		ConnecteurClient cc = new ConnecteurClient(new Recepteur(), "localhost", 1, "", new MyPassword());
		new ChercheurReseau(mom.mere, cc).donne_moi_une_connexion(prefixe);
		assertEquals(true, mom.attendre("action_retourChercheurConnexion"));
	}

	@Test
	void requeteAjoutATraversLeServeur() throws Exception {
		Recepteur recepteur = new Recepteur();
		TransManager facteur = new TransManager(new ConnecteurClient(recepteur, "localhost", port, "", new MyPassword()));
		facteur.send(new Requete(1, new Pays("Luxembourg"), recepteur));
		Pack reponse = recepteur.recus.poll(20, TimeUnit.SECONDS);
		assertEquals(1, reponse.getCode());
		assertTrue(((Pays) reponse.getObject()).getId() > 0);
	}
}
