/*
 * Shows a list of arbitrary objects in Swing by wrapping each one in an ElementListe, which pairs
 * the object with a text colour that MyCellRenderer draws. The raw objects are kept in a parallel
 * ArrayList, index-aligned with the model. Each bulk load passes through filtrer, which caps the
 * list at N entries, and then builds a fresh DefaultListModel and installs it. Lookup and
 * selection match entries by equals, by DBObject id, by PositionFinder or by toString text.
 * Several loads and replacements are posted with SwingUtilities.invokeLater, so liste and the
 * displayed model can differ until the event queue runs them.
 */
package ihm;

import BD.DBObject;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;

import macy.PositionFinder;

public class JListPlus extends JList<Object> {
  private static final long serialVersionUID = -1483744604657429393L;
  /**
   * liste holds the raw objects in display order, and lm holds their ElementListe wrappers at the
   * same indices. The add, remove and replace methods change both at the same index to keep them
   * aligned.
   */
  private ArrayList<Object> liste = new ArrayList<>();
  protected DefaultListModel<Object> lm;
  /**
   * Cap on the number of entries kept. The default -1, or any value up to zero, means no cap,
   * because filtrer only truncates when N is positive.
   */
  private Integer N;

  public JListPlus() {
    super();
    N = -1;
    lm = new DefaultListModel<>();
    setCellRenderer(new MyCellRenderer());
    setModel(lm);
    setFont(new Font("HELVETICA", Font.PLAIN, 11));
  }

  /**
   * With n = 3, loading five objects shows only the first three.
   */
  public JListPlus(int n) {
    super();
    N = n;
    lm = new DefaultListModel<>();
    setCellRenderer(new MyCellRenderer());
    setModel(lm);
    setFont(new Font("HELVETICA", Font.PLAIN, 11));
  }

  /**
   * N only changes when k unboxes to exactly the float 2.618, and a null k throws
   * NullPointerException on unboxing. If the held list is longer than the new cap, it is reloaded
   * so the cap applies; the reload draws every entry in black and clears the selection later.
   */
  public void set_N(int nombre, Float k) {
    if (k == (float) 2.618) {
      N = nombre;
      if (liste.size() > N) {
        setList(liste);
      }
    }
  }

  /**
   * Builds and installs the model synchronously, with every entry in the same colour; the current
   * selection is not restored.
   */
  public final void setList(ArrayList<Object> x, Color couleur) {
    lm = new DefaultListModel<>();
    liste = filtrer(x);
    for (Object elt : liste) {
      ElementListe element;
      element = new ElementListe(elt, couleur);
      lm.addElement(element);
    }

    setModel(lm);
  }

  /**
   * When a positive cap is exceeded, returns a new list holding the first N items; otherwise it
   * returns the very list passed in, so later edits through liste then change the caller's list.
   * For example, N = 2 and [a, b, c] give [a, b], while N = -1 gives x itself.
   */
  private ArrayList filtrer(ArrayList<Object> x) {
    if (N > 0 && x.size() > N) {
      List listeTemp = x.subList(0, N);
      return new ArrayList(listeTemp);
    }
    return x;
  }

  public void miseAJourListe(ArrayList input) {
    // The selection is captured before the reload, because rebuilding the model drops it.
    final Object objet = getSelectedObject();
    if (objet != null) {
      Boolean objetExiste = false;
      if (objet instanceof DBObject) {
        DBObject dbobjet = (DBObject) objet;
        // The old selection only counts as still present when it is a DBObject and some DBObject
        // in input has the same id. Other selections are not restored.
        for (Object elt : input) {
          if (elt instanceof DBObject) {
            if (dbobjet.getId() == ((DBObject) elt).getId()) {
              objetExiste = true;
              break;
            }
          }
        }
      }
      removeAll();
      // setList defers its own rebuild through invokeLater, so the reselection queued below runs
      // after it, against the new model.
      setList(filtrer(input));
      final Boolean finalObjetExiste = objetExiste;
      SwingUtilities.invokeLater(new Runnable() {
        @Override
        public void run() {
          if (finalObjetExiste) {
            setSelectedObject(objet);
          }
        }
      });
    } else {
      setList(filtrer(input));
    }

  }

  public final void setColoredList(ArrayList<Object> x, ArrayList<Color> alc) {
    setMultiColoredListWithPosition(x, alc, -1);
  }

  /**
   * Entry k takes alc.get(k), and entries beyond the end of alc are grey. For example, three
   * objects with two colours give colour 0, colour 1, GRAY.
   */
  public final void setMultiColoredListWithPosition(ArrayList<Object> x, ArrayList<Color> alc, int i) {
    lm = new DefaultListModel<>();
    liste = filtrer(x);
    int indice = 0;
    for (Object elt : liste) {
      ElementListe element = new ElementListe("Vide", Color.MAGENTA);
      if (indice < alc.size()) {
        element = new ElementListe(elt, alc.get(indice));
      } else {
        element = new ElementListe(elt, Color.GRAY);
      }
      lm.addElement(element);
      indice += 1;
    }

    setModel(lm);

    // The index is checked against the unfiltered size of x; a negative index clears the
    // selection.
    if (i >= 0 && i < x.size()) {
      setSelectedIndex(i);
    } else {
      setSelectedIndex(-1);
    }
  }

  /**
   * Linear scan using equals on the wrapped objects. It returns the first matching index or -1;
   * setting i to fin ends the loop early.
   */
  public int getPosition(Object o) {
    int retour = -1;
    int fin = lm.getSize();
    for (int i = 0; i < fin; i++) {
      if (lm.getElementAt(i) instanceof ElementListe) {
        ElementListe eli = (ElementListe) lm.getElementAt(i);
        if (eli.getObject().equals(o)) {
          retour = i;
          i = fin;
        }
      }
    }
    return retour;
  }

  /**
   * Unwraps the ElementListe under the selection; returns null when nothing is selected.
   */
  public Object getSelectedObject() {
    Object selection = getSelectedValue();
    if (selection != null) {
      if (selection instanceof ElementListe) {
        ElementListe eli = (ElementListe) selection;
        return eli.getObject();
      }
    }
    return null;
  }

  /**
   * Unwraps every selected row in the order JList reports them; returns an empty list when nothing
   * is selected.
   */
  public ArrayList<Object> getSelectedObjects() {
    ArrayList out = new ArrayList();

    List<Object> selections = getSelectedValuesList();

    if (!selections.isEmpty()) {
      for (Object elt : selections) {
        if (elt instanceof ElementListe) {
          ElementListe eli = (ElementListe) elt;
          out.add(eli.getObject());
        }
      }
    }

    return out;
  }

  /**
   *
   * @param o DBObject considéré
   * @return Position de o dans la liste (comparaison par identifiant), -1 si
   * absent
   */
  public int getPositionOf(DBObject o) {
    int retour = -1;
    int fin = lm.getSize();
    for (int i = 0; i < fin; i++) {
      if (lm.getElementAt(i) instanceof ElementListe) {
        ElementListe eli = (ElementListe) lm.getElementAt(i);
        if (eli.getObject() instanceof DBObject) {
          DBObject dbo = (DBObject) eli.getObject();
          // Same early-exit scan as getPosition, but it matches on getId(), so two distinct
          // instances with the same id match.
          if (dbo.getId() == o.getId()) {
            retour = i;
            i = fin;
          }
        }

      }
    }
    return retour;
  }

  /**
   * Only the upper bound is checked. The selection is cleared, then the same index is removed from
   * both the model and liste.
   */
  public void removeItemAt(int i) {
    if (i < liste.size()) {
      setSelectedIndex(-1);
      lm.remove(i);
      liste.remove(i);
    }
  }

  /**
   * An index equal to the size appends, and a larger index inserts nothing; the selection is
   * cleared in either case. New entries are always black.
   */
  public void addItemAt(Object o, int i) {
    int taille = getList().size();

    if (i <= taille) {
      lm.add(i, new ElementListe(o, Color.BLACK));
      liste.add(i, o);
    }
    setSelectedIndex(-1);
  }

  public void addElement(Object o) {
    int pos = getList().size();

    // Appends only while under the cap. With N = 3 and three items held, the call does nothing.
    if (N < 0 || pos < N) {
      addItemAt(o, pos);
    }
  }

  public Boolean removeObject(Object o) {
    int position = getPosition(o);
    if (position > -1) {
      removeItemAt(position);
      return true;
    }
    return false;
  }

  /**
   * Returns true at once, even if the deferred bounds check later rejects the index. The
   * replacement keeps the entry's existing colour.
   */
  public Boolean remplacerElementA(final Object objet, final int index) {

    SwingUtilities.invokeLater(new Runnable() {
      @Override
      public void run() {
        if (index > -1 && index < getModel().getSize()) {
          liste.remove(index);
          liste.add(index, objet);

          Color couleur = ((ElementListe) lm.getElementAt(index)).getColor();
          lm.setElementAt(new ElementListe(objet, couleur), index);
          revalidate();
        }
      }
    });
    return true;
  }

  public Boolean remplacerElement(final Object objet) {
    // For a DBObject, PositionFinder computes the index over liste now, but the swap runs later.
    // The deferred bounds check skips an index of -1, yet true is still returned.
    if (objet instanceof DBObject) {
      PositionFinder pf = new PositionFinder((DBObject) objet, liste);
      final int index = pf.getPosition();
      SwingUtilities.invokeLater(new Runnable() {
        @Override
        public void run() {
          if (index > -1 && index < getModel().getSize()) {
            liste.remove(index);
            liste.add(index, objet);

            Color couleur = ((ElementListe) lm.getElementAt(index)).getColor();
            lm.setElementAt(new ElementListe(objet, couleur), index);
            repaint();
          }
        }
      });

      return true;
    }

    // Any other object is matched by toString text, and the first match wins. A null objet throws
    // here, and false means no entry has the same text.
    int i = 0;
    for (Object elt : liste) {
      if (elt.toString().equals(objet.toString())) {
        final int finalI = i;
        SwingUtilities.invokeLater(new Runnable() {
          @Override
          public void run() {
            liste.remove(finalI);
            liste.add(finalI, objet);

            Color couleur = ((ElementListe) lm.getElementAt(finalI)).getColor();
            lm.setElementAt(new ElementListe(objet, couleur), finalI);
            revalidate();
          }
        });
        return true;
      }
      i = i + 1;
    }
    return false;
  }

  /**
   * Returns the internal list itself; changing it does not update the displayed model.
   */
  public ArrayList<Object> getList() {
    return liste;
  }

  /**
   *
   * @param x liste à afficher
   * @param i position sélectionnée dans la liste à l'issue du rendu
   */
  public void setListWithSelection(final ArrayList<Object> x, final int i) {

    // Both the rebuild and the selection run later on the event queue, so right after this call
    // returns, liste still holds the old contents. The index is checked against the filtered size.
    SwingUtilities.invokeLater(new Runnable() {
      @Override
      public void run() {
        lm = new DefaultListModel<>();
        liste = filtrer(x);
        for (Object elt : liste) {
          ElementListe element;
          element = new ElementListe(elt, Color.BLACK);
          lm.addElement(element);
        }

        setModel(lm);

        if (i >= 0 && i < liste.size()) {
          setSelectedIndex(i);
        } else {
          setSelectedIndex(-1);
        }
      }
    });

  }

  /**
   * liste and an empty model are assigned now, but they are filled later. Because the new model is
   * only installed after the read below, getSelectedObject still reads the old selection. That
   * selection is then looked up with PositionFinder in the unfiltered x. A selection that is not a
   * DBObject is cleared.
   */
  public void setListWithSelection(final ArrayList<Object> x) {
    liste = filtrer(x);
    lm = new DefaultListModel<>();
    SwingUtilities.invokeLater(new Runnable() {
      @Override
      public void run() {
        final Object selection = getSelectedObject();
        for (Object elt : liste) {
          ElementListe element;
          element = new ElementListe(elt, Color.BLACK);
          lm.addElement(element);
        }

        setModel(lm);

        if (selection instanceof DBObject) {
          PositionFinder pf = new PositionFinder((DBObject) selection, x);
          setSelectedIndex(pf.getPosition());
        } else {
          setSelectedIndex(-1);
        }

      }
    });
  }

  public void setListWithSelection(final ArrayList<Object> x, final Object o) {

    lm = new DefaultListModel<>();
    liste = filtrer(x);
    // -2 marks "not found yet", so only the first element that is equal, or a DBObject with the
    // same id, sets i. If o matches the third element, i becomes 2, and that index is selected
    // after the synchronous rebuild.
    int i = -2;

    int count = 0;
    for (Object elt : liste) {
      if (i < -1) {
        if (elt.equals(o)) {
          i = count;
        } else if (o instanceof DBObject && elt instanceof DBObject) {
          if (((DBObject) o).getId() == ((DBObject) elt).getId()) {
            i = count;
          }
        }
      }
      ElementListe element;
      element = new ElementListe(elt, Color.BLACK);
      lm.addElement(element);
      count = count + 1;
    }

    setModel(lm);
    final int finalI = i;
    SwingUtilities.invokeLater(new Runnable() {
      @Override
      public void run() {
        if (finalI >= 0 && finalI < x.size()) {
          setSelectedIndex(finalI);
        } else {
          setSelectedIndex(-1);
        }
      }
    });

  }

  public final void setList(ArrayList<Object> x) {
    setListWithSelection(x, -1);
  }

  public Boolean setSelectedObject(Object objet) {
    // For a DBObject, the position from PositionFinder is passed straight to the selection, and
    // the method returns true whatever that position is.
    if (objet instanceof DBObject) {
      DBObject dbo = (DBObject) objet;
      int position = new PositionFinder(dbo, liste).getPosition();
      super.setSelectedIndex(position);
      return true;
    } else {
      // Other objects match by equals or by identical toString text. When nothing matches, the
      // selection is cleared and false is returned.
      int i = 0;
      for (Object elt : liste) {
        if (elt.equals(objet)) {
          super.setSelectedIndex(i);
          return true;
        } else if (elt.toString().equals(objet.toString())) {
          super.setSelectedIndex(i);
          return true;
        }
        i = i + 1;
      }
      clearSelection();
      return false;
    }

  }

  /**
   * Draws each ElementListe as its text in its own colour on white. A selected cell gets a 2-pixel
   * blue border, and an unselected cell gets a border in the list's background colour, so the text
   * stays in place. For a value that is not an ElementListe, the label keeps its previous
   * settings.
   */
  class MyCellRenderer extends JLabel implements ListCellRenderer<Object> {

    private static final long serialVersionUID = 1L;

    public MyCellRenderer() {
      setOpaque(true);
    }

    @Override
    public Component getListCellRendererComponent(JList<?> list,
      Object value, int indice, boolean isSelected, boolean cellHasFocus) {
      if (value instanceof ElementListe) {
        ElementListe elt = (ElementListe) value;
        setForeground(elt.getColor());
        setBackground(Color.WHITE);
        setText(elt.getMessage());
        if (isSelected) {
          setBorder(BorderFactory.createLineBorder(Color.BLUE, 2));
        } else {
          setBorder(BorderFactory.createLineBorder(list.getBackground(), 2));
        }
      }
      return this;
    }
  }

  public class ElementListe implements Serializable {

    private static final long serialVersionUID = -8756940914968231916L;
    private Color color;
    Object objet;

    public ElementListe(String m, Color c) {
      objet = m;
      color = c;

    }

    public ElementListe(Object o, Color c) {
      objet = o;
      color = c;
    }

    public Color getColor() {
      return color;
    }

    public String getMessage() {

      // A null wrapped object is shown as "NULL"; toString, below, has no such check.
      if (objet == null) {
        return "NULL";
      } else {
        return objet.toString();
      }

    }
    
    public Object getObject() {
      return objet;
    }
    
  public void setObject(Object o) {
     objet = o;
  }

    public void setColor(Color c) {
      color = c;
    }

    @Override
    public String toString() {
      return objet.toString();
    }
  }

}
