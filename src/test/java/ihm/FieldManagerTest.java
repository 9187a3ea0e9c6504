/*
 * Tests FieldManager, which binds Swing fields to the wrapper objects of an Individu or to a
 * Capsule. Values are pushed from variables into fields, read back from single fields, checked
 * with verify, and cleared with flush. The demo test drives FieldManagerTestDrive through its
 * window: it selects a list entry, presses "Vers objet", and checks that the clicked Individu was
 * updated rather than replaced.
 */
package ihm;

import static org.junit.jupiter.api.Assertions.*;
import static ihm.ComposantsSwingTest.attendreSwing;
import static ihm.ComposantsSwingTest.liste;
import static ihm.ComposantsSwingTest.trouver;

import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import macy.Capsule;
import macy.Individu;
import macy.Pays;
import macy.Prix;

/** Objets liés aux champs Swing par FieldManager, comme dans FieldManagerTestDrive */
class FieldManagerTest {

	@Test
	void individuVersChampsPuisVersObjetFlushEtVerification() throws Exception {
		Individu individu = new Individu();
		JTextField nom = new JTextField();
		JTextArea adresse = new JTextArea();
		IntTextField cp = new IntTextField();
		EmailTextField courriel = new EmailTextField();
		FieldManager fm = new FieldManager();
		fm.associer(nom, individu.getObjetNom());
		fm.associer(adresse, individu.getObjetAdr());
		fm.associer(cp, individu.getObjetCP());
		fm.associer(courriel, individu.getObjetCourriel());

		individu.setNom("Martin");
		individu.setAdr("Rue des Exemples");
		individu.setCP(4870);
		individu.setCourriel("jean.martin@mail.example");
		fm.chargerDonneesDansChamps();
		attendreSwing();
		assertEquals("Martin", nom.getText());
		assertEquals("4870", cp.getText());

		nom.setText("Durand");
		cp.setTextBlind("1000");
		fm.charger_champ_vers_variable(nom);
		fm.charger_champ_vers_variable(cp);
		assertEquals("Durand", individu.getNom());
		assertTrue(individu.printContenu().contains("Code postal : 1000"));

		assertEquals(-1, fm.verify());
		cp.setTextBlind("mille");
		assertEquals(fm.getListeJC().keySet().stream().toList().indexOf(cp), fm.verify());

		fm.disable();
		assertFalse(nom.isEnabled());
		fm.enable();
		assertTrue(nom.isEnabled());

		fm.flush();
		attendreSwing();
		assertEquals("", nom.getText());
		assertEquals("", adresse.getText());
		FieldManager autre = new FieldManager();
		autre.associer(new javax.swing.JSlider(), new Capsule(5));
		// A JSlider is not handled by flush, so its position, 0, is returned in the list.
		assertEquals(List.of(0), autre.flush()); // composant non traité
	}

	@Test
	void demoLieLeFormulaireALIndividuClique() throws Exception {
		FieldManagerTestDrive.main(new String[0]);
		attendreSwing();
		JButton versObjet = null;
		for (Frame f : Frame.getFrames())
			if (versObjet == null)
				versObjet = trouver(f, JButton.class, "Vers objet");
		Liste liste = trouver(versObjet.getTopLevelAncestor(), Liste.class, null);
		Individu troisieme = (Individu) FieldManagerTestDrive.listeI.get(2);
		javax.swing.SwingUtilities.invokeAndWait(() -> {
			liste.setSelectedIndex(2); // clic sur « individu 3 »
			// A synthetic mouse release at (5, 5) with one click, sent on the event thread, lets
			// the list's listener load the third Individu into the form.
			liste.dispatchEvent(new MouseEvent(liste, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, false));
		});
		attendreSwing();
		javax.swing.SwingUtilities.invokeAndWait(versObjet::doClick);
		assertSame(troisieme, FieldManagerTestDrive.individu);
		assertEquals("individu 3", troisieme.getNom()); // relu du champ, et non « Dieunedort ! »
		assertEquals("prenom 3", troisieme.getPrenom()); // ses données gardées
	}

	@Test
	void comboFiltreEtPanneauDateChargesPuisRelus() throws Exception {
		Pays belgique = new Pays("Belgique");
		belgique.setId(1);
		Pays france = new Pays("France");
		france.setId(2);
		JComboFiltre combo = new JComboFiltre();
		combo.getCombo().setListe(liste(belgique, france));
		Prix cinq = new Prix(5f);
		Prix dix = new Prix(10f);
		dix.setId(2);
		JComboPlus prix = new JComboPlus();
		prix.setListe(liste(cinq, dix));
		PanneauDate panneau = new PanneauDate();

		Capsule pays = new Capsule(france);
		Capsule montant = new Capsule(dix);
		Calendar noel = new GregorianCalendar(2026, Calendar.DECEMBER, 25, 18, 30);
		// The capsule gets a copy of noel. Setting that copy to 2000 leaves noel as the reference
		// for the date the panel writes back.
		Capsule date = new Capsule(noel.clone());
		FieldManager fm = new FieldManager();
		fm.associer(combo, pays);
		fm.associer(prix, montant);
		fm.associer(panneau, date);
		fm.chargerDonneesDansChamps();
		attendreSwing();
		attendreSwing();
		assertSame(france, combo.getCombo().getSelectedObject());
		assertSame(dix, prix.getSelectedObject());
		assertEquals(25, panneau.getDate().get(Calendar.DAY_OF_MONTH));

		combo.getCombo().setSelectedIndex(1);
		fm.charger_champ_vers_variable(combo);
		assertSame(belgique, pays.getVariable());
		((Calendar) date.getVariable()).set(2000, Calendar.JANUARY, 1);
		fm.charger_champ_vers_variable(panneau);
		// The panel's 25 December 2026, 18:30 is compared in whole minutes (milliseconds divided
		// by 60000), so seconds and milliseconds are ignored.
		assertEquals(noel.getTimeInMillis() / 60000, ((Calendar) date.getVariable()).getTimeInMillis() / 60000);
	}

	@Test
	void comboFiltreGardeCeQuiCommenceParLaSaisieSansAccentNiCasse() throws Exception {
		JComboFiltre combo = new JComboFiltre();
		combo.getCombo().setListe(liste("Liège", "Lille", "Namur", "Lier"));
		combo.filtrer("lie");
		attendreSwing();
		assertEquals(liste("Liège", "Lier"), combo.getCombo().getListe());
		assertEquals("Liège", combo.getCombo().getSelectedObject());
		combo.filtrer("");
		attendreSwing();
		assertEquals(4, combo.getCombo().getListe().size());
	}

	@Test
	void comboPlusSelectionneLObjetDemande() throws Exception {
		JComboPlus combo = new JComboPlus();
		combo.setListe(liste("un", "deux", "trois"));
		assertTrue(combo.setSelectedObject("deux"));
		attendreSwing();
		assertEquals("deux", combo.getSelectedObject());
	}
}
