/*
 * Login bar for the Swing interface: it reads an identifier and a password and, on the connection
 * button or Enter in either field, either disconnects or starts a login. A login equal to the
 * macy.admin.login and macy.admin.mdp system properties is accepted at once with grade 100 and id
 * 0. Any other login has its password MD5-hashed and is sent by a background thread through the
 * main panel's sender as a request with code 8. The reply comes back in traitementRetour, which
 * sets the shared isConnected flag, the button text, the name label and the main panel's current
 * user.
 */
package ihm;

import BD.Requete;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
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

import macy.Appelant;
import macy.Individu;
import macy.Pack;

public class BarreConnexionIndividu extends JPanel implements Appelant{
	private static final long serialVersionUID = 1L;
	JLabel lblNom;
	StringTextField stfLogin;
	JPasswordField pswd;
	Bouton btnConnexion;
	Boolean isConnected;
	MainPanel mom;

	/**
	 * Starts as a thread that is never started, so isAlive() is false and the first login attempt
	 * goes ahead. Later attempts are ignored while a previous EssaiConnexion thread is still
	 * running.
	 */
	Thread tryLogin = new Thread();

	/**
	 * Only this constructor sets the main panel, which the connection, logging and countdown calls
	 * below all use.
	 */
	public BarreConnexionIndividu(MainPanel mere) {
		mom = mere;
		isConnected = false;
		setPreferredSize(new Dimension(1000, 35));
		initComposants();
	}

	public BarreConnexionIndividu() {
		isConnected = false;
		setPreferredSize(new Dimension(1000, 50));
		initComposants();
	}

	public final void initComposants(){
		JLabel jLabel1 = new javax.swing.JLabel();

		setBorder(null);
		setAutoscrolls(true);

		jLabel1.setText("Nom d'utilisateur : ");

		lblNom = new JLabel("Inconnu");

		setLayout(new FlowLayout(FlowLayout.CENTER, 6, 5));

		add(jLabel1);
		add(lblNom);

		Component horizontalGlue = Box.createHorizontalGlue();
		add(horizontalGlue);

		Component horizontalStrut_2 = Box.createHorizontalStrut(20);
		add(horizontalStrut_2);
		
		JLabel lblLogin = new JLabel("Identifiant : ");
		add(lblLogin);
		
		stfLogin = new StringTextField();
		stfLogin.setPreferredSize(new Dimension(70,25));
		stfLogin.setMinimumSize(new Dimension(50,25));
		stfLogin.addKeyListener(new KeyListener() {

			@Override
			public void keyTyped(KeyEvent e) {}

			@Override
			public void keyPressed(KeyEvent e) {
				actionSurEnter(e);            
			}

			@Override
			public void keyReleased(KeyEvent e) {}
		});
		add(stfLogin);

		Component horizontalStrut = Box.createHorizontalStrut(20);
		add(horizontalStrut);
		
		JLabel lblMotDePasse = new JLabel("Mot de passe :");
		add(lblMotDePasse);
		
		pswd = new JPasswordField();
		pswd.setPreferredSize(new Dimension(70,25));
		pswd.addKeyListener(new KeyListener() {

			@Override
			public void keyTyped(KeyEvent e) {}

			@Override
			public void keyPressed(KeyEvent e) {
				actionSurEnter(e);            
			}

			@Override
			public void keyReleased(KeyEvent e) {}
		});
		add(pswd);

		Component horizontalStrut_1 = Box.createHorizontalStrut(20);
		add(horizontalStrut_1);

		btnConnexion = new Bouton("Connexion");
		btnConnexion.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				connect_disconnect();
			}
		});
		add(btnConnexion);
		
		stfLogin.requestFocus();
	}

	/**
	 * Puts the bar back in its logged-out state: it clears the main panel's user, re-enables and
	 * empties both fields, shows "Inconnu" and gives focus back to the identifier field.
	 */
	protected void disconnect() {
		isConnected = false;
		btnConnexion.setText("Connexion");
		mom.setUtilisateur(null);
		stfLogin.setEnabled(true);
		pswd.setEnabled(true);
		stfLogin.setText("");
		pswd.setText("");
		lblNom.setText("Inconnu");
		stfLogin.requestFocus();
	}

	protected void printPerm(String string) {
		mom.printPerm(string);
	}

	/**
	 * Enter in the identifier or password field simulates a click, so it runs the same
	 * connect/disconnect toggle as the button.
	 */
	void actionSurEnter(KeyEvent e) {
		Integer key = e.getKeyCode();
		if (key == KeyEvent.VK_ENTER){
			btnConnexion.doClick();
		}
	}

	/**
	 * An empty user only prints a message. The admin test compares with system properties, so when
	 * they are unset equals(null) is false and the normal path is taken. The normal path does
	 * nothing while an earlier attempt thread is alive.
	 */
	void chercherNom(String user, String mdp){
		// Rechercher l'utilisateur
		if (user.isEmpty()){
			mom.printPerm("Veuillez rentrer un nom d'utilisateur svp.");
		}
		else if (user.equals(System.getProperty("macy.admin.login")) && mdp.equals(System.getProperty("macy.admin.mdp"))){
			mom.printConsole("/!\\ Login en mode SuperAdministrateur :-0");
			Individu p = new Individu();
			p.setGrade(100);
			p.setId(0);
			mom.printLog("Connexion réussie pour administration système");
			mom.setUtilisateur(p);
			isConnected = true;
			btnConnexion.setText("Déconnexion");
			setNom("Utilisateur spécial");
		}
		else if (!tryLogin.isAlive()) {
			Individu p = new Individu();
			p.setLogin(user);
			p.setPswd(hashPassword(mdp));	
			
			// The result is not read here; the reply to the request reaches traitementRetour.
			tryLogin = new Thread(new EssaiConnexion(p));
			tryLogin.start();
		}
	}

	/**
	 * The button toggles: when connected it disconnects, otherwise it reads both fields, restarts
	 * the main panel's countdown and tries to log in.
	 */
	protected void connect_disconnect() {
		// Si on est déjà connecté
		if (isConnected) {
			disconnect();
		}
		// sinon le clic = tentative de connexion
		else {
			String utilisateur = stfLogin.getText();
			String mdp = new String(pswd.getPassword());
			// Reset compte rebours
			mom.getCompteRebours().restart();
			chercherNom(utilisateur, mdp);
		}

	}

	public Bouton getBtnConnexion() {
		return btnConnexion;
	}

	public void setBtnConnexion(Bouton btnConnexion) {
		this.btnConnexion = btnConnexion;
	}

	public void setNom(String in) {
		lblNom.setText(in);
	}

	public String getNom() {
		return lblNom.getText();
	}

	void println(String s) {
		mom.print(s);
	}

	/**
	 * Gives the MD5 digest as lowercase hex from a positive BigInteger, so leading zeros are
	 * dropped: a digest whose first byte is 0x0a yields a string that starts with "a" and has 31
	 * characters instead of 32. It returns null if MD5 is unavailable, and getBytes() uses the
	 * platform charset.
	 */
	public String hashPassword(String password) {

		String hashword = null;
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.update(password.getBytes());
			BigInteger hash = new BigInteger(1, md5.digest());
			hashword = hash.toString(16);
		} catch (NoSuchAlgorithmException nsae) {
			println("/!\\ Exception attrapée : Conversion du mot de passe par md5 échouée");
		}
		return hashword;
	}
	
	@Override
	public void send(Requete req) {
		// Non utilisé ici
	}


	public Boolean isConnected() {
		return isConnected;
	}

	public JLabel getLblNom() {
		return lblNom;
	}

	public void setLblNom(JLabel lbl) {
		lblNom = lbl;
	}

	public StringTextField getStfLogin() {
		return stfLogin;
	}

	public void setLogin(String login) {
		stfLogin.setText(login);
	}

	public JPasswordField getPswd() {
		return pswd;
	}

	public void setPswd(String pass) {
		pswd = new JPasswordField(pass);
	}

	/**
	 * Cette classe contient le travail qui doit être réalisé par le thread de traitement : 
	 * attendre que la base de données soit prête puis envoyer la requête de recherche 
	 * de l'utilisateur.
	 *
	 */
	private class EssaiConnexion implements Runnable{

		Individu p;

		public EssaiConnexion(Individu personne){
			p = personne;
		}

		/**
		 * Makes up to 10 tries. When the database is ready it sends the request and sets count to
		 * 10 to leave the loop. Otherwise it asks the main panel to connect and waits 5 s on this
		 * runnable's monitor, which the synchronized run makes legal. After about 50 s it stops
		 * without any message.
		 */
		@Override
		public synchronized void run(){
			int count = 0;
			while (count < 10){
				// Vérifier à chaque boucle que la base de données est bien prête
				if (mom.isDBReady()){
					
					println("login : "+p.getLogin());
					mom.printLog("     Recherche de l'utilisateur " + p.getLogin() + " ...");

					Requete req = new Requete(8, p, BarreConnexionIndividu.this);
					mom.getFacteur().send(req);
					count = 10;
				} else {
					mom.printConsole("Panneau connexion : Base de données pas prête !");
					mom.demandeConnexion();
					try {
						wait(5000);
					} catch (InterruptedException ex) {
						Logger.getLogger(PanneauConnexion.class.getName()).log(Level.SEVERE, null, ex);
					}
					count ++;
				}

			}
		}

	}

	/**
	 * Only code 8 with an Individu can succeed. Grade 0 resets the bar, and any other grade
	 * disables both fields, switches the button to "Déconnexion" and shows "nom prenom". The login
	 * from the field is copied onto the returned person. A different object or code logs the
	 * failure and disconnects.
	 */
	@Override
	public void traitementRetour(Pack pack) {
		int code = pack.getCode();
		Object obj = pack.getObject();

		if (code == 8) {
			if (obj instanceof Individu) {
				Individu x = (Individu) pack.getObject();
				mom.getCompteRebours().restart();
				if (x.getGrade() == 0) {
					setNom("Utilisateur de base");
					disconnect();
				} else {
					String login = stfLogin.getString();
					x.setLogin(login);
					String nom = x.getNom() + " " + x.getPrenom();
					isConnected = true;
					stfLogin.setEnabled(false);
					pswd.setEnabled(false);
					btnConnexion.setText("Déconnexion");

					setNom(nom);
					mom.printLog("Connexion réussie pour l'utilisateur " + nom);
					println("Connexion réussie pour l'utilisateur " + nom + " avec le grade " + x.getGrade() + " et le login " + x.getLogin());	
				}
				mom.setUtilisateur(x);
			} else {
				String utilisateur = stfLogin.getString();
				mom.print("OLogin : la bd ne me retourne pas une personne mais un " + pack.getObject().getClass().getSimpleName());
				mom.printLog("Échec de connexion - utilisateur : " + utilisateur);
				disconnect();
			}

		} else {
			println("Échec de la connexion : la BD retourne " + pack.getCode() + " et l'objet reçu est un " + pack.getObject().getClass().getSimpleName());
			mom.printLog("Échec de connexion. Veuillez re-essayer ou contacter l'administrateur");
			setNom("Utilistateur inconnu");
			disconnect();
		}

	}

	public void reset() {
		disconnect();
	}
}
