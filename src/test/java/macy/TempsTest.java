/*
 * Tests time slots built from decimal hours, their shifting and ordering, the round trip between
 * LocalDateTime and Calendar, the bracketed timestamp format, accent removal, and timed messages
 * on two display panels. The last test polls the label until the message clears, for up to four
 * seconds.
 */
package macy;

import static org.junit.jupiter.api.Assertions.*;

import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.Calendar;

import org.junit.jupiter.api.Test;

import ihm.LogBar;
import ihm.PanneauAffichageUtilisateur;

/** Dates, tranches horaires, accents et messages temporisés */
class TempsTest {

	@Test
	void tranchesHorairesEtConversionsDeDates() {
		// Decimal hours become times: 8.5 gives 8:30, 10.25 gives 10:15, and 9.7 gives 9:42 since
		// 0.7 × 60 = 42.
		TrancheHoraire matin = new TrancheHoraire(8.5f, 10.25f);
		assertEquals(LocalTime.of(8, 30), matin.getHeureDebut());
		assertEquals(LocalTime.of(10, 15), matin.getHeureFin());
		assertEquals(LocalTime.of(9, 42), new TrancheHoraire(9.7f, 11f).getHeureDebut());
		// Moving the start to 9:00 shifts the end to 10:45, keeping the 1 h 45 length; an end
		// before the start is refused with false.
		matin.setHeureDebut(LocalTime.of(9, 0));
		assertEquals(LocalTime.of(10, 45), matin.getHeureFin());
		assertFalse(matin.setHeureFin(LocalTime.of(8, 0)));
		assertTrue(matin.compareTo(new TrancheHoraire(14f, 16f)) < 0);

		ConvertisseurDeCalendrier convertisseur = new ConvertisseurDeCalendrier();
		LocalDateTime noel = LocalDateTime.of(2026, 12, 25, 18, 30);
		// The round trip keeps all fields; seconds carry over and milliseconds are 0.
		Calendar calendrier = convertisseur.localDateTime2Calendar(noel);
		assertEquals(Calendar.DECEMBER, calendrier.get(Calendar.MONTH));
		assertEquals(noel, convertisseur.calendar2LocalDateTime(calendrier));
		Calendar seconde = convertisseur.localDateTime2Calendar(noel.withSecond(15));
		assertEquals(15, seconde.get(Calendar.SECOND));
		assertEquals(0, seconde.get(Calendar.MILLISECOND));

		// The stamp starts with a newline, then the date and time in brackets, then a space.
		assertTrue(new TimbreTemporel().getTime().matches("\n\\[\\d\\d/\\d\\d/\\d\\d - \\d\\d:\\d\\d:\\d\\d\\] "));
		SuppresseurAccents sa = new SuppresseurAccents();
		// Both variants strip accents; the second also turns the capital É into E.
		assertEquals("Liege a l'ecole", sa.supprimerAccents("Liège à l'école"));
		assertEquals("Ecoutez Noel", sa.supprimerAccents_version2("Écoutez Noël"));
	}

	@Test
	void messagesAffichesPuisEffacesSelonLesDelais() throws Exception {
		PanneauAffichageUtilisateur panneau = new PanneauAffichageUtilisateur();
		panneau.affichePermanent("Bienvenue");
		assertEquals("Bienvenue", panneau.getLabel().getText());
		LogBar log = new LogBar();
		log.setTimings(1, 1);
		// An empty permanent text means the label turns blank once the temporary message has
		// expired.
		log.affichePermanent("");
		log.affiche("Enregistré");
		panneau.affiche("Bonjour"); // chaque afficheur a sa propre file de messages
		assertEquals("Enregistré", log.getLabel().getText());
		assertEquals("Bonjour", panneau.getLabel().getText());
		// The loop polls every 100 ms, 40 times at most, giving about four seconds.
		for (int i = 0; i < 40 && !log.getLabel().getText().isBlank(); i++)
			Thread.sleep(100);
		assertTrue(log.getLabel().getText().isBlank(), "le message s'efface après le délai maximal d'une seconde");
	}
}
