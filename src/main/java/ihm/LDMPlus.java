package ihm;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;

/**
 * Une liste un peu plus évoluée que la JList standard. Cette liste fait partie de l'interface et permet à l'utilisateur de répondre à des questions, de sélectionner
 * des options... L'utilisateur procède en sélectionnant un item de la liste ; le nombre de clics et les indices sélectionnés sont mémorisés.
 */

public class LDMPlus {
    private ArrayList<Object> al;                //Contient l'ArrayList complète à traiter
    public DefaultListModel<Object> lm;    //Contiendra la liste des messages finaux
    JList<Object> liste; // La liste à afficher...
    private JScrollPane scroll;        //ScrollPane qui contiendra la liste...
    private int size;    //Taille de l'ArrayList complète
    /**
     * Holds the click count of the last mouse event, not a running total. It is 2 after a double
     * click and back to 1 on the next single click.
     */
    int nbrClic = 0;        //Nombre de clics sur la liste
    int[] indicesSelection;    //Indices des objets sélectionnés

    public LDMPlus() {            //Simplement pour les tests...
        size = 1;
        nbrClic = 0;
        al = new ArrayList<Object>();
        lm = new DefaultListModel<Object>();
        liste = new JList<Object>(lm);
        liste.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        liste.addMouseListener(new EcouteChoix());
        scroll = new JScrollPane(liste);
        liste.setCellRenderer(new MyCellRenderer());
        // With this empty list, size is reset to 0.
        setList(al);
    }

    public LDMPlus(ArrayList<Object> x) {            //J'affiche mon ArrayList
        // Keeps the caller's list itself, not a copy.
        al = x;
        nbrClic = 0;
        size = al.size();
        lm = new DefaultListModel<Object>();
        liste = new JList<Object>(lm);
        liste.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        liste.addMouseListener(new EcouteChoix());
        scroll = new JScrollPane(liste);
        liste.setCellRenderer(new MyCellRenderer());
        setList(al);
    }

    /**
     * Unlike setList, String[] elements are not joined and al is left unchanged. size then follows
     * x, not al.
     */
    public void afficheListe(ArrayList<Object> x) {    //On affiche maintenant "x"
        lm.removeAllElements();            //On vide la liste des messages préalable
        for (Object elt : x) {
            String affiche = elt.toString();
            ElementListe element = new ElementListe(affiche, Color.BLACK);
            lm.addElement(element);        //On ajoute l'élément dans la liste de messages
        }
        size = x.size();                        //maj taille de la liste
    }

    public final void setList(ArrayList<Object> x) {    //On affiche maintenant "x"
        lm.removeAllElements();            //On vide la liste des messages préalable
        for (Object elt : x) {
            // String[] rows are joined, e.g. {"a", "b"} gives "a  |  b". Any other element uses
            // toString, and a null element throws NullPointerException.
            String affiche = (elt instanceof String[]) ? String.join("  |  ", (String[]) elt) : elt.toString();
            ElementListe element = new ElementListe(affiche, Color.BLACK);
            lm.addElement(element);        //On ajoute l'élément dans la liste de messages
        }
        size = x.size();                        //maj taille de la liste
    }

    public final void setColoredList(ArrayList<Object> x, ArrayList<Boolean> alb) {    //On affiche maintenant "x" en coloré : les VRAI seront en rouge, les false en noir
        lm.removeAllElements();            //On vide la liste des messages préalable
        int indice = 0;
        for (Object elt : x) {
            String affiche = elt.toString();
            ElementListe element;
            // alb is matched to x by position and needs at least as many non-null entries. Fewer
            // entries throw IndexOutOfBoundsException, a null entry throws on unboxing, and extra
            // entries are ignored.
            if (alb.get(indice)) {
                element = new ElementListe(affiche, Color.RED);
            } else {
                element = new ElementListe(affiche, Color.BLACK);
            }
            lm.addElement(element);        //On ajoute l'élément dans la liste de messages
            indice++;
        }
        size = x.size();                        //maj taille de la liste
    }

    //Accesseurs et mutateurs...

    public ArrayList<Object> getArrayList() {
        return al;
    }

    public int getTaille() {
        return size;
    }

    /**
     * Returns -1 when nothing is selected.
     */
    public int getIndice() {
        return getListe().getSelectedIndex();
    }

    public void setIndice(Integer x) {
        getListe().setSelectedIndex(x);
    }

    public int getNbrClics() {
        return nbrClic;
    }

    public JScrollPane getList() {
        return scroll;
    }

    public JList<Object> getListe() {
        return liste;
    }

    /**
     * These are the ElementListe wrappers held in lm, not the elements of al. Use
     * getSelectedIndexes to map back to al.
     */
    public Object[] getSelections() {        //Retourne l'ensemble des valeurs sélectionnées dans la liste présentée
        return liste.getSelectedValuesList().toArray();
    }

    public int[] getSelectedIndexes() { // Retourne l'ensemble des index sélectionnés dans la liste
        indicesSelection = liste.getSelectedIndices();
        return indicesSelection;
    }

    public void replaceList(ArrayList<Object> x) {
        al = x;
        lm.removeAllElements();
        setList(al);
        size = x.size();
    }

    public void appendList(ArrayList<String[]> x) {
        // Adds to al in place. After the ArrayList constructor, al is the caller's own list, so
        // the caller sees these rows too. Rebuilding lm also drops the current selection.
        al.addAll(x);
        lm.removeAllElements();
        setList(al);
        size = al.size();
    }

    class MyCellRenderer extends JLabel implements
            ListCellRenderer<Object> {
        private static final long serialVersionUID = 1L;

        public MyCellRenderer() {
            // A JLabel is transparent by default, so without this the white background would not
            // be painted.
            setOpaque(true);
        }

        public Component getListCellRendererComponent(
                                                      JList<?> list, Object value,
                                                      int indice, boolean isSelected, boolean cellHasFocus) {
            // Only ElementListe values set text and colours. Every setter fills lm with
            // ElementListe, so every row shown takes this path.
            if (value instanceof ElementListe) {
                ElementListe elt = (ElementListe) value;
                setForeground(elt.getColor());
                setBackground(Color.WHITE);
                setText(elt.getMessage());
                // Selection shows only as a border, since the background stays white. The
                // unselected border is also 2 pixels, in the list background, so text does not
                // shift when the selection changes.
                if (isSelected) {
                    setBorder(BorderFactory.createLineBorder(Color.blue, 2));
                } else {
                    setBorder(BorderFactory.createLineBorder(
                            list.getBackground(), 2));
                }
            }
            return this;
        }
    }

    public class ElementListe {
        private String message;
        private Color color;

        public ElementListe(String m, Color c) {
            message = m;
            color = c;
        }

        public Color getColor() {
            return color;
        }

        public String getMessage() {
            return message;
        }

        public String toString() {
            return message;
        }

    }

    /**
     *
     * Classe gérant le clic sur un des éléments de la liste
     *
     */

    public class EcouteChoix implements MouseListener {        //Gestion de la demande

        public void mouseClicked(MouseEvent e) {
            nbrClic = e.getClickCount();        //On lit le nombre de clics sur la liste
            indicesSelection = liste.getSelectedIndices();    //On lit la série d'indices sélectionnés
        }

        public void mouseEntered(MouseEvent e) {

        }

        public void mouseExited(MouseEvent e) {

        }

        /**
         * A press also records the count and indices, so they are set before release. A full click
         * runs the handler twice with the same values.
         */
        public void mousePressed(MouseEvent e) {
            mouseClicked(e);
        }

        public void mouseReleased(MouseEvent e) {

        }

    }


}
