/*
 * Scans a list of MyTextField objects and returns the index of the first one whose isOk check
 * fails, or -1 when none fails.
 */
package ihm;

import java.util.ArrayList;

public class TextFieldValidator {
  private ArrayList<MyTextField> array;
  
  public TextFieldValidator(ArrayList<MyTextField> x) {
	  array = x;
  }
  
  public TextFieldValidator() {
	  array = new ArrayList<MyTextField>();
  }
  
  public void setArray(ArrayList<MyTextField> x) {
	  array = x;
  }
  
  public Integer checkFields() {
	  
	 int size = array.size();
	 int index = -1;
	 
	 for (int i = 0 ; i < size ; i++ ) {
		 
		 MyTextField elt = array.get(i);
		 elt.getText();
		 
		 if (!elt.isOk()) {
			index = i;
		 	// Setting i to size ends the loop, so the first failing index is kept.
		 	i = size;
		 }
		 
	 }
	 
	 return index;
	 
  }

  public Integer checkFieldsPlus(ArrayList<MyTextField> almt) {
	  
	 int size = almt.size();
	 int index = -1;
	 
	 for (int i = 0 ; i < size ; i++ ) {
		 
		 MyTextField elt = almt.get(i);
		 elt.getText();
		 
		 // An empty text also counts as a failure here; e.g. fields [passing, empty] give 1.
		 if (!elt.isOk() || elt.getText().isEmpty()) {
			index = i;
		 	i = size;
		 }
		 
	 }
	 
	 return index;
	 
  }
  
}
