/*
 * Serializable contract for sending a Requete and handling a returned Pack.
 */
package macy;

import BD.Requete;

import java.io.Serializable;

public interface Appelant extends Serializable {

	public void traitementRetour(Pack p);

	public void send(Requete req);
	
}
