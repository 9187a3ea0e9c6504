package ihm;

import BD.DBObject;

import java.awt.Color;
import java.awt.Component;
import java.io.Serializable;
import java.util.ArrayList;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;

import macy.PositionFinder;

/**
 * Ma classe liste perso, permettant de substituer une JList et de fonctionner avec ses propres contrôles.
 * */

public class Liste extends JList<Object> {
    private static final long serialVersionUID = 1L;
    protected ArrayList<Object> liste;
    protected DefaultListModel<Object> lm;
    protected Color couleur;
    protected Color couleurVrai;
    protected Color couleurFaux;
    protected ArrayList<Boolean> alb;
    protected ArrayList<Color> alc;

    public Liste() {
        super();
        liste = new ArrayList<>();
        lm = new DefaultListModel<>();
        setCellRenderer(new MyCellRenderer());
        setModel(lm);
    }

    public Liste(ArrayList<Object> al) {
        super();
        liste = al;
        lm = new DefaultListModel<>();
        setCellRenderer(new MyCellRenderer());
        setModel(lm);
        setList(al);
    }

    public Liste(ArrayList<Object> al, ArrayList<Boolean> alb) {
        super();
        liste = al;
        lm = new DefaultListModel<>();
        setCellRenderer(new MyCellRenderer());
        setModel(lm);
        setColoredList(al, alb);
    }

    /**
     * Classe interne définissant mes objets listes, avec leur couleur
     */
    public class ElementListe implements Serializable { // Permet de travailler avec des objets quelconques et d'assigner une couleur à chacun
        private static final long serialVersionUID = -8756940914968231916L;
        private Color color;
        Object objet;

        public ElementListe(String m, Color c) { // Il est possible d'encapsuler un simple String...
            objet = m;
            color = c;
        }

        public ElementListe(Object o, Color c) { // ... ou un objet complet
            objet = o;
            color = c;
        }

        public Color getColor() {
            return color;
        }

        public String getMessage() { // En cas de String seul, accéder au message de l'objet
            return objet.toString();
        }

        public Object getObject() { // Retourner l'objet entier
            return objet;
        }

        public String toString() {
            return objet.toString();
        }
    }

    /**
     * Classe assurant le modèle de ma JList
     */
    public class MonModele extends AbstractListModel<Object> {
        private static final long serialVersionUID = 1L;

        public int getSize() {
            return liste.size();
        }

        public Object getElementAt(int index) {
            return liste.get(index);
        }
    }

    /**
     * Cette classe gère le rendu de ma JList
     */
    class MyCellRenderer extends JLabel implements ListCellRenderer<Object> {
        private static final long serialVersionUID = 1L;

        public MyCellRenderer() {
            setOpaque(true);
        }

        public Component getListCellRendererComponent(   // L'affichage par défaut est remplacé par le mien
                                                         JList<?> list, Object value, int indice, boolean isSelected, boolean cellHasFocus // Tous ces paramètres me sont
                                                         // fournis de droit
        ) {
            if (value instanceof ElementListe) { // S'il s'agit d'un élément de liste perso
                ElementListe elt = (ElementListe) value; // Je prends l'objet ElementListe
                setForeground(elt.getColor()); // Je prends la couleur d'écriture de l'objet
                setBackground(Color.WHITE);
                setText(elt.getMessage()); // Attention de sélectionner la bonne méthode...
                if (isSelected) {
                    setBorder(BorderFactory.createLineBorder(Color.BLUE, 2)); // Je colore la bordure en bleu si l'objet
                    // est sélectionné
                } else {
                    setBorder(BorderFactory.createLineBorder(list.getBackground(), 2)); // Bordure invisible si non...
                }
            }
            return this; // Ici, ListCellRenderer retourne la JLabel... CQFD
        }
    }

    public final void setList(ArrayList<Object> x, Color couleur1) { // Fixe une liste avec une couleur unie
        liste = x;
        couleur = couleur1;
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                lm.clear();
                for (Object elt : liste) {
                    ElementListe element = new ElementListe(elt, couleur);
                    lm.addElement(element);
                }
                setSelectedIndex(-1); // Aucun item sélectionné
            }
        });

    }

    public final void setColoredList(ArrayList<Object> x, ArrayList<Boolean> alb1) { // Affiche la liste colorée selon le tableau de booléens fourni
        // en deuxième argument
        liste = x;
        alb = alb1;
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                lm.clear();
                int indice = 0;
                for (Object elt : liste) {
                    ElementListe element;
                    if (alb.get(indice)) {
                        element = new ElementListe(elt, Color.RED);
                    } else {
                        element = new ElementListe(elt, Color.GRAY);
                    }
                    lm.addElement(element);
                    indice++;
                }
                setModel(lm);
                setSelectedIndex(-1); // Aucun item sélectionné
            }
        });
    }

    public final void setColoredList(ArrayList<Object> x, ArrayList<Boolean> alb1, Color trueColor, Color falseColor) { // Affiche la liste colorée selon le tableau de booléens fourni
        // en deuxième argument
        liste = x;
        alb = alb1;
        couleurFaux = falseColor;
        couleurVrai = trueColor;
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                lm.clear();
                int indice = 0;
                for (Object elt : liste) {
                    ElementListe element;
                    if (alb.get(indice)) {
                        element = new ElementListe(elt, couleurVrai);
                    } else {
                        element = new ElementListe(elt, couleurFaux);
                    }
                    lm.addElement(element);
                    indice++;
                }
                setModel(lm);
                setSelectedIndex(-1); // Aucun item sélectionné
            }
        });

    }

    public final void setMultiColoredListWithPosition(ArrayList<Object> x, ArrayList<Color> alc1, int i) { // Affiche une liste multicolore en forçant la
        // sélection à l'indice i
        liste = x;
        alc = alc1;
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                lm.clear();
                int indice = 0;
                for (Object elt : liste) {
                    Color couleur1 = alc.get(indice);
                    ElementListe element = new ElementListe(elt, couleur1);
                    lm.addElement(element);
                    indice++;
                }
                setModel(lm);
                if (i >= 0 && i < x.size())
                    setSelectedIndex(i); // Tente de placer l'index si possible
                else setSelectedIndex(-1); // Aucun item sélectionné
            }
        });
    }

    public final void setMultiColoredList(ArrayList<Object> x, ArrayList<Color> alc1) { // Affiche une liste multicolore
        setMultiColoredListWithPosition(x, alc1, -1);
    }

    private int getPosition(Object o) {
        int retour = -1;
        int fin = liste.size();
        for (int i = 0; i < fin; i++) {
            if (liste.get(i).equals(o)) {
                retour = i;
                i = fin;
            }
        }
        return retour;
    }

    public Object getSelectedObject() {
        int selection = getSelectedIndex();
        if (selection > -1 && selection < liste.size()) {
            return liste.get(selection);
        } else return null;
    }


    public int getPositionOf(DBObject o) { // retourne la position dans la liste de l'objet recherché
        PositionFinder pf = new PositionFinder(o, liste);
        return pf.getPosition();
    }

    public void removeItemAt(int position) { // Supprime l'item à la position indiquée
        if (position < liste.size()) {
            liste.remove(position);
            this.removeAll();
            setList(liste);
        }
    }

    public void addItemAt(Object o, int position) { // Ajoute un item à la position indiquée
        if (position <= liste.size()) {
            liste.add(position, o);
            setList(liste);
        }
    }

    public void addElement(Object o) { // Ajoute un nouvel élément en fin de liste !
        liste.add(o);
        setList(liste);
    }

    public Boolean removeObject(Object o) {
        int position = getPosition(o);
        if (position > -1) {
            removeItemAt(position);
            return true;
        } else {
            return false;
        }
    } // Retourne le booléen de succès de la suppression

    public ArrayList<Object> getList() {
        return liste;
    } // retourne l'arraylist des objets contenus dans la liste

    public void setListWithSelection(ArrayList<Object> x, final int i) { // Affiche la liste en noir et force la sélection
        liste = x;
        couleur = Color.BLACK;
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                lm.clear();
                for (Object elt : liste) {
                    ElementListe element = new ElementListe(elt, couleur);
                    lm.addElement(element);
                }
                if (i >= 0 && i < x.size()) setSelectedIndex(i); // Tente de placer l'index si possible
                else setSelectedIndex(-1); // Aucun item sélectionné en cas d'échec du placement
            }
        });
    }

    public final void setList(ArrayList<Object> x) {
        liste = x;
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                lm.clear();
                for (Object elt : liste) {
                    ElementListe element = new ElementListe(elt, Color.BLACK);
                    lm.addElement(element);
                }
                setSelectedIndex(-1); // Aucun item sélectionné
            }
        });
    }
}
