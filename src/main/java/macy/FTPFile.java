package macy;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

/**
 * FTP.
 * Envoie un fichier via FTP.
 * 
 * 
 *
 */
public class FTPFile {
    private String url;
    private String login;
    private String motDePasse;
    private String path;
    Boolean connectOk;
    private Boolean sentOk;
    FTPClient client;

    /**
     * Instancie une nouvelle connexion FTP
     * @param adr adresse
     * @param chemin chemin
     * @param util  nom d'utilisateur
     * @param mdp mot de passe
     */
    public FTPFile(String adr, String chemin, String util, String mdp) {
        this.url = adr;
        this.login = util;
        this.motDePasse = mdp;
        connectOk = false;
        sentOk = false;
        this.path = chemin;
        client = new FTPClient();
    }

    /**
     * Envoie un fichier via FTP.
     * @param fichierLocal  nom du fichier local
     * @return le succès ou l'échec  de l'envoi
     */
    public boolean envoiFichier(String fichierLocal) {
        // Reset so the result reflects only this call. connectOk keeps its previous value if the
        // server refuses the connection.
        sentOk = false;
        try {
            client.connect(url);
            int reply = client.getReplyCode();
            System.out.println("Tentative de connexion FTP. Retour : " + client.getReplyString());
            // FTP replies in the 2xx range mean the connection was accepted.
            if (FTPReply.isPositiveCompletion(reply)) { // si ok
                connectOk = client.login(login, motDePasse);
                System.out.println(".. Fin de l'envoi du fichier en FTP vers le serveur. Connexion " + connectOk);
                if (connectOk) { // pas d'envoi sans identification
                    // ASCII type lets client and server convert line endings, so the file is
                    // expected to be text.
                    client.setFileType(FTP.ASCII_FILE_TYPE);
                    client.setFileTransferMode(FTP.STREAM_TRANSFER_MODE);
                    try (InputStream in = new FileInputStream(fichierLocal)) {
                        System.out.println("Envoi du fichier en FTP vers le serveur ...");
                        // appendFile sends APPE: the content is added to the end of the remote
                        // file at path, which the server creates if it is absent.
                        sentOk = client.appendFile(path, in); // ajoute le contenu local au fichier distant
                        client.logout();
                    }
                }
                System.out.println("L'envoi du fichier en FTP vers le serveur s'est terminé par : " + isSentOk());

            } else {
                client.disconnect();
                System.out.println("Erreur de connexion FTP");
            }

        } catch (SocketException ex) { // exceptions dans le cas où le flux de sortie ne peut pas être créé et complété
            System.out.println("Exception attrappée : erreur de socket réseau lors du transfert FTP");
        } catch (IOException ex) {
            System.out.println("Exception attrappée : erreur E/S lors du transfert FTP");
        } finally {
            // This runs on every path, including after an exception, so the socket is not left
            // open. After the refusal branch, isConnected() is already false.
            if (client.isConnected()) {
                try {
                    // déconnexion
                    client.disconnect();
                } catch (IOException ioe) {
                    System.out.println("Exception attrappée : échec de déconnexion du serveur FTP");
                }
            }
        }
        // Any exception leaves sentOk false.
        return isSentOk();
    }

    /*
     * +++++++++++++++++++++++++++++++++++++++++
     * ++++++++++ Getters/Setters +++++++++++++++
     * +++++++++++++++++++++++++++++++++++++++++
     */
    /**
     * 
     * @return l'adresse du serveur
     */
    public String getUrl() {
        return url;
    }

    /**
     * 
     * @return le chemin distant
     */
    public String getChemin() {
        return path;
    }

    /**
     * 
     * @param chemin chemin distant
     */
    public void setChemin(String chemin) {
        this.path = chemin;
    }

    /**
     * 
     * @return le succès de la connexion
     */
    public Boolean isConnectOk() {
        return connectOk;
    }

    /**
     * 
     * @param adresse adresse du serveur
     */
    public void setUrl(String adresse) {
        this.url = adresse;
    }

    /**
     * 
     * @return le nom d'utilisateur
     */
    public String getLogin() {
        return login;
    }

    /**
     * 
     * @param identifiant nom d'utilisateur
     */
    public void setLogin(String identifiant) {
        this.login = identifiant;
    }

    /**
     * 
     * @return le mot de passe
     */
    public String getPassword() {
        return motDePasse;
    }

    /**
     * 
     * @param password mot de passe
     */
    public void setPassword(String password) {
        this.motDePasse = password;
    }

    /**
     * 
     * @return le succès de l'envoi
     */
    public Boolean isSentOk() {
        return sentOk;
    }
}
