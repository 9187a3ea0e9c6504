package ihm;

import BD.Requete;

import com.michaelbaranov.microba.calendar.DatePicker;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.border.TitledBorder;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import macy.Appelant;
import macy.Pack;

import net.miginfocom.swing.MigLayout;

/**
 * Classe générique contrôlant les aspects de l'interface graphique de
 * consultation ainsi que les actions liées à ses boutons
 *
 */
public class PanneauConsultation extends JPanel implements Appelant {

      private static final long serialVersionUID = 1L;

      /**
       * Only the one-argument constructor or setMom sets mom. send and traitementRetour
       * dereference it, so the no-argument form needs setMom before either is called.
       */
      MainPanel mom;
      private Bouton btnModifier;
      private JButton btnRechercher;
      private Bouton btnSupprimer;
      private JCheckBox chbxCritere;
      private ComboListe cmbObject;
      private DatePicker dpDateDu;
      private DatePicker dpDateAu;
      private JLabel lblCritere1;
      private JLabel lblCritere2;
      private JLabel lblCritere3;
      private JScrollPane scroll;
      private StringTextField stfCritere;
      private JTextPane txtPaneDetails;
      private Bouton btnSauver;
      private Bouton btnImprimer;
      protected JLabel lblCommentaires;
      /**
       * Field initialisers run before the constructor body, so jliste already exists when
       * initComponents wraps it in scroll.
       */
      private JListPlus jliste = new JListPlus();
      private JPanel panneauSud;

      /**
       * Crée le panneau de consultation
       */
      public PanneauConsultation() {
            initComponents();
      }

      /**
       * Crée le panneau de consultation rattaché à son panneau mère
       *
       * @param mere le panneau mère ayant initié tout
       */
      public PanneauConsultation(MainPanel mere) {
            mom = mere;
            initComponents();
      }

      /**
       * Getter du bouton de validation de la modification
       *
       * @return Bouton : le bouton btnModifier
       */
      public Bouton getBtnModifier() {
            return btnModifier;
      }

      /**
       * Setter du bouton de validation de modificaton
       *
       * @param bouton le nouveau bouton
       */
      public void setBtnModifier(Bouton bouton) {
            btnModifier = bouton;
      }

      /**
       * Getter du panel mère
       *
       * @return MainPanel le panel mère
       */
      public MainPanel getMom() {
            return mom;
      }

      /**
       * setter du panel mère
       *
       * @param mere le nouveau panel mère
       */
      public void setMom(MainPanel mere) {
            mom = mere;
      }

      /**
       * Getter du bouton Rechercher
       *
       * @return JButton btnRechercher
       */
      public JButton getBtnRechercher() {
            return btnRechercher;
      }

      /**
       * Setter du bouton rechercher
       *
       * @param bouton : nouveau bouton rechercher
       */
      public void setBtnRechercher(JButton bouton) {
            btnRechercher = bouton;
      }

      /**
       * Getter du bouton supprimer
       *
       * @return Bouton btnSupprimer
       */
      public Bouton getBtnSupprimer() {
            return btnSupprimer;
      }

      /**
       * Setter du bouton supprimer
       *
       * @param bouton nouveau bouton
       */
      public void setBtnSupprimer(Bouton bouton) {
            btnSupprimer = bouton;
      }

      /**
       * Getter de la case à cocher
       *
       * @return JCheckbox chbxCritere
       */
      public JCheckBox getChbxCritere() {
            return chbxCritere;
      }

      /**
       * Setter de la case à cocher
       *
       * @param chbx la nouvelle case à cocher souhaitée
       */
      public void setChbxCritere(JCheckBox chbx) {
            chbxCritere = chbx;
      }

      /**
       * Getter du label critère 1
       *
       * @return JLabel lblCritere1
       */
      public JLabel getLblCritere1() {
            return lblCritere1;
      }

      /**
       * Setter du label critère 1
       *
       * @param lbl le nouveau label
       */
      public void setLblCritere1(JLabel lbl) {
            lblCritere1 = lbl;
      }

      /**
       * Getter du label critère 2
       *
       * @return JLabel lblCritere2
       */
      public JLabel getLblCritere2() {
            return lblCritere2;
      }

      /**
       * Setter du label critère 2
       *
       * @param lbl le nouveau label à utiliser
       */
      public void setLblCritere2(JLabel lbl) {
            lblCritere2 = lbl;
      }

      /**
       * Getter du label critère 3
       *
       * @return JLabel lblCritere3
       */
      public JLabel getLblCritere3() {
            return lblCritere3;
      }

      /**
       * Setter du label critère 3
       *
       * @param lbl nouveau label critère 3
       */
      public void setLblCritere3(JLabel lbl) {
            lblCritere3 = lbl;
      }

      /**
       * Getter du panel de défilage
       *
       * @return JscrollPane scroll
       */
      public JScrollPane getScroll() {
            return scroll;
      }

      /**
       * Setter du panel de défilage
       *
       * @param defile le nouveau panel de défilage
       */
      public void setScroll(JScrollPane defile) {
            scroll = defile;
      }

      /**
       * Getter du champ où entrer les critères de recherche utilisés
       *
       * @return StringTextField stfCritere
       */
      public StringTextField getStfCritere() {
            return stfCritere;
      }

      /**
       * Setter du champ stfCritere
       *
       * @param champ le nouveau champ de saisie
       */
      public void setStfCritere(StringTextField champ) {
            stfCritere = champ;
      }

      /**
       * Getter de la zone où afficher les détails de la sélection faite dans la liste
       *
       * @return JTextPane txtPaneDetails
       */
      public JTextPane getTxtPaneDetails() {
            return txtPaneDetails;
      }

      /**
       * Setter de la zone des détails
       *
       * @param zone nouvelle zone
       */
      public void setTxtPaneDetails(JTextPane zone) {
            txtPaneDetails = zone;
      }

      /**
       * Customisation du toString de chaque panneau, dans notre cas, il
       * définit le nom de l'onglet qui va abriter ce panneau
       *
       * @return string
       */
      @Override
      public String toString() {
            return "Consultation";
      }

      /**
       * Getter du combobox d'objets
       *
       * @return ComboListe cmbObject
       */
      public ComboListe getCmbObject() {
            return cmbObject;
      }

      /**
       * Setter du combo
       *
       * @param combo le nouveau combo
       */
      public void setCmbObject(ComboListe combo) {
            cmbObject = combo;
      }

      /**
       * Getter du premier date picker
       *
       * @return DatePicker dateDu
       */
      public DatePicker getDateDu() {
            return dpDateDu;
      }

      /**
       * Setter du date picker de début
       *
       * @param date : le nouveau datepicker préféré
       */
      public void setDateDu(DatePicker date) {
            dpDateDu = date;
      }

      /**
       * Getter du deuxième date picker
       *
       * @return DatePicker dateAu
       */
      public DatePicker getDateAu() {
            return dpDateAu;
      }

      /**
       * Setter du date picker de fin
       *
       * @param date : le nouveau date picker branché
       */
      public void setDateAu(DatePicker date) {
            dpDateAu = date;
      }

      /**
       * Affiche ou masque la zone des détails
       *
       * @param b booléen correspondant à l'activation ou désactivation
       */
      public void activer_zone_details(Boolean b) {
            // The Boolean is unboxed by setVisible, so null throws NullPointerException.
            // BorderLayout lays out only visible components, so hiding panneauSud gives its height
            // back to the centre region.
            panneauSud.setVisible(b);
      }

      /**
       * Initialisation des composants du panneau
       */
      private void initComponents() {

            panneauSud = new JPanel();
            // BorderLayout does not read maximum sizes. The PAGE_END region takes the preferred
            // height and the full width.
            panneauSud.setMaximumSize(new Dimension(800, 300));
            JScrollPane scrollDetails = new JScrollPane();
            scrollDetails.setPreferredSize(new Dimension(500, 500));
            txtPaneDetails = new JTextPane();
            JPanel panneauCriteres = new JPanel();
            panneauCriteres.setAlignmentY(0.0F);
            panneauCriteres.setAlignmentX(0.0F);
            // Minimum and preferred 0 by 10, maximum 32767 wide: a fixed 10-pixel vertical gap
            // that may stretch only horizontally, matching the 10px rows of panneauCriteres.
            Box.Filler filler1 = new Box.Filler(new Dimension(0, 10), new Dimension(0, 10), new Dimension(32767, 10));
            JLabel jLabel1 = new JLabel();
            cmbObject = new ComboListe();
            cmbObject.setAlignmentX(0.0F);
            cmbObject.addPopupMenuListener(new PopupMenuListener() {
                  @Override
                  public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
                  }
                  @Override
                  public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
                        // popupMenuWillBecomeInvisible fires each time the popup closes, so
                        // closing it without changing the item still calls action_sur_combo.
                        action_sur_combo();
                  }
                  @Override
                  public void popupMenuCanceled(PopupMenuEvent e) {
                  }
            });
            Box.Filler filler2 = new Box.Filler(new Dimension(0, 10), new Dimension(0, 10), new Dimension(32767, 10));
            lblCritere1 = new JLabel();
            stfCritere = new StringTextField();
            stfCritere.setAlignmentX(0.0F);
            stfCritere.addKeyListener(new KeyAdapter() {
                  @Override
                  public void keyPressed(KeyEvent e) {
                        int touche = e.getKeyCode();
               // Enter calls action_recherche directly rather than clicking btnRechercher. The
               // field and the button stay in step only as long as both call the same method.
               if(touche == KeyEvent.VK_ENTER)action_recherche();
                  }
            });
            Box.Filler filler3 = new Box.Filler(new Dimension(0, 10), new Dimension(0, 10), new Dimension(32767, 10));
            lblCritere2 = new JLabel();
            dpDateDu = new DatePicker();
            dpDateDu.setAlignmentX(0.0F);
            Box.Filler filler4 = new Box.Filler(new Dimension(0, 10), new Dimension(0, 10), new Dimension(32767, 10));
            lblCritere3 = new JLabel();
            dpDateAu = new DatePicker();
            dpDateAu.setAlignmentX(0.0F);
            Box.Filler filler5 = new Box.Filler(new Dimension(0, 10), new Dimension(0, 10), new Dimension(32767, 10));
            chbxCritere = new JCheckBox();
            Box.Filler filler6 = new Box.Filler(new Dimension(0, 10), new Dimension(0, 10), new Dimension(32767, 10));
            btnRechercher = new JButton();
            btnRechercher.addActionListener(new ActionListener() {

                  @Override
                  public void actionPerformed(final ActionEvent e) {

                        action_recherche();
                  }
            });
            scroll = new JScrollPane(jliste);
            JPanel jPanel1 = new JPanel();
            // A 30-pixel version of the same filler, matching the 30px first row of jPanel1.
            Box.Filler filler8 = new Box.Filler(new Dimension(0, 30), new Dimension(0, 30), new Dimension(32767, 30));
            btnModifier = new Bouton();
        btnModifier.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                action_modifier();
            }
        });
            btnSupprimer = new Bouton();
        btnSupprimer.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                action_supprimer();
            }
        });

            setBorder(BorderFactory.createTitledBorder(" Consultation de la base de données "));
            setMaximumSize(new Dimension(1200, 800));
            setMinimumSize(new Dimension(640, 480));
            setLayout(new BorderLayout());

            panneauSud.setBorder(BorderFactory.createTitledBorder(" Détails de la sélection "));
            panneauSud.setMinimumSize(new Dimension(360, 100));
            // One centred column of 779 pixels and one row of 202 pixels that grows and fills, so
            // scrollDetails takes any extra height.
            panneauSud.setLayout(new MigLayout("", "[779px,center]", "[202px,grow,fill]"));

            scrollDetails.setViewportView(txtPaneDetails);

            panneauSud.add(scrollDetails, "cell 0 0,alignx center,aligny center");

            // PAGE_END spans the whole width, so the details area sits under the criteria column,
            // the list and the buttons alike.
            add(panneauSud, BorderLayout.PAGE_END);

            panneauCriteres.setBorder(BorderFactory.createTitledBorder(" Critères de recherche "));
            // Seventeen rows, indices 0 to 16. Each criterion takes a 10px filler row, a 20px
            // label row and a 26px field row, followed by filler, check box, filler and button
            // rows. The cell numbers below must follow this order, so inserting a component means
            // renumbering every later cell and adding its row here.
            panneauCriteres.setLayout(new MigLayout("", "[226px,fill]", "[10px][20px][26px][10px][20px][26px][10px][20px][26px][10px][20px][26px][10px][29px][10px][29px][10px]"));
            panneauCriteres.add(filler1, "cell 0 0,alignx center,aligny center");

            jLabel1.setText("Sélectionner l'objet à rechercher");
            panneauCriteres.add(jLabel1, "cell 0 1,alignx left,aligny center");

            cmbObject.setMaximumSize(new Dimension(300, 30));

            panneauCriteres.add(cmbObject, "cell 0 2,alignx left,aligny center");
            panneauCriteres.add(filler2, "cell 0 3,alignx center,aligny center");

            lblCritere1.setText("Critère de recherche :");
            panneauCriteres.add(lblCritere1, "cell 0 4,alignx left,aligny center");

            stfCritere.setMaximumSize(new Dimension(300, 30));

            panneauCriteres.add(stfCritere, "cell 0 5,growx,aligny center");
            panneauCriteres.add(filler3, "cell 0 6,alignx center,aligny center");

            lblCritere2.setText("À partir du :");
            panneauCriteres.add(lblCritere2, "cell 0 7,alignx left,aligny center");

            dpDateDu.setMaximumSize(new Dimension(300, 30));

            panneauCriteres.add(dpDateDu, "cell 0 8,alignx left,aligny center");
            panneauCriteres.add(filler4, "cell 0 9,alignx center,aligny center");

            lblCritere3.setText("Jusqu'au :");
            panneauCriteres.add(lblCritere3, "cell 0 10,alignx left,aligny center");

            dpDateAu.setMaximumSize(new Dimension(300, 30));

            panneauCriteres.add(dpDateAu, "cell 0 11,alignx left,aligny center");
            panneauCriteres.add(filler5, "cell 0 12,alignx center,aligny center");

            chbxCritere.setText("Critère choix ?");
            panneauCriteres.add(chbxCritere, "cell 0 13,alignx left,aligny center");
            panneauCriteres.add(filler6, "cell 0 14,alignx center,aligny center");

            btnRechercher.setText("Rechercher");
            panneauCriteres.add(btnRechercher, "cell 0 15,alignx left,aligny center");

            // WEST receives its preferred width and the full height left between the border title
            // and panneauSud.
            add(panneauCriteres, BorderLayout.WEST);

            JPanel panneauCentral = new JPanel();
            add(panneauCentral, BorderLayout.CENTER);

            // The list row starts at 325 pixels and the comments row at 64. Both grow, and only
            // the list row also fills.
            panneauCentral.setLayout(new MigLayout("", "[452.00,grow,fill]", "[325.00,grow,fill][64.00,grow]"));
            panneauCentral.add(scroll, "cell 0 0,grow");
            lblCommentaires = new JLabel("");
            // A null border, font and colour make TitledBorder fall back to the look-and-feel
            // defaults.
            lblCommentaires.setBorder(new TitledBorder(null, "Commentaires", TitledBorder.LEADING, TitledBorder.TOP, null, null));

            panneauCentral.add(lblCommentaires, "cell 0 1,grow");

            // Row 0 holds filler8 and rows 1 to 4 hold the four buttons. btnSauver and btnImprimer
            // are added after jPanel1 is placed, which works because each cell is named
            // explicitly.
            jPanel1.setLayout(new MigLayout("", "[121px]", "[30px][29px][29px][29px][29px]"));
            jPanel1.add(filler8, "cell 0 0,alignx center,aligny center");

            btnModifier.setText("Modifier");
            jPanel1.add(btnModifier, "cell 0 1,alignx left,aligny center");

            btnSupprimer.setText("Supprimer");
            jPanel1.add(btnSupprimer, "cell 0 2,alignx left,aligny center");

            add(jPanel1, BorderLayout.LINE_END);

            btnSauver = new Bouton();
            btnSauver.addActionListener(new ActionListener() {
                  @Override
                  public void actionPerformed(ActionEvent e) {
                        action_sauvegarder();
                  }
            });
            btnSauver.setText("Sauvegarder");
            jPanel1.add(btnSauver, "cell 0 3,alignx left,aligny center");

            btnImprimer = new Bouton();
            btnImprimer.addActionListener(new ActionListener() {
                  @Override
                  public void actionPerformed(ActionEvent e) {
                        action_imprimer();
                  }
            });
            btnImprimer.setText("Imprimer");
            jPanel1.add(btnImprimer, "cell 0 4,alignx left,aligny center");

      }

      /**
       * Non réalisé encore
       */
      protected void action_imprimer() {
            throw new UnsupportedOperationException(" Méthode non encore implémentée !!!");
      }

      /**
       * Non réalisé
       */
      protected void action_sauvegarder() {
            throw new UnsupportedOperationException(" Méthode non encore implémentée !!!");
      }

      /**
       * Non réalisé
       */
      protected void action_supprimer() {
            throw new UnsupportedOperationException(" Méthode non encore implémentée !!!");
      }

      /**
       * Non réalisé
       */
      protected void action_modifier() {
            throw new UnsupportedOperationException(" Méthode non encore implémentée !!!");
      }

      /**
       * Non réalisé
       */
      protected void action_recherche() {
            throw new UnsupportedOperationException(" Méthode non encore implémentée !!!");
      }

      /**
       * Non réalisé
       */
      protected void action_sur_combo() {
            throw new UnsupportedOperationException(" Méthode non encore implémentée !!!");
      }

      /**
       * Signale seulement un retour imprévu
       *
       * @param p
       */
      @Override
      public void traitementRetour(Pack p) {
            // Only prints a notice and does not read the pack, so a reply to a request sent with
            // this panel as caller leaves nothing on screen.
            mom.printConsole("PanneauConsultation de ObejtsStandard reçoit un traitement retour : ceci est imprévu !");
      }

      /**
       * Transmet la requête au facteur du panneau mère
       *
       * @param req
       */
      @Override
      public void send(Requete req) {
            // Requests go out through mom's facteur, so mom must be set first.
            mom.getFacteur().send(req);
      }

      /**
       * @return the list jliste
       */
      public JListPlus getListe() {
            return jliste;
      }

      /**
       * Désactive le bouton
       */
      public void disableBouton(Bouton x) {
            x.desactiver();
      }

      /**
       * Pour réactiver les boutons
       */
      public void enableBouton(Bouton x) {
            x.activer();
      }

      public Boolean desactiverBouton(Bouton x) {
            // Goes through disableBouton, so overriding disableBouton changes this method too.
            disableBouton(x);
            // Always true, so the result says nothing about the button's previous state.
            return true;
      }

      public Boolean activerBouton(Bouton x) {
            // Calls activer directly rather than enableBouton, so an override of enableBouton is
            // not applied here, unlike the disableBouton path in desactiverBouton.
            x.activer();
            return true;
      }

      public Bouton getBtnSauver() {
            return btnSauver;
      }

      public Bouton getBtnImprimer() {
            return btnImprimer;
      }

}
