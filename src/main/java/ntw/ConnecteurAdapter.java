package ntw;

import java.io.ObjectOutputStream;

/**
 * Classe Adapter pour le connecteur pour éviter d'implémenter toutes les méthodes nécessaires à l'interface ConnecteurListener
 */
public abstract class ConnecteurAdapter implements ConnecteurListener {

    /**
     * Every callback is empty, so subclasses override only the notifications they need.
     */
    @Override
    public void paquetEnvoye(Object n) {

    }

    @Override
    public void paquetRecu(Object o) {

    }

    @Override
    public void paquetRecu(Object obj, ObjectOutputStream oo) {

    }
}
