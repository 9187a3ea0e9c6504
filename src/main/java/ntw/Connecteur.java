/*
 * Sends or receives one serialized Pack per call, each time over a new TCP socket to url:port.
 * envoi connects, writes one object and closes the output stream. reception connects, starts a
 * 10-second Swing timer, then blocks reading one Pack. The reading thread and the timer's event
 * thread share s and the attente flag, so the TimeOut listener can close the socket to unblock a
 * read that lasts too long.
 */
package ntw;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;

import javax.swing.Timer;

import macy.MyPassword;
import macy.Pack;

public class Connecteur{
    private String url;
    private String login;
    private int port;
    private MyPassword pswd;
    private Timer chrono;
    /**
     * Volatile because TimeOut sets it on the Swing event thread while reception reads it on the
     * caller's thread.
     */
    volatile boolean attente;
    Socket s;
    ObjectOutputStream oos;
    ObjectInputStream ois;

    public Connecteur()
    {
        url="";
        login="";
        port=0;
        pswd=new MyPassword("csa");
        chrono = new Timer(10000, new TimeOut());
        attente = true;
    }

    public Connecteur(String adr, Integer p, String utilisateur, String motDePasse)
    {
        url = adr;
        port = p;
        login = utilisateur;
        pswd = new MyPassword(motDePasse);
        chrono = new Timer(10000, new TimeOut());
        attente = true;
    }

    /**
     * Any IOException, such as an unknown host or a refused connection, makes this return false so
     * the caller skips writing or reading.
     */
    private boolean connexion()
    {
        boolean ok = false;
        try
        {
            s = new Socket(url,port);
            oos = new ObjectOutputStream(s.getOutputStream());
            System.out.println("Connexion établie");
            ok = true;
        }
        catch(IOException ex)
        {
            ex.printStackTrace();
            System.out.println("Impossible d'établir la connexion vers "+url+"/"+port);
        }
        return ok;
    }


    /**
     * Closing oos also closes the socket under it; the NullPointerException case covers a call
     * made before any connexion has created oos.
     */
    private void deconnexion()
    {
        try
        {
            oos.close();
        }
        catch(IOException e)
        {
            e.printStackTrace();
            System.out.println("Impossible de fermer le flux de connexion de "+url+":"+port);
        }
        catch(NullPointerException ne)
        {
            System.out.println("Impossible de se déconnecter, pas de connexion existante !");
        }
    }

    /**
     * Returns true only when both the connection and the write succeed; deconnexion runs in every
     * case.
     */
    public Boolean envoi(Pack np)
    {
        boolean ok = false;
        if( connexion() )
        {
            ok = true;
            try
            {
                oos.writeObject(np);
            }
            catch(IOException e)
            {
                ok = false;
                e.printStackTrace();
                System.out.println("Connexion connected mais échec de l'envoi de l'objet sur le réseau.");
            }
        }
        else System.out.println("Échecs de connexion et envoi de l'objet sur le réseau.");
        deconnexion();
        return ok;
    }

    /**
     * Returns a new empty Pack when connecting fails, the read fails or the timeout fires, so
     * callers get the same default object in all three cases.
     */
    public Pack reception()
    {
        Pack retour = new Pack();
        if( connexion() )
        {
            try
            {
                attente = true;
                while(attente)
                {
                    chrono.start();
                    // The ObjectInputStream constructor itself blocks reading the stream header,
                    // so it is created after chrono starts and the timeout covers that wait too.
                    ois = new ObjectInputStream(s.getInputStream());
                    retour = (Pack) ois.readObject();
                    attente = false;
                }

            }
            catch(IOException e)
            {
                e.printStackTrace();
                System.out.println("Exception attrapée : Connexion connected mais échec de réception.");
            }
            catch(ClassNotFoundException nfe)
            {
                nfe.printStackTrace();
                System.out.println("Exception attrapée : Connexion inexistante ; impossible de recevoir.");
            }
            // Stops the timer so that it cannot fire after the read has finished and close the
            // socket.
            chrono.stop();
            deconnexion();
            System.out.println("Envoi de l'objet sur le réseau réalisé avec succès.");
        }
        else System.out.println("Échecs de connexion et envoi de l'objet sur le réseau.");
        return retour;
    }
    @SuppressWarnings("unused")
    public class TimeOut implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            attente = false;
            try
            {
                // The closed socket makes the blocked readObject throw an IOException, which
                // leaves the loop through the catch.
                s.close(); // débloque la lecture en cours
            }
            catch(IOException ex)
            {
                ex.printStackTrace();
            }
            System.out.println("Time out de réception de l'acquit du serveur. Arrêt de l'attente !");
        }
    }

    public String getUrl(){return url;}

    public String login(){return login;}

    public Integer getPort(){return port;}

    public MyPassword getPassword(){return pswd;}

    public void setUrl(String x){url=x;}

    public void setLogin(String x){login=x;}

    /**
     * Zero or negative values are refused and the old port is kept; a null argument throws when
     * unboxed.
     */
    public Boolean setPort(Integer x)
    {
        boolean ok=false;
        if (x>0)
        {
            port=x;
            ok=true;
        }
        return ok;
    }

    public void setPassword(MyPassword p){pswd=p;}
}
