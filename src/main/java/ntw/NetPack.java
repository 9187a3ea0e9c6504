package ntw;

import macy.Pack;

/**
 * Conteneur d'un seul objet,
 * prêt pour les transmissions réseau.
 * Sa raison d'être est de permettre la transmission d'un (grand) nombre
 * d'objets via le réseau.
 * La définition du "pack" permet de ne déclarer qu'un type de paquet
 * non défini, c'est à dire n'appartenant à aucun format particulier.
 * La notion de NetPack reflète le réseau (réseau de socket) ainsi que le contenu
 * (contenu réseau) du paquet, qui doit, du point de vue du récepteur, se comporter
 * comme un objet réseau classique.
 * Castage lors de la réception de l'objet.
 * <p>Contient un datagramme réseau (Pack).</p>
 *
 * @see EcouteurReseau
 * @see ConnecteurClient
 * @see RecepteurReseau
 */
public class NetPack extends Pack {

    private static final long serialVersionUID = 1L;
    
}
