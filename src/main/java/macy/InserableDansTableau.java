/*
 * Declares accessors for a typed value, settable with or without a row, with flags for modified,
 * editable and title state, plus font and colour properties.
 */
package macy;

import java.awt.Color;
import java.awt.Font;

public interface InserableDansTableau {

	/**
	 * Row-taking variant of setValue; each implementation decides how the row is used.
	 */
	public void setValue(Object value,int row);

	public Object getValue();
	
	public void setValue(Object value);

	public Boolean isModifie();

	
	public Class<?> getType();
	
	public void setModifiable(Boolean newValue);
	
	public Boolean isModifiable();

	public Font getFont();

	public void setFont(Font newFont);
	
	public Color getBgColor();
	public void setBgColor(Color newBg);
	public Color getFgColor();
	public void setFgColor(Color newFg);
	
	
	public void setTitre(Boolean titre);
	public Boolean isTitre();
}
