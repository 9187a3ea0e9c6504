/*
 * An email text field whose private test method checks the input and stores the accepted address
 * in valeur, setting the ok flag and the text color. The getters return valeur instead of the raw
 * text, so text that fails the check reads back as "".
 */
package ihm;

import java.awt.Color;

public class EmailTextField extends MyTextField {

	private static final long serialVersionUID = 1L;
	private String valeur = "";
	
	public EmailTextField(){
		super();
		setForeground(Color.black);
	}

	public EmailTextField(String input){
		super();
		valeur = "xxxxx@xxxx.xx";
		test(input);
		setTextBlind( input );
	}
	
	public String getEmail(){
		String tmp = super.getText();
		test(tmp);
		return valeur;
	}
	
	public String getText() {
		return getEmail();
	}
	
	public void setText(String s) {
		test(s);
		if( isOk() ){
			super.setText( valeur );
			setForeground(Color.black);			   
		} else{
		    setForeground(Color.red);
		    super.setText(s);
		}
	}
	
	private void setTextBlind(String s){
		test(s);
		if( isOk() ){
			super.setText(valeur);
			setForeground(Color.black);			   
		} else{
		    setForeground(Color.red);
			super.setText(s);
		}
	}
	
	private void test(String s){
		if( s.isEmpty()){
			valeur = "";
			setOk(true);
			setForeground(Color.black);
		} else {
			int arobasPos = s.indexOf("@");
			if( arobasPos >0){
				String troncation = s.substring(arobasPos);
				int pointPos = troncation.indexOf(".");
				if( pointPos>1){
					valeur = s;
					setOk(true);
					setForeground(Color.black);
				} else {
					System.out.println("Nom de domaine non conventionnel, dans l'adresse mail");
					setForeground(Color.RED);
					valeur = "";
					setOk(false);
				}
			} else{
				System.out.println("Position du @ non trouvée ou en début d'adresse mail");
				valeur = "";
				setForeground(Color.RED);
				setOk(false);
			}
		}
	}
}
