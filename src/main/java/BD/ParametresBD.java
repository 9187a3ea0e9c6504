package BD;

/**
 * Paramètres de connexion à la base de données,
 * sauvegardés dans BDParam.ser par ChercheurBD et ChercheurBDConsole.
 */
public class ParametresBD extends ParametresReseau {
	private static final long serialVersionUID = 1L;

	public ParametresBD() {setPort(3306);}
}
