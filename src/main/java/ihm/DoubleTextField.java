/*
 * Text field holding a Double parsed with DataValidator: test updates valeur, the inherited ok
 * flag and the colour, and the setters rewrite valid input as two-decimal text.
 */
package ihm;

import java.awt.Color;

import macy.DataValidator;

public class DoubleTextField extends MyTextField {
	
	private static final long serialVersionUID = 1L;
	private Double valeur = 0.0d;
	
	public DoubleTextField(){
		super();
	}

	public DoubleTextField(String input){
		super();
		test(input);
		setTextBlind(input);
	}
	
	public String getText() {
		String tmp = super.getText();
		test(tmp);
		// Re-parses the shown text on each call and returns it reformatted with a leading space
		// for positives, e.g. 3.5 gives " 3.50" with the default locale's decimal separator.
		return String.format("% .2f", valeur); 
	}

	
	public Double getNumber(){
		getText();
		return valeur;
	}
	
	public void setText(String s) {
		test(s);
		if( isOk() ){
			super.setText(String.format("% .2f", valeur));
			setForeground(Color.black);			   
		} else{
		    super.setText("0.0");
		}
	}
	
	public void setTextBlind(String s){
		test(s);
		if( isOk() ){
			super.setText(String.format("% .2f", valeur));
			setForeground(Color.black);			   
		} else{
		    // Unlike setText, invalid input stays on screen in red instead of being replaced by
		    // 0.0.
		    setForeground(Color.red);
			super.setText(s);
		}
	}
	
	private void test(String s){
		DataValidator t = new DataValidator();
		if( t.isNumber(s) ){
			valeur = t.nombreDouble;
			ok = true;
			setForeground(Color.black);
		} else{
		    setForeground(Color.RED);
			valeur = 0.0d;
			ok = false;
		}
	}

	@Override
	public void clear() {
		setText("0,00");
		valeur = 0.0d;
	}


}
