/*
 * Exercises InOutManager from main: one instance gets two print calls, then a second instance,
 * built without a file name, is pointed at the same file and read line by line and then whole.
 */
package macy;

import java.util.ArrayList;

public class InOutManagerTestDrive {
	public static void main(String[] args) {
		InOutManager s = new InOutManager(true,"test.txt");
		InOutManager e = new InOutManager(false);
		System.out.println("********** Test de la classe InOutManager");
		s.print("Voici une première ligne");
		s.print("Voici une deuxième ligne");
		System.out.println("Nom du fichier de lecture : "+e.getFileName());
		// The reads below depend on this name, since this instance was built without one.
		e.setFileName("test.txt");
		System.out.println("Nom du fichier de lecture : "+e.getFileName());
		System.out.println("Lecture ligne par ligne :");
		System.out.println("Première lecture : "+e.getLn());
		System.out.println("Deuxième lecture : "+e.getLn());
		// This asks for one line more than the two printed, to show what getLn returns past them.
		System.out.println("Troisième lecture : "+e.getLn());
		System.out.println("Lecture de tout le fichier :");
		ArrayList<String> out = e.getFileContent();
		for(String elt:out){
			System.out.println(elt);
		}
		System.out.println("********** Fin de test de la classe InOutManager");
	}
}
