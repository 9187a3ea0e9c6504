package BD;

import macy.Pack;

/** Récepteur des réponses de la base de données */
public interface RecepteurBD {
	/** traite le paquet rendu par la base de données */
	void traitementInfoBD(Pack retour);
}
