package macy;

import java.io.Serializable;

public class ObjetString extends Capsule implements Serializable{
	private static final long serialVersionUID = -7243377883518117004L;
	
	// Objet à passer dans les textfield pour manipuler les entrées de l'utilisateur
	public ObjetString(){super.setVariable("");}
	
	public ObjetString(String s){super.setVariable(s);}
	
	public String getText(){
		if(this.getVariable() != null){return this.getVariable().toString();} 
		else{return "";}
	}
	
	public void setText(String s){super.setVariable(s);}

	@Override
	public void setVariable(Object x){super.setVariable(x.toString());}
	
	@Override
	public String toString(){return getText();}
	
	public String getWithFirstCap(){
		if(!getText().isEmpty()){
			if(getText().length()==1){return getText().toUpperCase();}
			String initiale = getText().substring(0,1).toUpperCase();
			String reste = getText().substring(1).toLowerCase();
			return initiale + reste;
		}
		else {return "";}
	}
	
	public String getWithFirstCap(String s){
		if(!s.isEmpty()){
			if(s.length()==1){return s.toUpperCase();}
			String initiale = s.substring(0,1).toUpperCase();
			String reste = s.substring(1).toLowerCase();
			if(s.contains(" ")){
				int position_espace = reste.indexOf(" ");
				if(position_espace>-1 && position_espace < s.length()-1){
					// Cas où il y a un espace dans la chaîne entrée en paramètre et où cette chaîne n'est pas vide après l'espace
					return initiale + reste.substring(0, position_espace) + " " + this.getWithFirstCap(reste.substring(position_espace+1));
				}
				else{return initiale + reste;}
			}
			else{return initiale + reste;}
		}
		else {return "";}
	}
	
	public String getWithCap(){return getText().toUpperCase();}
	
	public String getWithMin(){return getText().toLowerCase();}
}
