/*
 * Sets every editable Boolean cell in one column of a Tableau or JTablePlus to true, or flips each
 * one, changing both the backing row data and the displayed cell.
 */
package ihm;

import java.util.ArrayList;

import javax.swing.JTable;

import macy.InserableDansTableau;

public class CocheurColonne {
	JTable tableau;
	/**
	 * Column index to change; stays 0 unless a constructor argument sets it, and 0 makes both
	 * methods do nothing.
	 */
	int position = 0;

	public CocheurColonne(JTable t, int col) {
		tableau = t;
		position = col;
	}

	public void go() {
		if(position > 0)
		{
			int row = 0;

			if(tableau instanceof Tableau) {
				Tableau t = (Tableau) tableau;
				// The row counter rises for every row, changed or not, so it keeps in step with
				// the order of getDonnees.
				for(ArrayList<InserableDansTableau> ligne: t.getDonnees()) {
					if(ligne.get(position).getValue() instanceof Boolean && ligne.get(position).isModifiable()) {
						ligne.get(position).setValue(true);
						t.setValueAt(true,row,position);
					}
					row++;
				}
			}
			else if(tableau instanceof JTablePlus){
				JTablePlus t = (JTablePlus) tableau;
				for(Object[] ligne: t.getDonnees()) {
					if(ligne[position] instanceof Boolean && t.isElementEditable(row, position)) {
						ligne[position] = true;
						t.setValueAt(true, row, position);
					}
					row++;
				}
			}
		}
	}

	/**
	 * Flips each Boolean that passes the same checks as go, so true becomes false and false
	 * becomes true.
	 */
	public void invert() {
		if(position > 0)
		{
			int row = 0;
			Boolean valeur;

			if(tableau instanceof Tableau) {
				Tableau t = (Tableau) tableau;
				for(ArrayList<InserableDansTableau> ligne: t.getDonnees()) {
					if(ligne.get(position).getValue() instanceof Boolean && ligne.get(position).isModifiable()) {							
						valeur = (Boolean) ligne.get(position).getValue();
						ligne.get(position).setValue(!valeur);
						t.setValueAt(!valeur,row,position);
					}
					row++;
				}
			}
			else if(tableau instanceof JTablePlus){
				JTablePlus t = (JTablePlus) tableau;
				for(Object[] ligne: t.getDonnees()) {
					if(ligne[position] instanceof Boolean && t.isElementEditable(row, position)) {
						valeur = (Boolean)ligne[position];
						ligne[position] = !valeur;
						t.setValueAt(!valeur, row, position);
					}
					row++;
				}
			}
		}

	}

}
