/*
 * Launches a 640 by 480 IHM window titled for testing text fields, from main through launchGUI.
 */
package ihm;

public class TextFieldTestDrive {

	public static void main(String[] args) {

		TextFieldTestDrive t = new TextFieldTestDrive();
		t.launchGUI();
		
	}
	
	public void launchGUI() {

		IHM gui;
		gui = new IHM();
		gui.setSize(640,480);
		gui.setTitle("Test des champs texte");
		gui.setVisible(true);
		
	}
	
}
