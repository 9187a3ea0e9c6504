package ihm;

import BD.DBObject;

import java.awt.Color;
import java.awt.Component;
import java.io.Serializable;
import java.util.ArrayList;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import macy.PositionFinder;

/**
 * Combo whose row 0 is always "Pas de sélection". Element i of liste therefore sits at combo index
 * i + 1, and each row can have its own text colour.
 */
public class ComboListe extends JComboBox {

	private static final long serialVersionUID = 1L;
	protected ArrayList<Object> liste = new ArrayList<>();
	protected ArrayList<ElementListe> listeReelle = new ArrayList<>();
	protected ArrayList<Color> couleurs = new ArrayList<>();
	private transient MonRendu rendu;

	public ComboListe() {

		rendu = new MonRendu(this);
		this.setRenderer(rendu);
		this.setListe(new ArrayList<>());
	}

	/*
	 * Représentation textuelle de l'objet. Ne dépend pas de la sélection dans
	 * la liste.
	 */
	@Override
	public String toString() {
		// Names the class of the first element only, regardless of the current selection.
		return "Comboliste "
				+ ((liste.isEmpty()) ? "vide !" : "de " + liste.get(0).getClass().getSimpleName());
	}

	/**
	 * Initialise une comboliste à partir d'une arraylist
	 * 
	 * @param alist
	 *            La liste des éléments
	 */
	public ComboListe(ArrayList alist) {

		rendu = new MonRendu(this);
		this.setRenderer(rendu);
		this.setListe(alist);
	}

	/**
	 * 
	 * @param alist
	 *            : liste des éléments, un objet par ligne (non coloré)
	 * @param alc
	 *            : liste des couleurs, une couleur par ligne
	 */
	public ComboListe(ArrayList alist, ArrayList<Color> alc) {

		rendu = new MonRendu(this);
		this.setRenderer(rendu);
		
		couleurs = alc;
		liste = alist;
		this.setColoredList(liste, couleurs);
	}
	
	/**
	 * 
	 * @param alist
	 *            : liste des éléments
	 */
	synchronized public Boolean setListe(ArrayList alist) {

		liste = alist;
		return setListeAvecSelection(alist, 0);
	}

	/**
	 * Créée pour mettre à jour une combolist sans changer la sélection courante
	 * et sans avoir besoin de passer la couleur à chaque fois. Pour une
	 * combolist normale sinon, il suffit d'utiliser setListe.
	 * 
	 * @param input
	 */
	public void miseAJourListe (ArrayList input) {
		// The selection is matched by getId in the new list. position counts from 1 at the first
		// element, so it equals the combo index after the head row. If there is no match, or the
		// selected object is not a DBObject (the cast throws and is caught), row 0 is selected.
		Object objet = this.getSelectedObject();
		if(objet != null) {
			DBObject dbobjet;
			Boolean objetExiste = false;
			int position = 0;

			try {
				dbobjet = (DBObject) objet;

				for(Object elt: input) {
					position++;
					if(elt instanceof DBObject) {
						if(dbobjet.getId() == ((DBObject) elt).getId())
						{
							objetExiste = true;
							break;
						}
					}
				}
			}
			catch(Exception e){

			}
			finally {
				setListeAvecSelection(input, objetExiste ? position : 0);
			}
		}
		else {
			setListe(input);
		}
	}

	synchronized public Boolean setListeAvecSelection(ArrayList alist,
			final int index) {

		liste = alist;
		// Element k of liste takes couleurs.get(k + 1). A missing entry, or null colours, falls
		// back to black.
		int indice = 1; // couleurs.get(0) est celle de l'élément de tête
		listeReelle = new ArrayList<>();

		// Default
		listeReelle.add(new ElementListe("Pas de sélection", Color.BLACK));

		for (final Object elt : liste) {
			Color couleurElement;
			try {
				couleurElement = couleurs.get(indice);
			} catch (IndexOutOfBoundsException | NullPointerException e) {
				couleurElement = Color.black;
			}

			final ElementListe element = new ElementListe(elt, couleurElement);
			listeReelle.add(element);

			indice++;
		}

		// The model is swapped later on the event thread. Right after this call, getItemCount and
		// the selection still reflect the old model. An index past the end falls back to row 0.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {

				ComboListe.this.setModel(new DefaultComboBoxModel<>(listeReelle.toArray()));

				if (index < ComboListe.this.getItemCount())
					ComboListe.this.setSelectedIndex(index);
				else
					ComboListe.this.setSelectedIndex(0);
			}
		});
		
		return true;
		
	}

	public void setColoredList(ArrayList alist, ArrayList<Color> alcol) {
		
		this.setCouleurs(alcol);
		this.setListeAvecSelection(alist, 0);
	}

	public Object getSelectedObject() {
		Object selection = getSelectedItem();
		if (selection instanceof ElementListe) {
			return ((ElementListe) selection).getObject();
		} else
			return null;
	}

	public void printContenu() {
		int taille = this.getItemCount();

		for (int i = 0; i < taille; i++)
			System.out.println("\n" + getItemAt(i));
	}

	/**
	 * Index 0 is the head row, whose object is a String, so getType(0) is String.class. A negative
	 * index throws.
	 */
	public Class getType(int i) {

		if (i < listeReelle.size() && listeReelle.get(i) != null)
			return this.listeReelle.get(i).getObject().getClass();
		else
			return Object.class;
	}

	public int getIndiceSelectionne() {
		return this.getSelectedIndex();
	}

	public ArrayList<Object> getListe() {
		return liste;
	}

	/**
	 * With an empty colour list, every row falls back to black.
	 */
	public void disableColors() {
		this.couleurs = new ArrayList<>();
	}

	public ArrayList<Color> getCouleurs() {
		return this.couleurs;
	}

	/**
	 * Black is prepended for the head row. For example, [RED, BLUE] becomes [BLACK, RED, BLUE], so
	 * alc.get(k) colours element k.
	 */
	public void setCouleurs(ArrayList<Color> alc) {
		
		this.couleurs = new ArrayList<>();
		this.couleurs.add(Color.BLACK);
		this.couleurs.addAll(alc);
	}
	
	/**
	 * 
	 * @param objet : l'objet à sélectionner, d'après son type puis son équivalence,
	 * puis son toString
	 */
	public Boolean setSelectedObject(Object objet) {

		if (objet instanceof DBObject) {
			DBObject dbo = (DBObject) objet;
			int position = new PositionFinder(dbo, this.liste).getPosition();
			super.setSelectedIndex(position + 1);
			return true;
		} else {
			int i = 1;
			for (Object elt : liste) {
				if (elt.equals(objet)) {
					this.setSelectedIndex(i);
					return true;
				}
				else if(elt.toString().equals(objet.toString())) {
					this.setSelectedIndex(i);
					return true;
				}
				i++;
			}
		}
		this.setSelectedIndex(0);
		
		return false;

	}

	/**
	 * <p>
	 * Composant à utiliser par une JComboBox pour permettre d'afficher une
	 * liste colorée. Intégré directement dans la ComboListe (ne pas appeler
	 * setRenderer sur la combo).
	 * </p>
	 */
	public final class MonRendu extends DefaultListCellRenderer {
		private static final long serialVersionUID = 1L;

		JPanel textPanel;
		JLabel text;
		private ArrayList<ElementListe> items;

		public MonRendu(JComboBox combo) {

			items = listeReelle;
			textPanel = new JPanel();
			
			textPanel.add(this);
			text = new JLabel();
			text.setOpaque(true);
			text.setFont(combo.getFont());
			textPanel.add(text);
		}

		public ArrayList<Color> getColors() {
			return couleurs;
		}

		public ArrayList getItems() {
			return items;
		}

		public void setItems(ArrayList elements) {
			items = elements;
		}

		@Override
		public Component getListCellRendererComponent(JList list, Object value,
				int index, boolean isSelected, boolean cellHasFocus) {

			// Returns the renderer itself. A selected row is drawn yellow on the list's selection
			// background; other rows use their element colour on white.
			text = (JLabel) super.getListCellRendererComponent(list, value,
					index, isSelected, cellHasFocus);

			if (value instanceof ElementListe) {
				ElementListe elt = (ElementListe) value;

				setForeground(elt.getColor());
				setBackground(Color.WHITE);
				setText(elt.getObject().toString());
				
				if (isSelected) {
					setBackground(list.getSelectionBackground());
					setForeground(Color.YELLOW);
				} else {
					setBackground(Color.WHITE);
				}
			}
			
			return this;
		}
	}

	/**
	 * Modèle pour un élément de liste. Utilisé par la classe ComboListe .
	 * 
	 */
	public class ElementListe implements Serializable {
		private static final long serialVersionUID = -3552704596086737032L;
		private final Object objet;
		private Color color;

		public ElementListe(Object o, Color c) {
			objet = o;
			color = c;
		}

		public Color getColor() {
			return this.color;
		}
		
		public Object getObject() {
			return objet;
		}

		@Override
		public String toString() {			
			return objet.toString();
		}
	}
}
