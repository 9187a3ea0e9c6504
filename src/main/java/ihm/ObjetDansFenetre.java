/*
 * Links Swing components to the values they should show through the listeDeLiens map, keyed by
 * component. Callers register pairs with ajouterLienGraphique, then chargerDonneesDansChamps walks
 * the map and pushes each value into its component according to the component's type.
 * enregistrerDonnees walks the same map but only checks that every component is of a recognised
 * type, returning false if any is not.
 */
package ihm;

import java.util.ArrayList;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Elément affichable ou modifiable dans une fenêtre 
 * (fenêtre ou panneau).
 * 
 * On se base sur la Map listeDeLiens :
 * 1) ajouter les éléments en utilisant ajouterLienGraphique (mais n'écrasez pas listeDeLiens)
 * 2) insérer les valeurs de l'objet dans les champs en appelant chargerDonneesDansChamps()
 */

public abstract class ObjetDansFenetre implements AffichableDansFenetre {
	
	/** Remplissage des champs d'une fenêtre par les valeurs de l'objet que l'on en modifie */
	public void chargerDonneesDansChamps() {
		for(Map.Entry<JComponent, Object> entree : listeDeLiens.entrySet()) {
			insererValeurDansChamp(entree.getKey(), entree.getValue());
		}
	}
	/**
	 * Picks the setter by component type. Text components call valeur.toString(), so a null value
	 * throws there, and a component of any type not listed here is left untouched.
	 */
	private void insererValeurDansChamp(JComponent champ, Object valeur) {
		if(champ instanceof JTextField) {
			((JTextField) champ).setText(valeur.toString());
		}
		else if(champ instanceof JLabel) 
		{
			((JLabel) champ).setText(valeur.toString());
		}
		else if(champ instanceof JTextArea) {
			((JTextArea) champ).setText(valeur.toString());
		}
		else if(champ instanceof ComboListe) {
			ComboListe combo = ((ComboListe) champ);
			
			// A list value replaces the combo's contents; any other value is taken as the item to
			// select.
			if(valeur instanceof ArrayList<?>) {
				combo.setListe((ArrayList) valeur);
			} else {
				if(!combo.setSelectedObject(valeur)) {
					System.out.println(
							"\n*** Problème dans la classe abstraite ObjetDansFenetre :\n"
							+ "l'objet " + valeur + " n'existe pas dans le combo " + combo + " !\n***\n");
				}
			}
		}
		else if(champ instanceof JListPlus) {
			JListPlus liste = ((JListPlus) champ);
			
			if(valeur instanceof ArrayList<?>) {
				liste.setList((ArrayList) valeur);
			} else {
				if(!liste.setSelectedObject(valeur)) {
					System.out.println(
							"\n*** Problème dans la classe abstraite ObjetDansFenetre :\n"
							+ "l'objet " + valeur + " n'existe pas dans la " + liste + " !\n***\n");
				}
			}
		}
		else if (champ instanceof JCheckBox) {
			JCheckBox caseACocher = (JCheckBox) champ;
			// Non-Boolean values leave the box as it is.
			if (valeur instanceof Boolean) {
				Boolean vraiFaux = (Boolean) valeur;
				caseACocher.setSelected(vraiFaux);
			}
		}
		else if (champ instanceof JRadioButton) {
			JRadioButton caseACocher = (JRadioButton) champ;
			if (valeur instanceof Boolean) {
				Boolean vraiFaux = (Boolean) valeur;
				caseACocher.setSelected(vraiFaux);
			}
		}
	}

	public Boolean enregistrerDonnees() {
		Boolean retour = true;
		int i = 0;
		
		for(Map.Entry<JComponent, Object> entree : listeDeLiens.entrySet()) {
			// Once an entry fails, retour stays false, so the message is also printed for every
			// later entry, with i counting iteration order.
			retour &= EnregistrerChamp(entree.getKey());
			if(!retour) {
				System.out.println("\n***\nObjetDansFenetre n'arrive pas à enregistrer le champ en position " + i + "\n***");
			}
			++i;
		}
		return retour;
	}
	/**
	 * Reads no value back; it returns true only for the listed component types.
	 */
	private Boolean EnregistrerChamp(JComponent key) {
		if(key instanceof IntTextField ||
				key instanceof FloatTextField ||
				key instanceof DoubleTextField ||
				key instanceof JTextField ||
				key instanceof JLabel ||
				key instanceof JTextArea ||
				key instanceof JCheckBox ||
				key instanceof JRadioButton ||
				key instanceof ComboListe ||
				key instanceof JListPlus
				) {
			
			return true;
		}
		else {
			return false;
		}
	}
	
	/**
	 * The map is keyed by component, so linking a component again replaces its earlier value; this
	 * method always returns true.
	 */
	public Boolean ajouterLienGraphique(Object o, JComponent jc) {
		listeDeLiens.put(jc, o);
		return true;
	}
	public Boolean supprimerLienGraphique(JComponent jc) {
		listeDeLiens.remove(jc);
		return true;
	}
	
	/**
	 * Only prints a warning; nothing is reset.
	 */
	public void reInitialiser() {
		System.out.println("\n*** NE DEVRAIT PAS ARRIVER !!! "
				+ "\nRéinitialisation non implémentée !\n***");
	}
}
