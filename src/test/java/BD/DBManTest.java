/*
 * Runs DBMan against the local MariaDB on localhost:3306 with user macy, both directly and through
 * TransManager, DataDispatcher and ConnecteurBD. Replies reach a Boite acting as the Appelant.
 * Each test names its objects with unique(), so rows left in the shared objet table by other tests
 * or runs cannot match.
 */
package BD;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import macy.Appelant;
import macy.Individu;
import macy.Pack;
import macy.Pays;
import macy.Personne;
import macy.Ville;

/** DBMan sur la base MariaDB locale que .ci/run prépare (BD/macy.sql, utilisateur macy) */
public class DBManTest {

	/**
	 * A failed connexion() leaves the DBMan unconnected rather than throwing, so a base that is
	 * down shows up later as negative codes.
	 */
	public static DBMan connectee() {
		DBMan bd = new DBMan();
		bd.setServeur("localhost");
		bd.setPort(3306);
		bd.setLogin("macy");
		bd.setPassword("macy");
		bd.connexion();
		return bd;
	}

	/** Appelant qui range les réponses reçues */
	public static class Boite implements Appelant {
		public final BlockingQueue<Pack> recus = new LinkedBlockingQueue<>();

		@Override
		public void traitementRetour(Pack p) {recus.add(p);}

		@Override
		public void send(Requete req) {}

		/**
		 * Waits up to 20 s for the next reply and fails the test if none comes.
		 */
		public Pack attendre() throws InterruptedException {
			Pack p = recus.poll(20, TimeUnit.SECONDS);
			assertNotNull(p, "pas de réponse");
			return p;
		}
	}

	/**
	 * The nanoTime suffix keeps names and logins distinct from the rows other tests leave in the
	 * table.
	 */
	static String unique(String nom) {return nom + " " + System.nanoTime();}

	@Test
	void ajoutModificationConsultationSuppressionParTransManager() throws Exception {
		TransManager facteur = new TransManager(connectee());
		Boite retour = new Boite();
		Pays pays = new Pays(unique("Belgique"));
		facteur.send(new Requete(1, pays, retour));
		Pack ajout = retour.attendre();
		assertEquals(1, ajout.getCode());
		// requete copies the Requete's return address into the Pack, so the reply carries this
		// same Boite.
		assertSame(retour, ajout.getAppelant());
		Pays stocke = (Pays) ajout.getObject();
		assertTrue(stocke.getId() > 0);

		stocke.setNom(unique("België"));
		facteur.send(new Requete(2, stocke, retour));
		assertEquals(2, retour.attendre().getCode());
		// A new Pays has parent 0, so code 4 lists every stored Pays.
		facteur.send(new Requete(4, new Pays(), retour));
		ArrayList<?> tous = (ArrayList<?>) retour.attendre().getObject();
		assertTrue(tous.stream().anyMatch(p -> ((Pays) p).getNom().equals(stocke.getNom())));

		facteur.send(new Requete(3, stocke, retour));
		assertEquals(3, retour.attendre().getCode());
		facteur.send(new Requete(4, new Pays(), retour));
		tous = (ArrayList<?>) retour.attendre().getObject();
		assertTrue(tous.stream().noneMatch(p -> ((Pays) p).getId() == stocke.getId()));

		// sans base (facteur du client réseau) : l'appelant reçoit un échec
		new TransManager((DBInterface) null).send(new Requete(1, pays, retour));
		assertEquals(-1, retour.attendre().getCode());
	}

	@Test
	void consultationDesVillesDUnPaysEtDernierNumero() {
		DBMan bd = connectee();
		Pays pays = (Pays) bd.requete(1, new Pays(unique("France"))).getObject();
		Pays autre = (Pays) bd.requete(1, new Pays(unique("Suisse"))).getObject();
		bd.requete(1, new Ville("Paris", pays.getId()));
		bd.requete(1, new Ville("Genève", autre.getId()));
		// A Ville's parent is its country id, so the query keeps only the cities of pays: Paris,
		// not Genève.
		ArrayList<?> villes = (ArrayList<?>) bd.requete(4, new Ville("", pays.getId())).getObject();
		assertEquals(1, villes.size());
		assertEquals("Paris", ((Ville) villes.get(0)).getNom());

		// Code 5 gives the highest numero among Pays rows, or 0 when there are none.
		int dernier = (Integer) bd.requete(5, new Pays()).getObject();
		Pays numerote = new Pays(unique("Espagne"));
		numerote.setNumero(dernier + 7);
		bd.requete(1, numerote);
		// enregistrer reads getNumero by reflection, so dernier + 7 becomes the new maximum.
		assertEquals(dernier + 7, bd.requete(5, new Pays()).getObject());
	}

	@Test
	void connexionDUtilisateurParLoginEtMotDePasse() {
		DBMan bd = connectee();
		String login = unique("jmartin");
		Individu individu = new Individu();
		individu.setNom("Martin");
		individu.setLogin(login);
		individu.setPswd("empreinte");
		individu.setGrade(3);
		bd.requete(1, individu);
		Personne personne = new Personne();
		personne.setLogin(login);
		personne.setPswd("secret");
		personne.setGrade(2);
		// The Personne has the same login, but code 8 only reads rows of the class of the object
		// sent.
		bd.requete(1, personne);

		Individu essai = new Individu();
		essai.setLogin(login);
		essai.setPswd("empreinte");
		assertEquals(3, ((Individu) bd.requete(8, essai).getObject()).getGrade());
		essai.setPswd("mauvaise");
		Pack refus = bd.requete(8, essai);
		assertEquals(8, refus.getCode());
		// With a wrong password, code 8 still succeeds but returns essai itself, whose grade was
		// never set.
		assertEquals(0, ((Individu) refus.getObject()).getGrade());

		Personne p = new Personne();
		p.setLogin(login);
		p.setPswd("secret");
		assertEquals(2, ((Personne) bd.requete(8, p).getObject()).getGrade());
		// isCorrect compares with equals, so "Secret" with a capital S is refused.
		p.setPswd("Secret");
		assertEquals(0, ((Personne) bd.requete(8, p).getObject()).getGrade());
	}

	@Test
	void dataDispatcherRendLaReponseASonAppelant() throws Exception {
		Boite retour = new Boite();
		new macy.DataDispatcher(connectee()).send(new Requete(0, new Individu(), retour));
		assertEquals(0, retour.attendre().getCode());
	}

	@Test
	void connecteurBDRepondAChaqueRequeteEnvoyeeSurLaReponsePrecedente() throws Exception {
		ConnecteurBD connecteur = new ConnecteurBD(null, connectee());
		Boite retour = new Boite();
		// This makes 300 round trips with a 3 s limit each. One reply lost between a request and
		// the next stops the loop.
		for (int i = 0; i < 300; i++) {
			connecteur.envoi_requete(new Requete(0, new Individu(), retour)); // envoyée dès la réponse précédente
			assertNotNull(retour.recus.poll(3, TimeUnit.SECONDS), "requête " + i + " sans réponse");
		}
	}

	@Test
	void echecsRendentUnCodeNegatif() {
		DBMan mauvaisMotDePasse = connectee();
		mauvaisMotDePasse.setPassword("faux");
		mauvaisMotDePasse.connexion();
		// The failed reconnection left the connection null, so requete answers negatively without
		// reaching executer.
		assertFalse(mauvaisMotDePasse.isConnected());
		assertTrue(mauvaisMotDePasse.requete(0, new Individu()).getCode() < 0);

		DBMan baseArretee = connectee();
		baseArretee.setPort(1);
		baseArretee.connexion();
		Pack p = baseArretee.requete(1, new Pays("Nulle part"));
		assertTrue(p.getCode() < 0);
		// Port 1 refuses the connection, and the failure Pack carries the exception message as a
		// String.
		assertInstanceOf(String.class, p.getObject());

		DBMan bd = connectee();
		// Updating a Pays that was never added matches no row, so enregistrer throws. Code 7 falls
		// to the default branch.
		assertTrue(bd.requete(2, new Pays("jamais rangé")).getCode() < 0);
		assertTrue(bd.requete(7, new Pays()).getCode() < 0);
	}
}
