package ntw;

import BD.DBObject;
import BD.Requete;

import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.JComponent;
import javax.swing.JTextArea;

import macy.Appelant;
import macy.Ordre;
import macy.Pack;
import macy.TimbreTemporel;

/**
 * <b>Connecteur réseau</b> côté serveur. Doit assurer la connection au client distant
 * et le transit des objets (requetes et ordres) vers la BD. Un réseau n'arrive jamais seul...
 * @see ConnecteurClient
 * @see EcouteurReseau
 * @see NetPack
 * 
 */

public class ConnecteurServeur {
    protected RecepteurReseau recepteurReseau;
    protected int nbrRecus = 0;              // nombre de bons paquets reçus
    private boolean connected = false;
    private int port = 31416;
    private JTextArea taCommentaires = new JTextArea();
    private int nbrEnvoyes = 0;
    private final SimpleDateFormat formatDate = new SimpleDateFormat("yyyy/MM/dd - HH:mm:ss");
    private ServerSocket serverSocket;
    private EcouteurReseau process;
    private WatchDogTimer watchDogTimer;
    /**
     * Classes admises à la lecture des paquets reçus : celles du projet, les objets de la base
     * et les types usuels de Java ; toute autre classe est refusée.
     */
    private static final ObjectInputFilter FILTRE = info -> {
        Class<?> c = info.serialClass();
        // A call with no class only checks depth, references or array length. It is left undecided
        // rather than rejected.
        if (c == null) return ObjectInputFilter.Status.UNDECIDED; // contrôle de taille ou de profondeur, pas de classe
        while (c.isArray()) c = c.getComponentType();
        // Allows classes directly inside these packages, nested ones included.
        // ntw.ConnecteurClient$ConvoyeurPaquet passes, but java.util.concurrent.ConcurrentHashMap
        // is rejected because of the extra dot. DBObject subclasses pass from any package.
        return c.isPrimitive() || DBObject.class.isAssignableFrom(c)
                || c.getName().matches("(macy|BD|ntw|java\\.(lang|util|math|time|sql))\\.[^.]+|java\\.awt\\.(Color|Font)|sun\\.util\\.calendar\\.ZoneInfo")
                ? ObjectInputFilter.Status.ALLOWED : ObjectInputFilter.Status.REJECTED;
    };
    
    /**
     * Constructeur de la classe
     * @param r Objet capable de traiter l'information réseau ; par défaut
     */
    public ConnecteurServeur(RecepteurReseau r) {
        recepteurReseau = r;
        connexionReseau();
    }

    /**
     * Constructeur paramétré de la classe. Utilise <b>un objet</b> faisant office de récepteur des
     * informations circulants sur le réseau.
     * @param r Le récepteur des informations du réseau
     * @param p Le numéro du port à utiliser
     */
    public ConnecteurServeur(RecepteurReseau r, Integer p) {
        recepteurReseau = r;
        port = p;
        connexionReseau();
    }

    /**
     * Constructeur paramétré du connecteur, initialise la connexion
     * @param r Objet capable de recevoir les données
     * @param p Le numéro du port à utiliser
     * @param jComponent Le composant destiné à afficher les commentaires. Accepte JTextArea
     */
    public ConnecteurServeur(RecepteurReseau r, Integer p, JComponent jComponent) {
        recepteurReseau = r;
        port = p;
        if (jComponent instanceof JTextArea) {
            taCommentaires = (JTextArea) jComponent;
            taCommentaires.append("\n>>> Affichage des commentaires activé :-)");
        }
        connexionReseau();
    }

    /**
     * Méthode d'initialisation du connecteur réseau.
     * Tentative d'ouverture d'un port disponible afin de pouvoir recevoir un paquet du réseau.
     */
    public final Boolean connexionReseau() {
        if (!connected) {
            println("Tentative d'ouverture du port de communication...");
            try {
                // 100 is the requested length of the queue of pending connections, which the
                // single listener accepts one at a time.
                serverSocket = new ServerSocket(port, 100);
                connected = true;
                println(" ... Réussie ! ;-)");
                // Keeps a still-running listener from being doubled when the port is reopened.
                if (process != null && process.isAlive()) {
                    println("\n!!! Réseau déjà connecté !!!");
                } else {
                    process = new EcouteurReseau();
                    process.start();
                }
            } catch (IOException e) {
                println("... Échec ! Impossible d'ouvrir le port " + port + " ; il est déjà pris !");
            }
        } else {
            println("Tentative de connexion alors que déjà  connecté :-|");
        }
        return connected;
    }

    public Boolean isConnected(){
        return connected;
    }
    
    public Boolean deconnexionReseau(ServerSocket ss1) {
        if (ss1 != null) {
            if (connected) {
                try {
                    ss1.close();
                    println("Connexion fermée avec succès.");
                    connected = false;
                } catch (IOException e) {
                    System.out.println(
                            "Exception attrapée : Impossible de fermer le port " + port);
                    println("Exception attrapée : Impossible de fermer le port " + port);
                }
            } else {
                println("Déjà déconnecté ! Déconnexion impossible !");
            }
            // true means the port is now closed. A null ss1 gives false.
            return !connected;
        }
        return false;
    }

    /**
     * Envoi d'informations sur la console et dans la zone de commentaires
     * @param txt chaine de caracteres contenant l'info à formuler
     */
    private void println(String txt) {
        afficher(txt);
        System.out.println(txt);
    }

    /**
     * Affiche l'info, horodatée, dans <code>taCommentaires</code>
     * et fait défiler la zone jusqu'à la fin.
     * @param texte chaine de caracteres contenant l'info à formuler
     */
    public void afficher(String texte) {
        Calendar now = Calendar.getInstance();
        taCommentaires.append("\n[" + formatDate.format(now.getTime()) + "]\n" + texte);
        // Moving the caret to the end makes the area scroll to the newest message.
        taCommentaires.setCaretPosition(taCommentaires.getText().length());
        taCommentaires.revalidate();
    }

    /**
     * @return Renvoie le port d'écoute du serveur
     */
    public int getPort() {
        return port;
    }

    /**
     * Pour fixer le port du serveur
     * @param a port à utiliser
     */
    public void setPort(int a) {
        port = a;
    }

    /**
     * @return taCommentaires, JTextArea où s'écrivent les commentaires du serveur
     */
    public JTextArea getTaCommentaires() {
        return taCommentaires;
    }

    /**
     * Passer un objet JtextArea jouant le rôle d'afficheur de commentaires
     * @param taCommentaires 
     */
    public void setTaCommentaires(JTextArea taCommentaires) {
        this.taCommentaires = taCommentaires;
    }

    /**
     * Envoi de l'objet reçu du réseau vers la BD (<code>RecepteurReseau</code>),
     * puis retour du résultat au réseau par <code>envoi_reponse_reseau(Pack, ObjectOutputStream)</code>.
     * Un objet null ou de type non géré donne une réponse de code -1.
     * @param object l'objet reçu du client distant via le réseau.
     * @param fluxSortie outputstream ouvert ver le réseau, pour injecter une réponse lorsqu'elle se présentera
     */
    private void envoi_vers_bd(Object object, ObjectOutputStream fluxSortie) {
        // Every branch writes exactly one Pack, so the client waiting in readObject gets an
        // answer. A null object or an unhandled type gets code -1.
        if (object != null){
            if (object instanceof Requete) {
                Requete requete = (Requete) object;
                envoi_reponse_reseau(recepteurReseau.traitementInfoNtw(requete), fluxSortie);
            } else if (object instanceof Ordre) {
                Ordre ordre = (Ordre) object;
                envoi_reponse_reseau(recepteurReseau.traitementInfoNtw(ordre), fluxSortie);
            } else {
                println("\n***\nObjet reçu de type non géré : " + object + "\n***\n");
                Requete requete = new Requete(-1, object, new Appelant() {
                    @Override
                    public void traitementRetour(Pack p) {
                    }

                    @Override
                    public void send(Requete req) {
                    }
                });
                Pack packARenvoyer = new Pack(-1, requete);
                envoi_reponse_reseau(packARenvoyer, fluxSortie);
            }
        } else {
            println("\n***\nObjet reçu NULL ! \n***\n");
            Pack packARenvoyer = new Pack(-1, new Requete(-1, false, new Appelant() {
                @Override
                public void traitementRetour(Pack p) {
                }

                @Override
                public void send(Requete req) {
                }
            }));
            envoi_reponse_reseau(packARenvoyer, fluxSortie);
        }
    }

    /**
     * Envoi d'un objet vers le réseau.
     * @param packARenvoyer Objet à renvoyer (requete ou ordre)
     * @param outputStream Le flux où il faut l'envoyer
     */
    public void envoi_reponse_reseau(Pack packARenvoyer, ObjectOutputStream outputStream) {
        println("\n***\nObjet null extrait du pack reçu du réseau - code " + packARenvoyer.getCode());
        try {
            outputStream.writeObject(packARenvoyer);
            outputStream.flush();
        } catch (IOException e) {
            println("Problème IO lors de l'envoi de la réponse : " + packARenvoyer);
            e.printStackTrace();
        }
        nbrEnvoyes++;
        println("Nombre total d'envois : " + nbrEnvoyes);
    }

    private void arreter_timer() {
        if (watchDogTimer != null) {
            watchDogTimer.interrupt();
        }
        // Cleared so the next lancer_timer builds a fresh thread; an interrupted watchdog is never
        // reused.
        watchDogTimer = null;
    }

    private void lancer_timer() {
        watchDogTimer = new WatchDogTimer();
        watchDogTimer.start();
    }

    /**
     * Classe secondaire capable de tester l'arrivée des paquets et de
     * transmettre vers un traitement ad-hoc. Tourne tant que le serveur est connecté.
     */
    private class EcouteurReseau extends Thread implements Serializable {

        private Socket socket = null;
        private ObjectOutputStream fluxSortie = null;
        private ObjectInputStream fluxEntree = null;
        private static final long serialVersionUID = -4579922440862948793L;

        public void run() {
            while (connected) {
                try {
                    println("Serveur en écoute ...");
                    //Empêcher le watchdog de tuer le serveur en attendant une réponse
                    arreter_timer();
                    socket = serverSocket.accept(); // socket = port accepté
                    // Started only once a client is connected, so the 60 s limit covers a single
                    // exchange rather than the idle wait in accept.
                    lancer_timer();
                    try {
                        fluxEntree = new ObjectInputStream(socket.getInputStream());
                        // Set after the constructor, which only reads the stream header, and
                        // before readObject. Java refuses to set a filter once objects have been
                        // read, and from here every class in the request goes through FILTRE.
                        fluxEntree.setObjectInputFilter(FILTRE);
                        Object o = fluxEntree.readObject();
                        InetSocketAddress remote = (InetSocketAddress) socket.getRemoteSocketAddress();
                        println("Reçu un paquet à : " + new TimbreTemporel().getTime());
                        String debug = "Thread : " + Thread.currentThread().getName() + ". ";
                        debug += "Demande de l'adresse : " + remote.getAddress().getHostAddress() + ".";
                        debug += " Sur le port : " + remote.getPort() + ".\n";
                        debug += "\t -> Commande reçue : " + o.toString() + "\n";
                        // Created after the request is read. The client opens its input stream
                        // only after sending, so the two headers never wait on each other.
                        fluxSortie = new ObjectOutputStream(socket.getOutputStream());
                        if (o instanceof Pack) {
                            debug += "\t -> Commande extraite : " + ((Pack) o).getObject() + "\n";
                            // Counts only objects that arrived as a Pack.
                            nbrRecus++;
                            debug += "Nombre de bons paquets reçus : " + nbrRecus;
                            Pack np = (Pack) o;
                            envoi_vers_bd(np.getObject(), fluxSortie);
                        } else {
                            debug += "Objet reçu de type " + o.getClass().getSimpleName() + "au lieu de Pack ! Ignoré.";
                            // A non-Pack object is echoed back unchanged, so the client still
                            // receives one reply instead of waiting for its time-out.
                            fluxSortie.writeObject(o);
                            fluxSortie.flush();
                        }
                        println("\n" + debug);
                        fluxEntree.close();
                        fluxSortie.close();
                        socket.close();
                    } catch (IOException e) {
                        println("Problème IO à l'ouverture du flux d'entrée (connecteurServeur)");
                    } catch (ClassNotFoundException e) {
                        println("Classe non trouvée (connecteurServeur)");
                    }
                } catch (IOException e) {
                    println("Exception attrapée : Impossible de recevoir même si connexion ok - Problème de Socket");
                }
            }
            println("Connexion arrêtée ! Fermeture du port.");
            println("Fin à : " + new TimbreTemporel().getTime());
            // Reached once connected is false. Closing serverSocket also makes a pending accept
            // fail, and that failure is logged by the catch at 934.
            deconnexionReseau(serverSocket);
        }
    }

    class WatchDogTimer extends Thread {

        public void run() {
            try {
                // 60000 ms = 1 minute per exchange. arreter_timer ends the wait early through the
                // interrupt.
                sleep(60000);  //Attente max de 1 minute...
                println(" Erreur : Watchdog  arrivé à expiration - Je relance le module");
                // Starts another listener on the same serverSocket. The listener still busy with
                // the late exchange is not stopped, and it resumes looping once that exchange
                // returns.
                process = new EcouteurReseau();
                process.start();
            } catch (InterruptedException e) {
                println("Info : Interruption du Wachdog");
            }
        }
    }
}
