/*
 * Text field whose value is trimmed and has runs of spaces collapsed to one, both when text is set
 * and again each time it is read.
 */
package ihm;

import java.awt.Color;

public class StringTextField extends MyTextField {

    private static final long serialVersionUID = 1L;

    private String valeur = "";

    public StringTextField() {
        super();
    }

    public StringTextField(String input) {
        super();
        test(input);
        setText(input);
    }

    @Override
    public String getText() {
        String tmp = super.getText();
        // Cleans whatever the user typed again on every read, so the returned value can differ
        // from what is displayed.
        test(tmp);
        return valeur;
    }

    public String getString() {
        return this.getText();
    }

    @Override
    public void setText(String s) {
        test(s);
        super.setText(valeur);
    }

    /**
     * Every value counts as valid: ok is set to true and the text turned black without any check.
     */
    private void test(String s) {
        valeur = cleanString(s);
        ok = true;
        setForeground(Color.black);
    }

    public String cleanString(String input) {
        String s = input.trim();
        return replace("  ", " ", s);
    }

    /**
     * Replaces the first match and recurses on the result until none remains, so replacing "  "
     * with " " turns "a    b" into "a b" in three passes.
     */
    public String replace(String aSupp, String remplace, String cible) {
        String    result = cible;
        Integer i = cible.indexOf(aSupp);
        if (i == 0) {
            result = remplace + cible.substring(aSupp.length());
            result = replace(aSupp, remplace, result);
        } else if (i > 0) {
                result = cible.substring(0, i) + remplace + cible.substring(i + aSupp.length());
                result = replace(aSupp, remplace, result);
        } else {
            result = cible;
        }
        return result;
    }
}
