/*
 * A vertical box pairs a button with a count label and lets the user pick several items from a
 * list held in a JListPlus. Pressing the button opens a modal dialog showing that list. OK writes
 * the chosen count over the total into the label, and Annuler puts back the selection captured
 * when the dialog opened. The list, its selection and the label are shared by every method, so
 * callers fill the list with setArrayList before the button is used and read the outcome back with
 * getSelectedObjects.
 */
package ihm;

import BD.DBObject;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.TreeSet;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.EtchedBorder;

import macy.PositionFinder;

public class BoutonSelection extends Box {

	private static final long serialVersionUID = 1L;

	private Bouton bouton;
	private JLabel lblChoix;
	/**
	 * Created once in initComponents and reused each time the dialog opens, so the selection
	 * carries over from one opening to the next.
	 */
	private JListPlus liste;
	private JFrame fenetre;

	public BoutonSelection() {
		super(BoxLayout.Y_AXIS);

		// With no frame given, a new hidden JFrame serves as the owner of the modal dialog.
		fenetre = new JFrame();
		fenetre.setLocationRelativeTo(null);
		bouton = new Bouton("Non implémenté");
		lblChoix = new JLabel("0 élément");
		initComponents();
	}

	public BoutonSelection(JFrame w) {
		super(BoxLayout.Y_AXIS);

		fenetre = w;
		fenetre.setLocationRelativeTo(null);
		bouton = new Bouton("Non implémenté");
		lblChoix = new JLabel("0 élément");
		initComponents();
	}

	public BoutonSelection(JFrame w, String texte) {
		super(BoxLayout.Y_AXIS);
		fenetre = w;
		fenetre.setLocationRelativeTo(null);
		bouton = new Bouton(texte);
		lblChoix = new JLabel("0 élément");
		initComponents();
	}

	/**
	 * Must run after bouton and lblChoix are assigned, because it adds them to the box; each
	 * constructor sets them first.
	 */
	private void initComponents() {

		setBorder(new EtchedBorder());

		liste = new JListPlus();
		// Allows non-contiguous rows to be picked with CTRL, as the dialog's tooltip and header
		// label tell the user.
		liste.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

		add(bouton);
		bouton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				print("Appui sur bouton sélection");
				lancerFenetre();
			}
		});

		add(Box.createHorizontalStrut(2));
		add(lblChoix);
	}

	protected void print(String string) {
		System.out.println(string);

	}

	/**
	 * getTfChoix returns the same label, so its final text is the list size: a 3-item list gives
	 * "3 éléments" and a 1-item list gives "1 élément".
	 */
	public void reset() {
		bouton.setText("Sélectionner");
		lblChoix.setText("");
		liste.clearSelection();
		int taille = liste.getList().size();
		getTfChoix().setText(
				taille + " élément" + ((taille > 1) ? "s" : ""));
	}

	/**
	 * The dialog is modal, so setVisible(true) blocks until it is closed; only then is the exit
	 * message printed.
	 */
	protected void lancerFenetre() {
		final JDialog fen = new JDialog(fenetre, true);
		fen.setLayout(new BorderLayout());

		Container contenu = fen.getContentPane();
		// The shared liste goes into a new scroll pane on each call, so the same list component
		// moves into each new dialog.
		JScrollPane scroll = new JScrollPane(liste);
		scroll.setSize(250, 200);
		scroll.setToolTipText("Utilisez la touche CTRL pour sélectionner plusieurs éléments");
		contenu.add(scroll, BorderLayout.CENTER);

		JButton ok = new JButton("OK");
		ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				int indices[] = liste.getSelectedIndices();

				// Only the label changes here, because the user's clicks have already changed the
				// selection in liste.
				afficherNombreChoix(indices);
				fen.setVisible(false);
				fen.dispose();
			}
		});
		// Captured before the dialog is shown, so Annuler can restore the selection that existed
		// when it opened.
		final int selectionDeDepart[] = liste.getSelectedIndices();
		JButton cancel = new JButton("Annuler");
		cancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				liste.setSelectedIndices(selectionDeDepart); // la sélection annulée n'est pas gardée
				fen.setVisible(false);
				fen.dispose();
			}
		});
		Box boite = Box.createHorizontalBox();
		boite.add(ok);
		boite.add(cancel);
		contenu.add(boite, BorderLayout.SOUTH);
		contenu.add(new JLabel("Maintenir CTRL enfoncé pour sélection multiple"), BorderLayout.NORTH);
		print("La liste affichée contient " + liste.getList().size()
				+ " éléments");

		fen.pack();
		fen.setLocationRelativeTo(null);
		fen.setVisible(true);

		print("sortie de lancerFenetre");
	}

	/**
	 * Indices at or beyond the list size are skipped, and each kept item is followed by " - ":
	 * indices {0,2} over [A,B,C] give "A - C - ".
	 */
	public void afficherChoix(int[] indices) {
		String toPrint = "";
		for (int i : indices) {
			if (i < liste.getList().size())
				toPrint += liste.getList().get(i) + " - ";
		}
		lblChoix.setText(toPrint);
	}

	/**
	 * Two chosen out of four reads "2 éléments / 4"; a count of 0 or 1 uses the singular.
	 */
	public void afficherNombreChoix(int[] indices) {
		int n = indices.length;
		lblChoix.setText(n + ((n > 1) ? " éléments" : " élément") + " / "
				+ liste.getList().size());
	}

	/**
	 * Uses the same format as afficherNombreChoix but reads the count from the list's current
	 * selection.
	 */
	public void updateTextField() {
		int n = liste.getSelectedIndices().length;
		getTfChoix().setText(
				n + ((n > 1) ? " éléments" : " élément") + " / "
						+ liste.getList().size());
	}

	public String afficherListe() {
		String toPrint = "";
		for (Object elt : liste.getList()) {
			toPrint += elt.toString() + "\n";
		}
		return toPrint;
	}

	// affichage de la sélection à partir d'une arraylist
	public void afficherChoix(ArrayList al) {
		String out = "";
		// An empty list shows "0 élément"; otherwise each element's toString is shown, followed by
		// " - ".
		if (al.isEmpty())
			out = "0 élément";
		else {
			out = "";
			for (Object o : al)
				out += o.toString() + " - ";
		}
		lblChoix.setText(out);
	}

	/**
	 * Counts al rather than the list's live selection: 3 items over a 10-item list give "3
	 * éléments / 10".
	 */
	public void afficherNombreSelection(ArrayList al) {
		String out = "";
		if (al.isEmpty())
			out = "0 élément / " + liste.getList().size();
		else {
			int taille = al.size();
			out = taille
					+ ((taille > 1) ? " éléments" : " élément")
					+ " / " + liste.getList().size();
		}
		lblChoix.setText(out);
	}

	public JButton getBouton() {
		return bouton;
	}

	public void setBouton(Bouton nouveauBouton) {
		bouton = nouveauBouton;
	}

	public JLabel getTfChoix() {
		return lblChoix;
	}

	public void setTfChoix(JLabel tfChoix) {
		lblChoix = tfChoix;
	}

	public ArrayList getArrayList() {
		return liste.getList();
	}

	/**
	 * Replaces the list content and shows only its size, such as "4 éléments", without the "/
	 * total" part that the other label writers add.
	 */
	public void setArrayList(ArrayList alist) {
		liste.setList(alist);
		int taille = alist.size();
		getTfChoix().setText(taille + ((taille > 1) ? " éléments" : " élément"));
	}

	public void setFenetre(JFrame x) {
		fenetre = x;
	}

	public JFrame getFenetre() {
		return fenetre;
	}

	/**
	 * Maps each selected index to its list element, in the order returned by getSelectedIndices.
	 */
	public ArrayList<Object> getSelectedObjects() {
		ArrayList<Object> retour = new ArrayList<>();

		for (int elt : liste.getSelectedIndices()) {
			retour.add(liste.getList().get(elt));
		}

		return retour;
	}

	public void setSelectedIndices(ArrayList<Integer> ali) {

		int indices[] = new int[ali.size()];
		int i = 0;
		for (Integer x : ali) {
			indices[i] = x;
			i++;
		}

		liste.setSelectedIndices(indices);
	}

	public JListPlus getListe() {
		return liste;
	}

	public void setSelectedObject(Object objetASelectionner) {
		getListe().setSelectedObject(objetASelectionner);
	}

	/**
	 * Only DBObject entries are looked up through PositionFinder against the current list, and
	 * other objects are ignored. The TreeSet drops duplicate positions and yields them in
	 * ascending order before they become the selection.
	 */
	public void setSelectedObjects(ArrayList objetsASelectionner) {

		TreeSet<Integer> indices = new TreeSet<>();

		for (Object o : objetsASelectionner) {
			if (o instanceof DBObject) {
				PositionFinder positionFinder = new PositionFinder((DBObject) o, liste.getList());
				indices.add(positionFinder.getPosition());
			}
		}
		int listeDIndices[] = new int[indices.size()];
		int i = 0;
		for (Integer elt : indices) {
			listeDIndices[i] = elt;
			i++;
		}

		if (indices != null)
			getListe().setSelectedIndices(listeDIndices);
	}

}
