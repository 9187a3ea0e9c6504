/*
 * Manual console test of ChampBD. main stores one instance in the shared static field and then
 * runs go. go walks through type codes 1 to 4, stores a value of the matching Java type after each
 * code, and prints what getContenu returns.
 */
package BD;

import java.sql.Date;

public class ChampBDTestDrive 
{
	public static ChampBD c;
	
	public static void main(String[] args) 
	{
		// The field must be set before go runs, because go reads it directly and would hit a
		// NullPointerException on a null field.
		c = new ChampBD();
		go();
	}
	
	public static void go() {
		System.out.println("***** Test de la classe ChampBD");
		System.out.println("Placement du type à : entier");
		// Each value is stored right after its type code is set, pairing 1 with an int, 2 with a
		// String, 3 with a boolean and 4 with a Date.
		c.setType(1);
		System.out.println("Insertion d'un entier (1254) dans le contenu");
		c.setContenu(1254);
		System.out.println("Affichage du contenu : "+c.getContenu()); 
		System.out.println("Placement du type à : chaine");
		c.setType(2);
		System.out.println("Insertion d'un string (hello world) dans le contenu");
		c.setContenu("Hello world");
		System.out.println("Affichage du contenu : "+c.getContenu());
		System.out.println("Placement du type à : booléen");
		c.setType(3);
		System.out.println("Insertion d'un booléen (true) dans le contenu");
		c.setContenu(true);
		System.out.println("Affichage du contenu : "+c.getContenu());
		System.out.println("Placement du type à : date");
		c.setType(4);
		System.out.println("Insertion d'une date (aujourd'hui) dans le contenu");
		// java.sql.Date is built from the current milliseconds, so this printed value differs on
		// every run.
		c.setContenu(new Date(System.currentTimeMillis()));
		System.out.println("Affichage du contenu : "+c.getContenu());
		System.out.println("***** Fin de test de la classe ChampBD");
	}

}
