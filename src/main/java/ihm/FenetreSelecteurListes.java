/*
 * Shows a JListPlus inside a scroll pane in a dialog with a 'Fermer' button; the list is either
 * built from an ArrayList or supplied ready-made, and go must be called to display it.
 */
package ihm;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;

/**
 * Fenêtre de dialogue affichant une liste,
 * avec un bouton pour la fermer.
 *
 */
public class FenetreSelecteurListes {
	
	ArrayList liste;
	JListPlus listePlus;
	public FenetreSelecteurListes(ArrayList l) {	
			
		liste = l;
		
		listePlus = new JListPlus();
		listePlus.setList(liste);
	}
	
	public FenetreSelecteurListes( JListPlus jl){
		// liste stays null with this constructor; go only uses listePlus.
		listePlus = jl;
	}
	
	public void go(){
		// Each call creates a new dialog; 'Fermer' hides and disposes it, and
		// setLocationRelativeTo(null) centres it on screen.
		final JDialog fen = new JDialog(); 
		fen.setLayout(new BorderLayout());
		Container contenu = fen.getContentPane();
		JScrollPane scroll = new JScrollPane(listePlus);
		scroll.setSize(250, 200);
		contenu.add(scroll, BorderLayout.CENTER);
		
		JButton ok = new JButton("Fermer");
		ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				fen.setVisible(false);
				fen.dispose();
				
			}
		});
		
		contenu.add(ok,BorderLayout.SOUTH);
		fen.pack();
		fen.setLocationRelativeTo(null);
		fen.setVisible(true);
	}

}
