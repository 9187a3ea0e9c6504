/*
 * A JTable whose model reads a list of row arrays held in this class, with editable flags, cell
 * classes and title-row flags kept in parallel lists indexed by row. Loading data through
 * setDonnees replaces every parallel list, sizes it to the row count and first-row width, then
 * fires a data-changed event. A model listener turns each single-cell update into a {row, column,
 * value} entry plus sorted sets of touched rows and columns. Mouse presses and the Enter or Tab
 * keys call two overridable hooks that fire such updates, and a custom renderer paints title rows
 * green and bold, locked cells gray and editable cells white.
 */
package ihm;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.TreeSet;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;

/**
 * Utilisation de ce tableau :
 * 
 * 		1 - Créez une classe dérivée de ce composant
 * 		2 - Dans le constructeur de la classe dérivée, ajoutez l'appel au constructeur du tableau
 * 		3 - Implémentez les méthodes :
 * 				action_cellule (modification de la cellule sélectionnée)
 * 				action_clicSurCellule (clic d'entrée dans la cellule se fait au clavier ; si elle est
 * 				cochable, le clic fait fonctionner la case à cocher
 * */
public class MonTableau extends JTable {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Table contents, one Object[] per row; init keeps the caller's list itself, so the model
	 * reads and writes that same list.
	 */
	protected ArrayList<Object[]> donnees = new ArrayList<Object[]>();
	/**
	 * Column names; their count, not the row width, is what the model reports as the column count.
	 */
	protected String[] nomColonnes = new String[10];
	/**
	 * Per-cell editable flags indexed [row][column]; a null entry reads as not editable.
	 */
	protected ArrayList<Boolean[]> editables = new ArrayList<Boolean[]>();
	protected ArrayList<Class[]> classes = new ArrayList<Class[]>();
	
	/** lignes de titre, affichées en vert et en gras */
	protected ArrayList<Boolean> lignesDeTitre = new ArrayList<Boolean>();
	
	/**
	 * Sorted, duplicate-free indices of rows and columns that received a single-cell update event.
	 */
	protected TreeSet<Integer> lignesModifiees = new TreeSet<Integer>();
	protected TreeSet<Integer> colonnesModifiees = new TreeSet<Integer>();
	/** liste des coordonnées des cellules modifiées :
	 * contient {x, y, nouvelle valeur}
	 * */
	protected ArrayList<Object[]> listeCoordModifiees = new ArrayList<Object[]>();
	/** tableau correspondant au tableau des données, avec true si la cellule a été modifiée */
	protected ArrayList<Boolean[]> modifications = new ArrayList<Boolean[]>();
	
	/**
	 * Width taken from the first row at load time, or 0 when there are no rows.
	 */
	protected int nbrColonnes = 0;
	protected int nbrLignes = 0;
	
	private Ecouteur ecouteur = new Ecouteur();
	/** vrai quand les écouteurs de souris et de clavier sont en place */
	private Boolean ecoutesInstalles = false;
	protected MyTableModel monModele = new MyTableModel();
	protected MonRendu monRendu;
	
	/** initialise les tableaux de cellules éditables et de classes avec des valeurs par défaut */
	public MonTableau(ArrayList<Object[]> data, String[] nomCol) {
		// The model is installed and the listener attached before loading, so the first
		// data-changed event already reaches both.
		super();
		
		setModel(monModele);
		monModele.addTableModelListener(ecouteur);
		
		monRendu = new MonRendu();
		setDefaultRenderer(Object.class, monRendu);
		
		setDonnees(data, nomCol);
	}
	
	public MonTableau(ArrayList<Object[]> data, String[] nomCol, ArrayList<Boolean[]> edit) {
		super();
		
		setModel(monModele);
		monModele.addTableModelListener(ecouteur);
		
		monRendu = new MonRendu();
		setDefaultRenderer(Object.class, monRendu);
		
		setDonnees(data, nomCol, edit);
	}
	
	//PUBLIC
	
	public final void setDonnees(ArrayList<Object[]> data, String[] nomCol, ArrayList<Boolean[]> edit) {
		// init first rebuilds editables as all-false flags, and the caller's list then replaces
		// them; rows past that list's size read as not editable.
		init(data, nomCol);
		editables = edit;
		monModele.fireTableDataChanged();
	}

	public final void setDonnees(ArrayList<Object[]> data, String[] nomCol) {
		init(data, nomCol);
		monModele.fireTableDataChanged();
	}

	/**
	 * Every tracking list and set is replaced, so changes recorded before a reload are dropped; an
	 * empty list gives width 0 and no matrices.
	 */
	public void init(ArrayList<Object[]> data, String[] nomCol) {
		nbrLignes = data.size();
		if(nbrLignes > 0) {
			nbrColonnes = data.get(0).length;
		} else {
			nbrColonnes = 0;
		}
		
		donnees = data;
		nomColonnes = nomCol;
		modifications = new ArrayList<Boolean[]>();
		lignesDeTitre = new ArrayList<Boolean>();
		editables = new ArrayList<Boolean[]>();
		classes = new ArrayList<Class[]>();
		lignesModifiees = new TreeSet<Integer>();
		colonnesModifiees = new TreeSet<Integer>();
		listeCoordModifiees = new ArrayList<Object[]>();

		initMatrices();
		
		// Mise en place des écouteurs :
		ecouteur = new Ecouteur();
		// Listeners are added only on the first call; later reloads, clear included, return here,
		// so each press or key runs a hook once.
		if (ecoutesInstalles) {
			return;
		}
		ecoutesInstalles = true;
		
		addMouseListener(new MouseListener() {

			public void mouseClicked(MouseEvent e) {}

			// The hook runs as the button goes down, not on a full click.
			public void mousePressed(MouseEvent e) {
				action_clicSurCellule();
			}

			public void mouseReleased(MouseEvent e) {}

			public void mouseEntered(MouseEvent e) {}

			public void mouseExited(MouseEvent e) {}
			
		});
		
		addKeyListener(new KeyAdapter() {
			
			public void keyPressed(KeyEvent e) {
				int touche = e.getKeyCode();
				
				// Enter and Tab commit the selected cell through action_cellule; other keys do
				// nothing here.
				if(touche == KeyEvent.VK_ENTER || touche == KeyEvent.VK_TAB) {
					action_cellule();
				}
			}
		});
	}
	
	/**
	 * Each data row gets one array of all-false flags and Object.class entries, nbrColonnes wide;
	 * 3 rows of width 2 give three arrays of two entries.
	 */
	private void initMatrices() {
		for(int i=0 ; i<nbrLignes ; i++) {
			lignesDeTitre.add(false);
			editables.add(new Boolean[nbrColonnes]);
			modifications.add(new Boolean[nbrColonnes]);
			classes.add(new Class[nbrColonnes]);
			
			for(int j=0 ; j<nbrColonnes ; j++) {
				editables.get(i)[j] = false;
				classes.get(i)[j] = Object.class;
				modifications.get(i)[j] = false;
			}
		}
	}

	/**
	 * Fires an update for the selected editable cell, which makes Ecouteur record its current
	 * value; with no selection the indices are -1 and the editable check is false.
	 */
	protected void action_cellule() {
		int colonne = getSelectedColumn();
		int ligne = getSelectedRow();
		
		if(isCellEditable(ligne, colonne)) {
			monModele.fireTableCellUpdated(ligne, colonne);
		}
	}
	
	protected void action_clicSurCellule() {
		int colonne = getSelectedColumn();
		int ligne = getSelectedRow();
		
		System.out.println("\nDétection clic sur position (" + ligne + ", " + colonne + ")");
		
		if(isCellEditable(ligne, colonne)) {
			System.out.println("c'est une cellule éditable");
			
			// Boolean cells keep their value and only fire an update; other editable cells are
			// emptied through setValueAt, which records the empty string.
			if(donnees.get(ligne)[colonne] instanceof Boolean) {
				monModele.fireTableCellUpdated(ligne, colonne);
			} else {
				// remplace la valeur préexistante par une chaîne vide
				monModele.setValueAt("", ligne, colonne);
			}
		} else {
			System.out.println("c'est une cellule non-éditable !");
		}
		
		System.out.println(
				"\nValeur modifiée à (" + ligne + ", " + colonne + ")" +
				"\nTaille du tableau : " + getRowCount() + " x " + getColumnCount() + 
				"\nTaille des données : " + donnees.size() + " x " + donnees.get(0).length
				);
	}

	public ArrayList<Boolean[]> getEditables() {
		return editables;
	}

	/**
	 * Replaces the flags without firing an event, unlike setLignesDeTitre.
	 */
	public void setEditables(ArrayList<Boolean[]> nouvellesEditables) {
		editables = nouvellesEditables;
	}

	public ArrayList<Class[]> getClasses() {
		return classes;
	}

	public void setClasses(ArrayList<Class[]> nouvellesClasses) {
		classes = nouvellesClasses;
	}

	public ArrayList<Object[]> getDonnees() {
		return donnees;
	}

	public TreeSet<Integer> getLignesModifiees() {
		return lignesModifiees;
	}

	public TreeSet<Integer> getColonnesModifiees() {
		return colonnesModifiees;
	}

	public ArrayList<Object[]> getListeCoordModifiees() {
		return listeCoordModifiees;
	}
	/**
	 * Loads an empty list with no column names and no flags, leaving a 0 x 0 model.
	 */
	public void clear() {
		setDonnees(new ArrayList<Object[]>(), new String[0], new ArrayList<Boolean[]>());
	}
	
	public String[] getNomColonnes() {
		return nomColonnes;
	}

	public ArrayList<Boolean[]> getModifications() {
		return modifications;
	}

	public ArrayList<Boolean> getLignesDeTitre() {
		return lignesDeTitre;
	}

	public void setLignesDeTitre(ArrayList<Boolean> nouvellesLignesDeTitre) {
		lignesDeTitre = nouvellesLignesDeTitre;
		monModele.fireTableDataChanged();
	}

	/**
	 * Rows at or past the loaded count are ignored, but the data-changed event is fired either
	 * way.
	 */
	public void setLigneDeTitre(int row) {
		if(row < nbrLignes) {
			lignesDeTitre.set(row, true);
		}
		monModele.fireTableDataChanged();
	}
	
	/**
	 * Rows come from nbrLignes and width from row 0; data [[1,2],[3,4]] yields the header "Matrice
	 * 2 x 2 :", a blank line, then "1 | 2 | " and "3 | 4 | ".
	 */
	public String printContenu() {
		int nLignes = nbrLignes;
		int nCol = 0;
		String matrice;
		
		if(donnees.isEmpty()) {
			matrice = "Matrice " + nLignes + " x " + nCol;
			return matrice;
		}
		
		nCol = donnees.get(0).length;
		
		matrice = "Matrice " + nLignes + " x " + nCol + " :\n";
		
		for(Object[] ligne : donnees) {
			matrice += "\n";
			for(Object o : ligne) {
				matrice += o + " | ";
			}
		}
		
		return matrice + "\n";
	}

	/**
	 * Cell access is bounded by nbrColonnes while the column count follows nomColonnes, so with 3
	 * names and rows of width 2 the third column reads null.
	 */
	class MyTableModel extends AbstractTableModel {
		
		private static final long serialVersionUID = 1L;

		//Nombre de colonnes
		public int getColumnCount() {
			return nomColonnes.length;
		}
		
		//Nombre de lignes
		public int getRowCount() {
			return donnees.size();
		}

		//Pour l'affichage dans le Header
		public String getColumnName(int col) {
			return nomColonnes[col];
		}

		//Contenu de la case
		public Object getValueAt(int row, int col) {
			if(row < donnees.size() && col < nbrColonnes) {
				return donnees.get(row)[col];
			}
			else {
				return null;
			}
		}
		
		/**
		 * The type is judged from the first row only: Integer and Float both give Float.class,
		 * other non-null values their own class, null or out-of-range columns Object.class.
		 * JTable's built-in Number and Boolean renderers then draw such columns instead of
		 * MonRendu.
		 */
		public Class<?> getColumnClass(int col) {
			if(col < nbrColonnes) {
				Object obj = donnees.get(0)[col];
				
				if (obj != null
						&& (obj instanceof Float || obj instanceof Integer)) {
						return Float.class;
					}
				
				if(obj != null) {
					return obj.getClass();
				}
			}
			
			return Object.class;
		}
		
		public Class<?> getCellClass(int row, int col) {
			return classes.get(row)[col];
		}
		
		//Est-ce éditable
		public boolean isCellEditable(int x, int y) {
			// Rows are bounded by the editables list rather than the row count, since that list
			// can be replaced; negative or out-of-range indices give false.
			if(x > -1 && y > -1 && x < editables.size() && y < nbrColonnes) {
				if(editables.get(x)[y] == null) {
					return false;
				}
				return editables.get(x)[y];
			}
			else {
				return false;
			}

		}
		
		//Changer une valeur
		public void setValueAt(Object value, int row, int col) {
			// Writes into the row array in place; a class is recorded only where none is set, and
			// a null value also locks the cell by clearing its flag.
			if(row < nbrLignes && col < nbrColonnes) {
				donnees.get(row)[col] = value;
				if(classes.get(row)[col] == null) {
					classes.get(row)[col] = value.getClass();
				}
				
				if(value == null) {
					editables.get(row)[col] = false;
				}

				fireTableCellUpdated(row, col);
			}
		}
	}

	private class Ecouteur implements TableModelListener {
		public Ecouteur() {
		}

		public void tableChanged(TableModelEvent e) {
			int row = e.getFirstRow();
			int column = e.getColumn();
			TableModel model = (TableModel) e.getSource();

			// Data-changed and structure events carry column -1 and are skipped; each cell update
			// appends a new entry, so two updates of (2,1) give two entries while lignesModifiees
			// stays {2}.
			if(row > -1 && column > -1) {
				Object data = model.getValueAt(row, column);
				Object[] x = {row, column, data};
				
				getListeCoordModifiees().add(x);
				getLignesModifiees().add(row);
				getColonnesModifiees().add(column);
			}
		}
	}

	class MonRendu extends DefaultTableCellRenderer {
		
		private static final long serialVersionUID = 1L;

		public Component getTableCellRendererComponent(JTable table, Object value,
				boolean isSelected, boolean hasFocus, int row, int column) {
			Component comp = super.getTableCellRendererComponent(
					table, value, isSelected,
					hasFocus, row, column);

			// getRowCount and getColumnCount here are the enclosing table's; the check keeps
			// title-row lookups in range.
			if(row < getRowCount() && column < getColumnCount() && getDonnees().size() > 0) {
				// taille par défaut de la police :
				Font font = comp.getFont();

				// The colors set here replace the selection colors applied by super; the gray
				// branch keeps super's foreground.
				if(getLignesDeTitre().get(row)) {
					comp.setBackground(Color.GREEN);
					comp.setForeground(Color.BLACK);

					// Bold is derived from the table font super just applied, so the size is kept.
					comp.setFont(font.deriveFont(Font.BOLD));
				}
				
				else if(!monModele.isCellEditable(row, column)) {
					comp.setBackground(Color.LIGHT_GRAY);
				}
				else {
					comp.setBackground(Color.WHITE);
					comp.setForeground(Color.BLACK);
				}
			}

			return comp;
		}
	}
}
