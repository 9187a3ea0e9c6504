/*
 * Starts the server once through LanceurServeur.main on a free port, then drives the client
 * classes against it over localhost. ChercheurReseau reads a serialized NTWParam.ser and reports
 * true or false to the parent. LocalityManager and TransManager get database answers through the
 * server, and ConnecteurClient sends 300 requests in a row, each after the previous reply. Other
 * tests use throwaway server sockets to check how the client handles a server that closes without
 * answering and one that answers on fresh connections. The database tests also need
 * DBManTest.connectee to reach the database.
 */
package ntw;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import javax.swing.SwingUtilities;

import BD.DBMan;
import BD.DBManTest;
import BD.ParametresReseau;
import BD.Requete;
import BD.TransManager;
import ihm.JComboPlus;
import ihm.MerePourTest;
import macy.Individu;
import macy.LocalityManager;
import macy.MyPassword;
import macy.Pack;
import macy.Pays;
import macy.Ville;

/** Le serveur démarré par LanceurServeur, interrogé par le client à travers le réseau local */
class ServeurTest {

	static int port;

	/** un port où rien n'écoute, une fois la socket d'essai fermée */
	static int portLibre() throws Exception {
		try (ServerSocket libre = new ServerSocket(0)) {
			return libre.getLocalPort();
		}
	}

	@BeforeAll
	static void demarrerServeur() throws Exception {
		port = portLibre();
		// The last argument is the port the server listens on, the one the tests connect to.
		LanceurServeur.main(new String[] {"localhost", "3306", "macy", "macy", String.valueOf(port)});
	}

	/** Récepteur réseau qui range les réponses reçues */
	static class Recepteur implements RecepteurReseau {
		final BlockingQueue<Pack> recus = new LinkedBlockingQueue<>();

		@Override
		public Pack traitementInfoNtw(Object info) {
			// Each answer is queued for the test thread, which waits on it with a timeout.
			recus.add((Pack) info);
			return null;
		}

		@Override
		public void affiche(String chaine) {}
	}

	/** écrit NTWParam.ser dans le dossier, avec le port donné, et cherche la connexion */
	static MerePourTest chercherConnexion(Path dossier, int portServeur) throws Exception {
		ParametresReseau param = new ParametresReseau();
		param.setPort(portServeur);
		String prefixe = dossier.toString() + File.separator;
		// The parameters are serialized into NTWParam.ser. The connector itself is given port 1,
		// so the outcome depends on the port written in this file.
		try (ObjectOutputStream sortie = new ObjectOutputStream(new FileOutputStream(prefixe + "NTWParam.ser"))) {
			sortie.writeObject(param);
		}
		MerePourTest mom = new MerePourTest(Map.of());
		ConnecteurClient cc = new ConnecteurClient(new Recepteur(), "localhost", 1, "", new MyPassword());
		new ChercheurReseau(mom.mere, cc).donne_moi_une_connexion(prefixe);
		return mom;
	}

	@Test
	void chercheurReseauLitNTWParamEtTesteLeServeur(@TempDir Path dossier) throws Exception {
		// attendre yields what the parent received: true when the server answers, false for a port
		// where nothing listens.
		assertEquals(true, chercherConnexion(dossier, port).attendre("action_retourChercheurConnexion"));
	}

	@Test
	void serveurInjoignableEchecSignale(@TempDir Path dossier) throws Exception {
		assertEquals(false, chercherConnexion(dossier, portLibre()).attendre("action_retourChercheurConnexion"));
	}

	@Test
	void localityManagerRecoitLesVillesATraversLeServeur() throws Exception {
		DBMan bd = DBManTest.connectee();
		// The country name includes nanoTime so that runs don't clash; the city is linked to it by
		// the returned id.
		Pays pays = (Pays) bd.requete(1, new Pays("Pays " + System.nanoTime())).getObject();
		pays.getListeVilles().add((Ville) bd.requete(1, new Ville("Namur", pays.getId())).getObject());
		JComboPlus villes = new JComboPlus();
		ConnecteurClient cc = new ConnecteurClient(new Recepteur(), "localhost", port, "", new MyPassword());
		LocalityManager lm = new LocalityManager(cc, villes, null, false); // le connecteur pour transmetteur
		lm.chargerDonnees(pays); // requête 4 dont l'adresse de retour est un Appelant
		// The answer is polled for up to 200 × 100 ms, about 20 seconds.
		for (int i = 0; i < 200 && !lm.getEnable(); i++)
			Thread.sleep(100);
		assertTrue(lm.getEnable(), "la réponse parvient au LocalityManager");
		// An empty task run through invokeAndWait flushes pending Swing updates before the combo
		// is read.
		SwingUtilities.invokeAndWait(() -> {});
		assertEquals("Namur", ((Ville) villes.getSelectedObject()).getNom());
	}

	@Test
	void clientRepondAChaqueRequeteEnvoyeeSurLaReponsePrecedente() throws Exception {
		DBManTest.Boite retour = new DBManTest.Boite();
		ConnecteurClient cc = new ConnecteurClient(new Recepteur(), "localhost", port, "", new MyPassword());
		// Each request waits up to 3 seconds for its answer before the next is sent.
		for (int i = 0; i < 300; i++) {
			cc.send(new Requete(0, new Individu(), retour)); // envoyée dès la réponse précédente
			assertNotNull(retour.recus.poll(3, TimeUnit.SECONDS), "requête " + i + " sans réponse");
		}
	}

	@Test
	void paquetSansObjetPuisReponseSansServeur() throws Exception {
		try (Socket client = new Socket("localhost", port)) { // un Pack sans objet : réponse d'échec, le serveur reste à l'écoute
			new ObjectOutputStream(client.getOutputStream()).writeObject(new Pack(0, null));
			// The server answers a packet without an object with code -1.
			assertEquals(-1, ((Pack) new ObjectInputStream(client.getInputStream()).readObject()).getCode());
		}
		DBManTest.Boite retour = new DBManTest.Boite();
		new ConnecteurClient(new Recepteur(), "localhost", port, "", new MyPassword()).send(new Requete(0, new Individu(), retour));
		// The server still serves the next real request, which returns code 0.
		assertEquals(0, retour.attendre().getCode());

		try (ServerSocket muet = new ServerSocket(0)) { // ferme sans répondre : l'échec revient sans attendre le time-out
			Thread serveur = new Thread(() -> {
				try {
					// Accepts at most two connections and closes each at once; the client must
					// report code -1 within 5 seconds.
					for (int i = 0; i < 2; i++)
						muet.accept().close();
				} catch (Exception e) {}
			});
			serveur.start();
			Recepteur recepteur = new Recepteur();
			ConnecteurClient cc = new ConnecteurClient(recepteur, "localhost", muet.getLocalPort(), "", new MyPassword());
			cc.send(new Requete(0, new Individu(), recepteur));
			Pack echec = recepteur.recus.poll(5, TimeUnit.SECONDS);
			assertEquals(-1, echec.getCode());
		}
	}

	@Test
	void connecteurRecoitLaReponseDuServeur() throws Exception {
		try (ServerSocket serveur = new ServerSocket(0)) {
			Thread reponses = new Thread(() -> {
				try {
					// Each connection gets one Pack carrying its index and stays open until the
					// client closes it. The second answer can only come once the connector has
					// closed its first connection and connected again.
					for (int i = 0; i < 2; i++)
						try (Socket s = serveur.accept()) {
							new ObjectOutputStream(s.getOutputStream()).writeObject(new Pack(i, "réponse " + i));
							s.getInputStream().readAllBytes(); // jusqu'à la fermeture par le connecteur
						}
				} catch (Exception e) {}
			});
			reponses.start();
			Connecteur connecteur = new Connecteur("localhost", serveur.getLocalPort(), "", "");
			assertEquals("réponse 0", connecteur.reception().getObject());
			assertEquals("réponse 1", connecteur.reception().getObject());
		}
	}

	@Test
	void requeteAjoutATraversLeServeur() throws Exception {
		Recepteur recepteur = new Recepteur();
		// TransManager sends through the client connector; request 1 with a new Pays must come
		// back with code 1 and a positive id within 20 seconds.
		TransManager facteur = new TransManager(new ConnecteurClient(recepteur, "localhost", port, "", new MyPassword()));
		facteur.send(new Requete(1, new Pays("Luxembourg"), recepteur));
		Pack reponse = recepteur.recus.poll(20, TimeUnit.SECONDS);
		assertEquals(1, reponse.getCode());
		assertTrue(((Pays) reponse.getObject()).getId() > 0);
	}
}
