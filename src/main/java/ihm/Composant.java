/*
 * JComponent whose active and visible flags can lock it disabled or hidden: while a flag is false,
 * setEnabled or setVisible passes false to Swing whatever the argument.
 */
package ihm;

import javax.swing.JComponent;

/**
 * JComponent avec une propriété "activable" en plus de enabled 
 * 
 *
 */
public class Composant extends JComponent{
	
	private static final long serialVersionUID = 1L;
	private Boolean active = true;
	private Boolean visible = true;
	
	@Override
	public void setEnabled(boolean x){
		if(active){
			super.setEnabled(x);
		}else{
			super.setEnabled(false);
		}
	}
	
	@Override
	public void setVisible(boolean x){
		if(visible ){
			super.setVisible(x);
		}else{
			super.setVisible(false);
		}
	}
	
	public Boolean estActive(){
		return active;
	}
	
	public void activer(){
		active = true;
	}
	
	/**
	 * Only records the flag; the component stays enabled until setEnabled is next called.
	 */
	public void desactiver(){
		active = false;
	}
	
	public Boolean estVisible(){
		return visible;
	}
	
	public void rendreVisible(){
		visible = true;
	}
	
	public void rendreInvisible(){
		visible = false;
	}

}
