/*
 * Lets an object expose its values as an array and change one value by index.
 */
package macy;

public interface Affichable {

	public Object[] getListeVariables();
	public Boolean setVariableAt(int i, Object x);
	
}
