package ihm;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

/**Le panneau d'édition permet de résumer toute la saisie d'un utilisateur en lui proposant une liste de boutons.
 * Les boutons par défaut sont Ajouter, Effacer, Rafraichir, Modifier, Suppprimer. Des champs de saisie et des listes
 * d'information peuvent y être associés, il faudra alors les agencer
 * Le comportement de la classe est déjà défini lorsque l'on récupère une sélection.
 */
public abstract class PanneauEdition extends JPanel {
    private static final long serialVersionUID = 1L;

    protected JPanel panneauChamps;
    protected JPanel panneauListe;
    /**
     * Bouton permettant d'effacer les champs
     */
    public Bouton btnEffacer;
    /**
     * Bouton permettant d'ajouter un nouvel enregistrement
     */
    public Bouton btnAjouter;
    /**
     * Bouton permettant de modifier la selection définie
     */
    public Bouton btnModifier;
    /**
     * Bouton permettant de supprimer la sélection
     */
    public Bouton btnSupprimer;


    protected JScrollPane scroll;
    protected JListPlus liste;

    private final Box boxCenter;
    //Bouton correspondant au rafraichissement
    protected final Bouton btnRafrachir;
    private final StringTextField stfFiltre;
    private ArrayList<Object> listeOriginale = new ArrayList<>();
    /** écouteurs de la liste, à reporter sur une liste de remplacement */
    private MouseListener ecouteurSouris;
    private KeyAdapter ecouteurClavier;

    /**
     * Le panel parent reprend les différentes caractéristiques souhaitées pour le fonctionnement général du programme
     */
    public PanneauEdition() {
        liste = new JListPlus();
        scroll = new JScrollPane(liste);
        panneauListe = new JPanel();

        //Création des boutons et de leurs actionListener
        btnAjouter = new Bouton("Ajouter");
        // Ajouter always triggers a refresh. Modifier and Supprimer trigger one only when their
        // method returns true. btnRafrachir is read when the button is clicked, and it is assigned
        // further down in this constructor before any click can happen.
        btnAjouter.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evenement) {
                ajouter();
                //Rafraîchit l'interface après chaque ajout
                btnRafrachir.doClick();
            }
        });
        btnModifier = new Bouton("Modifier");
        btnModifier.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evenement) {
                // modifier() must not return null: unboxing null in this condition throws a
                // NullPointerException.
                if (modifier()) btnRafrachir.doClick();
            }
        });
        // Nothing is selected at start, so only Ajouter begins enabled.
        btnModifier.setEnabled(false);
        btnSupprimer = new Bouton("Supprimer");
        btnSupprimer.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evenement) {
                // supprimer() must not return null either, for the same unboxing reason.
                if (supprimer()) btnRafrachir.doClick();
            }
        });
        btnSupprimer.setEnabled(false);

        //Organisation des éléments
        setLayout(new MigLayout("", "[706px,grow,fill][305px,grow]", "[781px,grow,fill]"));

        boxCenter = Box.createVerticalBox();
        boxCenter.setBorder(new TitledBorder(null, " Données ", TitledBorder.LEADING, TitledBorder.TOP, null, null));
        add(boxCenter, "cell 0 0,grow");

        panneauChamps = new JPanel();
        boxCenter.add(panneauChamps);
        panneauChamps.setAutoscrolls(true);
        panneauChamps.setLayout(new MigLayout("", "[577px,grow]", "[20px]"));
        // Placeholder shown until a subclass calls setPanel.
        panneauChamps.add(new JLabel("Coucou, je suis le panneau de départ de l'application\nN'hésitez par à me remplacer"), "cell 0 0,alignx left,aligny top");

        Box boxEst = Box.createVerticalBox();
        boxEst.setBorder(new TitledBorder(null, " Enregistrements ", TitledBorder.LEADING, TitledBorder.TOP, null, null));
        add(boxEst, "cell 1 0,grow");

        Box boxBoutons = Box.createHorizontalBox();
        boxBoutons.setBorder(new TitledBorder(null, " Actions ", TitledBorder.LEADING, TitledBorder.TOP, null, null));
        //Ajout des boutons
        boxBoutons.add(btnAjouter);
        boxBoutons.add(btnModifier);
        boxBoutons.add(btnSupprimer);
        boxEst.add(boxBoutons);

        Component verticalStrut = Box.createVerticalStrut(20);
        boxEst.add(verticalStrut);

        //Ajout du filtre
        Box boxFiltre = Box.createHorizontalBox();
        boxEst.add(boxFiltre);
        JLabel lblFiltre = new JLabel("Filtre : ");
        boxFiltre.add(lblFiltre);
        stfFiltre = new StringTextField();
        stfFiltre.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                // Filtering runs only on Enter. On that key the field's text is already complete.
                filtrerListe(e);
            }
        });
        stfFiltre.setToolTipText("Tapez ici le texte à filtrer");
        stfFiltre.setPreferredSize(new Dimension(100, 24));
        stfFiltre.setMaximumSize(new Dimension(200, 27));
        boxFiltre.add(stfFiltre);
        Component verticalStrut_1 = Box.createVerticalStrut(20);
        boxEst.add(verticalStrut_1);

        boxEst.add(scroll);

        Box boxBoutonsLow = Box.createHorizontalBox();
        boxEst.add(boxBoutonsLow);

        btnEffacer = new Bouton("Effacer");
        boxBoutonsLow.add(btnEffacer);

        btnRafrachir = new Bouton();
        btnRafrachir.setText("Rafraîchir");
        btnRafrachir.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evenement) {
                actionSurRafraichir();
            }
        });

        boxBoutonsLow.add(btnRafrachir);
        //Les listener permettant de mettre en place le comportement du panneau
        btnEffacer.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evenement) {
                actionSurEffacer();
            }
        });

        // The listener is kept in a field so setListe(JListPlus) can attach it to a replacement
        // list.
        liste.addMouseListener(ecouteurSouris = new MouseListener() {
            @Override
            public void mouseClicked(MouseEvent e) {

            }

            @Override
            public void mouseEntered(MouseEvent e) {

            }

            @Override
            public void mouseExited(MouseEvent e) {

            }

            @Override
            public void mousePressed(MouseEvent e) {
                // Uses mousePressed, so the button states follow each press on the list.
                actionSurClicListe();
            }

            @Override
            public void mouseReleased(MouseEvent e) {

            }
        });

        //Gestion des touches directionnelles
        liste.addKeyListener(ecouteurClavier = new KeyAdapter() {
            // keyReleased is used because the list has already moved its selection when the arrow
            // key went down.
            public void keyReleased(KeyEvent evt) {
                int touche = evt.getKeyCode();
                if (touche == KeyEvent.VK_UP || touche == KeyEvent.VK_DOWN) {
                    actionSurClicListe();
                }
            }
        });

    }//Constructeur

    /**
     * Action se déclenchant sur un clic dans la liste
     */
    protected void actionSurClicListe() {
        // Buttons switch between two modes: Ajouter alone with no selection, Modifier and
        // Supprimer alone with one.
        Object selection = liste.getSelectedObject();
        if (selection != null) {
            btnModifier.setEnabled(true);
            btnSupprimer.setEnabled(true);
            btnAjouter.setEnabled(false);

        } else {
            btnModifier.setEnabled(false);
            btnSupprimer.setEnabled(false);
            btnAjouter.setEnabled(true);

        }

    }//actionSurClicListe

    /**
     * Action se déclenchant sur un clic sur le bouton rafraichir
     */
    protected void actionSurRafraichir() {
        btnAjouter.setEnabled(true);
        btnModifier.setEnabled(false);
        btnSupprimer.setEnabled(false);
        // The filter is emptied before rafraichir() so the reloaded list matches the empty filter.
        stfFiltre.setText("");
        rafraichir();
    }

    /**
     * Action se déclenchant sur un clic sur le bouton effacer
     */
    protected void actionSurEffacer() {
        btnModifier.setEnabled(false);
        btnSupprimer.setEnabled(false);
        btnAjouter.setEnabled(true);
        effacer();
    }

    /**
     * Garde de la liste originalle les éléments commençant par chaine. Ne fait rien d'autre. Chaine devra être un préfixe et en majuscule
     *
     * @param chaine chaîne à filtrer
     */
    protected void filtrerAffichage(String chaine) {
        // Each element is matched on its toString() in upper case. For example, with chaine "DU",
        // "Dupont" is kept and "Adu" is dropped.
        ArrayList<Object> newListe = new ArrayList<>();
        for (Object x : listeOriginale) {
            if (x.toString().toUpperCase().startsWith(chaine)) {
                newListe.add(x);
            }
        }//remplissage de la nouvelle liste
        // listeOriginale is left untouched, so a later empty filter restores every element.
        liste.setList(newListe);
    }

    void filtrerListe(KeyEvent e) {
        int touche = e.getKeyCode();

        if (touche == KeyEvent.VK_ENTER) {
            String filtre = stfFiltre.getText();
            // Upper case is needed because filtrerAffichage compares against upper-cased text.
            filtre = filtre.toUpperCase();
            if (filtre.isEmpty()) {
                // An empty filter shows the stored original list again, not a filtered copy.
                liste.setList(listeOriginale);
            } else {
                filtrerAffichage(filtre.toUpperCase());
            }
        }
    }

    /**
     * À redéfinir : ajoute une nouvelle valeur
     */
    public abstract void ajouter();

    /**
     * À redéfinir : modifie la sélection, renvoie vrai si la liste doit être rafraîchie
     */
    public abstract Boolean modifier();

    /**
     * À redéfinir : efface les champs
     */
    public abstract void effacer();

    /**
     * À redéfinir : supprime la sélection, renvoie vrai si la liste doit être rafraîchie
     */
    public abstract Boolean supprimer();

    /**
     * À redéfinir : rafraîchit les données affichées
     */
    public abstract void rafraichir();

    public JScrollPane getScrollList() {
        return scroll;
    }

    /**
     * Pour remplacer le panneau initial
     */
    public void setPanel(JPanel p) {
        // Later subclass code sees p through panneauChamps. removeAll also drops the placeholder
        // label.
        panneauChamps = p;
        boxCenter.removeAll();
        boxCenter.add(p);
    }

    /**
     * Renvoie la liste contenue dans le panel
     */
    public JListPlus getListe() {
        return liste;
    }

    /**
     * Modifie la liste contenue dans le JPanel avec la liste donnée et garde en mémoire la liste d'origine
     *
     * @param l nouvelle liste
     */
    public void setListe(ArrayList<Object> l) {
        liste.setList(l);
        // The field holds the very object passed in. Later changes to l also change what an empty
        // filter brings back.
        listeOriginale = l;
    }

    /**
     * Modifie la liste contenue dans le JPanel avec la liste donnée et une sauvegarde de la liste originelle. Si un élément
     * est préalablement sélectionné, il le reste à condition que cet élément soit dans la nouvelle liste
     *
     * @param l nouvelle liste
     */
    public void setListeAvecSauvegardeSelection(ArrayList<Object> l) {
        // Unlike setListe, miseAJourListe is used here so that a selected element stays selected
        // when it is still in l.
        liste.miseAJourListe(l);
        listeOriginale = l;
    }

    public void setListe(JListPlus liste) {
        // The old list keeps its listeners, but it is no longer displayed once the viewport
        // switches at 347.
        this.liste = liste;
        liste.addMouseListener(ecouteurSouris);
        liste.addKeyListener(ecouteurClavier);
        // The filter's original list now comes from the replacement list's own contents.
        listeOriginale = liste.getList();
        scroll.setViewportView(liste);
    }
}//PanneauEdition
