package BD;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import macy.Appelant;
import macy.Individu;
import macy.Pack;
import macy.Personne;
import macy.Quartier;
import macy.Ville;

/**
 * Accès à la base de données MariaDB macy (schéma : BD/macy.sql).
 * Chaque objet est rangé sérialisé dans la table objet, avec sa classe, son id,
 * son nom, l'id de son parent, son numéro et son login.
 * <p>
 * Les requêtes suivent les codes de Requete : 0 test de connexion, 1 ajout,
 * 2 modification, 3 suppression, 4 consultation, 5 dernier numéro,
 * 8 connexion d'un utilisateur. Un échec rend un Pack de code négatif et son message.
 */
public class DBMan implements DBInterface {

	private String serveur = "localhost";
	private Integer port = 3306;
	private String login = "";
	private String motDePasse = "";

	private Connection connexion;

	@Override
	public void setServeur(String adresse) {serveur = adresse;}

	@Override
	public void setPort(Integer port) {this.port = port;}

	@Override
	public void setLogin(String login) {this.login = login;}

	@Override
	public void setPassword(String motDePasse) {this.motDePasse = motDePasse;}

	@Override
	public void connexion() {
		try {
			connexion = DriverManager.getConnection("jdbc:mariadb://" + serveur + ":" + port + "/macy", login, motDePasse);
		} catch (SQLException e) {
			connexion = null;
			System.err.println("DBMan : connexion impossible à " + serveur + ":" + port + " -> " + e.getMessage());
		}
	}

	public boolean isConnected() {
		try {
			return connexion != null && connexion.isValid(2);
		} catch (SQLException e) {
			return false;
		}
	}

	@Override
	public Pack requete(Integer code, Object objet) {
		return requete(new Requete(code, objet, (Appelant) null));
	}

	/**
	 * Exécute la requête ; la réponse porte l'adresse de retour de la requête.
	 */
	@Override
	public synchronized Pack requete(Requete requete) {
		Pack retour;
		try {
			if (connexion == null)
				throw new SQLException("Pas de connexion à la base de données");
			retour = executer(requete.getCode(), requete.getObjet());
		} catch (Exception e) { // base injoignable, requête refusée, objet inattendu
			retour = new Pack(-1, String.valueOf(e.getMessage()));
		}
		if (requete.getAdrRetour() != null)
			retour.setAppelant(requete.getAdrRetour(), 2.618F);
		return retour;
	}

	private Pack executer(int code, Object objet) throws SQLException, IOException, ClassNotFoundException {
		String classe = objet.getClass().getName();
		switch (code) {
		case 0:
			if (!connexion.isValid(2))
				throw new SQLException("La base de données ne répond pas");
			return new Pack(0, objet);
		case 1:
			try (PreparedStatement ps = connexion.prepareStatement(
					"INSERT INTO objet (classe, donnees) VALUES (?, ?)", Statement.RETURN_GENERATED_KEYS)) {
				ps.setString(1, classe);
				ps.setBytes(2, new byte[0]);
				ps.executeUpdate();
				ResultSet cle = ps.getGeneratedKeys();
				cle.next();
				((DBObject) objet).setId(cle.getInt(1));
			}
			enregistrer((DBObject) objet);
			return new Pack(1, objet);
		case 2:
			enregistrer((DBObject) objet);
			return new Pack(2, objet);
		case 3:
			try (PreparedStatement ps = connexion.prepareStatement("DELETE FROM objet WHERE id = ? AND classe = ?")) {
				ps.setInt(1, ((DBObject) objet).getId());
				ps.setString(2, classe);
				ps.executeUpdate();
			}
			return new Pack(3, objet);
		case 4:
			return new Pack(4, lire("SELECT donnees FROM objet WHERE classe = ? AND (? = 0 OR parent = ?) ORDER BY id",
					classe, parent(objet), parent(objet)));
		case 5:
			try (PreparedStatement ps = connexion.prepareStatement("SELECT COALESCE(MAX(numero), 0) FROM objet WHERE classe = ?")) {
				ps.setString(1, classe);
				ResultSet rs = ps.executeQuery();
				rs.next();
				return new Pack(5, rs.getInt(1));
			}
		case 8:
			for (Object stocke : lire("SELECT donnees FROM objet WHERE classe = ? AND login = ? ORDER BY id", classe, login(objet)))
				if (memeMotDePasse(stocke, objet))
					return new Pack(8, stocke);
			return new Pack(8, objet);
		default:
			return new Pack(-1, "Requête inconnue : " + code);
		}
	}

	/** range l'objet sous son id : nom, parent, numéro, login et l'objet sérialisé */
	private void enregistrer(DBObject objet) throws SQLException, IOException {
		ByteArrayOutputStream octets = new ByteArrayOutputStream();
		try (ObjectOutputStream sortie = new ObjectOutputStream(octets)) {
			sortie.writeObject(objet);
		}
		try (PreparedStatement ps = connexion.prepareStatement(
				"UPDATE objet SET nom = ?, parent = ?, numero = ?, login = ?, donnees = ? WHERE id = ? AND classe = ?")) {
			ps.setString(1, String.valueOf(objet.getNom()));
			ps.setInt(2, parent(objet));
			ps.setInt(3, numero(objet));
			ps.setString(4, login(objet));
			ps.setBytes(5, octets.toByteArray());
			ps.setInt(6, objet.getId());
			ps.setString(7, objet.getClass().getName());
			if (ps.executeUpdate() == 0)
				throw new SQLException("Aucun objet " + objet.getClass().getSimpleName() + " d'id " + objet.getId());
		}
	}

	/** les objets désérialisés que rend la requête sql, ses paramètres donnés dans l'ordre */
	private ArrayList<Object> lire(String sql, Object... parametres) throws SQLException, IOException, ClassNotFoundException {
		ArrayList<Object> objets = new ArrayList<>();
		try (PreparedStatement ps = connexion.prepareStatement(sql)) {
			for (int i = 0; i < parametres.length; i++)
				ps.setObject(i + 1, parametres[i]);
			ResultSet rs = ps.executeQuery();
			while (rs.next())
				try (ObjectInputStream entree = new ObjectInputStream(new ByteArrayInputStream(rs.getBytes(1)))) {
					objets.add(entree.readObject());
				}
		}
		return objets;
	}

	/** id du pays d'une ville, de la ville d'un quartier, 0 sinon */
	private static int parent(Object objet) {
		if (objet instanceof Ville)
			return ((Ville) objet).getIdPays();
		if (objet instanceof Quartier)
			return ((Quartier) objet).getIdVille();
		return 0;
	}

	/** numéro de l'objet (getNumero) s'il en a un, 0 sinon */
	private static int numero(Object objet) {
		try {
			Object numero = objet.getClass().getMethod("getNumero").invoke(objet);
			return numero instanceof Integer ? (Integer) numero : 0;
		} catch (ReflectiveOperationException e) {
			return 0;
		}
	}

	private static String login(Object objet) {
		if (objet instanceof Individu)
			return ((Individu) objet).getLogin();
		if (objet instanceof Personne)
			return ((Personne) objet).getLogin();
		return null;
	}

	/** l'Individu porte l'empreinte de son mot de passe, la Personne un MyPassword */
	private static boolean memeMotDePasse(Object stocke, Object essai) {
		if (stocke instanceof Individu)
			return ((Individu) stocke).getPswd().equals(((Individu) essai).getPswd());
		return stocke instanceof Personne
				&& ((Personne) stocke).getPassword().isCorrect(((Personne) essai).getPassword().getPswd());
	}
}
