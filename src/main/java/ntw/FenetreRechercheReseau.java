package ntw;

import BD.ParametresReseau;

import ihm.IntTextField;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Fenêtre ouverte par ChercheurReseau quand aucun fichier NTWParam.ser n'existe :
 * l'utilisateur y donne l'adresse, le port et le login du serveur.
 * OK teste la connexion avec ces paramètres, Annuler ferme la fenêtre.
 */
public class FenetreRechercheReseau extends JDialog {
	private static final long serialVersionUID = 1L;

	private ChercheurReseau chercheur;

	protected JPanel champs = new JPanel(new GridLayout(0, 2, 5, 5));
	protected JTextField adresse = new JTextField(15);
	protected IntTextField port = new IntTextField();
	protected JTextField login = new JTextField(15);

	public FenetreRechercheReseau(ChercheurReseau chercheur) {
		this(chercheur, "Connexion au serveur", new ParametresReseau());
	}

	/**
	 * Construit la fenêtre, ses champs remplis avec les paramètres par défaut
	 */
	protected FenetreRechercheReseau(ChercheurReseau chercheur, String titre, ParametresReseau defaut) {
		this.chercheur = chercheur;
		setTitle(titre);
		adresse.setText(defaut.getAdresse());
		port.setText(defaut.getPort().toString());
		ajouterChamp("Adresse :", adresse);
		ajouterChamp("Port :", port);
		ajouterChamp("Login :", login);

		JButton ok = new JButton("OK");
		ok.addActionListener(e -> {
			if (port.getNumber() > 0) {
				dispose();
				valider();
			}
		});
		JButton annuler = new JButton("Annuler");
		annuler.addActionListener(e -> dispose());
		JPanel boutons = new JPanel();
		boutons.add(ok);
		boutons.add(annuler);

		JPanel contenu = new JPanel(new BorderLayout());
		contenu.add(champs, BorderLayout.CENTER);
		contenu.add(boutons, BorderLayout.SOUTH);
		setContentPane(contenu);
		getRootPane().setDefaultButton(ok);
	}

	protected void ajouterChamp(String libelle, JTextField champ) {
		champs.add(new JLabel(libelle));
		champs.add(champ);
	}

	/** recopie les champs communs dans les paramètres */
	protected void remplir(ParametresReseau param) {
		param.setAdresse(adresse.getText().trim());
		param.setPort(port.getNumber());
		param.setLogin(login.getText().trim());
	}

	/** teste la connexion au serveur avec les paramètres saisis */
	protected void valider() {
		ParametresReseau param = new ParametresReseau();
		remplir(param);
		chercheur.tester_connexion_Reseau(param);
	}
}
