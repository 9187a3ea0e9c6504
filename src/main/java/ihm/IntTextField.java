/*
 * Text field holding an integer: each read and write runs test, which parses the text into valeur,
 * sets the ok flag and turns the text red when parsing fails. setText replaces bad input with "0",
 * while setTextBlind keeps it shown in red.
 */
package ihm;

import java.awt.Color;

public class IntTextField extends MyTextField {
    
    
    private static final long serialVersionUID = 1L;
    private Integer valeur;

    public IntTextField() {
        super();
        this.valeur=0;
        this.setForeground(Color.black);
    }

    public IntTextField(String input) {
        super();
        // test, run inside setTextBlind, is what gives valeur its first value here.
        setTextBlind(input);
    }

    @Override
    public String getText() {
        String tmp = super.getText();
        test(tmp);
        // Returns the reparsed value, so "007" reads back as "7" and bad text as "0".
        return valeur.toString();
    }

    public Integer getNumber() {
        String tmp = super.getText();
        test(tmp);
        return valeur;
    }

    @Override
    public void setText(String s) {
        test(s);
        if (isOk()) {
            super.setText(valeur.toString());
            this.setForeground(Color.black);
        }
        else {
            super.setText("0");
        }
    }
    
    public void setTextBlind(String s) {
        test(s);
        if (isOk()) {
            super.setText(valeur.toString());
            this.setForeground(Color.black);
        }
        else {
            this.setForeground(Color.red);
            super.setText(s);
        }
    }

    private void test(String s) {
        // Empty text counts as a valid zero.
        if (s.isEmpty()) {
            valeur = 0;
            setOk(true);
        }
        else {
            try {
                valeur = Integer.parseInt(s);
                setOk(true);
                this.setForeground(Color.black);
            } catch (NumberFormatException nfe) {
                this.setForeground(Color.RED);
                valeur = 0;
                setOk(false);
            }
        }
    }

    @Override
    public void clear() {
        valeur = 0;
        // Runs the overriding setText, which parses "" as a valid 0 and shows "0".
        setText("");
    }
}
