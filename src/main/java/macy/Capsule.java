package macy;

import java.io.Serializable;

/**
 * Contenant d'une valeur quelconque, passé par référence aux champs
 * des formulaires (FieldManager, FXFieldManager) pour qu'ils lisent et
 * écrivent la variable de l'objet qui la détient.
 */
public class Capsule implements Serializable {
	private static final long serialVersionUID = 1L;

	private Object variable;

	public Capsule() {}

	public Capsule(Object x) {variable = x;}

	public Object getVariable() {return variable;}

	public void setVariable(Object x) {variable = x;}
}
