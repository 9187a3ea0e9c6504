package ihm;

import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * A mixed list read by type. Each getter returns the first element of the wanted type. Most
 * getters append a new one when none exists, so repeated calls give back the same instance.
 */
public class ArrayListDeVariable extends ArrayList<Object> {
	private static final long serialVersionUID = 1L;
	
	public ArrayListDeVariable(){super();}

	public ComboListe getCombo(){
		for (Object o : this) 
			if (o instanceof ComboListe) return (ComboListe) o;
		// Sinon, créer un ComboListe et l'ajouter dans la liste
		ComboListe combo = new ComboListe();
		this.add(combo);
		return combo;
	} 
	
	public JTextField getTextField(){
		for (Object o : this) 
			if (o instanceof JTextField) return (JTextField) o;
		// Unlike the other getters, this one creates nothing and returns null when no JTextField
		// is present.
		return null;
	}

	public IntTextField getIntTextField(){
		for (Object o : this) 
			if (o instanceof IntTextField) return (IntTextField) o;
		// Sinon, créer un IntTextField et l'ajouter dans la liste
		IntTextField tf = new IntTextField();
		this.add(tf);
		return tf;

	}

	public FloatTextField getFloatTextField(){
		for (Object o : this) 
			if (o instanceof FloatTextField) return (FloatTextField) o;
		// Sinon, créer un FloatTextField et l'ajouter dans la liste
		FloatTextField ftf = new FloatTextField();
		this.add(ftf);
		return ftf;
	}

	public StringTextField getStringTextField(){
		for (Object o : this) 
			if (o instanceof StringTextField) return (StringTextField) o;
		StringTextField stf = new StringTextField();
		this.add(stf);
		return stf;
	}

	public Liste getListe(){
		for (Object o : this) 
			if (o instanceof Liste) return (Liste) o;
		// Sinon, créer une Liste et l'ajouter dans la liste
		Liste l = new Liste();
		this.add(l);
		return l;
	}

	public JLabel getLabel(){
		for (Object o : this) 
			if (o instanceof JLabel) return (JLabel) o;
		// Sinon, créer un JLabel et l'ajouter dans la liste
		JLabel lbl = new JLabel();   
		this.add(lbl);
		return lbl;    
	}

	/**
	 * Retourne le premier élément de la liste, ou null si elle est vide.
	 * 
	 * @return Object
	 */
	public Object getVariable() {  
		if (this.size() > 0) return this.get(0);
		return null;
	}

	/**
	 * Vérifie que l'objet donné est de la même classe que le premier 
	 * élément de la liste et qu'il est de type String, Integer ou Float.
	 * 
	 * @param obj
	 * @return boolean
	 */
	public boolean setVariable(Object obj) {    
		// Si la liste n'est pas vide 
		if (this.size() > 0) {
			// Comparer la classe du premier élément avec celle de l'objet
			Object var = this.get(0);

			// Only checks and stores nothing. The class must match exactly: with an Integer 3
			// first, an Integer 5 gives true and a Float gives false. A null obj throws
			// NullPointerException.
			if (var.getClass().equals(obj.getClass())) {
			if (obj instanceof String)  return true;
			if (obj instanceof Integer) return true;
			if (obj instanceof Float)   return true;
			} 
			return false;
		}
		return false;
	}

}
