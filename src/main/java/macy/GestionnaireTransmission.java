package macy;

import BD.Requete;

import java.io.Serializable;

public interface GestionnaireTransmission extends Serializable {

    /**
     *
     * @param req requête à EFFECTUER
     */
    public void send (Requete req);
}
