/*
 * Swing panel showing a single status line whose text is managed by a DisplayTimer. The panel's
 * label is the timer's output label, and every display method forwards to the timer.
 */
package ihm;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;

import macy.DisplayTimer;

public class PanneauAffichageUtilisateur extends JPanel {
	
	private static final long serialVersionUID = 1L;
	private JLabel label;
	private DisplayTimer dt;
	
	//CONSTRUCTOR
	
	public PanneauAffichageUtilisateur() {
		createContents();
	}
	
	//PUBLIC AND PRIVATE
	
	private void createContents() {
		label = new JLabel("Initialisation");
		label.setForeground(Color.DARK_GRAY);
		label.setFont(new Font("Tahoma", Font.BOLD, 18));
		
		dt = new DisplayTimer(2, 10);
		// The label added to the panel is the one the timer writes to, so timer updates appear
		// here.
		label = dt.getOutput();
		label.setPreferredSize(new Dimension(800, 30));
		
		add(label);
	}
	
	public void affiche(String s) {
		dt.display(s);
	}
	
	public void affichePermanent(String s) {
		dt.displayPermanent(s);
	}
	
	/**
	 * Joins with a space, so current text "Prêt" followed by append("ok") displays "Prêt ok".
	 */
	public void append(String s) {
		String ancien = dt.getOutputText();
		dt.display(ancien + " " + s);
	}
	
	public void setTimings(Integer min, Integer max) {
		dt.setDelai(min, max);
	}
	
	//ACCESSORS
	
	public JLabel getLabel() {
		return label;
	}

	public void setLabel(JLabel nouveauLabel) {
		this.label = nouveauLabel;
	}

	public DisplayTimer getDt() {
		return dt;
	}

	public void setDt(DisplayTimer nouveauDt) {
		this.dt = nouveauDt;
	}

}
