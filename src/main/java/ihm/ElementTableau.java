/*
 * A table cell that holds a value together with its display settings: text and background colors,
 * font, and flags for edited, editable, title and null. A null value is stored as an empty string
 * and marked nul. The background follows those flags: white when editable, black for a null cell,
 * light gray otherwise. Title styling overrides the background and makes the font bold.
 */
package ihm;

import java.awt.Color;
import java.awt.Font;
import java.io.Serializable;

import macy.InserableDansTableau;

public class ElementTableau implements InserableDansTableau, Serializable{
	
	private static final long serialVersionUID = -419892842567348945L;
	private Object objet;
	private Boolean modifie;
	private Boolean modifiable = false;
	private Boolean titre;
	private Boolean nul = false;
	private Color couleurTexte;
	private Color couleurFond;
	private Font fonte;

	/**
	 * Order matters here: setValue marks the cell modified, then modifie is cleared so a new cell
	 * starts unedited. setModifiable(false) then replaces the white background with black for a
	 * null value or light gray otherwise.
	 */
	public ElementTableau(Object obj){
		setValue(obj);
		couleurFond = Color.WHITE;
		modifie = false;
		couleurTexte = Color.BLACK;
		fonte = new Font("Bangwool", Font.PLAIN, 12);
		setModifiable(false);
		titre = false;
	}
	
	public void setValue(Object val) {
		if(val != null){
			objet = val;
			modifie = true;
			nul = false;
		}else{
			objet = "";
			nul = true;
			couleurFond = Color.BLACK;
		}
	}
	
	public String toString(){
		return getValue() + "";
	}

	public Boolean isNull() {
		return nul;
	}
	
	public void setNull(Boolean nul){
		this.nul = nul;
	}

	/**
	 * A code of -1 loads the value without flagging it as modified, for example when filling the
	 * table; any other code counts as an edit.
	 */
	public void setValue(Object val, int code) {
		if(val != null){
			objet = val;
			nul = false;
			if(code == -1 ){
				modifie = false;
			}else{
				modifie = true;
			}
		}else{
			objet = "";
			nul = true;
			setModifiable(false);
			couleurFond =  Color.BLACK;
		}
	}
	
	public Object getValue(){
		return objet;
	}
	
	public Boolean isModifie(){
		return modifie;
	}
	
	/**
	 * For a null cell this gives String, because objet holds "" in that case.
	 */
	public Class<?> getType(){
		return getValue().getClass();
	}

	/**
	 * Only the background depends on this flag; it reads the null flag, so call it after the value
	 * has been set.
	 */
	@Override
	public void setModifiable(Boolean e) {
		modifiable = e;
		if(e){
			couleurFond = Color.WHITE;
		}else{
			if(isNul()){
				couleurFond = Color.BLACK;
			}else{
				couleurFond = Color.LIGHT_GRAY;
			}
		}
	}

	@Override
	public Boolean isModifiable() {
		return modifiable;
	}

	@Override
	public Font getFont() {
		return fonte;
	}
	
	public Color getBgColor() {
		return couleurFond;
	}

	public Color getFgColor() {
		return couleurTexte;	
	}

	public void setFont(Font font) {
		fonte = font;
	}

	public void setBgColor(Color color) {
		couleurFond = color;
	}
	
	public void setFgColor(Color color) {
		couleurTexte = color;
	}

	/**
	 * Passing false clears the flag but keeps the green background and bold font already applied.
	 * The bold font is derived from the current font, so its family and size are kept.
	 */
	public void setTitre(Boolean b) {
		titre = b;
		if (b) {
			setBgColor(Color.GREEN);
			setFont(getFont().deriveFont(Font.BOLD));
		}
	}

	public Boolean isNul() {
		return nul;
	}
	
	public Boolean isTitre(){
		return titre;
	}
}
