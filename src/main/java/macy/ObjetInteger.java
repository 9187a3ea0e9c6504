/*
 * Capsule holding an Integer: both constructors go through the checking setVariable, which refuses
 * other types with an error message, and getNombre returns -1 with a message when the stored value
 * is not an Integer.
 */
package macy;

import java.io.Serializable;

public class ObjetInteger extends Capsule implements Serializable{
	
	public ObjetInteger(){setVariable(0);}
	
	public ObjetInteger(Integer x){setVariable(x);}
	
	public Integer getNombre(){
		if(getVariable() instanceof Integer){return (Integer)getVariable();}
		else{
			System.err.println("\n!!!  " + getVariable().getClass().getSimpleName() + " dans un ObjetInteger !!!");
			return -1;
		}
	}
	
	public void setNombre(Integer x){super.setVariable(x);}
	
	@Override
	public void setVariable(Object x){
		if(x instanceof Integer){super.setVariable(x);}
		else{System.err.println("\n!!! Tentative d'écriture d'un " + x.getClass().getSimpleName() + " dans un ObjetInteger");}
	}

}
