/*
 * Phone-number text field: values given to setText, the input constructor or read through getText
 * pass through test, which trims the text, strips slashes, dashes and spaces, and accepts empty
 * text or a plus or zero followed by digits. Accepted numbers go into valeur and show in black;
 * rejected text turns red.
 */
package ihm;

import java.awt.Color;
import java.util.regex.Pattern;

public class PhoneTextField extends MyTextField {

    private static final long serialVersionUID = 1L;

    private String valeur="";

    public PhoneTextField() {
        super();
        this.valeur = "";
        setForeground(Color.black);        
    }

    public PhoneTextField(String input) {
        super();
        setTextBlind(input);
    }
    
    /**
     * Revalidates the visible text on each call; rejected text, including the "Erreur ! " form
     * from setText, leaves the last accepted valeur to be returned.
     */
    public String getTel() {
        String tmp = super.getText();
        test(tmp);
        return valeur;
    }
    
    @Override
    public String getText() {
        return getTel();
    }
    
    @Override
    public void setText(String s) {
        test(s);
        if (isOk()) {
            super.setText(valeur);
            setForeground(Color.black);
        } else {
            super.setText("Erreur ! "+s);
            setForeground(Color.red);
        }
    }
    
    /**
     * Unlike setText, shows rejected input without the error prefix.
     */
    private void setTextBlind(String s) {
        test(s);
        if (isOk()) {
            super.setText(valeur);
            setForeground(Color.black);
        } else {
            setForeground(Color.red);
            super.setText(s);
        }
    }
    
    private void test(String s) {
        String recu = s;
        recu = recu.trim();
        recu = recu.replace("/", "");
        recu = recu.replace("-", "");
        recu = recu.replace(" ", "");
        // Example: " 01 23-45/67 " becomes "01234567" and matches; "12.34" fails both patterns.
        Boolean correct = Pattern.matches("\\+[0-9]*", recu) || Pattern.matches("0[0-9]*", recu);
        
        if ((!correct) && ! "".equals(recu) ) {
            setOk(false);
            setForeground(Color.red);
        } else {
            setOk(true);
            valeur = recu;
            setForeground(Color.black);
        }
    }    
}
