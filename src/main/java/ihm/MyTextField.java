package ihm;

import javax.swing.JTextField;

/**
 * Un JTextField qui a un état de saisie : correspond-il à une saisie correcte ?
 * La variable ok pour stocker cet état.
 * */

public class MyTextField extends JTextField {

	private static final long serialVersionUID = 1L;
	
	protected Boolean ok = false;
	
	public Boolean isOk() {
		return ok;
	}
	
	protected void setOk(Boolean b) {
		ok = b;
	}
	
	public void clear() {
		setText("");
	}

}
