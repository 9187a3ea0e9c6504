/*
 * Swing table over a list of Object[] rows, with a per-cell editable flag and a per-cell edited
 * flag stored in two further lists that are index-aligned with the rows. MonModele reads and
 * writes donnees directly. Ecouteur, registered on that model, records each single-cell update as
 * a modified row, a (row, column, value) triple and an edited flag. Renderers and editors are
 * chosen per cell from the runtime class of the stored value, and InserableDansTableau values
 * supply their own value, colours and font. setDonnees has to run first with a matching header,
 * because ajouterLigne checks row length against nomColonnes.
 */
package ihm;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TreeSet;

import javax.swing.JButton;
import javax.swing.JCheckBox;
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

public class JTablePlus extends JTable {

  private static final long serialVersionUID = 5092387609950743032L;
  /**
   * Row 0's length defines the column count, and every row is expected to have that length.
   */
  protected ArrayList<Object[]> donnees = new ArrayList<>();
  /**
   * editables[r][c] says whether cell (r, c) may be edited; editees[r][c] becomes true once
   * Ecouteur sees an update of that cell.
   */
  protected ArrayList<Boolean[]> editables = new ArrayList<>();
  protected ArrayList<Boolean[]> editees = new ArrayList<>();

  protected String[] nomColonnes;
  /**
   * Sorted model row indices that have changed. Each setDonnees call resets it, but clear does
   * not.
   */
  protected TreeSet<Integer> lignesModifiees;
  /**
   * Accumulates {row, column, value} triples, one for each recorded cell update.
   */
  protected ArrayList<Object[]> listeCoordonneesModifiees;
  protected MonModele monModele;
  protected MonRendu monRendu;
  protected Ecouteur ecouteur;

  public JTablePlus() {
    super();
    createContents();
  }

  private void createContents() {
    setLocale(Locale.FRENCH);

    setDoubleBuffered(false);
    setBorder(new MatteBorder(1, 1, 1, 1, new Color(13, 15, 118)));

    donnees = new ArrayList<>();

    lignesModifiees = new TreeSet<>();
    listeCoordonneesModifiees = new ArrayList<>();

    monModele = new MonModele();
    ecouteur = new Ecouteur();
    monModele.addTableModelListener(ecouteur);
    monRendu = new MonRendu();

    setModel(monModele);
    // Values whose class has no more specific default renderer fall back to this one, because
    // getCellRenderer looks up renderers by each cell's class.
    setDefaultRenderer(Object.class, monRendu);

    addFocusListener(new FocusAdapter() {
      @Override
      public void focusGained(FocusEvent evt) {
        super.focusGained(evt);
        int ligne = getSelectedRow();
        int colonne = getSelectedColumn();

        if (!donnees.isEmpty() && (ligne > -1 && ligne < donnees.size()) && (colonne > -1 && colonne < donnees.get(0).length)) {
          Object elt = donnees.get(ligne)[colonne];

          try {
            // When no editor is active, getEditorComponent gives null, and when the editor is not
            // a text component the cast fails. Either failure is caught, and only the type of the
            // cell value is printed.
            JTextComponent jComp = (JTextComponent) getEditorComponent();
            jComp.selectAll();
          } catch (Exception e) {
            System.out.println("!!! L'élément sélectionné est du type " + (elt == null ? null : elt.getClass().getSimpleName()));
          }
        }
      }
    });

  }

//<editor-fold defaultstate="collapsed" desc="donnees, modèle, classes et rendu">
  public Boolean setDonnees(ArrayList<Object[]> data, String[] entete, Boolean vraiFaux) {

    // Empty data, or a header whose length differs from that of the first row, empties donnees and
    // returns false; editables and editees are not touched on this path.
    if (data.isEmpty() || entete.length != data.get(0).length) {
      donnees.clear();
      nomColonnes = new String[0];
      monModele.fireTableStructureChanged();
      lignesModifiees = new TreeSet<>();
      return false;
    } else {
      // The caller's list is stored as is, so rows added later through ajouterLigne also appear in
      // it.
      donnees = data;
      nomColonnes = entete;
      monModele.fireTableStructureChanged();
      lignesModifiees = new TreeSet<>();
      setGridColor(Color.GRAY);
      setShowGrid(true);

      // Initialisation
      editables = new ArrayList<>();
      editees = new ArrayList<>();
      // Every cell starts with the editable flag vraiFaux and unedited. For example, a 2×3 grid
      // with true gives six editable cells.
      for (Object[] ligne : data) {
        Boolean[] ligneEditables = new Boolean[ligne.length];
        Boolean[] ligneEditees = new Boolean[ligne.length];
        for (int i = 0; i < ligne.length; i++) {
          ligneEditables[i] = vraiFaux;
          ligneEditees[i] = false;
        }

        editables.add(ligneEditables);
        editees.add(ligneEditees);
      }

      return true;
    }
  }

  public Boolean isModifiee(int ligne, int col) {
    try {
      // An out-of-range row or column gives false. This covers the array index too, since
      // ArrayIndexOutOfBoundsException is a subclass of IndexOutOfBoundsException.
      return editees.get(ligne)[col];
    } catch (IndexOutOfBoundsException e) {
      return false;
    }
  }

  /**
   * Column indices outside the current column count are skipped. The flag is set in that column of
   * every row, and the structure event makes the view rebuild.
   */
  public void setColonnesEditables(Integer[] indices, Boolean b) {
    for (Integer col : indices) {
      if (col > -1 && col < getColumnCount()) {
        for (Boolean[] ligne : editables) {
          ligne[col] = b;
        }
      }
    }
    monModele.fireTableStructureChanged();
  }

  public void setLigneEditables(Integer[] indices, Boolean b) {
    for (Integer ligne : indices) {
      // Row indices outside the current row count are skipped; each remaining row has all its
      // cells set to b.
      if (ligne > -1 && ligne < getRowCount()) {
        Boolean[] cellules = editables.get(ligne);
        for (int col = 0; col < cellules.length; col++) {
          cellules[col] = b;
        }
      }
    }
    monModele.fireTableStructureChanged();
  }

  public void setElementEditable(int i, int j, Boolean b) {
    if (i > -1 && i < getRowCount() && j > -1 && j < getColumnCount()) {
      editables.get(i)[j] = b;
    }
    monModele.fireTableStructureChanged();
  }

  public Boolean isElementEditable(int i, int j ) {
    if (i > -1 && i < getRowCount() && j > -1 && j < getColumnCount()) {
       return editables.get(i)[j];
    }
    return false;
  }
  /**
   * Column names and lignesModifiees are kept.
   */
  public void clear() {
    donnees.clear();
    editables.clear();
    editees.clear();

    monModele.fireTableStructureChanged();
  }

  public void refresh() {
    monModele.fireTableDataChanged();
  }

  public String printContenu() {
    int nLignes = getRowCount();
    int nCol = getColumnCount();
    String matrice = "Matrice " + nLignes + " x " + nCol + " :\n";

    for (Object[] ligne : donnees) {
      matrice += "\n";
      for (Object o : ligne) {
        matrice += o + " | ";
      }
    }

    matrice += "\n";
    return matrice;
  }

  /**
   * Uses the selected view row and column directly against donnees. An editable JButton cell has
   * its button clicked, and a click from a JTextField selects all of its text.
   */
  protected void action_clicSurCellule(MouseEvent event) {
    int colonne = getSelectedColumn();
    int ligne = getSelectedRow();

    Boolean selection = ligne > -1 && colonne > -1;

    if (selection && isCellEditable(ligne, colonne)) {
      Object value = donnees.get(ligne)[colonne];
      if (value instanceof JButton) {
        ((JButton) value).doClick();
      } else if (event.getSource() instanceof JTextField) {
        JTextField jtf = (JTextField) event.getSource();
        jtf.selectAll();
      }

    }
  }

  @Override
  public TableCellRenderer getCellRenderer(int row, int column) {
    // The view column is converted to a model index, and the renderer is chosen by the class of
    // that cell's value; a null value falls back to Object.class.
    Object element = donnees.get(row)[convertColumnIndexToModel(column)];
    return getDefaultRenderer(element == null ? Object.class : element.getClass());
  }

  @Override
  public TableCellEditor getCellEditor(int row, int column) {
    Object element = donnees.get(row)[convertColumnIndexToModel(column)];
    // Same per-cell choice for editing. A Boolean cell, for example, gets JTable's default Boolean
    // editor.
    Class<?> editingClass = element == null ? Object.class : element.getClass();
    return getDefaultEditor(editingClass);
  }

  @Override
  public Component prepareRenderer(TableCellRenderer renderer, int row, int col) {
    final Color[] colors = new Color[3];
    colors[0] = Color.LIGHT_GRAY;
    colors[1] = new Color(240, 240, 240);
    colors[2] = new Color(220, 220, 120);
    Component c = super.prepareRenderer(renderer, row, col);
    Color color = getBackground();
    // Unselected rows cycle through three backgrounds by row index: row 0 light grey, row 1
    // near-white, row 2 yellowish, row 3 light grey again. Selected cells are blue. Because this
    // runs after the renderer, it replaces any background that an InserableDansTableau set.
    if (!isCellSelected(row, col)) {
      color = colors[row % colors.length];
    } else {
      color = Color.BLUE;
    }
    c.setBackground(color);
    return c;
  }

  public TreeSet<Integer> getLignesModifiees() {
    return lignesModifiees;
  }

  public void setNomColonnes(String[] liste) {
    nomColonnes = liste;
  }

  public String[] getNomColonnes() {
    return nomColonnes;
  }

  public ArrayList<Object[]> getDonnees() {
    return donnees;
  }

  public Boolean ajouterLigne(Object[] ligne, int row) {
    if (ligne.length == nomColonnes.length) {
      Object[] maLigne = new Object[ligne.length];
      Boolean[] ligneEditables = new Boolean[ligne.length];
      Boolean[] ligneEditees = new Boolean[ligne.length];
      int i = 0;
      for (Object o : ligne) {

        maLigne[i] = o;
        // Each new cell copies its editable flag from the same column of the current last row, or
        // gets false when there are no rows. For example, last-row flags [true, false] give [true,
        // false]. The row is always appended at the end, and a length that differs from the header
        // returns false.
        ligneEditables[i] = !editables.isEmpty() && editables.get(editables.size() - 1)[i];
        ligneEditees[i] = false;

        i += 1;
      }
      donnees.add(maLigne);
      editables.add(ligneEditables);
      editees.add(ligneEditees);
      monModele.fireTableRowsInserted(donnees.size() - 1, donnees.size() - 1);
      return true;
    }
    return false;
  }

  public void supprimerLigne(int row) {
    // The same index is removed from all three lists, so they stay aligned.
    donnees.remove(row);
    editables.remove(row);
    editees.remove(row);
    monModele.fireTableRowsDeleted(row, row);
  }

  class MonRendu extends DefaultTableCellRenderer {
    private static final long serialVersionUID = 1L;

    @Override
    public Component getTableCellRendererComponent(JTable table,
      Object value, boolean isSelected, boolean hasFocus, int row, int column) {
      setForeground(null); // couleurs du tableau, sauf pour une cellule qui a les siennes
      setBackground(null);
      // The default label is configured first. Special values then return whole components: a
      // JButton is drawn as the button itself, an ArrayList as a new JComboPlus filled from it,
      // and a Boolean as a new checkbox.
      Component comp = super.getTableCellRendererComponent(table, value,
        isSelected, hasFocus, row, column);
      if (value instanceof JButton) {
        return (JButton) value;
      }
      if (value instanceof ArrayList) {
        JComboPlus comboPlus = new JComboPlus();
        comboPlus.setListe((ArrayList) value);
        return comboPlus;
      }

      if (value instanceof Boolean) {
        JCheckBox coche = new JCheckBox();
        coche.setSelected((Boolean) value);
        return coche;
      }

      // getValueAt passes in the unwrapped value, so the wrapper is looked up again in donnees to
      // read its colours and font.
      Object element = donnees.get(row)[table.convertColumnIndexToModel(column)];
      if (element instanceof InserableDansTableau) {

        comp.setBackground(((InserableDansTableau) element).getBgColor());
        comp.setForeground(((InserableDansTableau) element).getFgColor());
        comp.setFont(((InserableDansTableau) element).getFont());
      }
      return comp;
    }
  }

  public class MonModele extends AbstractTableModel {
    private static final long serialVersionUID = 1L;

    @Override
    public void setValueAt(Object o, int row, int col) {
      boolean aDuSens = row > -1 && col > -1;
      if (aDuSens) {
        // Stores the raw object, which replaces any InserableDansTableau wrapper in that cell. The
        // cell-updated event then lets Ecouteur record the edit.
        donnees.get(row)[col] = o;
        fireTableCellUpdated(row, col);
      }

    }

    @Override
    public Object getValueAt(int row, int col) {
      // Only negative indices are checked. A wrapped value is unwrapped, and "???" is returned for
      // a negative index.
      if (row > -1 && col > -1) {
        Object element = donnees.get(row)[col];
        if (element instanceof InserableDansTableau) {
          return ((InserableDansTableau) element).getValue();
        } else {
          return element;
        }
      }
      return "???";

    }

    @Override
    public boolean isCellEditable(int row, int col) {
      boolean credible = row > -1 && col > -1;
      if (credible) {
        return editables.get(row)[col];
      }
      return false;
    }

    @Override
    public int getRowCount() {

      return donnees.size();
    }

    @Override
    public int getColumnCount() {
      // The column count comes from the first row; it is 0 when the table has no rows.
      if (donnees.isEmpty()) {
        return 0;
      }
      return donnees.get(0).length;
    }

    @Override
    public String getColumnName(int col) {
      // The name comes from nomColonnes at the model index; "***" is returned beyond the column
      // count.
      if (col < getColumnCount()) {
        return nomColonnes[col];
      }
      return "***";
    }

    @Override
    public Class<?> getColumnClass(int column) {

      if (!donnees.isEmpty()) {
        // The column class is taken from the value in the last row, unwrapped for
        // InserableDansTableau. With no rows, AbstractTableModel gives Object.class.
        Object element = donnees.get(getRowCount() - 1)[column];
        if (element instanceof InserableDansTableau) {
          return ((InserableDansTableau) element).getValue().getClass();
        }
        return element.getClass();

      }
      return super.getColumnClass(column);
    }

  }

  private class Ecouteur implements TableModelListener, Serializable {
    private static final long serialVersionUID = -409656337810519083L;
    public Ecouteur() {
      super();
    }

    @Override
    public void tableChanged(TableModelEvent e) {
      int row = e.getFirstRow();
      int column = e.getColumn();

      TableModel model = (TableModel) e.getSource();

      // Only single-cell events are recorded. Data-changed and inserted-row events carry column
      // -1, and structure events carry row -1, so they are skipped. For example, setValueAt(x, 2,
      // 1) adds row 2, the triple {2, 1, x} and editees[2][1] = true.
      if ((row > -1) && (column > -1)) {
        Object data = model.getValueAt(row, column);
        Object[] x = {row, column, data};
        listeCoordonneesModifiees.add(x);
        getLignesModifiees().add(row);
        editees.get(row)[column] = true;
      }
    }
  }
//</editor-fold>  

}
