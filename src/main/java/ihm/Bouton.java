/*
 * Button with an extra active flag: while it is inactive it stays disabled and hidden, and
 * activer() restores it.
 */
package ihm;

import javax.swing.JButton;

public class Bouton extends JButton {
 private static final long serialVersionUID = 1L;
 
 private Boolean active = true;
 
 public Bouton() {super();}
 
	// Constructor
	public Bouton(String s) {super(s);};
 
  /**
   * While active is false this forces false, so outside calls cannot re-enable the button until
   * activer() is called.
   */
  @Override
  public void setEnabled(boolean b) {
     if (active) super.setEnabled(b);
     else  super.setEnabled(false);
  }

  public Boolean estActive() {return active;}

  public void activer() {
	  active = true;
	  this.setEnabled(true);
	  this.setVisible(true);
  }

  public void desactiver() {
	  active = false;
	  this.setEnabled(false);
	  this.setVisible(false);
  }
	
	public Boolean estVisible() {
	  		return this.isVisible();
	}
	
	public void rendreVisible() {
		setVisible(true);
	}
	
	public void rendreInvisible() {
		setVisible(false);
	}
}
