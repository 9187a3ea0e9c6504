/*
 * Capsule holding a Float: writes of other types are refused with a message on standard error, and
 * getNombre returns -1.0f, without a message, when the value is not a Float.
 */
package macy;

import java.io.Serializable;

public class ObjetFloat extends Capsule implements Serializable{

	public ObjetFloat(){setVariable(0.0f);}
	
	public ObjetFloat(Float x){super.setVariable(x);}

	public Float getNombre(){
		if(getVariable() instanceof Float){return (Float)getVariable();}
		else{return -1.0f;}
	}
	
	public void setNombre(Float nombre){setVariable(nombre);}

	@Override
	public void setVariable(Object x){
		if(x instanceof Float){super.setVariable(x);}
		else{System.err.println("\n!!! Tentative d'écriture d'un " + x.getClass().getSimpleName() + " dans un ObjetFloat");}
	}
}
