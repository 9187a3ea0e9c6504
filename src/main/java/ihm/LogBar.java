/*
 * Lays out one horizontal row that holds the JLabel output of a DisplayTimer, so the messages
 * passed to affiche and affichePermanent, and the delays set by setTimings, all go through that
 * timer. The no-argument constructor queues "Initialisation" then "Prêt", while the MainPanel
 * constructor keeps the parent and shows only "Initialisation".
 */
package ihm;

import java.awt.Font;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;

import macy.DisplayTimer;

/**
 * Cette classe fournit une barre de notifications optimisée pour l'appli macy. Elle reçoit des strings et les affiche
 * via un DisplayTimer.
 */
public class LogBar extends Box {
    private static final long serialVersionUID = 1L;
    private JLabel label;
    private DisplayTimer dt;
    private MainPanel mom;

    /**
     * Constructeur : j'assure l'affichage par défaut
     */

    public LogBar() {
        super(BoxLayout.X_AXIS);
        createContents();
    }

    private void createContents() {
        setAlignmentX(0.0f);
        dt = new DisplayTimer(2, 10);
        // The label comes from the timer; the bar only adds it as a child.
        label = dt.getOutput();
        label.setFont(new Font("Droid Sans", Font.BOLD, 12));
        dt.display("Initialisation");
        dt.display("Prêt");
        add(label);
    }

    public LogBar(MainPanel mere) {
        super(BoxLayout.X_AXIS);
        mom = mere;
        dt = new DisplayTimer(2, 10);
        label = dt.getOutput();
        label.setFont(new Font("Dialog", Font.BOLD, 12));
        dt.display("Initialisation");
        add(label);
    }

    public void affiche(String s) {
        dt.display(s);
    }

    public void affichePermanent(String s) { dt.displayPermanent(s); }

    public void setTimings(Integer min, Integer max) {
        dt.setDelai(min, max);
    }

    //**** Les accesseurs

    public JLabel getLabel() {
        return label;
    }

    /**
     * Only replaces the field: the label already added to the box stays on screen.
     */
    public void setLabel(JLabel nouveauLabel) {
        label = nouveauLabel;
    }

    public DisplayTimer getDt() {
        return dt;
    }

    /**
     * The box keeps showing the label taken from the earlier timer.
     */
    public void setDt(DisplayTimer dt) {
        this.dt = dt;
    }

    public MainPanel getMom() {
        return mom;
    }

    public void setMom(MainPanel mere) {
        mom = mere;
    }

}
