package BD;

import macy.Pack;

/** Accès à une base de données : paramètres, connexion et requêtes */
public interface DBInterface {

	/** exécute la requête et rend la réponse de la base */
	Pack requete(Requete requete);

	/** exécute la requête de code donné portant sur l'objet */
	Pack requete(Integer code, Object objet);

	void setServeur(String adresse);

	void setLogin(String login);

	void setPassword(String motDePasse);

	void setPort(Integer port);

	void connexion();
}
