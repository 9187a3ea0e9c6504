/*
 * Opens a test window that shows the same data in three list widgets: LDMPlus, Liste and
 * JListPlus. main builds the frame first, because createContents creates the static Lutin list al;
 * only then does it fill al and call go to draw it in colour. Each press of Go then draws a random
 * sample of al in all three lists, with a shared random selection.
 */
package ihm;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

import net.miginfocom.swing.MigLayout;

/**
 * Classe de test pour les différents types de listes
 *
 */

public class ListTestDrive extends JFrame {
    private static final long serialVersionUID = 1L;
    protected static Liste liste;
    /**
     * Static so that main can add Lutins after the constructor has created the list.
     */
    static ArrayList<Lutin> al;
    protected LDMPlus liste2;
    private JLabel lblTexte;
    private JListPlus listPlus;
    private JLabel lblTextePlus;

    public ListTestDrive() {
        createContents();
    }

    private void createContents() {
        // Four MigLayout columns and four rows; the cell constraints below place each widget by
        // column and row.
        getContentPane()
                .setLayout(new MigLayout("", "[202.00px][53px][][258px]",
                        "[52.00px][74.00px][61.00,center][103.00,grow]"));
        JLabel lblTestDaffichageDe = new JLabel("Test d'affichage de liste");
        getContentPane().add(lblTestDaffichageDe,
                "cell 0 0,alignx left,aligny center");
        al = new ArrayList<Lutin>();
        JButton btnGo = new JButton("Go");
        btnGo.setAlignmentX(Component.CENTER_ALIGNMENT);
        btnGo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                action_go();
            }
        });
        getContentPane().add(btnGo, "cell 1 0,alignx left,aligny center");
        liste2 = new LDMPlus();
        Box boxListe = Box.createVerticalBox();
        getContentPane().add(boxListe, "cell 3 0,alignx left,aligny top");
        setSize(new Dimension(815, 573));
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setVisible(true);
        JLabel lblIciLaLdmplus = new JLabel("Ici, la LDMPlus :");
        getContentPane().add(lblIciLaLdmplus, "flowx,cell 0 1");
        JLabel lblIciLaListe = new JLabel("Ici, la Liste :");
        getContentPane().add(lblIciLaListe, "cell 2 1");
        JLabel lblIciLaJlistplus = new JLabel("Ici, la JListPlus");
        getContentPane().add(lblIciLaJlistplus, "cell 3 1");
        lblTexte = new JLabel("---");
        // Spans columns 1 and 2 on row 2.
        getContentPane().add(lblTexte, "cell 1 2 2 1");
        lblTextePlus = new JLabel("---");
        getContentPane().add(lblTextePlus, "cell 3 2");
        // Only the JList of the LDMPlus is placed, inside a new scroll pane, so the scroll pane
        // that LDMPlus builds itself is not shown.
        JScrollPane scrollPane = new JScrollPane(liste2.getListe());
        getContentPane().add(scrollPane, "cell 0 3");
        liste = new Liste();
        JScrollPane scrollPaneListe = new JScrollPane(liste);
        getContentPane().add(scrollPaneListe, "cell 1 3 2 1");
        JScrollPane scrollPanePlus = new JScrollPane();
        getContentPane().add(scrollPanePlus, "cell 3 3,grow");
        listPlus = new JListPlus();
        scrollPanePlus.setViewportView(listPlus);

    }

    protected void action_go() {
        ArrayList<Object> alx = new ArrayList<Object>();
        ArrayList<Color> alc = new ArrayList<Color>();
        // Draws twice as many entries as al holds, picked at random with repeats; five Lutins give
        // a sample of ten. An empty al skips the loop and leaves the sample empty.
        for (int k = 0; k < (al.size() * 2); k++) {
            double index = Math.random() * al.size();
            int i = (int) index;
            alx.add(al.get(i));
            // Null entries fall back to black.
            if (al.get(i) != null) {
                alc.add(al.get(i).getCouleur());
            } else {
                alc.add(Color.black);
            }
        }
        // One index in [0, alx.size()) is shared by Liste and JListPlus so their selections can be
        // compared; LDMPlus gets the list with no selection.
        double index = Math.random() * alx.size();
        int i = (int) index;
        liste.setListWithSelection(alx, i);
        liste2.setList(alx);
        lblTexte.setText("Sélection auto de l'indice " + i);
        listPlus.setListWithSelection(alx, i);
        lblTextePlus.setText("Sélection auto de l'indice " + i);
    }

    public static void main(String[] args) {
        ListTestDrive testListe = new ListTestDrive();
        // Fifi and Ambroise keep the default blue; the other three get their own colours.
        Lutin fifi = new Lutin("Fifi");
        al.add(fifi);
        Lutin riri = new Lutin("Riri");
        al.add(riri);
        Lutin loulou = new Lutin("Loulou");
        al.add(loulou);
        Lutin ambroise = new Lutin("Ambroise");
        al.add(ambroise);
        Lutin belphegor = new Lutin("Belphegor");
        al.add(belphegor);
        belphegor.setCouleur(Color.MAGENTA);
        riri.setCouleur(Color.GREEN);
        loulou.setCouleur(Color.CYAN);
        testListe.go();
    }

    private void go() {
        ArrayList<Boolean> alb = new ArrayList<Boolean>();
        ArrayList<Color> alc = new ArrayList<Color>();
        for (Lutin elt : al) {
            // The identity check works because unchanged Lutins hold the Color.BLUE constant
            // itself; a new Color with the same RGB would count as non-blue.
            if (elt.getCouleur() == Color.BLUE) {
                alb.add(false);
                System.out.println("Un élément bleu !");
            } else {
                System.out.println("Un élément non bleu !");
                // Non-blue entries map to true, so LDMPlus draws them in red and the blue ones in
                // black.
                alb.add(true);
            }
            alc.add(elt.getCouleur());
        }
        // The raw type lets the ArrayList<Lutin> be passed where ArrayList<Object> is expected.
        ArrayList alo = al;
        liste.setMultiColoredList(alo, alc);
        liste2.setColoredList(alo, alb);
        // Asks for index 2, which is Loulou in the order main adds them.
        listPlus.setMultiColoredListWithPosition(alo, alc, 2);
    }

    /**
     * Sample item with a name and a colour, blue until set.
     */
    public static class Lutin {
        private int taille = 1;
        private Color couleur = Color.BLUE;
        private String nom;

        public Lutin() {
            nom = "Anonyme";
        }

        public Lutin(String s) {
            nom = s;
        }

        public int getTaille() {
            return taille;
        }

        public void setTaille(int taille) {
            this.taille = taille;
        }

        public Color getCouleur() {
            return couleur;
        }

        public void setCouleur(Color couleur) {
            this.couleur = couleur;
        }

        public String getNom() {
            return nom;
        }

        public void setNom(String nom) {
            this.nom = nom;
        }

        /**
         * getRGB packs alpha into the top byte, so any opaque colour prints as a negative number.
         */
        public String toString() {
            return nom + " - " + couleur.getRGB();
        }
    }
}
