/*
 * Prints four ObjetString values through the plain, first-capital, all-capital and all-lowercase
 * renderings, between start and end banners.
 */
package macy;

public class ObjetStringTestDrive{
	
	public static void main(String[] args) {
		System.out.println("\n**** Test de ObjectString ***");
		ObjetString un = new ObjetString("un");
		ObjetString deux = new ObjetString("deux");
		ObjetString trois = new ObjetString("trois");
		ObjetString quatre = new ObjetString("QUATRE");
		System.out.println("\n Affichage normal : " + un);
		System.out.println("\n Affichage FirstCap : " + deux.getWithFirstCap());
		System.out.println("\n Affichage FullCap : " + trois.getWithCap());
		System.out.println("\n Affichage FullMin : " + quatre.getWithMin());
		System.out.println("\n**** Fin de test de ObjectString ***");
	}
}
