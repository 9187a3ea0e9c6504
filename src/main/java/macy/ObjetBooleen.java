/*
 * Capsule holding a Boolean: setVariable refuses other types with a message on standard error and
 * keeps the old value, and getOuiNon gives false when the stored value is not a Boolean.
 */
package macy;

import java.io.Serializable;

public class ObjetBooleen extends Capsule implements Serializable{
	public ObjetBooleen(){
		super.setVariable(false);
	}

	public ObjetBooleen(Boolean vraiFaux){
		super.setVariable(vraiFaux);
	}

	public Boolean getOuiNon(){
		if(getVariable() instanceof Boolean){return (Boolean)getVariable();}
		else{
			System.err.println("\n!!! Objet de type " + getVariable().getClass().getSimpleName() + " dans ObjetBooleen !!!");
			return false;
		}
	}

	public void setOuiNon(Boolean ouiNon){super.setVariable(ouiNon);}	
	
	@Override
	public void setVariable(Object x){
		if(x instanceof Boolean){super.setVariable(x);}
		else{System.err.println("\n!!! Tentative d'écriture d'un " + x.getClass().getSimpleName() + " dans un ObjetBooléen");}
	}
}
