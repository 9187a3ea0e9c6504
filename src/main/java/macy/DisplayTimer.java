package macy;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;
import java.util.ArrayList;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Temporisation de l'affichage de messages.
 * Permet de rendre visible la totalité des informations, les messages étant placés dans une ArrayList. Le délai permet également le nettoyage de l'affichage au bout d'intervalles de temps réguliers, ce qui permet d'éviter la rémanence de messages.
 * 
 * 
 *
 */
public class  DisplayTimer implements Serializable {
    /**
     * The head of tampon is the message on screen, and later entries wait their turn. The timer
     * actions change it on the Swing event thread and the public methods change it too, with no
     * locking, so call those methods from the event thread.
     */
    ArrayList<String> tampon = new ArrayList<String>(); // tampon de messages à afficher
    /**
     * tMin fires every delaiMin seconds and moves on to the next queued message, so each message
     * stays at least that long. tMax fires every delaiMax seconds and clears a lone message.
     */
    Timer tMin; // temporisateur minimum
    Timer tMax; // temporisateur maximum
    JLabel output;
    private Integer delaiMin; // délai de temporisation minimum en secondes
    private Integer delaiMax; // délai de temporisation maximum en secondes
    private JComponent swingComponent;
    private Node fxComponent;
    private static final long serialVersionUID = 7919462098101831176L;

    
    /**
     * Constructeur. Les temporisateurs sont instanciés.
     */
    public DisplayTimer() {
        this.delaiMax = 5;
        this.delaiMin = 1;
        // Swing Timer delays are in milliseconds, so the default 1 s and 5 s become 1000 and 5000.
        tMin = new Timer(1000 * delaiMin, new EndTimerMin());
        tMax = new Timer(1000 * delaiMax, new EndTimerMax());
        output = new JLabel(" ");
        output.setForeground(Color.DARK_GRAY);
        output.setFont(new Font("Tahoma", Font.BOLD, 18));
        tMin.start();
        tMax.start();

    }

    /**
     * Constructeur. Utilise les délais maximum et minimum précisés en arguments.
     * @param min délai minimum en secondes
     * @param max délai maximum en secondes
     */
    public DisplayTimer(int min, int max) {
        // The timers do not exist yet, so setDelai only stores the delays here. Unlike the default
        // constructor, this one leaves the label with Swing's default colour and font.
        setDelai(min, max);
        tMin = new Timer(1000 * delaiMin, new EndTimerMin()); // instancie le temporisateur minimal
        tMax = new Timer(1000 * delaiMax, new EndTimerMax()); // instancie le temporisateur maximal
        output = new JLabel(" ");
        tMin.start();
        tMax.start();
    }

    /**
     * Donne des valeurs aux délais maximum et minimum des temporisateurs
     * @param min délai en secondes
     * @param max délai en secondes
     */
    public void setDelai(int min, int max) {
        // Signs are dropped and the smaller value becomes the minimum: setDelai(-8, 3) gives
        // delaiMin 3 and delaiMax 8. Equal values give both delays the same length.
        int m = Math.abs(min);
        int M = Math.abs(max);
        if (m < M) {
            this.delaiMax = M;
            this.delaiMin = m;
        } else {
            this.delaiMax = m;
            this.delaiMin = M;
        }
        // tMax is always created together with tMin, so checking tMin is enough.
        if (tMin != null) { // temporisateurs déjà créés : ils prennent les nouveaux délais
            tMin.setInitialDelay(1000 * delaiMin);
            tMin.setDelay(1000 * delaiMin);
            tMax.setInitialDelay(1000 * delaiMax);
            tMax.setDelay(1000 * delaiMax);
        }
    }

    /**
     * Ajoute le message dans l'ArrayList quand des messages sont déjà affichés.
     * Lorsque le tampon était vide, le message est ajouté et affiché et les temporisateurs sont relancés.
     * @param s message affiché
     */
    public void display(String s) {
        tampon.add(s);
        if (tampon.size() == 1) {// s'il n'y avait pas eu de message auparavant
            // The event argument is unused, so null is passed to show the new message at once.
            // Restarting then gives it the full delays from now.
            new EndTimerMin().actionPerformed(null);
            tMin.restart(); // lance les temporisateurs
            tMax.restart();
        }
    }

    /**
     * Efface le tampon et affiche un message. Met un terme à l'exécution des compteurs.
     * @param s message affiché
     */
    public void displayPermanent(String s) {
        // With both timers stopped, this text stays until display() queues a new first message and
        // restarts them.
        tampon.clear();
        output.setText(s);
        affichage_general(s);
        tMin.stop();
        tMax.stop();

    }

    /**
     * Affiche le texte dans le composant JavaFX ou Swing assigné, sur le fil d'affichage correspondant.
     * @param s texte à afficher
     */
    private void affichage_general(final String s) {
        // Each component must be changed on its own UI thread: JavaFX through Platform.runLater,
        // Swing through invokeLater. Types other than the three listed are ignored.
        if (fxComponent != null) {
            if (fxComponent instanceof Label) {
                Platform.runLater(new Runnable() {
                    @Override
                    public void run() {
                        ((Label) fxComponent).setText(s);
                    }
                });
            }
            else if (fxComponent instanceof TextField) {
                Platform.runLater(new Runnable() {
                    @Override
                    public void run() {
                        ((TextField) fxComponent).setText(s);
                    }
                });
            }
            else if (fxComponent instanceof TextArea) {
                Platform.runLater(new Runnable() {
                    @Override
                    public void run() {
                        ((TextArea) fxComponent).setText(s);
                    }
                });
                
            }
        }

        if (swingComponent != null) {
            if (swingComponent instanceof JLabel) {
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        ((JLabel) swingComponent).setText(s);
                    }
                });
            }
            else if (swingComponent instanceof JTextField) {
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        ((JTextField) swingComponent).setText(s);
                    }
                });
            }
            else if (swingComponent instanceof JTextArea) {
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        ((JTextArea) swingComponent).setText(s);
                    }
                });
                
            }
        }
    }
    
    /**
     * 
     * @return le JLabel interne d'affichage
     */
    public JLabel getOutput() {
        return output;
    }

    /**
     * 
     * @return le texte du composant assigné, sinon celui du JLabel interne
     */
    public String getOutputText() {
        // If no component is assigned, or it is of another type, the internal JLabel's text is
        // returned.
        if (fxComponent != null) {
            if (fxComponent instanceof Label){
                return ((Label)fxComponent).getText();
            } else if (fxComponent instanceof TextField) {
                return ((TextField)fxComponent).getText();
            } else if (fxComponent instanceof TextArea) {
                return ((TextArea)fxComponent).getText();
            }
        }
        if (swingComponent != null) {
            if (swingComponent instanceof JLabel){
                return ((JLabel)swingComponent).getText();
            } else if (swingComponent instanceof JTextField) {
                return ((JTextField)swingComponent).getText();
            } else if (swingComponent instanceof JTextArea) {
                return ((JTextArea)swingComponent).getText();
            }
        }
        return output.getText();
    }

    /**
     * Affiche le texte dans le composant assigné et dans le JLabel interne.
     * @param txt texte à afficher
     */
    public void setOutput(String txt) {
        affichage_general(txt);
        output.setText(txt);
    }

    /*
     * +++++++++++++++++++++++++++++++++++++++++
     * ++++++++++ Comportement ++++++++++++++++++
     * +++++++++++++++++++++++++++++++++++++++++
     */
    /**
     * Assigne le composant Swing ou JavaFX dans lequel les messages sont affichés.
     * @param composant composant d'affichage, ou null
     */
    public void assignerComposant(Object composant) {
        // At most one of fxComponent and swingComponent is ever set. Any other object clears both,
        // so only the internal JLabel is updated.
        if (composant == null) {
            this.fxComponent = null;
            this.swingComponent = null;
                    
        }
        else {
            if (composant instanceof JComponent) {
                this.swingComponent = (JComponent)composant;
                this.fxComponent = null;
            }
            else if (composant instanceof Node) {
                this.fxComponent = (Node)composant;
                this.swingComponent = null;
            }
            else {
                this.fxComponent = null;
                this.swingComponent = null;

            }
        }
    }

    /*
     * +++++++++++++++++++++++++++++++++++++++++
     * ++++++++++ Classe interne ++++++++++++++++
     * +++++++++++++++++++++++++++++++++++++++++
     */
    class EndTimerMin implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            int n = tampon.size();
            // Moving on restarts both timers so the next message gets the full delays.
            if (n > 1) { // s'il y a plusieurs messages affichés
                tampon.remove(0); // supprime le premier message
                output.setText(tampon.get(0)); // et affiche celui qui le suit dans la liste
                affichage_general(tampon.get(0));
                tMax.restart(); // relance les temporisateurs
                tMin.restart();
            } else if (n == 1) {
                    output.setText(tampon.get(0)); // affiche le seul message de la liste
                    affichage_general(tampon.get(0));
            }
            
        }
        
        
    }

    class EndTimerMax implements ActionListener {

        /**
         * Efface le message affiché, ou passe au message suivant s'il y en a plusieurs
         * @param e événement du temporisateur
         */
        @Override
        public void actionPerformed(ActionEvent e) {
            final int taille = tampon.size();
            // A single message is removed and the display is blanked with a space. With several,
            // the next one is shown, as in EndTimerMin.
            if (taille == 1) {
                tampon.clear();
                output.setText(" ");
                affichage_general(" ");

            } else if (taille > 1) {
                tampon.remove(0);
                output.setText(tampon.get(0));
                affichage_general(tampon.get(0));
                tMax.restart();
                tMin.restart();
            } else {
                // When the queue is empty, the display just stays blank.
                output.setText(" ");
                affichage_general(" ");
            }
        }
    }
}
