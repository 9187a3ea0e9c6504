/*
 * Wraps a Swing combo box so that a list of raw objects is shown behind a fixed header entry. Each
 * item is wrapped with its own text colour, and the list can be cut to its first N items. Every
 * list-setting method runs the list through filtrer and stores the result in liste. It then
 * rebuilds the model lm as the header plus one ElementListe per item, and selects an index later
 * on the event thread. Model index i+1 therefore holds list element i, and the selection and
 * replacement methods convert between the two.
 */
package ihm;

import BD.DBObject;

import java.awt.Color;
import java.awt.Component;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import macy.PositionFinder;

/**
 * Extension de JComboBox avec un élément de tête, des couleurs par élément
 * et une liste limitée à N éléments (voir set_N).
 */
@SuppressWarnings({"rawtypes","unchecked"})
public class JComboPlus extends JComboBox {

    private static final long serialVersionUID = 1L;

    // Current items after truncation; lm mirrors it after each rebuild, shifted by one for the
    // header. When no truncation happened it is the very list object the caller passed in.
    protected ArrayList< Object> liste = new ArrayList< Object>();

    private transient MonRendu rendu; // pour l'affichage

    // Display model: index 0 is the header, and index i+1 wraps element i of liste.
    protected DefaultComboBoxModel<Object> lm = new DefaultComboBoxModel<Object>();

    // Item limit; the no-argument constructor sets -1, and any value of zero or below leaves lists
    // untouched.
    private Integer N;

    public JComboPlus() {
        super();
        N = -1;
        rendu = new MonRendu(this);
        this.setRenderer(rendu);
        this.setModel(lm);
        // Leaves the model holding only the header entry.
        setListe(new ArrayList< Object>());
    }

    public JComboPlus(int x) {
        super();
        // x becomes the item limit; for example, 5 keeps only the first five items of any list
        // passed in later.
        N = x;
        rendu = new MonRendu(this);
        this.setRenderer(rendu);
        this.setModel(lm);
        setListe(new ArrayList< Object>());
    }

    // The limit changes only when k equals the exact float constant tested below; any other k
    // leaves N as it was. The current list is filtered again only when it is longer than the new
    // limit, which also resets the selection to the header.
    public void set_N(int nombre, Float k) {
        if (k == 2.618f) {
            N = nombre;
            if (liste.size() > N) {
                setListe(liste);
            }
        }
    }

    // Returns a new list holding the first N elements when N is positive and exceeded; for
    // example, 12 items with N of 10 give a copy of items 0 to 9. Otherwise it returns x itself.
    private ArrayList filtrer(ArrayList< Object> x) {
        if ((N > 0) && (x.size() > N)) {
            List listeTemp = x.subList(0, N);
            return new ArrayList(listeTemp);
        }
        else {
            return x;
        }
    }

    // Loads a new list while keeping the current choice. It finds the selected object in the
    // truncated list and adds one for the header. DBObject selections are located by
    // PositionFinder and others by equals; if nothing matches, position stays 0 and the header is
    // selected.
    public void miseAJourListe(ArrayList input) {
        ArrayList tmp = filtrer(input);
        Object objet = getSelectedObject();
        int position = 0;

        if (objet instanceof DBObject) {
            PositionFinder pf = new PositionFinder((DBObject) objet, tmp);
            position = pf.getPosition() + 1;
        }
        else {
            boolean trouve = false;
            for (int index = 0; !trouve && index < tmp.size(); index++) {
                if ((objet != null) && (objet.equals(tmp.get(index)))) {
                    position = index + 1;
                    trouve = true;
                }
            }
        }

        setListeAvecSelection(tmp, position);
    }

    /**
     * Sélectionne l'objet dans la liste ; renvoie false si l'objet n'y est pas trouvé.
     */
    public Boolean setSelectedObject(Object objet) {
        // Returns true only when a match gets selected, and a DBObject always reports true once
        // PositionFinder places it. Other values match an item by equals or, failing that, by
        // equal toString text, and the first matching item wins. With no match the header is
        // selected and false is returned. An exception, such as a null argument reaching toString,
        // clears the selection to -1.
        try {
            if (objet instanceof DBObject) {
                DBObject dbo = (DBObject) objet;
                PositionFinder pf = new PositionFinder(dbo, liste);
                int position = pf.getPosition() + 1;
                setListeAvecSelection(liste, position);
                return true;
            }
            else {
                int i = 0;
                for (Object elt : liste) {
                    if (elt.equals(objet)) {
                        setListeAvecSelection(liste, i + 1) ;
                        return true;
                    }
                    else if (elt.toString().equals(objet.toString())) {
                        setListeAvecSelection(liste, i + 1);
                        return true;
                    }
                    i++;
                }
                setListeAvecSelection(liste, 0);
            }
        } catch (Exception e) {
            super.setSelectedIndex(-1);
        }
        return false;
    }

    // Replaces the list and selects the header.
    public synchronized Boolean setListe(ArrayList alist) {
        liste = filtrer(alist);
        return setListeAvecSelection(liste, 0);
    }

    // Rebuilds the model from scratch under the Sélectionnez header and applies index later on the
    // event thread, so the header is still selected right after this call returns. index counts
    // the header: with three items, 0 to 3 are accepted, and any other value such as 4 or -1 falls
    // back to 0.
    public Boolean setListeAvecSelection(ArrayList alist, int index) {
        liste = filtrer(alist);
        lm.removeAllElements();
        ElementListe premierElement = new ElementListe("Sélectionnez", Color.BLACK);
        lm.addElement(premierElement); 
        for (Object elt : liste) {
            ElementListe element = new ElementListe(elt, Color.BLACK);
            lm.addElement(element);
        }
        revalidate();
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                // liste is read when the task runs, so a rebuild in between changes the bounds
                // checked here.
                if ((index <= liste.size()) && index > -1) {
                    setSelectedIndex(index);
                }
                else {
                    setSelectedIndex(0);
                }
            }
        });
        return true;
    }

    // Keeps the current selection across the rebuild by reading it before lm is cleared. It is
    // restored later only if it is a DBObject; any other selection returns to the header.
    public Boolean setListeAvecSelection(ArrayList alist) {
        liste = filtrer(alist);
        final Object selection = this.getSelectedObject();
        lm.removeAllElements();
        ElementListe premierElement = new ElementListe("Sélectionnez", Color.BLACK);
        lm.addElement(premierElement);
        for (Object elt : liste) {
            ElementListe element = new ElementListe(elt, Color.BLACK);
            lm.addElement(element);
        }
        revalidate();
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                int index = 0;
                if (selection instanceof DBObject) {
                    PositionFinder pf = new PositionFinder((DBObject) selection, liste);
                    index = pf.getPosition() + 1;
                    setSelectedIndex(index);
                }
                else {
                    setSelectedIndex(0);
                }
            }
        });
        return true;
    }

    // Same rebuild under a --- header, but after selecting it fires an action event, so listeners
    // react to the new selection as if the user had picked it.
    public Boolean setListeAvecSelectionEtFire(ArrayList alist, int index) {
        liste = filtrer(alist);
        lm.removeAllElements();
        ElementListe premierElement = new ElementListe("---", Color.BLACK);
        lm.addElement(premierElement);
        for (Object elt : liste) {
            ElementListe element = new ElementListe(elt, Color.BLACK);
            lm.addElement(element);
        }
        revalidate();
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                if ((index <= liste.size()) && index > -1) {
                    setSelectedIndex(index);
                }
                else {
                    setSelectedIndex(0);
                }
                fireActionEvent();
            }
        });
        return true;
    }

    // Colours are matched to items by position in the truncated list, and items beyond the end of
    // alcol get black. For example, three items with two colours give the third item a black
    // label.
    public Boolean setColoredListWithSelection(ArrayList alist, ArrayList<Color> alcol, int position) {
        liste = filtrer(alist);
        lm.removeAllElements();
        ElementListe premierElement = new ElementListe("---", Color.BLACK);
        lm.addElement(premierElement); // blanc ou tete de liste
        Color couleur;
        int indice = 0;
        for (Object elt : liste) {
            if (indice < alcol.size()) {
                couleur = alcol.get(indice);
            }
            else {
                couleur = Color.black;
            }
            ElementListe element = new ElementListe(elt, couleur);
            lm.addElement(element);
            indice++;
        }
        revalidate();
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                repaint();
                if ((position <= liste.size()) && position > -1) {
                    setSelectedIndex(position);
                }
                else {
                    setSelectedIndex(0);
                }
            }
        });
        return true;
    }

    // Selects the --- header.
    public Boolean setColoredList(ArrayList alist, ArrayList<Color> alcol) {
        return this.setColoredListWithSelection(alist, alcol, 0);

    }

    // Unwraps the ElementListe behind the selection, so the header yields its label text and an
    // empty selection yields null.
    public Object getSelectedObject() {
        if (this.getSelectedItem() instanceof ElementListe) {
            return ((ElementListe) this.getSelectedItem()).getObject();
        }
        else {
            return this.getSelectedItem();
        }
    }

    // index is a model index, so 1 replaces the first list element. An out-of-range index skips
    // the swap, but the list is still rebuilt. The rebuild reselects the index chosen before the
    // call and then tells popup listeners the popup is closing.
    public void remplacerElementA(Object objet, int index) {

        int anciennePosition = this.getSelectedIndex();
        if ((index > 0) && (index <= liste.size())) {
            liste.remove(index - 1);
            liste.add(index - 1, objet);
            ElementListe element = (ElementListe) lm.getElementAt(index);
            element.setObject(objet);
        }
        setListeAvecSelection(liste, anciennePosition);
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                firePopupMenuWillBecomeInvisible();
            }
        });
    }

    // A non-DBObject value replaces the first item with the same toString text and selects it; if
    // none matches, nothing changes. A DBObject value is placed by PositionFinder, and the check
    // against the model size (items plus header) admits positions from 1 to the item count.
    public void remplacerElement(Object objet) {
        if (!(objet instanceof DBObject)) {
            int i = 0;
            for (Object elt : liste) {
                if (elt.toString().equals(objet.toString())) {
                    liste.remove(i);
                    liste.add(i, objet);
                    setListeAvecSelection(liste, i + 1);

                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            firePopupMenuWillBecomeInvisible();
                        }
                    });

                    return;
                }
                i++;
            }
        }
        else {
            PositionFinder pf = new PositionFinder((DBObject) objet, liste);
            int index = pf.getPosition() + 1;
            if ((index > 0) && (index < getModel().getSize())) {
                liste.remove(index - 1);
                liste.add(index - 1, objet);
                setListeAvecSelection(liste, index);

                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        }
    }

    // position counts the header, so valid values run from 1 to the item count; with four items, 4
    // replaces the last one and 5 is ignored.
    public void remplacerElement(Object objet, int position) {

        if ((position > 0) && (position < liste.size() + 1)) {
            liste.remove(position - 1);
            liste.add(position - 1, objet);
            setListeAvecSelection(liste, position);

            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    firePopupMenuWillBecomeInvisible();
                }
            });
        }
    }

    // Prints every model entry including the header, each through the wrapper's toString.
    public void printContenu() {
        int taille = this.getItemCount();
        for (int i = 0; i < taille; i++) {
            System.out.println("\n" + this.getItemAt(i));
        }
    }

    // The class comes from the currently selected item whatever i is. The header gives String, and
    // without a selected ElementListe the answer is Object.
    public Class getType(int i) {
        if (this.getSelectedItem() instanceof ElementListe) {
            return ((ElementListe) this.getSelectedItem()).getObject().getClass();
        }
        else {
            return Object.class;
        }
    }

    // Model index: 0 is the header and -1 means nothing is selected.
    public int getIndiceSelectionne() {
        return this.getSelectedIndex();
    }

    // Returns the live list, so edits made to it do not reach lm until the next rebuild.
    public ArrayList< Object> getListe() {
        return liste;
    }

    // Pairs a list item with the colour it is drawn in. toString delegates to the item, so default
    // text conversion shows the item itself.
    public class ElementListe implements Serializable {

        private static final long serialVersionUID = -3552704596086737032L;
        private Object m;
        private Color color;

        public ElementListe(Object o, Color c) {
            m = o;
            color = c;
        }

        public Color getColor() {
            return color;
        }

        public Object getObject() {
            return m;
        }

        public void setColor(Color color) {
            this.color = color;
        }

        public void setObject(Object m) {
            this.m = m;
        }

        @Override
        public String toString() {
            return m.toString();
        }
    }

    // Cell renderer that draws each wrapper's text in its colour on white, with the list's
    // selection background and yellow text when selected. Values that are not wrappers keep the
    // default look.
    public final class MonRendu extends DefaultListCellRenderer {


        private static final long serialVersionUID = 1L;

        JPanel textPanel = new JPanel();

        JLabel text;

        public MonRendu(JComboBox combo) {
            textPanel.add(this);
            text = new JLabel();
            text.setOpaque(true);
            text.setFont(combo.getFont());
            textPanel.add(text);
        }

        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
                boolean cellHasFocus) {
            // The superclass sets text, font and selection colours on this same label and returns
            // it; the lines below then override colours and text for wrappers.
            text = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            if (value instanceof ElementListe) {
                ElementListe elt = (ElementListe) value;
                setForeground(elt.getColor());
                setBackground(Color.WHITE);
                this.setText(elt.getObject().toString());
                if (isSelected) {
                    this.setBackground(list.getSelectionBackground());
                    this.setForeground(Color.YELLOW);
                }
                else {
                    this.setBackground(Color.WHITE);
                }
            }
            return this;
        }

    }
}
