package ntw;

import java.io.ObjectOutputStream;
import java.util.EventListener;

/**
 * Événements réseau spécifiques au connecteur.
 * Elles sont destinées à remonter les informations liées au réseau et au transfert de données,
 * depuis le plus bas niveau (le connecteur TCP) jusqu'au GUI.
 * Elles informent les différents niveaux supérieurs (filtres, instances de classes, threads, etc) que
 * des paquets partent du client, ou sont en cours d'attente par le serveur, ou reçus du serveur, ou... etc.
 * @see EcouteurReseau
 * @see NetPack
 * @see RecepteurReseau
 * 
 */

public interface ConnecteurListener extends EventListener {
    void paquetRecu(Object paquet, ObjectOutputStream fluxSortie);
    void paquetEnvoye(Object paquet);
    void paquetRecu(Object paquet);
}
