/*
 * Contract for a main application that hands out its windows and receives a value from a window.
 */
package macy;

import javax.swing.JFrame;

public interface ApplicationPrincipale {
	
	public void actionRetour(JFrame depart, Object attribut);

	public JFrame getFenetrePrincipale();

	public JFrame getFenetreAvecCode(int i);
	
}
