package ihm;

import java.awt.BorderLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JTextField;

import macy.SuppresseurAccents;

/**
 * Combo d'objets filtrable, jumeau Swing de fxml.controls.ComboFiltrableController :
 * un champ texte au-dessus d'une JComboPlus. Taper dans le champ ne garde dans la combo
 * que les éléments dont le texte commence par la saisie, sans tenir compte des accents
 * ni de la casse. La liste se donne par getCombo().setListe(...).
 */
public class JComboFiltre extends JPanel {

	private static final long serialVersionUID = 1L;

	private ArrayList listeOriginale = new ArrayList();

	private JTextField tfTexte = new JTextField();

	private JComboPlus combo = new JComboPlus() {
		private static final long serialVersionUID = 1L;

		@Override
		public synchronized Boolean setListe(ArrayList alist) {
			listeOriginale = alist;
			return super.setListe(alist);
		}
	};

	public JComboFiltre() {
		super(new BorderLayout());
		tfTexte.setToolTipText("Filtrez le contenu de la liste déroulante");
		tfTexte.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent e) {
				filtrer(tfTexte.getText());
			}
		});
		add(tfTexte, BorderLayout.NORTH);
		add(combo, BorderLayout.CENTER);
	}

	/**
	 * Ne garde dans la combo que les éléments commençant par le filtre et sélectionne le premier
	 */
	public void filtrer(String filtre) {
		SuppresseurAccents sa = new SuppresseurAccents();
		String debut = sa.supprimerAccents_version2(filtre.trim()).toUpperCase();
		ArrayList<Object> inclus = new ArrayList<>();
		for (Object elt : listeOriginale)
			if (sa.supprimerAccents_version2(elt.toString()).toUpperCase().startsWith(debut))
				inclus.add(elt);
		combo.setListeAvecSelection(inclus, debut.isEmpty() || inclus.isEmpty() ? 0 : 1);
	}

	public JComboPlus getCombo() {
		return combo;
	}
}
