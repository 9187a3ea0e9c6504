/*
 * Extends JTable over a caller-supplied Object matrix and tracks which cells are editable and
 * which have been changed. setDonnees stores the matrix and sizes the per-cell editable and
 * modification matrices to it. It then builds a new inner model that reads the same array,
 * registers a listener on that model and applies the per-column editable flags. Each non-null
 * write through the model fires a cell update, which the listener records as a {row, column,
 * value} entry, a row index, a column index and a flag in the modification matrix. Mouse presses
 * and the Enter or Tab keys only print the selected cell and whether it is editable.
 */
package ihm;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.TreeSet;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/* Paramétrage :
 * 		- nom des colonnes
 * 		- editable ou non
 * 
 * Le but de l'exercice est de pouvoir suivre chaque modification effectuée
 * sur la base de :
 * 		- son identifiant
 * 		- la nouvelle saisie
 * */

public class TableauBackup extends JTable {

	private static final long serialVersionUID = 1L;
	
	// variables modèle tableau
	protected String[] nomColonnes;
	/**
	 * Per-column editable flags as passed to setDonnees; remove(int) passes them back in to
	 * rebuild the table.
	 */
	protected boolean[] editable;
	/**
	 * Per-cell editability read by the model; reallocated rows x columns on every setDonnees, so a
	 * rebuild resets it.
	 */
	protected boolean[][] matriceDesEditables;
	/**
	 * The model keeps this same array reference, so its writes show up in getDonnees.
	 */
	protected Object[][] donnees;
	/**
	 * Set to true by the listener for each updated cell; reallocated all false on every
	 * setDonnees.
	 */
	protected boolean[][] matriceDesModifications;
	
	// listes et ensembles
	protected TreeSet<Integer> lignesModifiees = new TreeSet<>();
	/**
	 * Sorted, duplicate-free row and column indices of updated cells; emptied by
	 * viderListeCoordSelectionnees or when an update arrives while the table is empty.
	 */
	protected TreeSet<Integer> colonnesModifiees = new TreeSet<>();
	
	// taille tableau
	int nbrColonnes = 0;
	/**
	 * The column count is taken from the length of row 0 in setDonnees.
	 */
	int nbrLignes = 0;
	
	// listes de cellules modifiées
	protected ArrayList<Object[]> listeCoordModifiees = new ArrayList<>();
	
	// création objet modèle tableau
	protected ModeleTableau monModeleTableau;

	//	Constructeurs
	
    public TableauBackup(Object[][] data, String[] titreColonnes, boolean[] colonnesEditables) {
    	
    	// Builds the model, matrices and editability first; init then attaches only the mouse and
    	// key listeners.
    	setDonnees(data, titreColonnes, colonnesEditables);
    	init();
    }
     
  	// Détection de clic souris et des touches Entrée / Tab pour tout l'objet
    
    private void init() { 
        
        addMouseListener(new MouseListener() {

			@Override
			public void mouseClicked(MouseEvent e) {}

			@Override
			public void mousePressed(MouseEvent e) {
				action_clicSurCellule();
			}

			@Override
			public void mouseReleased(MouseEvent e) {}

			@Override
			public void mouseEntered(MouseEvent e) {}

			@Override
			public void mouseExited(MouseEvent e) {}
		});
        
        addKeyListener(new KeyAdapter() {
        	
        	@Override
        	public void keyPressed(KeyEvent e) {
        		int touche = e.getKeyCode();
        		
        		if (touche == KeyEvent.VK_ENTER || touche == KeyEvent.VK_TAB) {
        			action_clicSurCellule();
        		}
        	}
        	
        });
    }
    
    // Rendu des cellules
    
    @Override
    public TableCellRenderer getCellRenderer(int row, int column) {

        // The renderer is chosen from the runtime class of the cell's value, because the model
        // declares no column classes; for example, a Boolean cell gets the check-box renderer.
        Object value = getValueAt(row, column);
        
        if (value != null) {
            return getDefaultRenderer(value.getClass());
        } 
        
        // A null cell falls back to JTable's column-based choice.
        return super.getCellRenderer(row, column);
        
    }

	// Détection de clic souris dans la cellule
	
	protected void action_clicSurCellule() {
		
		// Either index is -1 when nothing is selected; the model's bounds check then reports the
		// cell as non-editable.
		int colonne = this.getSelectedColumn();
		int ligne = this.getSelectedRow();
		
		System.out.println("\nDétection clic sur position (" + ligne + ", " + colonne +")");
		
		if (isCellEditable(ligne, colonne)) {
			System.out.println("c'est une cellule éditable");
		} else {
			System.out.println("c'est une cellule non-éditable !");
		};
	}
				
	// Setters et Getters
  
	private void setNomColonnes(String[] liste) {
		this.nomColonnes = liste;
	}
		
	public ArrayList<Object[]> getListeCoordModifiees() {
		return listeCoordModifiees;
	}
	
	public String[] getNomColonnes() {
		return nomColonnes;
	}

	private void setEditable(boolean[] liste) {
		this.editable = liste;
		
		// j is the column index and advances once per flag; each flag is applied to every row of
		// that column. Example: flags {true, false} over 3 rows enable cells (0..2, 0) and disable
		// cells (0..2, 1).
		int j = 0;
		for (boolean elt : editable) {
			
			for (int i = 0 ; i < nbrLignes ; i++) {
				if (elt) {
					this.enableCell(i, j);
				} else {
					this.disableCell(i, j);
				}
			}
			
			j++;
		}
	}
	
	public boolean[] getEditable() {
		return editable;
	}
	
	// initialisation des données, colonnes et génération automatique du tableau
	
    public final void setDonnees(Object[][] matrice, String[] entete, boolean[] modif) {
    	
    	setNomColonnes(entete);
    	
    	this.donnees = matrice;
    	// An empty matrix gives a 0 x 0 table, so the model reports no rows and no columns.
    	this.nbrLignes = matrice.length;
    	
    	if (nbrLignes > 0) {
    		this.nbrColonnes = matrice[0].length;
    	} else {
    		this.nbrColonnes = 0;
    	}
    	
    	// Each call discards earlier modification flags and per-cell editability, while the change
    	// list and the index sets are kept until viderListeCoordSelectionnees.
    	this.matriceDesModifications = new boolean[nbrLignes][nbrColonnes];
		this.matriceDesEditables = new boolean[nbrLignes][nbrColonnes];
		
    	// The new model captures donnees in its constructor, so it has to be created after donnees
    	// is assigned above.
    	monModeleTableau = new ModeleTableau();
    	this.setModel(monModeleTableau);
		
        Ecouteur ecouteur = new Ecouteur();
        this.getModel().addTableModelListener(ecouteur);
        
        // Applied last, because enableCell/disableCell write through the model into
        // matriceDesEditables, so both must already exist.
        setEditable(modif);
    	
    }
    
    public void clear() {
    	
    	// Replaces everything with an empty 0 x 0 table, then empties the change records.
    	setDonnees(new Object[0][0], new String[0], new boolean[0]);
    	viderListeCoordSelectionnees();
    	
    }
    	
    public Object[][] getDonnees() {
    	return this.donnees;
    }
	
	public void viderListeCoordSelectionnees() {
		listeCoordModifiees.clear();
		lignesModifiees.clear();
		colonnesModifiees.clear();
	}
	
	public TreeSet<Integer> getLignesModifiees() {
		return lignesModifiees;
	}
	
	public TreeSet<Integer> getColonnesModifiees() {
		return colonnesModifiees;
	}

    // Fonctions utilitaires
    
    public String printContenu() {
    	
    	int nLignes = this.donnees.length;
    	int nCol = 0;
        	
    	// Example: {{1, 2}} gives "Matrice 1 x 2 :", a blank line, then "1 | 2 | " and a final
    	// newline; an empty matrix gives just "Matrice 0 x 0".
    	if (this.donnees.length == 0) {
      		String matrice = "Matrice " + nLignes + " x " + nCol;
    		return matrice;
    	}

    	nCol = this.donnees[0].length;
    	
    	String matrice = "Matrice " + nLignes + " x " + nCol + " :\n";
    	
    	for (Object[] ligne : this.donnees) {
    		matrice = matrice + "\n";
    		for (Object o : ligne) {
    			matrice = matrice + o + " | ";
    		}
    	}
    	
    	matrice = matrice + "\n";
    	
    	return matrice;
    }
    
    /** Retire un composant (l'éditeur d'une cellule) sans passer par remove(int), qui retire une ligne */
    @Override
    public void remove(Component comp) {
    	int index = Arrays.asList(getComponents()).indexOf(comp);
    	if (index > -1) {
    		super.remove(index);
    	}
    }
    
    @Override
    public void remove(int li) {
    	
    	// Indices at or beyond the row count are ignored.
    	if (li < nbrLignes) {

        	Object[][] tmp = new Object[nbrLignes - 1][nbrColonnes];
        	
        	int i = 0;
        	
        	for (Object[] ligne : this.donnees) {
        		if (i != li) {
        			// Rows before li keep their index and rows after it move up by one. Example:
        			// removing row 1 of 3 maps row 0 to 0 and row 2 to 1.
        			tmp[i < li ? i : i - 1] = ligne;
        		}
        		i++;
        	}
        	// Rebuilding through setDonnees reapplies the column flags and clears the modification
        	// matrix; the change list and index sets are left as they are.
        	setDonnees(tmp, nomColonnes, editable);
    	}
    	 
    }
    
    public void disableCell(int i, int j) {
    	// Out-of-range indices are skipped, but the message is still printed.
    	if (i < nbrLignes && j < nbrColonnes) {
    		monModeleTableau.setCellEditable(i, j, false);
    	}
    	System.out.println("\nDésactivation de la cellule (" + i + ", " + j + ")");
    }
    
    public void enableCell(int i, int j) {
    	if (i < nbrLignes && j < nbrColonnes) {
    		monModeleTableau.setCellEditable(i, j, true);
    	}
    	System.out.println("\nActivation de la cellule (" + i + ", " + j + ")");
    }
    
    public boolean[][] getMatriceDesModifications() {
    	return matriceDesModifications;
    }
    
    // classe modèle
    
    public class ModeleTableau extends AbstractTableModel {
    	
    	private static final long serialVersionUID = 1L;
    	
    	private Object[][] data;

		public ModeleTableau() {
			// Same array as donnees, so writes made here also change the outer matrix.
			data = donnees;
		}
		
		@Override
		public void setValueAt(Object value, int row, int col) {
			
			data[row][col] = value;
			
			// A null value makes the cell non-editable and fires no event, so it is not recorded
			// as a change.
			if (value == null) {
				setCellEditable(row, col, false);
			} else {
				// The listener records the update synchronously, before the cell is marked
				// editable; any non-null write re-enables the cell even if its column flag was
				// false.
				this.fireTableCellUpdated(row, col);
				setCellEditable(row, col, true);
			}
	    }
	        
	    private void setCellEditable(int row, int col, boolean b) {
			matriceDesEditables[row][col] = b;
		}

		@Override
	    public Object getValueAt(int rowIndex, int columnIndex) {
	        
	    	return data[rowIndex][columnIndex];
	        
	    }

	    @Override
	    public int getRowCount() {
	    	return nbrLignes;
	    }
	    
	    @Override
	    public int getColumnCount() {
	    	return nbrColonnes;
	    }
	        
	    @Override
	    public boolean isCellEditable(int x, int y) {
	    	
	    	// Rejects negative or out-of-range indices, including the -1 from an empty selection.
	    	if (x < 0 || y < 0 || !(x < nbrLignes) || !(y < nbrColonnes)) {
	    		return false;
	    	}
	    	
	    	return matriceDesEditables[x][y];
	    }
	    
	    @Override
	    public String getColumnName(int col) {
	         return nomColonnes[col];
	    }
	        
    }
    
    private class Ecouteur implements TableModelListener {
    	
		@Override
        public void tableChanged(TableModelEvent e) {
            
            // For a single-cell update both indices name that cell, and the value is read back
            // from the model that fired the event.
            int row = e.getFirstRow();
            int column = e.getColumn();
            TableModel model = (TableModel)e.getSource();
            //rubrique resultat de la selection de l'utilisateur
            Object data = model.getValueAt(row, column);
            // Record layout is {row, column, value}; repeated edits of the same cell add repeated
            // records.
            Object[] x = new Object[]{row,column,data};
           
            // When the table is empty, all records are wiped instead of being added to.
            if(donnees.length == 0) {
               	listeCoordModifiees.clear();
            	lignesModifiees.clear();
            	colonnesModifiees.clear();
            } else {
            	listeCoordModifiees.add(x);
            	lignesModifiees.add(row);
            	colonnesModifiees.add(column);
            	
            	matriceDesModifications[row][column] = true;
            }
        }
    }
    
}
