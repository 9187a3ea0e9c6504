/*
 * Tests the table classes and record-list panels by driving them directly off-screen, calling
 * event handlers and listener methods by hand in place of real input. The table tests check that
 * edits mark cells or rows as modified, that rows can be added and removed with their edit flags
 * following them, and that renderers still work after columns are reordered. The panel tests check
 * filtering, loading and sending records, and that selection enables the Modifier button.
 * attendreSwing lets work queued on the Swing thread finish before values are read. A dynamic
 * proxy stands in for the acquisition panel and queues each call's name and first argument, so the
 * order of calls can be asserted.
 */
package ihm;

import static org.junit.jupiter.api.Assertions.*;
import static ihm.ComposantsSwingTest.attendreSwing;
import static ihm.ComposantsSwingTest.liste;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.jupiter.api.Test;

import macy.Pays;

/** Tableaux d'objets éditables, et listes d'enregistrements liées à un panneau de saisie */
class TableauxEtEditionTest {

	/**
	 * Wraps liste so each row literal reads as one table row, and returns the ArrayList that
	 * setTableau expects for each row.
	 */
	static ArrayList<Object> ligne(Object... cellules) {
		return liste(cellules);
	}

	@Test
	void tableauxNotentLesCellulesModifiees() {
		Tableau tableau = new Tableau();
		ArrayList<ArrayList<Object>> lignes = new ArrayList<>(List.of(ligne("Pneu", false), ligne("Encre", false)));
		assertTrue(tableau.setTableau(lignes, new String[] {"Article", "Commandé"}));
		// The cells of column 1 must be made modifiable before CocheurColonne runs; afterwards row
		// 1 holds true and both rows count as modified.
		tableau.getDonnees().forEach(l -> l.get(1).setModifiable(true));
		new CocheurColonne(tableau, 1).go();
		assertEquals(true, tableau.getValueAt(1, 1));
		// The result is copied into an ArrayList so that it compares by order with List.of; rows
		// come out as 0 then 1.
		assertEquals(List.of(0, 1), new ArrayList<>(tableau.getLignesModifiees()));
		// An appended row raises the count to 3 but is not added to the modified rows.
		assertTrue(tableau.ajouterLigne(new Object[] {"Pile", true}));
		assertEquals(3, tableau.getRowCount());
		assertEquals(List.of(0, 1), new ArrayList<>(tableau.getLignesModifiees()));
		Tableau neuf = new Tableau(); // sans en-têtes
		assertTrue(neuf.ajouterLigne(new Object[] {"Pneu", 2}));
		assertEquals(1, neuf.getRowCount());
		// Cell (0,0) is made editable so editCellAt opens an editor, and setSize gives the table a
		// geometry so that getCellRect returns a real rectangle for the simulated press.
		tableau.getDonnees().get(0).get(0).setModifiable(true);
		tableau.setSize(300, 100);
		tableau.changeSelection(0, 0, false, false);
		tableau.editCellAt(0, 0);
		java.awt.Rectangle cellule = tableau.getCellRect(0, 0, false);
		// The press lands two pixels inside cell (0,0) and goes straight to action_clicSurCellule;
		// the whole editor text "Pneu" is then expected to be selected.
		tableau.action_clicSurCellule(new java.awt.event.MouseEvent(tableau, java.awt.event.MouseEvent.MOUSE_PRESSED, 0, 0,
				cellule.x + 2, cellule.y + 2, 1, false));
		assertEquals("Pneu", ((javax.swing.JTextField) tableau.getEditorComponent()).getSelectedText());

		// An element built with null and then given a value at index 0 no longer reports isNull.
		ElementTableau element = new ElementTableau(null);
		element.setValue("Encre", 0);
		assertFalse(element.isNull());
		element.setTitre(false);
		assertNotEquals(java.awt.Color.GREEN, element.getBgColor());

		JTablePlus plus = new JTablePlus();
		plus.setDonnees(new ArrayList<>(List.of(new Object[] {"Pneu", 2}, new Object[] {"Encre", 1})),
				new String[] {"Article", "Quantité"}, true);
		// Only cell (1,1) is marked by the write. Cell (0,1) stays unmarked, and the out-of-range
		// row 5 answers false rather than throwing.
		plus.setValueAt(5, 1, 1);
		assertTrue(plus.isModifiee(1, 1));
		assertFalse(plus.isModifiee(0, 1));
		assertFalse(plus.isModifiee(5, 0));
		plus.changeSelection(0, 0, false, false);
		plus.editCellAt(0, 0);
		// The table is never shown, so its focus listeners are called directly to replay a focus
		// gain.
		for (java.awt.event.FocusListener f : plus.getFocusListeners()) // le tableau reprend le focus
			f.focusGained(new java.awt.event.FocusEvent(plus, java.awt.event.FocusEvent.FOCUS_GAINED));
		assertEquals("Pneu", ((javax.swing.JTextField) plus.getEditorComponent()).getSelectedText());
		plus.removeEditor();
		plus.getDonnees().get(0)[1] = null;
		// After the move, view column 1 is model column 0, so view cell (1,1) holds "Encre" and
		// gets the String renderer. View cell (0,0) is now the quantity cell set to null just
		// above, and it must still get a renderer.
		plus.getColumnModel().moveColumn(1, 0); // colonnes réordonnées par l'utilisateur
		assertSame(plus.getDefaultRenderer(String.class), plus.getCellRenderer(1, 1));
		assertNotNull(plus.getCellRenderer(0, 0));
		ElementTableau rouge = new ElementTableau("Pile");
		rouge.setFgColor(java.awt.Color.RED);
		// Model cell (1,0) is view cell (1,1) after the move, so the element's red foreground is
		// expected from prepareRenderer.
		plus.getDonnees().get(1)[0] = rouge;
		assertEquals(java.awt.Color.RED, plus.prepareRenderer(plus.getCellRenderer(1, 1), 1, 1).getForeground());
		plus.clearSelection();
		// clearSelection keeps selection colours out of the check; the plain cell must fall back
		// to the table's own foreground after the red one was rendered.
		assertEquals(plus.getForeground(), plus.prepareRenderer(plus.getCellRenderer(0, 1), 0, 1).getForeground()); // cellule ordinaire rendue après

		MonTableau mon = new MonTableau(new ArrayList<>(List.of(new Object[] {"Pneu", 2}, new Object[] {"Encre", 1})),
				new String[] {"Article", "Quantité"});
		assertEquals(2, mon.getRowCount());
		// Writes made through the model mark row 1 first, then row 0, and the modified rows are
		// still listed in ascending order.
		mon.getModel().setValueAt(4, 1, 1);
		assertEquals(4, mon.getValueAt(1, 1));
		assertEquals(List.of(1), new ArrayList<>(mon.getLignesModifiees()));
		mon.getModel().setValueAt("Pile", 0, 0);
		assertEquals(List.of(0, 1), new ArrayList<>(mon.getLignesModifiees()));
		assertFalse(mon.isCellEditable(-1, -1));
		// The listener count is taken before reloading, to show that setDonnees does not add
		// another mouse listener; the editables shrink to the single new row.
		int ecouteurs = mon.getMouseListeners().length;
		mon.setDonnees(new ArrayList<>(List.<Object[]>of(new Object[] {"Pile", 3})), new String[] {"Article", "Quantité"});
		assertEquals(1, mon.getEditables().size());
		assertEquals(ecouteurs, mon.getMouseListeners().length);

		// The boolean array gives editability per column: column 0 is read-only and column 1 is
		// editable.
		TableauBackup ancien = new TableauBackup(new Object[][] {{"Pneu", 2}}, new String[] {"Article", "Quantité"},
				new boolean[] {false, true});
		assertFalse(ancien.isCellEditable(0, 0));
		// The write is recorded in getMatriceDesModifications at [row][column].
		ancien.setValueAt(3, 0, 1);
		assertTrue(ancien.getMatriceDesModifications()[0][1]);
		assertFalse(ancien.isCellEditable(-1, -1));
		assertTrue(ancien.editCellAt(0, 1));
		ancien.removeEditor(); // fin d'édition de la cellule
		assertEquals(1, ancien.getRowCount());
		assertEquals(1, ancien.getComponentCount()); // reste le CellRendererPane
	}

	@Test
	void lignesAjouteesEtRetirees() {
		JTablePlus plus = new JTablePlus();
		plus.setDonnees(new ArrayList<>(List.<Object[]>of(new Object[] {"Pneu", false})), new String[] {"Article", "Commandé"}, true);
		// The index argument inserts the row at position 1, and its column 1 is editable.
		assertTrue(plus.ajouterLigne(new Object[] {"Encre", true}, 1));
		assertEquals("Encre", plus.getValueAt(1, 0));
		assertTrue(plus.isCellEditable(1, 1));
		plus.setValueAt(false, 1, 1);
		assertTrue(plus.isModifiee(1, 1));
		// Row 0's cell is made read-only and then row 0 is removed. The former row 1 moves to
		// index 0 and keeps its editable and modified flags, so the flags follow the rows, not the
		// indices.
		plus.setElementEditable(0, 1, false);
		plus.supprimerLigne(0);
		assertTrue(plus.isCellEditable(0, 1));
		assertTrue(plus.isModifiee(0, 1));

		TableauBackup ancien = new TableauBackup(new Object[][] {{"Pneu", 2}, {"Encre", 1}, {"Pile", 4}},
				new String[] {"Article", "Quantité"}, new boolean[] {false, true});
		// Removing the middle row moves "Pile" from index 2 to index 1.
		ancien.remove(1);
		assertEquals(2, ancien.getRowCount());
		assertEquals("Pile", ancien.getValueAt(1, 0));
	}

	@Test
	void panneauEnregistrementFiltreChargeEtEnvoie() throws Exception {
		BlockingQueue<Object> appels = new LinkedBlockingQueue<>();
		// Each call is queued as "name firstArgument"; methods returning boolean answer true and
		// all others answer null.
		PanneauDAcquisition saisie = (PanneauDAcquisition) Proxy.newProxyInstance(PanneauDAcquisition.class.getClassLoader(),
				new Class<?>[] {PanneauDAcquisition.class}, (proxy, methode, args) -> {
					appels.add(methode.getName() + (args == null ? "" : " " + args[0]));
					return methode.getReturnType() == boolean.class ? true : null;
				});
		// MerePourTest supplies the parent; its attendre later yields what the panel passes to
		// majListe.
		MerePourTest mom = new MerePourTest(Map.of());
		PanneauEnregistrement panneau = new PanneauEnregistrement(mom.mere, saisie);
		Pays belgique = new Pays("Belgique");
		panneau.setListe(liste(belgique, new Pays("Bénin"), new Pays("France")));
		attendreSwing();
		attendreSwing(); // setList confie à son tour la liste au fil Swing
		// Two of the three countries remain after filtering.
		panneau.getStfFiltre().setText("be");
		panneau.filtrerListe();
		attendreSwing();
		assertEquals(2, panneau.getListe().getModel().getSize());

		// The click handler loads the selected item, Belgique, into the acquisition panel and
		// enables Modifier; poll removes that entry from the queue.
		panneau.getListe().setSelectedIndex(0);
		panneau.actionSurClicListe();
		assertEquals("chargerDonnees Belgique", appels.poll());
		assertTrue(panneau.getBtnModifier().isEnabled());
		panneau.getBtnModifier().doClick();
		panneau.getBtnSupprimer().doClick();
		panneau.getBtnEffacer().doClick();
		// Modifier sends with 2, Supprimer with 3, and Effacer clears the fields, in click order.
		assertEquals(List.of("envoyerDonnees 2", "envoyerDonnees 3", "nettoyerChamps"), new ArrayList<>(appels));
		panneau.getBtnRafraichir().doClick();
		assertSame(belgique, mom.attendre("majListe"));

		PanneauListeFiltree filtree = new PanneauListeFiltree();
		filtree.setListe(liste("Liège", "Lille", "Namur"));
		// "LIE" keeps Liège but not Lille, so upper-case input still matches.
		filtree.setTexte("LIE");
		filtree.filtrer_liste();
		attendreSwing();
		assertEquals(List.of("Liège"), filtree.getListeContents());
	}

	@Test
	void panneauxDeListeAffichentEtSelectionnent() throws Exception {
		PanneauListeFiltree filtree = new PanneauListeFiltree(5);
		assertEquals(1, filtree.getComponentCount());
		// The cast to Object selects the overload that takes the item to select.
		filtree.setListeAvecSelection(liste("Dupont", "Marchand", "Martin"), (Object) "Marchand");
		attendreSwing();
		assertEquals("Marchand", filtree.getSelectedObject());

		// The editing actions are no-ops, so only the wiring of the base panel is under test.
		PanneauEdition edition = new PanneauEdition() {
			public void ajouter() {}
			public Boolean modifier() {return false;}
			public void effacer() {}
			public Boolean supprimer() {return false;}
			public void rafraichir() {}
		};
		JListPlus nouvelle = new JListPlus();
		edition.setListe(nouvelle);
		assertSame(nouvelle, edition.getListe());
		assertSame(nouvelle, edition.getScrollList().getViewport().getView());
		nouvelle.setList(liste("Dupont", "Martin"));
		attendreSwing();
		nouvelle.setSelectedIndex(0);
		// A real mouse press is dispatched to the list, and with an item selected it enables
		// Modifier.
		nouvelle.dispatchEvent(new java.awt.event.MouseEvent(nouvelle, java.awt.event.MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false));
		assertTrue(edition.btnModifier.isEnabled());
		edition.btnRafrachir.doClick();
		nouvelle.setSelectedIndex(1); // flèche vers le bas : la sélection bouge avant que la touche soit relâchée
		java.awt.event.KeyEvent touche = new java.awt.event.KeyEvent(nouvelle, java.awt.event.KeyEvent.KEY_RELEASED, 0, 0,
				java.awt.event.KeyEvent.VK_DOWN, java.awt.event.KeyEvent.CHAR_UNDEFINED);
		// The listeners are called directly with the release event, and Modifier must stay enabled
		// for the new selection.
		for (java.awt.event.KeyListener ecouteur : nouvelle.getKeyListeners())
			ecouteur.keyReleased(touche);
		assertTrue(edition.btnModifier.isEnabled());
	}
}
