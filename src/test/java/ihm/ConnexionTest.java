/*
 * Tests user login and the country, city and quarter combos against a live database. Rows are
 * inserted with names made unique by a nanosecond suffix. MerePourTest plays the MainPanel,
 * answering with the canned values given to it and recording every call. Work may run on other
 * threads, so assertions wait on the recorded calls rather than reading state right away.
 */
package ihm;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashMap;
import java.util.Map;

import javax.swing.Timer;

import org.junit.jupiter.api.Test;

import BD.DBMan;
import BD.DBManTest;
import BD.TransManager;
import macy.Individu;
import macy.LocalityManager;
import macy.Pays;
import macy.Personne;
import macy.Quartier;
import macy.Ville;

/** Connexion des utilisateurs (requête 8) et combos pays / ville / quartier (requête 4) sur MariaDB */
class ConnexionTest {

	/**
	 * The nanosecond suffix gives each run a login or country name that is not already stored.
	 */
	static String unique(String nom) {return nom + System.nanoTime();}

	/**
	 * Database ready, a TransManager over the given connection, and a one-second timer with no
	 * listener. Every other MainPanel method answers false or null.
	 */
	static MerePourTest mere(DBMan bd) {
		return new MerePourTest(Map.of("isDBReady", true, "getFacteur", new TransManager(bd),
				"getCompteRebours", new Timer(1000, null)));
	}

	@Test
	void barreConnexionIndividuConnecteEtRefuse() throws Exception {
		DBMan bd = DBManTest.connectee();
		BarreConnexionIndividu barre = new BarreConnexionIndividu(null);
		Individu stocke = new Individu();
		stocke.setLogin(unique("jean"));
		stocke.setPswd(barre.hashPassword("secret"));
		stocke.setGrade(5);
		bd.requete(1, stocke);

		MerePourTest mom = mere(bd);
		barre.mom = mom.mere;
		barre.chercherNom(stocke.getLogin(), "secret");
		assertEquals(5, ((Individu) mom.attendre("setUtilisateur")).getGrade());
		assertTrue(barre.isConnected);

		barre.disconnect();
		mom.appels.clear();
		barre.chercherNom(stocke.getLogin(), "mauvais");
		assertNull(mom.attendre("setUtilisateur")); // déconnexion
		assertEquals(0, ((Individu) mom.attendre("setUtilisateur")).getGrade());
		assertFalse(barre.isConnected);
	}

	@Test
	void panneauConnexionConnecteUnePersonne() throws Exception {
		DBMan bd = DBManTest.connectee();
		Personne stocke = new Personne();
		stocke.setNom("Dupont");
		stocke.setLogin(unique("claire"));
		stocke.setPswd("secret");
		stocke.setGrade(2);
		bd.requete(1, stocke);

		MerePourTest mom = mere(bd);
		PanneauConnexion panneau = new PanneauConnexion(mom.mere);
		panneau.chercherNom(stocke.getLogin(), "secret");
		Personne connectee = (Personne) mom.attendre("setUser");
		assertEquals(2, connectee.getGrade());
		assertEquals("Dupont", connectee.getNom());

		// base pas prête : deux clics n'attendent la base qu'une fois
		Map<String, Object> reponses = new HashMap<>(Map.of("isDBReady", false, "getFacteur", new TransManager(bd),
				"getCompteRebours", new Timer(1000, null)));
		MerePourTest attente = new MerePourTest(reponses);
		PanneauConnexion autre = new PanneauConnexion(attente.mere);
		autre.chercherNom(stocke.getLogin(), "secret");
		autre.chercherNom(stocke.getLogin(), "secret");
		reponses.put("isDBReady", true);
		autre.tryLogin.join();
		assertEquals(1, attente.appels.stream().filter(a -> a[0].equals("demandeConnexion")).count());
	}

	@Test
	void localityManagerRemplitVillesEtQuartiers() throws Exception {
		DBMan bd = DBManTest.connectee();
		Pays pays = (Pays) bd.requete(1, new Pays(unique("Pays"))).getObject();
		bd.requete(1, new Ville("Namur", pays.getId()));
		Ville liege = (Ville) bd.requete(1, new Ville("Liège", pays.getId())).getObject();
		Quartier quartier = (Quartier) bd.requete(1, new Quartier("Outremeuse", liege.getId())).getObject();
		liege.getListeQuartiers().add(quartier);
		pays.getListeVilles().add(liege);

		JComboPlus villes = new JComboPlus();
		JComboPlus quartiers = new JComboPlus();
		LocalityManager lm = new LocalityManager(new TransManager(bd), villes, quartiers, false);
		lm.chargerDonnees(pays);
		// Polls getEnable every 100 ms, up to 100 times, then flushes the Swing queue so the
		// combos are filled before they are read.
		for (int i = 0; i < 100 && !lm.getEnable(); i++)
			Thread.sleep(100);
		ComposantsSwingTest.attendreSwing();
		assertEquals(2, villes.getListe().size());
		assertEquals("Liège", ((Ville) villes.getSelectedObject()).getNom());
		assertEquals("Outremeuse", ((Quartier) quartiers.getSelectedObject()).getNom());

		Pays autre = (Pays) bd.requete(1, new Pays(unique("Pays"))).getObject();
		autre.getListeVilles().add((Ville) bd.requete(1, new Ville("Lille", autre.getId())).getObject()); // sans quartier
		// Resetting enable first keeps the wait loop below from ending at once on the previous
		// load's true.
		lm.setEnable(false);
		lm.chargerDonnees(autre);
		for (int i = 0; i < 100 && !lm.getEnable(); i++)
			Thread.sleep(100);
		ComposantsSwingTest.attendreSwing();
		assertEquals("Lille", ((Ville) villes.getSelectedObject()).getNom());
		assertTrue(quartiers.getListe().isEmpty());
	}
}
