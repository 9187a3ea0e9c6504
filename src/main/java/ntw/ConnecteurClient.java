package ntw;

import BD.Requete;

import ihm.LogBar;

import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.Serializable;
import java.io.StreamCorruptedException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.JTextArea;

import macy.Appelant;
import macy.GestionnaireTransmission;
import macy.MyPassword;
import macy.Ordre;
import macy.Pack;
import macy.TimbreTemporel;

/**
 * <b>Connecteur réseau</b> côté client.
 * Classe implémentant l'interface <code>macy.GestionnaireTransmission</code>.
 * Doit assurer la connection au serveur distant et le transit des objets (requetes et ordres)
 * vers le réseau. Un réseau n'arrive jamais seul... 
 * 
 * La communication réseau se fait par le biais d'un thread créé
 * au moment de la demande d'envoi d'un paquet.
 * 
 * Une liste d'attente des requetes est utilisée ; elles seront traitées à tour de rôle.
 * Plusieurs requêtes consécutives pourront être envoyées de manière rapprochée (quasii-simultanée)
 * au serveur, ce dernier vidant la liste comme il peut. Elle sera vidée une seule fois au même moment
 * (un seul thread à la fois, driggé par l'approche de la premiere requete).
 * 
 * @see EcouteurReseau
 * @see NetPack
 * @see RecepteurReseau
 * 
 */

public class ConnecteurClient implements GestionnaireTransmission {

    private static final long serialVersionUID = 111L;
    /**
     * 10000 ms = 10 s. MyTimerTask waits 1 s more before closing the socket.
     */
    private final int TEMPSDATTENTE = 10000;  // délai d'attente avant time-out d'une connexion socket ; 10s
    private String url;                       // L'adresse ou l'URL du serveur distant
    private String stringRecepteur;           // Le récepteur sous forme de chaine
    private int port;                         // Le n° du port à utiliser
    private String login;                     // le nom d'utilisateur connecté au serveur
    private String nomFichier;                // le nom du fichier (result set) à récupérer dans le serveur
    private MyPassword pswd;                  // Le password qui protège...
    /**
     * Reassigned by envoiDunElement for every object sent. MyTimerTask reads it to report a
     * time-out, so it names the receiver of the latest send.
     */
    private transient RecepteurReseau destinataireReseau;
    /**
     * The third constructor replaces it with its argument, which may be null. affiche_utilisateur
     * needs it non-null.
     */
    private transient LogBar out = new LogBar(); // Sortie pour les infos de fonctionnement. Potentiellement nulle.
    private transient JTextArea taCommentaires;
    /**
     * Only connexion() writes this, and only with true. A failed test leaves the previous value,
     * which starts as false.
     */
    private Boolean isConnected;              // Etat de la connexion réseau (socket)
    private ConvoyeurPaquet convoyeur;

    /**
     * Constructeur par défaut
     * @param recepteurReseau 
     */
    public ConnecteurClient(RecepteurReseau recepteurReseau) {
        stringRecepteur = "Non initialisé !";
        taCommentaires = new JTextArea();
        this.isConnected = false;
        this.convoyeur = new ConvoyeurPaquet();
        url = "localhost";
        port = 31416;
        // recepteurReseau must not be null, since its toString() is taken here.
        stringRecepteur = recepteurReseau.toString();
        destinataireReseau = recepteurReseau;
        login = "admin";                      // un User par défaut
        pswd = new MyPassword("csa");
        // Every constructor ends with a blocking connection test to url:port, so building a
        // connector performs network I/O.
        connexion();
    }

    /**
     * Constructeur paramétré (pas de LogBar)
     * @param recepteurReseau Objet désirant recevoir les données
     * @param url Adresse/nom du serveur/hôte
     * @param port Numéro du port à utiliser
     * @param login Login
     * @param pswd Password
     */
    public ConnecteurClient(RecepteurReseau recepteurReseau, String url,
            Integer port, String login, MyPassword pswd) {

        this.isConnected = false;
        this.convoyeur = new ConvoyeurPaquet();
        stringRecepteur = recepteurReseau.toString();
        destinataireReseau = recepteurReseau;
        this.taCommentaires = new JTextArea();
        this.url = url;
        this.port = port;
        this.login = login;
        this.pswd = pswd;
        this.out = new LogBar();
        connexion();
    }

    /**
     * Constructeur paramétré (avec LogBar)
     * @param recepteurReseau Objet désirant recevoir les données
     * @param url Adresse/nom du serveur/hôte
     * @param port Numéro du port à utiliser
     * @param login Login
     * @param pswd Password
     * @param log L'objet LogBar où il faudra afficher les logs
     */
    public ConnecteurClient(RecepteurReseau recepteurReseau, String url,
            Integer port, String login, MyPassword pswd, LogBar log) {
        
        this.isConnected = false;
        this.convoyeur = new ConvoyeurPaquet();
        stringRecepteur = recepteurReseau.toString();
        destinataireReseau = recepteurReseau;
        this.taCommentaires = new JTextArea();
        this.url = url;
        this.port = port;
        this.login = login;
        this.pswd = pswd;
        this.out = log;
        connexion();
    }

    /**
     * Tentative d'ouverture d'une connexion au serveur distant par le réseau. Ouvre un socket, au besoin.
     * Le paquet doit être traité à l'autre bout par un <code>ntw.ConnecteurServeur</code>
     */
    public final Boolean connexion() {
        try {
            Socket socket = new Socket(url, port);
            println("Connexion établie avec " +
                    url + ":" + port);
            // The socket only tests reachability. Real sends open one socket per object in
            // viderListe.
            socket.close();           // La connexion est momentanée, pour tester son état
            isConnected = true;
            return true;
        } catch (UnknownHostException e) {
            println("Hôte " + url + " inconnu ; impossible de se connecter.");
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            println("Exception à l'ouverture du port de connexion ; impossible de se connecter à " + url + "/" + port);
            return false;
        }
    }

    /**
     * Envoi d'un objet sur le réseau. Les vrais envois se font dans un thread ; -&gt; <code>ConvoyeurPaquet</code>
     * @param obj Objet à envoyer à destination (requete ou ordre)
     */
    private void envoi(Object obj) {
        convoyeur.go(obj);
    }

    /**
     * Écrit l'info sur la console et dans la zone de commentaires <code>taCommentaires</code>
     * @param txt chaine de caracteres contenant l'info à formuler
     */
    public void println(String txt) {
        System.out.println("\nConnecteur client : " + txt);
        try {
            // Failures of the text area are swallowed so that logging never interrupts an
            // exchange. The console line is already printed.
            taCommentaires.append("\n" + txt);
        } catch (Exception e) {
            
        }
    }

    /**
     * Envoi d'infos à l'attention de l'utilisateur via le flux de sortie défini pour ce filtre.
     * @param texte chaine de caracteres contenant l'info à formuler
     */
    public void affiche_utilisateur(String texte) {
        getLogBar().affiche(texte);
    }

    /**
     * Affichage des propriétés du connecteur
     * @return la chaine contenant les données
     */
    public String printContenu() {
        String out1 = "Adresse : " + getUrl();
        out1 += "\nPort : " + getPort();
        out1 += "\nLogin : " + getLogin();
        out1 += "\nPass : " + getPswd();
        out1 += "\nNom fichier : " + nomFichier;
        out1 += "\nRécepteur : " + stringRecepteur;
        return out1;
    }

    /**
     * @return Renvoie l'adresse du serveur
     */
    public String getUrl() {
        return url;
    }

    /**
     * Pour fixer l'adresse du serveur
     * @param string 
     */
    public void setUrl(String string) {
        url = string;
    }

    /**
     * @return Renvoie le port du serveur
     */
    public int getPort() {
        return port;
    }

    /**
     * Pour fixer le port du serveur
     * @param a 
     */
    public void setPort(int a) {
        port = a;
    }

    /**
     * Renvoie le login utilisé pour se connecter au réseau
     * @return une chaine de caracteres contenant le login
     */
    public String getLogin() {
        return login;
    }

    /**
     * Fixe le login de l'utilisateur
     * @param login chaine de caractères contenant le login de l'utilisateur
     */
    public void setLogin(String login) {
        this.login = login;
    }

    /**
     * Renvoie le mot de passe (tel que stocké en mémoire)
     * @return un objet MyPassword
     */
    public MyPassword getPswd() {
        return pswd;
    }

    /**
     * Fixe le password de l'utilisateur
     * @param pass 
     */
    public void setPswd(MyPassword pass) {
        this.pswd = pass;
    }

    /**
     * @return La ligne de texte (message) associée à ce filtre
     */
    public LogBar getLogBar() {
        return out;
    }

    /**
     * Fixe le flux 'out' où doivent s'écrire les messages
     * @param out 
     */
    public void setLogBar(LogBar out) {
        this.out = out;
    }

    /**
     * @return taCommentaires, JTextArea où s'écrivent les commentaires du client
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
     * Renvoie l'objet récepteur sous forme de chaine
     * @return la chaine (toString) de l'objet récepteur
     */
    public String getStringRecepteur() {
        return stringRecepteur;
    }

    /**
     * Renvoie le nom du fichier à récupérer
     * @return la chaine de caracteres contenant le nom du fichier
     */
    public String getNomFichier() {
        return nomFichier;
    }

    /**
     * Fixe le nom du fichier à récupérer
     * @param nomFichier chaine de caractères contenant le nom du fichier
     */
    public void setNomFichier(String nomFichier) {
        this.nomFichier = nomFichier;
    }
    
    /**
     * Met la requete dans la file d'envoi vers le serveur. La réponse est transmise
     * plus tard au récepteur réseau de la requete.
     * @param requete la requete à envoyer au serveur
     */
    @Override
    public void send(Requete requete){
        envoi(requete);
        
    }
    
    /**
     * Savoir si la connexion network est OK
     * @return l'état du dernier test de connexion
     */
    public Boolean isSocketConnected(){
        return isConnected;
    }

    /**
     * Classe de l'objet de type timer ; à transmettre au timer sous forme de tache programmée.
     * @see java.util.Timer
     */
    private class MyTimerTask extends TimerTask {

        Socket localSocket;

        MyTimerTask(Socket toBeClosed) {
            localSocket = toBeClosed;
        }

        @Override
        public void run() {
            // The 1 s pause runs before the socket is closed, so the time-out takes effect about
            // TEMPSDATTENTE + 1000 = 11000 ms after activer_timer.
            completeTask();
            println("Time-out ! Délai d'attente réseau dépassé...");
            if (!localSocket.isClosed()) {
                try {
                    println("\n***\nFermeture du socket " + localSocket.toString());
                    // Closing the socket makes the readObject blocked in envoiDunElement fail with
                    // an IOException. That handler sees socket.isClosed() and leaves the failure
                    // report to this task.
                    localSocket.close();   //ferme le socket en cas de time-out
                } catch (IOException e1) {
                    println("\n***\nSocket impossible à fermer !");
                    e1.printStackTrace();
                }
            }
            if (destinataireReseau != null) {
                // Code -1 marks failure, like the other failure packs in this class.
                destinataireReseau.traitementInfoNtw(new Pack(-1, "Echec par time-out")); // Réponse=échec.
            }
        }

        private void completeTask() {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Classe secondaire permettant le véritable envoi des paquets, par le réseau.
     */
    public class ConvoyeurPaquet implements Serializable {

        private static final long serialVersionUID = 973186197125353805L;
        private ObjectOutputStream fluxSortie;
        private ObjectInputStream fluxEntree;
        private Timer timer;
        private Socket socket;
        private ArrayList<Object> listeEnvois;
        private Thread vidage_liste;

        /**
         * Constructeur du convoyeur.
         */
        public ConvoyeurPaquet() {
            listeEnvois = new ArrayList<>();
        }

        /**
         * Lance le timer de réception de la réponse du serveur distant.
         * <p>
         * Initialise une nouvelle instance à chaque fois.
         */
        private void activer_timer() {
            // A new Timer is created for each send, because a cancelled java.util.Timer cannot
            // schedule another task.
            timer = new java.util.Timer();
            timer.schedule(new MyTimerTask(socket), TEMPSDATTENTE);
        }

        /**
         * Désactive le timer : a été écouté, pas de time-out !
         */
        private void desactiver_timer() {
            try {
                // Cancelling also ends the timer's thread. A task that has not started yet never
                // runs.
                timer.cancel();
                println("J'arrête le timer !");
            } catch (Exception e) {
                println("Impossible d'arrêter le timer !");
            }
        }

        /**
         * Envoi dans une file d'attente.
         * Synchronised pour que les requetes qui arrivent pendant un envoi en cours
         * s'inscrivent malgré tout dans la file d'attente d'envois.
         * 
         * <p> Si ce n'est pas déjà le cas, on crée le thread de vidage de liste d'envois.</p>
         * 
         * @param o l'objet à envoyer sur le réseau. Peut être une requete ou un ordre.
         */
        public synchronized void go(Object o) {
            listeEnvois.add(o); //Ajoute tout de suite objet o à l'envoi.
            // Runs under the same lock as listeVide. Either the running drain loop still sees the
            // new element, or it has already cleared vidage_liste and a new thread is started
            // here, so an added element never waits without a drain thread.
            if (vidage_liste == null || !vidage_liste.isAlive()) {
                vidage_liste = new Thread(this::viderListe);
                vidage_liste.start();
            }
        }

        /**
         * Ajoute un objet dans la liste d'attente des requetes, sans lancer l'envoi.
         * @param x Objet à envoyer sur le réseau
         */
        public synchronized void addRequete(Object x) {
            // Unlike go, this starts no drain thread. The object leaves only if a drain is running
            // or a later go starts one.
            listeEnvois.add(x);
        }

        /**
         * Envoi de l'objet à destination -&gt; vers un réseau et un 
         * périphérique <code>ntw.ConnecteurServeur</code>, puis attente de la réponse
         * du serveur, transmise au destinataire réseau.
         * @param objet objet à envoyer. Peut être une requete ou un ordre.
         */
        
        private void envoiDunElement(Object objet) {

            try {
                Appelant emetteur = null ;
                String codeIdentification = "Pas de code !";
                Pack pack;
                if (objet instanceof Requete) {
                    Requete requete = (Requete) objet;
                    println("L'objet est une requete : " + requete);
                    // Set before the write so that a time-out in MyTimerTask reports to the
                    // receiver of this very request.
                    destinataireReseau = requete.getRecepteurReseau(); //Adresse de retour sur laquelle attendre la réponse du serveur...
                    pack = new Pack(requete.getCode(), requete);
                    emetteur = requete.getAdrRetour();
                    codeIdentification = emetteur == null? 
                            "Pas de  code d'identification !" : 
                            emetteur.toString();
                } else if (objet instanceof Ordre) {
                    Ordre ordre = (Ordre) objet;
                    println("L'objet est un ordre : " + ordre);
                    destinataireReseau = ordre.getRecepteurReseau();    //Adresse de retour sur laquelle attendre la réponse du serveur...
                    pack = new Pack(ordre.getCode(), ordre);
                    emetteur = ordre.getAdrRetour();
                    codeIdentification = emetteur == null? 
                            "Pas de  code d'identification !" : 
                            emetteur.toString();
                } else {
                    println("L'objet est non identifié ! ");
                    // An object that is neither a Requete nor an Ordre gets a receiver that only
                    // logs.
                    destinataireReseau = new RecepteurReseau() {
                        private static final long serialVersionUID = -1274659655186362567L;

                        @Override
                        public Pack traitementInfoNtw(Object o) {
                            println("\n\n*** Oh Oh envoi d'un objet qui n'est ni une requete ni un ordre !!!\n");
                            return null;
                        }

                        @Override
                        public void affiche(String txt) {
                        }
                    };
                    pack = new Pack(19, objet);
                }

                // The output stream is created and flushed before the input stream. Its
                // constructor writes the serialization header, while ObjectInputStream's
                // constructor blocks until it reads the peer's header. The server reads first and
                // writes afterwards, so opening the input first here would leave both sides
                // waiting.
                fluxSortie = new ObjectOutputStream(socket.getOutputStream());
                println("Ouverture du flux de sortie réussie pour : " + socket);
                fluxSortie.writeObject(pack);
                fluxSortie.flush();
                println("\nRequete [" + objet + "] partie ;-) ");
                println("Son destinataire au retour sera : " + destinataireReseau);
                // Armed only after the request is flushed and before the blocking header read and
                // readObject, so only the wait for the server is timed.
                activer_timer();               //Le timer attend un instant avant de tout arrêter...
                try {
                    fluxEntree = new ObjectInputStream(socket.getInputStream());
                    println("Ouverture du flux d'entrée réussie pour : " + socket);
                    Object o = fluxEntree.readObject();
                    println("\n ->>> Réponse reçue à : " + new TimbreTemporel().getTime());
                    println("Voici la réponse : " + o);
                    // Cancelled as soon as any object arrives. A reply that is not a Pack is only
                    // logged and reaches no receiver.
                    desactiver_timer();
                    if (o instanceof Pack) {
                        Pack np = (Pack) o;
                        println("Voici la réponse extraite : " + np.getObject());
                        // Copies the caller and identification text of the request onto the reply,
                        // so prevenir_destinataire can fall back to getAppelant() when there is no
                        // receiver.
                        np.setAppelant(emetteur, 2.618F);
                        np.setSerial(codeIdentification);
                        prevenir_destinataire(destinataireReseau, np);
                    } else {
                        println("L'objet reçu n'est pas un NetPack ; ACK non reçu :'-( \nObjet : " + objet + " - Destinataire : " + destinataireReseau);
                    }
                } catch (ClassNotFoundException e) {
                    println("***\n:-( Problème avec l'inputStream ; crash au moment de la réception !");
                    println("L'objet désérialisé est inconnu !");
                    println("Objet : " + objet + " - Destinataire : " + destinataireReseau);
                    fluxSortie.close();
                    fluxEntree.close();
                } catch (InvalidClassException e) {
                    println("***\n:-( Problème avec l'inputStream ; crash au moment de la réception !");
                    println("Quelque chose cloche dans le contenu de l'objet désérialisé !");
                    println("Objet : " + objet + " - Destinataire : " + destinataireReseau);
                    fluxSortie.close();
                    fluxEntree.close();
                } catch (StreamCorruptedException e) {
                    println("***\n:-( Problème avec l'inputStream ; crash au moment de la réception !");
                    println("Le flux de données est corrompu !");
                    println("Objet : " + objet + " - Destinataire : " + destinataireReseau);
                    fluxSortie.close();
                    fluxEntree.close();
                } catch (OptionalDataException e) {
                    println("***\n:-( Problème avec l'inputStream ; crash au moment de la réception !");
                    println("La désérialisation donne un type primitif au lieu d'un objet !");
                    println("Objet : " + objet + " - Destinataire : " + destinataireReseau);
                    fluxSortie.close();
                    fluxEntree.close();
                } catch (IOException e) {
                    println("***\n:-( Problème avec l'inputStream ; crash au moment de la réception !");
                    println("Problème I/0 lors de la désérialisation !");
                    println("Objet : " + objet + " - Destinataire : " + destinataireReseau);
                    // Read before the streams are closed. A socket that is already closed here was
                    // closed by MyTimerTask, which has already told the receiver.
                    boolean tempsEcoule = socket.isClosed(); // fermé par le time-out, qui prévient lui-même le destinataire
                    fluxSortie.close();
                    if (fluxEntree != null) fluxEntree.close();
                    if (!tempsEcoule) {
                        desactiver_timer();
                        // Rethrown only when the time-out did not fire. The outer catch then sends
                        // a -1 failure pack, so the receiver hears about this failure from one
                        // place only.
                        throw e;
                    }
                 }
            } catch (IOException e) {
                println("Impossible de créer les flux de communication :-(");
                Pack echec = new Pack(-1, "Echec de l'échange avec le serveur");
                // Only a Requete gets its return address set on the failure pack here.
                if (objet instanceof Requete) echec.setAppelant(((Requete) objet).getAdrRetour(), 2.618F);
                prevenir_destinataire(destinataireReseau, echec);
            }

        }

        /**
         * Transmet, dans un thread à part, le paquet reçu du réseau au récepteur réseau,
         * ou, s'il n'y en a pas, à l'appelant que porte le paquet.
         * 
         * @param destinataire le récepteur réseau de la requete, éventuellement nul
         * @param packBD le paquet reçu du réseau à traiter
         */
        private void prevenir_destinataire(RecepteurReseau destinataire, Pack packBD) {
            // Runs in its own thread so a slow receiver does not hold up the drain loop and the
            // next sends. When destinataire is null, the pack must carry an appelant.
            Thread x = new Thread(() -> {
                if (destinataire != null)
                    destinataire.traitementInfoNtw(packBD);
                else
                    packBD.getAppelant().traitementRetour(packBD);
            });
            x.start();
        }

        /**
         * Sous le verrou de <code>go</code> : une liste vide arrête le vidage, un envoi ajouté ensuite en relance un.
         */
        private synchronized boolean listeVide() {
            // Clearing vidage_liste under the lock is what lets go start a fresh thread for an
            // element added right after this check.
            if (listeEnvois.isEmpty()) vidage_liste = null;
            return vidage_liste == null;
        }

        /**
         * Parcours de la liste des envois, envoyés à tour de rôle au serveur distant.
         */
        void viderListe() {
            while (!listeVide()) {
                println("Avant le remove, taille de la liste : " + listeEnvois.size());
                Object objetAEnvoyer;
                synchronized (this) {
                    // remove(0) sends the objects in the order go added them, each over its own
                    // connection.
                    objetAEnvoyer = listeEnvois.remove(0);
                }
                try {
                    // Kept in the field so activer_timer hands this connection to MyTimerTask.
                    socket = new Socket(url, port);
                    envoiDunElement(objetAEnvoyer);
                    println("Nbre d'elts de la liste d'envoi : " + listeEnvois.size());
                    println("Après le remove, taille de la liste : " + listeEnvois.size());
                    socket.close();
                    println("Fermeture du socket : " + socket);
                } catch (IOException e) {
                    println("Echec à la création d'un nouveau socket réseau : " + url + "/" + port);
                    println("connexion refusée par le serveur à l'adresse : " + url + ", port : " + port);
                    Requete requete = (Requete) objetAEnvoyer; // cet envoi échoue : son destinataire en est averti
                    Pack echec = new Pack(-1, "Echec : connexion refusée par le serveur");
                    echec.setAppelant(requete.getAdrRetour(), 2.618F);
                    prevenir_destinataire(requete.getRecepteurReseau(), echec);
                }
            }
            println("La liste d'envoi vient de se vider; j'arrête le transfert en rafale");
        }
    }

}
