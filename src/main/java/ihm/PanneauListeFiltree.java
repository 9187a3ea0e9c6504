/*
 * Wraps a JListPlus in a panel with a text field that narrows the list to items whose text starts
 * with what the user typed, ignoring accents and case. Callers load items through the setListe
 * family, which stores them in listeOriginale after cutting them to the first N when N is
 * positive. Each key release rebuilds the visible list from that stored copy. Mouse releases on
 * the list are passed to every listener in ecouteursDeClic and then remembered in
 * objetSelectionne, which filtering uses to keep the selection. $$$setupUI$$$ must run first,
 * because the constructors and methods all use the components it creates.
 */
package ihm;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class PanneauListeFiltree extends JPanel  {
    private JPanel panneau;
    private JTextField tfTexte;
    private JScrollPane scroll;
    private JListPlus liste;
    /**
     * Maximum number of items kept from each loaded list; the no-argument constructor sets it to
     * -1, which means no limit.
     */
    private Integer N;

    /**
     * Listeners that receive every mouse release on the list; callers fill it through
     * getEcouteursDeClic.
     */
    ArrayList<MouseListener> ecouteursDeClic = new ArrayList<>();

    /**
     * Items last loaded, after truncation by filtrer; each filter pass reads from this list.
     */
    ArrayList listeOriginale = new ArrayList();
    /**
     * Last item picked with the mouse, null until the first click, and kept across filter passes.
     */
    Object objetSelectionne;


    public PanneauListeFiltree() {
        $$$setupUI$$$();

        setLayout(new BorderLayout());
        add(panneau, BorderLayout.CENTER);
        N = -1;
        tfTexte.addKeyListener(new KeyAdapter() {
                                   @Override
                                   public void keyReleased(KeyEvent e) {
                                       filtrer_liste();
                                   }
                               }
        );
        liste.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent e) {
                // External listeners run before objetSelectionne changes, so a filter triggered
                // inside one of them still restores the previous pick.
                informer_ecouteurs(e);
                objetSelectionne = liste.getSelectedObject();
            }
        });
    }


        public PanneauListeFiltree(int n) {
        $$$setupUI$$$();
        setLayout(new BorderLayout());
        add(panneau, BorderLayout.CENTER);
        this.N = n;
        tfTexte.addKeyListener(new KeyAdapter() {
                                   @Override
                                   public void keyReleased(KeyEvent e) {
                                       filtrer_liste();
                                   }
                               }
        );
        liste.set_N(n, 2.618f);

        liste.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent e) {
                informer_ecouteurs(e);
                objetSelectionne = liste.getSelectedObject();
            }
        });
    }

    public void set_N(int nombre, Float k ) {
        // The limit changes only when k equals 2.618f; any other k leaves both this limit and the
        // list's limit unchanged.
        if (k == 2.618f) {
            this.N = nombre;
            liste.set_N(N, k);
        }
    }

    private void informer_ecouteurs(MouseEvent e) {
        for (MouseListener mouseListener : ecouteursDeClic){
            mouseListener.mouseReleased(e);
        }

    }

    protected void filtrerAffichage(String filtre){
        ArrayList newListe = new ArrayList();
        // NFD splits each accented letter into a base letter plus combining marks in U+0300 to
        // U+036F, and the regex then removes those marks; for example "Élè" becomes "Ele".
        String filtre_desaccentue = Normalizer.normalize(filtre, Normalizer.Form.NFD).replaceAll("[\u0300-\u036f]", "");
        for (Object x : listeOriginale) {
            String x_sans_accent = Normalizer.normalize(x.toString().toUpperCase(), Normalizer.Form.NFD).replaceAll("[\u0300-\u036f]", "");
            // Both sides are uppercased and only prefixes count, so the filter "ele" keeps "Élève"
            // but not "Mélèze".
            if(x_sans_accent.toUpperCase().startsWith(filtre_desaccentue.toUpperCase())){
                newListe.add(x);
            }
        }
        // With no prior click the plain setter is used; otherwise the remembered item is passed so
        // the list can select it again.
        if(objetSelectionne == null) {
            liste.setList(newListe);
        } else {
            liste.setListWithSelection(newListe, objetSelectionne);
        }
    }
    private ArrayList filtrer(ArrayList<Object> x) {
        // Example: with N = 5 and 8 items, this returns a new list of the first 5; an N of 0 or
        // -1, or a list of 5 items or fewer, returns the argument itself.
        if ((N > 0) && (x.size() > N)) {
           List listeTemp = x.subList(0, N);
           return new ArrayList(listeTemp);
        } else {
            return x;        }
    }

    public void filtrer_liste() {
        String filtre = tfTexte.getText();
        // An empty field shows listeOriginale directly, without restoring the remembered
        // selection.
        if (filtre.isEmpty()) {
            liste.setList(listeOriginale);
        } else {
            filtrerAffichage(filtre);
        }
    }

    public void clearSelection() {
        liste.clearSelection();
    }

    public JPanel getPanneau() {
        return panneau;
    }

    public JTextField getTfTexte() {
        return tfTexte;
    }

    public void setTexte(String texte) {
        tfTexte.setText(texte);
    }

    public JScrollPane getScroll() {
        return scroll;
    }

    /**
     * Returns what the list currently shows, which may be a filtered subset of listeOriginale.
     */
    public ArrayList getListeContents() {
        return liste.getList();
    }

    public void setListe(ArrayList l) {
        // Loading new items does not reapply the text already in the field; the whole truncated
        // list shows until the next key release.
        listeOriginale = filtrer(l);
        liste.setList(listeOriginale);
    }

    public void setListeAvecSelection(ArrayList l, Object o) {
        listeOriginale = filtrer(l);
        liste.setListWithSelection(listeOriginale, o);
    }

    public void setListeAvecSelection(ArrayList l, Integer integer) {
        listeOriginale = filtrer(l);
        liste.setListWithSelection(listeOriginale, integer);
    }

    public void setListeColoree(ArrayList l, ArrayList<Color> alc) {
        this.listeOriginale = filtrer(l);
        liste.setColoredList(listeOriginale, alc);
    }

    public void setListeColoreeAvecSelection(ArrayList l, ArrayList<Color> alc, Integer i) {
        listeOriginale = filtrer(l);
        liste.setMultiColoredListWithPosition(listeOriginale, alc, i);
    }

    public Object getSelectedObject() {
        return liste.getSelectedObject();
    }

    /**
     * Returns the field itself, so adding to it registers a click listener.
     */
    public ArrayList<MouseListener>  getEcouteursDeClic() {
        return ecouteursDeClic;
    }

    public void setSelectedObject(Object o) {
        liste.setSelectedObject(o);
    }

    public void remplacerElement(Object x) {
        liste.remplacerElement(x);
    }

private void $$$setupUI$$$() {
    panneau = new JPanel();
    panneau.setLayout(new GridBagLayout());
    panneau.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), null));
    final JLabel label1 = new JLabel();
    label1.setText("Filtre :");
    GridBagConstraints gbc;
    // Column 0 holds the label, column 1 a spacer and column 2 the field, which takes all extra
    // width; row 1 is a vertical spacer, and row 2 is the scroll pane spanning all three columns
    // and all extra height.
    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.anchor = GridBagConstraints.WEST;
    panneau.add(label1, gbc);
    final JPanel spacer1 = new JPanel();
    gbc = new GridBagConstraints();
    gbc.gridx = 1;
    gbc.gridy = 0;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    panneau.add(spacer1, gbc);
    final JPanel spacer2 = new JPanel();
    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 1;
    gbc.fill = GridBagConstraints.VERTICAL;
    panneau.add(spacer2, gbc);
    tfTexte = new JTextField();
    tfTexte.setPreferredSize(new Dimension(180, 26));
    tfTexte.setToolTipText("Tapez ici les premières lettres du mot que vous recherchez");
    gbc = new GridBagConstraints();
    gbc.gridx = 2;
    gbc.gridy = 0;
    gbc.weightx = 1.0;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    panneau.add(tfTexte, gbc);
    scroll = new JScrollPane();
    scroll.setPreferredSize(new Dimension(300, 400));
    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 2;
    gbc.gridwidth = 3;
    gbc.weightx = 1.0;
    gbc.weighty = 1.0;
    gbc.fill = GridBagConstraints.BOTH;
    panneau.add(scroll, gbc);
    scroll.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), null));
    // The list is created here and is shown only through the scroll pane's viewport.
    liste = new JListPlus();
    scroll.setViewportView(liste);
}

/** @noinspection ALL */
public JComponent $$$getRootComponent$$$() {
        return panneau;
    }
}
