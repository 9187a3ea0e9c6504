/*
 * Tests the Swing components of the ihm package. attendreSwing flushes the event-dispatch queue
 * before state is read, liste builds mutable lists, and trouver finds a component in a container
 * tree. Dialog tests start a javax.swing.Timer that fires on the event thread every 50 ms. Once
 * the modal dialog opened by doClick is showing, the timer stops, changes the selection and
 * presses a button. Swing's modal loop keeps handling events while the dialog is open, so the
 * timer can fire even though doClick has not returned.
 */
package ihm;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;

import org.junit.jupiter.api.Test;

import macy.Individu;
import macy.Personne;
import macy.Prix;

/** Les démonstrations Swing du paquet ihm, par leurs composants (sous Xvfb) */
class ComposantsSwingTest {

	/** attend que les tâches déjà confiées au fil Swing soient faites */
	static void attendreSwing() throws Exception {
		// An empty task queued after all earlier ones; invokeAndWait returns only when those have
		// run. It throws an Error if called from the event thread itself.
		SwingUtilities.invokeAndWait(() -> {});
	}

	static ArrayList<Object> liste(Object... elements) {
		// List.of rejects null elements, and the copy can be changed by the components under test.
		return new ArrayList<>(List.of(elements));
	}

	/** le premier composant du type donné (et du texte donné, pour un bouton) dans le conteneur */
	static <T extends Component> T trouver(Container c, Class<T> type, String texte) {
		// Depth-first search: each child is checked, then searched, before its next sibling, so
		// the first match in that order wins. When texte is given, every component of the
		// requested type is cast to AbstractButton, and null is returned when nothing matches.
		for (Component x : c.getComponents()) {
			if (type.isInstance(x) && (texte == null || texte.equals(((AbstractButton) x).getText())))
				return type.cast(x);
			T t = x instanceof Container ? trouver((Container) x, type, texte) : null;
			if (t != null)
				return t;
		}
		return null;
	}

	/**
	 * Both variables point to one Individu, and the wrapper objects it hands out reflect and
	 * change its fields. The later setCP(1000) overrides the 4870 set through the wrapper.
	 */
	@Test
	void individuVuParReference() {
		Individu personne = new Individu();
		Individu individu = personne;
		personne.setNom("Bond");
		assertEquals("Bond", individu.getObjetNom().getText());
		individu.getObjetNom().setText("James");
		assertEquals("James", personne.getNom());
		individu.getObjetCP().setNombre(4870);
		personne.setCP(1000);
		assertEquals(1000, individu.getObjetCP().getNombre());
	}

	/**
	 * Invalid text turns a field red and makes isOk false; valid text turns it black again. A
	 * DateTextField keeps its invalid text and yields no Calendar, and a bad e-mail reads as an
	 * empty string.
	 */
	@Test
	void champsTypesRougesSurErreur() {
		IntTextField entier = new IntTextField("test");
		assertEquals(Color.red, entier.getForeground());
		assertFalse(entier.isOk());
		entier.setTextBlind("42");
		assertEquals(42, entier.getNumber());
		assertEquals(Color.black, entier.getForeground());
		DateTextField date = new DateTextField("test");
		assertEquals(Color.red, date.getForeground());
		assertEquals("test", date.getText()); // et non la date du jour
		assertNull(date.getCal());
		EmailTextField courriel = new EmailTextField();
		courriel.setText("pas un courriel");
		assertFalse(courriel.isOk());
		assertEquals("", courriel.getEmail());
		assertTrue(new LimitedRangeTextField("-5").isOk());
		assertTrue(new PhoneTextField("0470 12 34 56").isOk());
		PanneauDate panneau = new PanneauDate();
		panneau.setDate(new java.util.GregorianCalendar(2026, java.util.Calendar.APRIL, 30, 10, 15));
		assertEquals(0, panneau.getDate().get(java.util.Calendar.MILLISECOND));
		// April has 30 days, so day 31 makes getDate return null instead of rolling over to May.
		panneau.jspJour.setValue(31); // 31 avril
		assertNull(panneau.getDate());
		LogBar log = new LogBar();
		log.affichePermanent("Message");
		assertEquals("Message", log.getLabel().getText());
	}

	/**
	 * Index 1 of listeReelle carries the first colour, RED, and setSelectedIndex(2) picks the
	 * second Pays. In both lists the first real element is at index 1. After the list is
	 * reordered, the same Pays object must stay selected.
	 */
	@Test
	void listesColoreesEtSelection() throws Exception {
		ArrayList<Object> lutins = liste("Fifi", "Riri", "Loulou");
		LDMPlus ldm = new LDMPlus();
		ldm.setColoredList(lutins, new ArrayList<>(List.of(true, false, true)));
		assertEquals(3, ldm.getTaille());
		ldm.appendList(new ArrayList<>(List.<String[]>of(new String[] {"Picsou", "oncle"})));
		assertEquals("Picsou  |  oncle", ldm.lm.lastElement().toString());
		Liste liste = new Liste();
		liste.setListWithSelection(lutins, 1);
		JListPlus plus = new JListPlus();
		plus.setListWithSelection(lutins, 2);
		attendreSwing();
		assertEquals("Riri", liste.getSelectedObject());
		assertEquals("Loulou", plus.getSelectedObject());
		// Asking for an absent object returns false and also leaves no selection, index -1.
		assertFalse(plus.setSelectedObject("Zorro"));
		assertEquals(-1, plus.getSelectedIndex());
		ComboListe couleurs = new ComboListe(lutins, new ArrayList<>(List.of(Color.RED, Color.BLUE, Color.GREEN)));
		assertEquals(Color.RED, couleurs.listeReelle.get(1).getColor());
		macy.Pays un = new macy.Pays("Un"), deux = new macy.Pays("Deux");
		un.setId(1);
		deux.setId(2);
		ComboListe pays = new ComboListe(liste(un, deux));
		attendreSwing();
		pays.setSelectedIndex(2);
		pays.miseAJourListe(liste(deux, un)); // la sélection courante est gardée
		attendreSwing();
		assertSame(deux, pays.getSelectedObject());
		assertTrue(plus.removeObject("Fifi"));
		attendreSwing();
		assertEquals(List.of("Riri", "Loulou"), plus.getList());
	}

	@Test
	void comboChangeDeListeEtRemplaceUnElement() throws Exception {
		JComboPlus cmb = new JComboPlus();
		cmb.setListe(liste("un", "deux", "trois"));
		attendreSwing();
		assertEquals(4, cmb.getItemCount()); // la ligne « Sélectionnez » d'abord
		Prix cinq = new Prix(5f);
		cmb.setListe(liste(new Prix(1f), cinq));
		cmb.remplacerElement(new Prix(7f), 2);
		attendreSwing();
		assertEquals(2, cmb.getSelectedIndex());
		assertEquals(7f, ((Prix) cmb.getSelectedObject()).getMontantHTVA());
		JComboPlus mots = new JComboPlus();
		mots.setListe(liste("un", "deux", "trois"));
		mots.remplacerElementA("UN", 1);
		mots.remplacerElement("deux");
		attendreSwing();
		assertEquals("UN", mots.getListe().get(0));
		assertEquals("deux", mots.getSelectedObject());
	}

	@Test
	void comboListeRemplaceLaPersonneChoisie() throws Exception {
		ComboListeTestDrive demo = new ComboListeTestDrive();
		for (int i = 0; i < 3; i++) { // « Changer » : Prix, Boolean, puis Personne
			demo.changeType();
			attendreSwing();
		}
		demo.cmb.setSelectedIndex(2);
		demo.insererDansCombo("Dupont");
		attendreSwing();
		assertEquals(2, demo.cmb.getSelectedIndex());
		assertEquals("Dupont", ((Personne) demo.cmb.getSelectedObject()).getNom());
	}

	@Test
	void boutonListeGardeLesElementsChoisis() throws Exception {
		BoutonListe bl = new BoutonListe();
		bl.setListe(liste("Premier", "Deuxième", "Troisième", "Quatrième"));
		bl.setSelections(new int[] {0, 2});
		int[][] vu = new int[1][];
		Timer utilisateur = new Timer(50, null);
		utilisateur.addActionListener(e -> { // dans la fenêtre de la liste, une fois ouverte par le clic
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing()) {
					// Stopping the timer first keeps it from acting again while the dialog closes.
					utilisateur.stop();
					vu[0] = bl.getSelectedIndices();
					bl.getObjetListe().setSelectedIndices(new int[] {1, 3});
					trouver(w, JButton.class, UIManager.getString("OptionPane.okButtonText")).doClick();
				}
		});
		SwingUtilities.invokeAndWait(() -> {
			utilisateur.start();
			bl.doClick();
		});
		assertArrayEquals(new int[] {0, 2}, vu[0]);
		assertArrayEquals(new int[] {1, 3}, bl.getSelections());
	}

	@Test
	void boutonSelectionCompteLesElements() throws Exception {
		BoutonSelection bs = new BoutonSelection();
		bs.setArrayList(liste("Premier", "Deuxième", "Troisième", "Quatrième"));
		attendreSwing();
		assertEquals("4 éléments", bs.getTfChoix().getText());
		bs.setSelectedIndices(new ArrayList<>(List.of(1, 3)));
		bs.updateTextField();
		assertEquals("2 éléments / 4", bs.getTfChoix().getText());
		assertEquals(List.of("Deuxième", "Quatrième"), bs.getSelectedObjects());

		Timer utilisateur = new Timer(50, null);
		utilisateur.addActionListener(e -> { // autre choix dans la fenêtre, puis Annuler
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing()) {
					utilisateur.stop();
					bs.getListe().setSelectedIndices(new int[] {0});
					trouver(w, JButton.class, "Annuler").doClick();
				}
		});
		SwingUtilities.invokeAndWait(() -> {
			utilisateur.start();
			bs.getBouton().doClick();
		});
		assertEquals(List.of("Deuxième", "Quatrième"), bs.getSelectedObjects());
	}
}
