package BD;

import javax.swing.JPasswordField;

import ntw.FenetreRechercheReseau;

/**
 * Fenêtre ouverte par ChercheurBD quand aucun fichier BDParam.ser n'existe :
 * l'utilisateur y donne l'adresse, le port, le login et le mot de passe de la base.
 * OK teste la connexion avec ces paramètres, Annuler ferme la fenêtre.
 */
public class FenetreRechercheBD extends FenetreRechercheReseau {
	private static final long serialVersionUID = 1L;

	private ChercheurBD chercheur;

	private JPasswordField mdp = new JPasswordField(15);

	public FenetreRechercheBD(ChercheurBD chercheur) {
		super(null, "Connexion à la base de données", new ParametresBD());
		this.chercheur = chercheur;
		ajouterChamp("Mot de passe :", mdp);
	}

	@Override
	protected void valider() {
		ParametresBD param = new ParametresBD();
		remplir(param);
		param.setMdp(new String(mdp.getPassword()));
		chercheur.tester_connexion_BD(param, this);
	}
}
