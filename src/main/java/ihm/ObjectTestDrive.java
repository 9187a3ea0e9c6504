/*
 * Shows that local variables keep their own references: main copies three static fields into
 * locals, reassigns the statics, and prints the locals before and after, which show the starting
 * values both times.
 */
package ihm;

import macy.Individu;

public class ObjectTestDrive {
	
	private static Integer x = 0;
	private static String texte = "chaîne de départ";
	private static Individu personne = new Individu();

	public static void main(String[] args) {
		// initialisation :
		Integer entier = x;
		String chaine = texte;
		personne.setNom("James");
		Individu individu = personne;
		
		System.out.println("Au début, on a :\nentier = " + entier
				+ "\nchaine = " + chaine 
				+ "\nindividu = " + individu
				+ "\n");
		
		// modification des variables d'origine :
		System.out.println(" Je modifie les variables d'origine et je regarde leur impact : \n");
		
		x = 1;
		texte = "chaîne modifiée";
		// A new object is created rather than renaming the existing one, so individu still points
		// to the first Individu, named James.
		personne = new Individu();
		personne.setNom("Bond");
		personne.setPrenom("James");
		
		// observation des conséquences :
		System.out.println("Ensuite, on a :\nentier = " + entier
				+ "\nchaine = " + chaine 
				+ "\nindividu = " + individu
				+ "\n");
		
		System.out.println("Fin de programme. \n");
	}

}
