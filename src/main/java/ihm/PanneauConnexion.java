package ihm;

import BD.Requete;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;

import macy.Appelant;
import macy.Pack;
import macy.Personne;

/**
 * Le panneau de connexion est l'objet qui envoie les données de l'utilisateur à
 * la base de données.
 */
public class PanneauConnexion extends JPanel implements Appelant {

      private static final long serialVersionUID = 1L;

      /**
       * Composants graphique
       */
      JLabel lblNom;
      StringTextField stfLogin;
      JPasswordField pswd;
      Bouton btnConnexion;

      /**
       * Kept as a Boolean object and unboxed in connect_disconnect, so every constructor must set
       * it before the first click. A null here would throw NullPointerException there.
       */
      Boolean isConnected;

      /**
       * Only the one-argument constructor sets mom. With the no-argument constructor it stays
       * null, and disconnect, chercherNom, printPerm and traitementRetour all dereference it.
       */
      MainPanel mom;
      /**
       * Starts as a thread that was never started, so the first isAlive() test in chercherNom
       * returns false without a null check. A finished thread cannot be started again, which is
       * why chercherNom replaces it instead of restarting it.
       */
      Thread tryLogin = new Thread();

      public PanneauConnexion(MainPanel mere) {

            mom = mere;
            isConnected = false;
            this.setPreferredSize(new Dimension(1000, 35));
            // initComposants is final, so a subclass cannot override a method that runs before the
            // subclass's own fields are initialised.
            initComposants();
      }

      public PanneauConnexion() {
            isConnected = false;
            this.setPreferredSize(new Dimension(1000, 50));
            initComposants();
      }

      /*
       * Initialisation des composants du panel
       */
      public final void initComposants() {
            JLabel jLabel1 = new JLabel();
            this.setBorder(null);
            this.setAutoscrolls(true);

            jLabel1.setText("Nom d'utilisateur : ");
            lblNom = new JLabel("Inconnu");
            this.setLayout(new FlowLayout(FlowLayout.CENTER, 6, 5));
            this.add(jLabel1);
            this.add(lblNom);

            // Under FlowLayout the glue keeps its preferred width of zero, so the visible gaps
            // between groups come from the 20-pixel struts.
            Component horizontalGlue = Box.createHorizontalGlue();
            this.add(horizontalGlue);

            Component horizontalStrut_2 = Box.createHorizontalStrut(20);
            this.add(horizontalStrut_2);

            JLabel lblLogin = new JLabel("Identifiant : ");
            this.add(lblLogin);

            stfLogin = new StringTextField();
            stfLogin.setPreferredSize(new Dimension(70, 25));
            stfLogin.setMinimumSize(new Dimension(50, 25));
            stfLogin.addKeyListener(new KeyListener() {

                  @Override
                  public void keyTyped(KeyEvent e) {
                  }

                  @Override
                  public void keyPressed(KeyEvent e) {
                        // Key codes are set only for pressed and released events. In keyTyped the
                        // code is VK_UNDEFINED, so the Enter test has to live in keyPressed.
                        actionSurEnter(e);
                  }

                  @Override
                  public void keyReleased(KeyEvent e) {
                  }
            });
            this.add(stfLogin);

            Component horizontalStrut = Box.createHorizontalStrut(20);
            this.add(horizontalStrut);

            JLabel lblMotDePasse = new JLabel("Mot de passe :");
            this.add(lblMotDePasse);

            pswd = new JPasswordField();
            pswd.setPreferredSize(new Dimension(70, 25));
            pswd.addKeyListener(new KeyListener() {

                  @Override
                  public void keyTyped(KeyEvent e) {
                  }

                  @Override
                  public void keyPressed(KeyEvent e) {
                        actionSurEnter(e);
                  }

                  @Override
                  public void keyReleased(KeyEvent e) {
                  }
            });
            this.add(pswd);

            Component horizontalStrut_1 = Box.createHorizontalStrut(20);
            this.add(horizontalStrut_1);

            btnConnexion = new Bouton("Connexion");
            btnConnexion.addActionListener(new ActionListener() {

                  @Override
                  public void actionPerformed(ActionEvent e) {
                        connect_disconnect();
                  }
            });
            this.add(btnConnexion);
            stfLogin.requestFocus();

      }

      /**
       * Outils de déconnection qui remet les champs de données à
       * l'initialisation. Ici, le nom de la personne connectée est remplacé par
       * INCONNU, l'objet Personne renvoyé à MainPanel est défini comme une
       * nouvelle personne, enfin, le bouton de connexion affiche de nouveau
       * "Connexion".
       */
      protected void disconnect() {

            isConnected = false;
            btnConnexion.setText("Connexion");

            mom.setUser(new Personne());

            stfLogin.setEnabled(true);
            pswd.setEnabled(true);
            stfLogin.setText("");
            pswd.setText("");
            // This runs last, so any text a caller writes into lblNom just before calling
            // disconnect is replaced by "Inconnu".
            lblNom.setText("Inconnu");
            stfLogin.requestFocus();

      }

      /**
       * Transmet un message de permission à MainPanel.
       */
      protected void printPerm(String string) {
            mom.printPerm(string);
      }

      /**
       * Détecteur de l'appui sur la touche ENTRER, qui simule le clic sur le
       * bouton de connexion / déconnexion
       */
      void actionSurEnter(KeyEvent e) {
            Integer key = e.getKeyCode();
            if (key == KeyEvent.VK_ENTER) {
                  // doClick fires the button's action listener, so Enter goes through
                  // connect_disconnect exactly like a mouse click, and it disconnects when already
                  // connected.
                  btnConnexion.doClick();
            }
      }

      /**
       * Cette méthode va contacter la base de données pour vérifier que ce
       * login soit bien présent dans la base et associé au mot de passe
       * correspondant.
       *
       * Remarque : le couple login / mot de passe des propriétés système
       * macy.admin.login et macy.admin.mdp, s'il est réglé, ouvre le mode
       * super utilisateur sans passer par la base.
       *
       * @param user le login entré par l'utilisateur
       * @param mdp le mot de passe entré par l'utilisateur
       */
      void chercherNom(String user, String mdp) {
            // An empty login only prints a message. No request is sent and isConnected stays
            // false.
            if (user.isEmpty()) {
                  mom.printPerm("Veuillez rentrer un nom d'utilisateur svp.");
            } else if (user.equals(System.getProperty("macy.admin.login")) && mdp.equals(System.getProperty("macy.admin.mdp"))) {
                  // LE MODE SUPER UTILISATEUR
                  mom.printConsole("/!\\ Login en mode SuperAdministrateur :-0");
                  // System.getProperty returns null when a property is not set, and equals(null)
                  // is false, so this branch is taken only when both properties are defined.
                  // Unlike the database path, it leaves the fields enabled and lblNom unchanged.
                  // isConnected still becomes true, so the next click disconnects.
                  Personne p = new Personne();
                  p.setGrade(100);
                  p.setId(0);
                  p.setNom("Utilisateur spécial");
                  mom.printLog("Connexion réussie pour administration système");
                  mom.setUser(p);
                  isConnected = true;
                  btnConnexion.setText("Déconnexion");
            } else {
                  // Constuire un objet personne avec ce login
                  // et demander à la base si ce login correspond à un mot de passe ?
                  Personne p = new Personne();
                  p.setLogin(user);
                  p.setPswd(mdp);

                  if (mom.isDBReady()) {
                        println("login : " + p.getLogin());
                        mom.printLog("     Recherche de l'utilisateur " + p.getLogin() + " ...");
                        // The reply arrives later through traitementRetour, which accepts only
                        // code 8, so this code and the test there must change together.
                        Requete req = new Requete(8, p, this);
                        mom.getFacteur().send(req);
                  } else if (!tryLogin.isAlive()) {
                        // Reached only when the base is not ready and no retry thread is running.
                        // A click while a retry is alive does nothing, because that retry will
                        // click again once the base is ready.
                        mom.demandeConnexion(); // demande la connexion à la base
                        tryLogin = new Thread(new EssaiConnexion(p));
                        tryLogin.start();
                  }
            }
      }

      /**
       * Cette méthode détermine le comportement à adopter si on est déjà
       * connecté ou non. Si on est connecté et qu'on appelle la méthode, alors
       * on se déconnecte. En revanche, si on est pas connecté et qu'on appelle la méthode,
       * alors on va appeler la méthode chercherNom afin de vérifier les identifiants
       * entrés par l'utilisateur.
       */
      protected void connect_disconnect() {
            if (isConnected) {
                  // Déjà connecté
                  disconnect();
            } else {
                  String utilisateur = stfLogin.getText();
                  // getPassword returns a char array, and it becomes a String here because
                  // chercherNom and setPswd take strings.
                  String mdp = new String(pswd.getPassword());

                  // getCompteRebours().restart() runs only on a login attempt. A click that
                  // disconnects does not restart it.
                  mom.getCompteRebours().restart();
                  chercherNom(utilisateur, mdp);
            }
      }

      /**
       * Getter du bouton de connexion
       *
       * @return le bouton de connexion
       */
      public Bouton getBtnConnexion() {
            return btnConnexion;
      }

      /**
       * Setter du bouton de connexion
       *
       * @param bouton
       */
      public void setBtnConnexion(Bouton bouton) {
            btnConnexion = bouton;
      }

      /**
       * Setter du nom inscrit sur l'IHM identifant l'utilisateur.
       *
       * @param in string contenant le nom de la personne
       */
      public void setNom(String in) {
            lblNom.setText(in);
      }

      /**
       * Getter du nom inscrit ici
       *
       * @return string - le nom de la personne acutellement connectée à l'IHM
       */
      public String getNom() {
            return lblNom.getText();
      }

      /**
       * Méthode d'affichage lancée pour pouvoir modifier en un point les abords
       * d'affichage
       *
       * @param s string à afficher
       */
      void println(String s) {
            mom.print(s);
      }

      /**
       * Outil de hashage d'un mot de passe par MD5.
       *
       * @param password mot de passe à hasher
       * @return string - mot de passe hashé
       */
      public String hashPassword(String password) {
            String hashword = null;
            try {
                  MessageDigest md5 = MessageDigest.getInstance("MD5");
                  // getBytes() uses the platform default charset, so a password with non-ASCII
                  // characters can hash differently on machines with different defaults.
                  md5.update(password.getBytes());
                  // Signum 1 reads the 16 digest bytes as a positive number. Without it, a first
                  // byte of 0x80 or more would give a negative value printed with a minus sign.
                  BigInteger hash = new BigInteger(1, md5.digest());
                  // toString(16) drops leading zeros: a digest starting with byte 0x0f gives 31
                  // hex characters instead of 32. Stored hashes must be built the same way to
                  // compare equal.
                  hashword = hash.toString(16);
            } catch (NoSuchAlgorithmException nsae) {
                  println("/!\\ Exception attrapée : Conversion du mot de passe par md5 échouée");
            }
            // Returns null when MessageDigest has no MD5 implementation, after printing a message.
            return hashword;
      }

      /**
       * Booléen connecté / déconnecté
       *
       * @return le statut de la personne (true = connecté)
       */
      public Boolean isConnected() {
            return isConnected;
      }

      /**
       * Getter du label de la personne actuellement connectée
       *
       * @return JLabel
       */
      public JLabel getLblNom() {
            return lblNom;
      }

      /**
       * Setter du label de la personne actuellement connectée
       *
       * @param lbl JLabel à la place du JLabel en cours
       */
      public void setLblNom(JLabel lbl) {
            lblNom = lbl;
      }

      /**
       * Getter du champ "identifiant" de l'écran
       *
       * @return StringTextField
       */
      public StringTextField getStfLogin() {
            return stfLogin;
      }

      /**
       * Setter du champ login
       *
       * @param login
       */
      public void setLogin(String login) {
            stfLogin.setText(login);
      }

      /**
       * Getter du champ mot de passe de l'écran
       *
       * @return le champ mot de passe
       */
      public JPasswordField getPswd() {
            return pswd;
      }

      /**
       * Setter du champ mot de passe
       *
       * @param pass
       */
      public void setPswd(String pass) {
            pswd.setText(pass);
      }

      /**
       * Traitement du pack retour
       *
       * @param pack
       */
      @Override
      public void traitementRetour(Pack pack) {

            int code = pack.getCode();
            Object obj = pack.getObject();

            // Any other code counts as a failed login and ends in disconnect.
            if (code == 8) {

                  if (obj instanceof Personne) {

                        Personne x = (Personne) pack.getObject();
                        // C'est un beau retour par la base de données
                        mom.getCompteRebours().restart();

                        // A grade of 0 in the reply is treated as a refusal.
                        if (x.getGrade() == 0) {
                              // Connexion non réussie
                              setNom("Utilisateur de base");
                              disconnect();
                        } else {
                              // The login is read back from the field rather than taken from the
                              // reply. The field still holds it because disconnect has not run on
                              // this path.
                              String login = stfLogin.getString();
                              x.setLogin(login);

                              String nom = x.getElt(1) + " " + x.getElt(2);
                              isConnected = true;
                              // The fields stay disabled while connected, so the login cannot be
                              // edited until disconnect re-enables them.
                              stfLogin.setEnabled(false);
                              pswd.setEnabled(false);

                              btnConnexion.setText("Déconnexion");

                              setNom(nom);
                              mom.printLog("Connexion réussie pour l'utilisateur " + nom);
                              println("Connexion réussie pour l'utilisateur " + nom + " avec le grade " + x.getGrade() + " et le login " + x.getLogin());
                        }

                        // This runs after the grade test in both cases. After a refusal, mom's
                        // user is therefore the returned object with grade 0, not the blank
                        // Personne that disconnect just set.
                        mom.setUser(x);

                  } else {
                        // c'est à dire pas une personne -- erreur de traitement :(
                        String utilisateur = stfLogin.getString();
                        mom.print("OLogin : la bd ne me retourne pas une personne mais un " + pack.getObject().getClass().getSimpleName());
                        mom.printLog("Échec de connexion - utilisateur : " + utilisateur);
                        disconnect();
                  }
            } else {
                  // Le code de la requete n'est pas celui de la connexion
                  println("Échec de la connexion : la BD retourne " + pack.getCode() + " et l'objet reçu est un " + pack.getObject().getClass().getSimpleName());
                  mom.printLog("Échec de connexion. Veuillez re-essayer ou contacter l'administrateur");
                  setNom("Utilistateur inconnu");
                  disconnect();
            }

      }

      /*
       * Ne fait rien : les requêtes de ce panneau passent par le facteur de mom.
       */
      @Override
      public void send(Requete req) {
      }

      /**
       * Reset du panneau
       */
      public void reset() {
            disconnect();
      }

      /**
       * Le runnable parfois lancé pour attendre que la bd soit prête à recevoir
       * une demande
       */
      private class EssaiConnexion implements Runnable {

            Personne p;

            public EssaiConnexion(Personne personne) {
                  p = personne;
            }

            /**
             * synchronized is required because wait must hold this object's monitor; without it,
             * wait throws IllegalMonitorStateException. The loop wakes every 500 ms at most, so a
             * base that becomes ready after 2 s prints about four messages.
             */
            @Override
            public synchronized void run() {
                  while (!mom.isDBReady()) {
                        mom.printConsole("Panneau connexion : Base de données pas encore prête !");
                        try {
                              wait(500);
                        } catch (InterruptedException ex) {
                              // An interrupt is only logged, and the loop keeps polling until the
                              // base is ready.
                              Logger.getLogger(PanneauConnexion.class.getName()).log(Level.SEVERE, null, ex);
                        }
                  }
                  // The click is posted to the event dispatch thread, where Swing components are
                  // to be touched. It reruns connect_disconnect, which rereads the fields, so text
                  // changed while waiting is what gets sent.
                  SwingUtilities.invokeLater(btnConnexion::doClick);
            }
      }
}
