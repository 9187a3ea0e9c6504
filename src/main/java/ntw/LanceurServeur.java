package ntw;

import BD.ConnecteurBD;
import BD.DBMan;

/**
 * Démarre le serveur : connecte un DBMan à la base MariaDB, puis écoute le réseau
 * avec un ConnecteurServeur qui confie chaque requête reçue à un ConnecteurBD.
 * <p>
 * Arguments : adresse de la base (localhost), port de la base (3306), login, mot de passe,
 * port du serveur (31416).
 */
public class LanceurServeur {

	public static void main(String[] args) {
		DBMan dbman = new DBMan();
		dbman.setServeur(args.length > 0 ? args[0] : "localhost");
		dbman.setPort(args.length > 1 ? Integer.valueOf(args[1]) : 3306);
		dbman.setLogin(args.length > 2 ? args[2] : "");
		dbman.setPassword(args.length > 3 ? args[3] : "");
		dbman.connexion();
		new ConnecteurServeur(new ConnecteurBD(null, dbman), args.length > 4 ? Integer.valueOf(args[4]) : 31416);
	}
}
