package ntw;

import java.io.Serializable;

import macy.Pack;

/** recepteur standard des informations arrivant de la couche simulation reseau*/
public interface RecepteurReseau extends Serializable {
/** donne l'accuse reception pour l'information info*/
Pack traitementInfoNtw(Object info);
void affiche(String chaine);
}
