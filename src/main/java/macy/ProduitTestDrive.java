/*
 * Console walkthrough of a Produit that prints a blank product, fills it with plain float amounts,
 * then with Prix objects, and prints it after each change. Purchase price, sale price and profit
 * are also printed through their getters before the sale price is set directly.
 */
package macy;

public class ProduitTestDrive {
	Produit p;
	
	public ProduitTestDrive() {
		p = new Produit();
	}
	public static void main(String[] args) {
		new ProduitTestDrive().go();	
	}

	public void go() {
		System.out.println("Test de la classe Produit : \n*******************");
		
		System.out.println("Contenu d'un produit vierge : ");
		p.printProduit();
		
		System.out.println("Introduction d'une imprimante de 50€, en 17 exemplaires avec boni de 10,23€ : ");
		p.setPAchat((float) 50.00);
		p.setQte(17);
		p.setBenef((float) 10.23);
		p.setRef("HP4500S");
		p.setLibelle("Imprimante Hewlett Packard OfficeJet 4500 Series");
		System.out.println("* Contenu du produit : ");
		p.printProduit();
		
		
		System.out.println("Introduction d'une imprimante de 60€, en 11 exemplaires avec boni de 5,63€ : ");
		Prix prix = new Prix();
		prix.setMontantHTVA((float)60.00);
		p.setPAchat(prix);
		p.setQte(11);
		// A new Prix is built for the margin instead of changing the one already passed to
		// setPAchat.
		prix = new Prix();
		prix.setMontantHTVA((float)5.63);
		p.setBenef(prix);
		System.out.println("* Contenu du produit : ");
		p.printProduit();
		// String concatenation prints whatever text form the getter's result produces.
		System.out.println("* Prix d'achat : " + p.getPAchat());
		System.out.println("* Prix de vente : " + p.getPVente());
		System.out.println("* Bénéfice : " + p.getBenef());
		
		System.out.println("Introduction du prix de vente de l'imprimante à 62€ : ");
		// The sale price is set last, after purchase price and margin, so the final print shows
		// the product after a direct sale price.
		p.setPVente((float) 62.00);
		System.out.println("Contenu du produit : ");
		p.printProduit();
		
		System.out.println("fin de test de la classe Produit : \n*******************");
	}

}
