/*
 * Swing table whose cells are InserableDansTableau objects stored row by row in donnees, which the
 * inner MonModele reads and writes directly. Data arrives through setTableau (wrapping plain
 * values in ElementTableau), setDonnees (adopting the caller's list) or ajouterLigne, each
 * followed by a model event so JTable rebuilds the view. Each cell picks its renderer and editor
 * from its own getType; MonRendu takes foreground and font from the cell, then prepareRenderer
 * replaces the background for title rows, null cells, selection and alternating stripes. Ecouteur
 * logs every model event that names one cell into listeCoordonneesModifiees and lignesModifiees.
 */
package ihm;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TreeSet;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.MatteBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;
import javax.swing.text.JTextComponent;

import macy.InserableDansTableau;

public class Tableau extends JTable  {
	
    private static final long serialVersionUID = 1L;
	
	/**
	 * Indexed as donnees.get(row).get(modelColumn); the column count is read from row 0, so every
	 * row is expected to have that width.
	 */
	protected ArrayList <ArrayList <InserableDansTableau>> donnees;
	protected String [] nomColonnes;
	/**
	 * Filled by Ecouteur; setTableau and setDonnees replace it with a new set, so a set obtained
	 * earlier from getLignesModifiees no longer receives updates.
	 */
	protected TreeSet<Integer> lignesModifiees;
	/**
	 * Each entry is {row, column, stored value}, appended by Ecouteur and not cleared anywhere in
	 * this class.
	 */
	protected ArrayList<Object[]> listeCoordonneesModifiees;
	protected MonModele monModele;
	protected MonRendu monRendu;
	protected Ecouteur ecouteur;

    /**
     * Row indices that prepareRenderer draws in bold black on green.
     */
    private TreeSet <Integer> lignesDeTitre = new TreeSet<>();


    /**
	 * @wbp.parser.entryPoint
	 */
	public Tableau()  {
        createContents();
    }

    /**
	 * @wbp.parser.entryPoint
	 */
	private void createContents() {
		setFont(new Font("Times New Roman", Font.PLAIN, 18));
		setLocale(Locale.FRENCH);
		setDoubleBuffered(false);
		setBorder(new MatteBorder(1, 1, 1, 1, new Color(13, 15, 118)));
		setSelectionBackground(Color.gray);
		setSelectionForeground(Color.YELLOW);

		setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);

		donnees = new ArrayList <> ();
		lignesModifiees = new TreeSet<> ();
		listeCoordonneesModifiees = new ArrayList<> ();
		monModele = new MonModele();
		ecouteur = new Ecouteur();
		monModele.addTableModelListener(ecouteur);
		monRendu = new MonRendu();
		setModel(monModele);
		// Registered for Object, so JTable's superclass lookup in getDefaultRenderer uses it for
		// any cell type that has no more specific default renderer.
		setDefaultRenderer(Object.class, monRendu);

		addMouseListener(new MouseListener() {
			@Override
			public void mouseClicked(MouseEvent e) {
			}

			@Override
			public void mousePressed(MouseEvent e) { action_clicSurCellule (e); }

			@Override
			public void mouseReleased(MouseEvent e) {
			}

			@Override
			public void mouseEntered(MouseEvent e) {
			}

			@Override
			public void mouseExited(MouseEvent e) {
			}
		});

		addFocusListener(new FocusAdapter () {
			@Override
			public void focusGained(FocusEvent evt) {
				super.focusGained(evt);
				int ligne = getSelectedRow();
				int colonne = getSelectedColumn();
				// Returns when nothing is selected or the selection lies outside donnees, for
				// example a selected row 5 while only 3 rows are loaded.
				if (donnees.isEmpty() || (ligne<0) || (ligne >= donnees.size()) || (colonne < 0) || (colonne >= donnees.get(0).size()) ) {
					return;
				}
				// getEditorComponent is null when no cell is being edited, and the editor need not
				// be a text component; either failure is swallowed.
				try {
					((JTextComponent) getEditorComponent()).selectAll();
				} catch (Exception e) {
				}
			}

		});

	}

	@SuppressWarnings("unused")
private void affiche(String s) {
    	System.out.println("\nTableau : " + s);
    }

	public Boolean setTableau (ArrayList<ArrayList<Object>> data, String [] entete)
	{
		// Rejected input (no rows, or a header whose length differs from the width of row 0)
		// empties the table and returns false; later rows are not checked against the header.
		if (data.isEmpty() || (entete.length != data.get(0).size())) {
			donnees.clear();
			nomColonnes = new String[0];
			lignesModifiees = new TreeSet<> ();
			monModele.fireTableStructureChanged();
			return false;
		}

		donnees.clear();
		// Creation des elements du tableau a partir des objets inserables dans un tableau
		for (int ligne = 0 ; ligne < data.size() ; ligne++) {
			donnees.add(new ArrayList <InserableDansTableau> ());
			for (int colonne = 0 ; colonne < data.get(ligne).size() ; colonne++) {
				// ElementTableau values go into a new ElementTableau built from them, other
				// InserableDansTableau cells are shared with the caller, and any other value is
				// wrapped.
				if(data.get(ligne).get(colonne) instanceof InserableDansTableau) {
					if(data.get(ligne).get(colonne) instanceof ElementTableau) {
						donnees.get(ligne).add(new ElementTableau(data.get(ligne).get(colonne))) ;
					} else {
						donnees.get(ligne).add( (InserableDansTableau) data.get(ligne).get(colonne) );
					}
				} else {
					donnees.get(ligne).add(new ElementTableau(data.get(ligne).get(colonne))) ;
				}

			}
		}
		nomColonnes = entete;	
		lignesModifiees = new TreeSet<> ();
		setGridColor(Color.GRAY);
		setShowGrid(true);
		setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
		// A structure change makes JTable rebuild its columns from getColumnCount and
		// getColumnName.
		monModele.fireTableStructureChanged();
		return true;
	}

	public Boolean setDonnees (ArrayList<ArrayList <InserableDansTableau> > data, String [] entete)
	{
	    if (data.isEmpty() || (entete.length != data.get(0).size())) {
	        donnees.clear();
	        nomColonnes = new String[0];
            monModele.fireTableStructureChanged();
	        lignesModifiees = new TreeSet<> ();
	        return false;
        }

		// The caller's list becomes donnees itself, so later changes through either reference show
		// in the table.
		donnees = data;
		nomColonnes = entete;	
		monModele.fireTableStructureChanged();
        lignesModifiees = new TreeSet<> ();
		setGridColor(Color.GRAY);
		setShowGrid(true);
		setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
		return true;
	}
	
	
	public void clear() {
		donnees.clear();
		monModele.fireTableStructureChanged();
	}

	public void refresh() {
		monModele.fireTableDataChanged();
	}

	public String printContenu() {
		// The header line uses JTable's counts, while the body walks donnees directly.
		int nLignes = getRowCount();
		int nCol = getColumnCount();
		
		
		String matrice = "Matrice "+nLignes+" x "+nCol+" :\n";
		for (ArrayList <InserableDansTableau> ligne : donnees) {
			matrice = matrice + "\n";
			for (InserableDansTableau o : ligne) {
				matrice = matrice + o.getValue()+" | ";
			}
		}
		
		return matrice+"\n";
	}
	
	public TreeSet<Integer>getLignesDeTitre() {
		return lignesDeTitre;
	}
	
	public Boolean setLignesDeTitre (TreeSet<Integer> lignes) {
		for(Integer elt: lignes) {
			// Only the upper bound is checked; the caller's set is stored by reference.
			if (elt >= getRowCount()) {
				return false;
			}
		}
		lignesDeTitre = lignes;
		return true;
	}
	
	public void addLigneDeTitre(Integer row) {
		if ((row < getRowCount()) && (row > -1)) {
			lignesDeTitre.add(row);
		}
	}

	protected void action_clicSurCellule(MouseEvent event) {
		int colonne = this.getSelectedColumn();
		int ligne = this.getSelectedRow();
		Boolean selection = (ligne > -1 ) && (colonne > -1);
		// Only editable cells react: a JButton value is clicked programmatically; otherwise the
		// component under the pointer is text-selected when it is a JTextField.
		if (selection && isCellEditable(ligne, colonne)) {
			Object value = donnees.get(ligne).get(colonne).getValue();
			if (value instanceof JButton) {
				((JButton)value).doClick();
			} else {
				try {
					// Any component that is not a JTextField fails the cast, and the press then
					// has no further effect.
					JTextField champTexte = (JTextField) getComponentAt(event.getPoint());
					champTexte.selectAll();
				} catch (ClassCastException e) {
				}

			}
		} 
	}

	@Override 
	public TableCellRenderer getCellRenderer(int row, int column) {
		// Renderer and editor are chosen per cell from the cell's getType, after mapping the view
		// column to the model column.
		return getDefaultRenderer(donnees.get(row).get(convertColumnIndexToModel(column)).getType());
	}
	 
	@Override 
	public TableCellEditor getCellEditor(int row, int column) {
		Class<?> editingClass = donnees.get(row).get(convertColumnIndexToModel(column)).getType();
		return getDefaultEditor(editingClass);
	}

	public Boolean isModifiee(int ligne, int col) {
		try {
			// Coordinates outside donnees answer false instead of throwing.
			return donnees.get(ligne).get(col).isModifie();
		} catch (IndexOutOfBoundsException e) {
			return false;
		}
	}
	
	public TreeSet<Integer> getLignesModifiees() {
		return lignesModifiees;
	}

	public void setNomColonnes(String [] liste) {
		nomColonnes = liste;
	}
	
	public String[] getNomColonnes() {
		return nomColonnes;
	}

	public ArrayList <ArrayList <InserableDansTableau> > getDonnees() { return donnees; }

	public Boolean setColonnesDeComposantsGraphiques (Boolean [] boules) {

		// TODO: Implémentation a faire
		return false;
	}

	public Boolean ajouterLigne(Object[] ligne) {
		// On an empty table, a missing or mismatched header is replaced by a null-filled array of
		// the row's length; for example, a 2-name header and a 3-value row give new String[3].
		// Once rows exist, a row of another length is refused.
		if (donnees.isEmpty() && ((nomColonnes == null) || (ligne.length != nomColonnes.length))) {
			nomColonnes = new String[ligne.length];
		}
		if ((ligne.length != nomColonnes.length) && ! donnees.isEmpty()) {
			return false;
		}
		ArrayList<InserableDansTableau> maLigne = new ArrayList<>();
		for(Object o : ligne) {
			// ElementTableau instances are stored as given; any other value is wrapped.
			if (o instanceof ElementTableau) {
				maLigne.add( (ElementTableau) o );
			} else {
				maLigne.add(new ElementTableau(o));
			}
		}
		donnees.add(maLigne);
		// setDonnees resets lignesModifiees, so the set is saved and restored around the call to
		// keep the edits already tracked.
		TreeSet<Integer> modifiees = lignesModifiees;
		setDonnees(donnees, nomColonnes);
		lignesModifiees = modifiees;
		// setDonnees has already fired a structure change; this event also announces the appended
		// last row.
		monModele.fireTableRowsInserted(donnees.size()-1, donnees.size()-1);
		return true;
	}

	public void setColonnesEditables(Integer[] indices, Boolean b) {
		for (Integer col : indices) {
			// Column indices outside the current width are skipped without error.
			if ((col>-1) && (col < getColumnCount())) {
				for (ArrayList <InserableDansTableau> ligne : donnees) {
					ligne.get(col).setModifiable(b);
				}
			}
		}
		monModele.fireTableDataChanged();
	}
	
	public void supprimerLigne(int row) {
		
		// An invalid row makes ArrayList.remove throw IndexOutOfBoundsException before any event
		// is fired.
		donnees.remove(row);
		monModele.fireTableRowsDeleted(row,row);
	}

	// Alternance des couleurs de fond des lignes, lignes de titre en vert
	@Override
	public Component prepareRenderer(
			TableCellRenderer renderer,
			int row,
			int col) {
		Color[] colors = new Color[] {Color.WHITE, new Color(0xF1F1F1)};
		Color color;
		Component c = super.prepareRenderer(
				renderer,
				row,
				col);
		color = getBackground();

		// Title rows return early, so selection and null-cell colouring never apply to them.
		if (lignesDeTitre.contains(row)) {
			c.setFont(new Font("Times", Font.BOLD, 14));
			c.setForeground(Color.black);
			c.setBackground(Color.green);
			return c;
		}

		InserableDansTableau cellule = donnees.get(row).get(convertColumnIndexToModel(col));
		// After title rows, background priority is: null ElementTableau cells dark grey, then
		// unselected cells striped by row parity (row 0 white, row 1 light grey, row 2 white),
		// then selected cells yellow. This replaces any background MonRendu set.
		if ((cellule instanceof ElementTableau) && (((ElementTableau)cellule).isNull() ) ) { 
			color = Color.DARK_GRAY; 
		} else if(!isCellSelected(row, col)) {
			color = colors[row % colors.length];
		} else {
			color = Color.YELLOW;
		}
		c.setBackground(color); 
		return c;
	}
	
	

	class MonRendu extends DefaultTableCellRenderer {
		
	    private static final long serialVersionUID = 1L;
	   
		@Override
		public Component getTableCellRendererComponent(JTable table,
			    Object value,
			    boolean isSelected,
			    boolean hasFocus,
			    int row,
			    int column)
	   {
		
		Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
	    
		// A JButton value becomes the rendered component itself, so the button is drawn in the
		// cell without the cell's colours or font.
		if (value instanceof JButton) {
			return (JButton) value;
		}
		
			// Foreground and font come from the cell object; the background set here is later
			// overwritten by prepareRenderer.
			InserableDansTableau cellule = donnees.get(row).get(table.convertColumnIndexToModel(column));
			comp.setBackground(cellule.getBgColor());
			comp.setForeground(cellule.getFgColor());
			comp.setFont(cellule.getFont());		
			return comp;
	   }
	}
	
    public class MonModele extends AbstractTableModel {


	private static final long serialVersionUID = 1L;
	
	@Override
	public void setValueAt(Object o, int row, int col) {
		// Negative indices are ignored; otherwise the cell stores the value and the single-cell
		// event reaches Ecouteur, which logs the edit.
		Boolean aDuSens = (row > -1) && (col > -1);
		if (aDuSens) {
			donnees.get(row).get(col).setValue(o);
			fireTableCellUpdated(row, col);
		}
		return;
	}

	@Override
    public Object getValueAt(int row, int col) {
		if ((row > -1) && (col > -1) ) {
			return donnees.get(row).get(col).getValue();
		}
		return "???";
    }

	@Override
	public boolean isCellEditable(int row, int col) {
		Boolean credible = (row > -1) && (col > -1);
		if (credible) {
			return donnees.get(row).get(col).isModifiable();
		}
		return false;
	
	}
	
	public int getRowCount() { 
        return donnees.size(); 
    } 
  
    public int getColumnCount() { 
    	// Width comes from row 0; an empty table has no columns.
    	if (donnees.isEmpty()) {
    		return 0;
    	}
        return donnees.get(0).size(); 
    } 
  
    public String getColumnName(int col) {
    	// Indices at or past the width give "***" instead of a header name.
    	if (col < getColumnCount()) {
    		return nomColonnes[col]; 
    	}
    	return "***";
    }
  
    public Class<?> getColumnClass(int column) {
    	if (!donnees.isEmpty()) {
    		// The column class comes from the value at that column in the last row; with no rows,
    		// AbstractTableModel's default applies.
    		return donnees.get(getRowCount()-1).get(column).getValue().getClass();
    	} else {
   	        return super.getColumnClass(column);
    	}
    }
    } 


    private class Ecouteur implements  TableModelListener, Serializable  {

		private static final long serialVersionUID = -409656337810519083L;

		public Ecouteur() {}
        

		@Override
		public void tableChanged(TableModelEvent e) {

	            int row = e.getFirstRow();
	            int column = e.getColumn();
	            TableModel model = (TableModel)e.getSource();
	            // Only events naming one cell are logged: structure, data-changed and row
	            // insert/delete events carry row -1 or column ALL_COLUMNS (-1) and are skipped.
	            if ((row > -1) && (column > -1)) {
		            // The value is read back from the model, so the log holds the value as stored
		            // after the change.
		            Object data = model.getValueAt(row, column);
		            Object [] x = {row,column,data} ;
		            listeCoordonneesModifiees.add(x);
		            getLignesModifiees().add(row);}
	        }
	    }

}
