/*
 * Keeps a text field bound to a numeric value inside an inclusive [min, max] range. Every path
 * goes through test, which parses input with DataValidator and sets value, the inherited ok flag
 * and the text colour. The setters then either show value formatted to nbrDecimales or fall back.
 * getText and getNumber reparse the shown text on each call, so value follows the latest read.
 */
package ihm;

import java.awt.Color;

import macy.DataValidator;

/**
 * Classe fournissant un champ de saisie de chiffres contrôlé (veille à respecter les contraintes de la saisie).
 */

public class LimitedRangeTextField extends MyTextField {
    private static final long serialVersionUID = 1L;
    private Double value;
    private Double min, max;

    /**
     * With the default bounds, every number the validator accepts is in range.
     */
    public LimitedRangeTextField() {
        super();
        value = 0D;
        min = -Double.MAX_VALUE;
        max = Double.MAX_VALUE;
    }

    public LimitedRangeTextField(String input) {
        super();
        value = 0D;
        min = -Double.MAX_VALUE;
        max = Double.MAX_VALUE;

        test(input);
        setTextBlind(input);
    }

    /**
     * Here n is both the start value and the lower bound, and ok is set without any text being
     * parsed.
     */
    public LimitedRangeTextField(int n, int x) {
        super();
        value = (double) n;
        min = (double) n;
        max = (double) x;
        ok = true;
    }

    public int getNbrDecimales() {
        return nbrDecimales;
    }

    private int nbrDecimales = 0; // nbr de décimales à afficher

    public void setNbrDecimales(int n) {
        if (n > 0) {
            nbrDecimales = n;
        } else {
            nbrDecimales = 0;
        }
    }

    /**
     * Returns the parsed value, not the typed text: "12" comes back as "12.0", and non-numeric
     * input as "0.0".
     */
    public String getText() {
        String tmp = super.getText();
        test(tmp);
        return value.toString();
    }

    public Double getNumber() {
        getText();
        return value;
    }

    public void setText(String s) {
        test(s);
        if (isOk()) {
            // The space flag pads positive numbers: value 3.14159 with 2 decimals shows " 3.14",
            // while with 0 decimals intValue truncates 3.9 to "3".
            super.setText(nbrDecimales > 0 ? String.format("% ." + nbrDecimales + "f", value) : value.intValue() + "");
            this.setForeground(Color.black);
        } else {
            // An invalid entry is replaced by min, shown in red.
            super.setText(nbrDecimales > 0 ? String.format("% ." + nbrDecimales + "f", min) : min.intValue() + "");
            this.setForeground(Color.red);
        }
    }

    public void setTextBlind(String s) { // Insertion même si la saisie est invalide
        test(s);
        if (isOk()) {
            super.setText(nbrDecimales > 0 ? String.format("% ." + nbrDecimales + "f", value) : value.intValue() + "");
            this.setForeground(Color.black);
        } else {
            this.setForeground(Color.red);
            super.setText(s);
        }
    }

    public Double getMin() {
        return min;
    }

    /**
     * The bound moves only if it stays strictly below max, and the current value is not checked
     * again.
     */
    public Boolean setMin(Double m) {
        boolean okay = false;
        if (m < max) {
            min = m;
            okay = true;
        }
        return okay;
    }

    public Double getMax() {
        return max;
    }

    public Boolean setMax(Double m) {
        boolean okay = false;
        if (m > min) {
            max = m;
            okay = true;
        }
        return okay;
    }

    private void test(String s) { // Mise à jour de la valeur en fonction de la saisie, et contrôle de la validité. Si saisie non numérique : value = 0
        DataValidator t = new DataValidator(); // à la fin de cette méthode, la couleur sera changée
        if (t.isNumber(s)) {
            value = t.nombreDouble;
            // Both bounds are inclusive: with a range of 0 to 10, 10 passes and 10.5 fails.
            if (value >= min && value <= max) {
                ok = true;
                this.setForeground(Color.BLACK);
            } else {
                this.setForeground(Color.RED);
                ok = false;
            }
        } else {
            this.setForeground(Color.RED);
            value = 0D;
            ok = false;
        }
    }


}
