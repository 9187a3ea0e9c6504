package ihm;

import BD.DBObject;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.Normalizer;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

public class PanneauEnregistrement extends JPanel {
    private JPanel panneauListe;
    private JPanel panAction;
    private Bouton btnAjouter;
    private Bouton btnModifier;
    private Bouton btnSupprimer;
    private StringTextField stfFiltre;
    private Bouton btnEffacer;
    private Bouton btnRafraichir;
    private JScrollPane scrollListe;
    private JListPlus liste;
    private JPanel panneau;
    //Panel de données est par défaut un panneau d'acquisition
    private PanneauDAcquisition panneauDonnees;
    private Object selection = new Object();
    private ArrayList listeOriginale = new ArrayList<>();
    //Parent principal permettant de mettre à jour la liste
    private MainPanel mom;

    public PanneauEnregistrement(MainPanel mere, PanneauDAcquisition panDonnees) {
        $$$setupUI$$$();
        add(panneau);
        creer_ecouteurs();
        mom = mere;
        panneauDonnees = panDonnees;
    }

    private void creer_ecouteurs() {
        btnAjouter.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                ajouter();
            }
        });
        btnModifier.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                modifier();
            }
        });
        btnSupprimer.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                supprimer();
            }
        });
        btnEffacer.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                actionSurEffacer();
            }
        });
        btnRafraichir.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                actionSurRafraichir();
            }
        });
        stfFiltre.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent keyEvent) {
                filtrerListe();
            }
        });
        liste.addMouseListener(new MouseListener() {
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

            }

            @Override
            public void mouseReleased(MouseEvent e) {
                actionSurClicListe();
            }
        });
    }

    public MainPanel getMom() {
        return mom;
    }

    public void setMom(MainPanel mom) {
        this.mom = mom;
    }

    /**
     * Action se déclenchant sur un clic sur la liste
     */
    public void actionSurClicListe() {
            selection = liste.getSelectedObject();
            if (selection != null) {
                if (selection instanceof DBObject) {
                    DBObject dbo = (DBObject) selection;
                    btnModifier.setEnabled(true);
                    btnSupprimer.setEnabled(true);
                    btnAjouter.setEnabled(false);
                    try {
                        if (panneauDonnees instanceof PanneauDAcquisition) {
                            chargerDonnees(panneauDonnees, dbo);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    btnModifier.setEnabled(false);
                    btnSupprimer.setEnabled(false);
                    btnAjouter.setEnabled(true);

                }
            }
    }//actionSurClicListe

    private void chargerDonnees(PanneauDAcquisition panneau, DBObject dbo) {
        panneau.chargerDonnees(dbo);
    }

    /**
     * Action qui déclenche sur un clic sur le bouton rafraichir
     */
    protected void actionSurRafraichir() {
        btnAjouter.setEnabled(true);
        btnModifier.setEnabled(false);
        btnSupprimer.setEnabled(false);
        stfFiltre.setText("");

        rafraichir();
    }

    /**
     * Actin se déclenchant lors d'un clic sur le bouton effaçer
     */
    protected void actionSurEffacer() {
        btnModifier.setEnabled(false);
        btnSupprimer.setEnabled(false);
        btnAjouter.setEnabled(true);
        effacer();
    }

    /**
     * Filtre la liste en entrée par la chaine de caractère fournie, sans tenir compte des accents ni de la casse
     * Utilise un toString sur les objets
     *
     * @param filtre chaine à filtrer dans la liste
     */
    protected void filtrerAffichage(String filtre) {
        ArrayList<Object> newListe = new ArrayList<>();
        String filtre_desaccentue = Normalizer.normalize(filtre, Normalizer.Form.NFD).replaceAll("[\u0300-\u036F]", "");

        for (Object x : listeOriginale) {
            String x_sans_accent = Normalizer.normalize(x.toString().toUpperCase(), Normalizer.Form.NFD).replaceAll("[\u0300-\u036F]", "");
            if (x_sans_accent.toUpperCase().startsWith(filtre_desaccentue.toUpperCase())) {
                newListe.add(x);
            }
        }
        liste.setListWithSelection(newListe, selection);
    }


    /**
     * Filtre la liste selon la chaine de caractères présente dans stfFiltre
     */
    public void filtrerListe() {
        String filtre = stfFiltre.getText();

        if (filtre.isEmpty()) {
            liste.setList(listeOriginale);
        } else {
            filtrerAffichage(filtre);
        }
    }


    /**
     * Envoie les données du panneau d'acquisition en mode ajout
     */
    public void ajouter() {
        if (panneauDonnees instanceof PanneauDAcquisition) {
            panneauDonnees.envoyerDonnees(1);
        }
    }

    /**
     * Envoie les données du panneau d'acquisition en mode modification
     */
    public void modifier() {
        if (panneauDonnees instanceof PanneauDAcquisition) {
            panneauDonnees.envoyerDonnees(2);
        }

    }

    /**
     * vide les champs du panneau de données
     */
    public void effacer() {
        if (panneauDonnees instanceof PanneauDAcquisition) {
            panneauDonnees.nettoyerChamps();
        }
    }

    /**
     * Envoie les données du panneau d'acquisition en mode suppression
     */
    public void supprimer() {
        if (panneauDonnees instanceof PanneauDAcquisition) {
            panneauDonnees.envoyerDonnees(3);
        }
    }

    /**
     * Demande au panneau principal de mettre à jour la liste
     */
    public void rafraichir() {
        if (mom != null) {
            mom.majListe(selection);
        }
    }

    public JListPlus getListe() {
        return liste;
    }

    /**
     * Racourci pour envoyer une liste d'objet dbo directement
     *
     * @param l une liste utilisable par le panel comme titre
     */
    public void setListe(ArrayList<Object> l) {
        listeOriginale = l;
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
    liste.setList(l);
    }});
    }

    /**
     * Même fonction, en gardant une liste similaire 'originale' (pour le filtre) et une sélection
     * <p>
     * Cependant, la liste est mise à jour en fonction de la selection de la liste ==> les deux ne sont pas forcément égaux
     *
     * @param l liste
     * @param x non nécessairement un DBO
     */
    public void setListe(ArrayList<Object> l, Object x) {
        listeOriginale = l;
        liste.setListWithSelection(l, x);
    }

    public void setListe(JListPlus liste) {
        this.liste = liste;
    }

    public Bouton getBtnAjouter() {
        return btnAjouter;
    }

    public Bouton getBtnModifier() {
        return btnModifier;
    }

    public Bouton getBtnSupprimer() {
        return btnSupprimer;
    }

    public Bouton getBtnEffacer() {
        return btnEffacer;
    }

    public Bouton getBtnRafraichir() {
        return btnRafraichir;
    }

    public ArrayList<Object> getListeOriginale() {
        return listeOriginale;
    }

    public void setListeOriginale(ArrayList<Object> listeOriginale) {
        this.listeOriginale = listeOriginale;
    }

    public Object getSelection() {
        return selection;
    }

    public void setSelection(Object selection) {
        this.selection = selection;
    }

    public StringTextField getStfFiltre() {
        return stfFiltre;
    }

    private void print(String s) {
        System.out.println("\n>>>>>EDITION STANDARD\n" + s + "\n>>>>>");
    }

    /**
     * Méthode générée automatiquement par la classe GUI Form Builder.
     * ATTENTION : ne pas modifier cette méthode ou la faire appeler par du code vous appartenant ;
     * contenu potentiellement réécrit à chaque fois que l'éditeur graphique de la classe GUI Form Builder
     * est lancé. */
    private void $$$setupUI$$$() {
        panneau = new JPanel();
        panneau.setLayout(new GridBagLayout());
        panneauListe = new JPanel();
        panneauListe.setLayout(new GridBagLayout());
        panneauListe.setPreferredSize(new Dimension(268, 500));
        GridBagConstraints gbc;
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.fill = GridBagConstraints.BOTH;
        panneau.add(panneauListe, gbc);
        panneauListe.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Enregistrement"));
        panAction = new JPanel();
        panAction.setLayout(new GridBagLayout());
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 2;
        gbc.weightx = 1.0;
        gbc.fill = GridBagConstraints.BOTH;
        panneauListe.add(panAction, gbc);
        panAction.setBorder(BorderFactory.createTitledBorder("Actions"));
        btnAjouter = new Bouton();
        btnAjouter.setText("Ajouter");
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        panAction.add(btnAjouter, gbc);
        btnModifier = new Bouton();
        btnModifier.setText("Modifier");
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        panAction.add(btnModifier, gbc);
        btnSupprimer = new Bouton();
        btnSupprimer.setText("Supprimer");
        gbc = new GridBagConstraints();
        gbc.gridx = 2;
        gbc.gridy = 0;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        panAction.add(btnSupprimer, gbc);
        final JLabel label1 = new JLabel();
        label1.setText("Filtre :");
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.anchor = GridBagConstraints.WEST;
        panneauListe.add(label1, gbc);
        stfFiltre = new StringTextField();
        stfFiltre.setMinimumSize(new Dimension(60, 18));
        stfFiltre.setPreferredSize(new Dimension(150, 26));
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.weightx = 1.0;
        panneauListe.add(stfFiltre, gbc);
        btnEffacer = new Bouton();
        btnEffacer.setText("Effacer");
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 3;
        gbc.anchor = GridBagConstraints.NORTH;
        panneauListe.add(btnEffacer, gbc);
        btnRafraichir = new Bouton();
        btnRafraichir.setText("Rafraichir");
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 3;
        gbc.weightx = 1.0;
        gbc.anchor = GridBagConstraints.NORTH;
        panneauListe.add(btnRafraichir, gbc);
        scrollListe = new JScrollPane();
        scrollListe.setMaximumSize(new Dimension(350, 32767));
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.gridwidth = 2;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.fill = GridBagConstraints.BOTH;
        panneauListe.add(scrollListe, gbc);
        liste = new JListPlus();
        scrollListe.setViewportView(liste);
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
    }

    /**
     * @noinspection ALL
     */
    public JComponent $$$getRootComponent$$$() {
        return panneau;
    }
}//FIN
