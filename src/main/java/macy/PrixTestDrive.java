/*
 * Console walkthrough that drives two Prix objects through setters and prints their state after
 * each step. The same three amounts (100 excluding tax, 150 including tax, 20 tax) are entered
 * under the default rate, then 6%, then 21%, so outputs can be compared across rates. The field p
 * is reassigned by every combining operation, so each later step works on the previous result
 * rather than on the first p.
 */
package macy;

public class PrixTestDrive {
	Prix p;
	Prix q;
	
	
	/**
	 * Both prices are created here so go can use the fields without null checks.
	 */
	public PrixTestDrive () {
		p = new Prix();
		q = new Prix();
	}
		
	
	public static void main(String[] args) {
		new PrixTestDrive().go();
	}

	public void go() {
		OpPrix op = new OpPrix();
		
		System.out.println("Test de la classe Prix : \n*****************");
		
		
		System.out.println("Je rentre un montant HTVA de 100.");
		p.setMontantHTVA((float) 100.0);
		printPrix();
		
		System.out.println("Je rentre un montant TVAC de 150.");
		p.setMontantTVAC((float) 150.0);
		printPrix();
		
		System.out.println("Je rentre un montant TVA de 20.");
		p.setMontantTVA((float) 20.0);
		printPrix();
		
		System.out.println("À présent, je passe la TVA à 6%.");
		// No print follows setTVA; the new rate only shows once the next amount is entered.
		p.setTVA((float) 6.0);
		
		System.out.println("Je rentre un montant HTVA de 100.");
		p.setMontantHTVA((float) 100.0);
		printPrix();
		
		System.out.println("Je rentre un montant TVAC de 150.");
		p.setMontantTVAC((float) 150.0);
		printPrix();
		
		System.out.println("Je rentre un montant TVA de 20.");
		p.setMontantTVA((float) 20.0);
		printPrix();
		
		System.out.println("À présent, je passe la TVA à 21%.");
		p.setTVA((float) 21.0);
		
		System.out.println("Je rentre un montant HTVA de 100.");
		p.setMontantHTVA((float) 100.0);
		printPrix();
		
		System.out.println("Je rentre un montant TVAC de 150.");
		p.setMontantTVAC((float) 150.0);
		printPrix();
		
		System.out.println("Je rentre un montant TVA de 20.");
		p.setMontantTVA((float) 20.0);
		printPrix();
		
		
		
		System.out.println("À présent, je passe la TVA de q à 21%.");
		q.setTVA((float) 21.0);
		System.out.println("Je rentre un montant HTVA de 120 pour q.");
		q.setMontantHTVA((float) 120.0);
		q.printPrix();
		
		System.out.println("**** Première méthode de calcul des opérations sur les prix ****");
		
		System.out.println("-> Voici p :");
		p.printPrix();
		System.out.println("-> Voici q :");
		q.printPrix();
		
		System.out.println("Voici la somme de p et q.");
		// p is overwritten with the sum, so the difference below is taken from this sum, not from
		// the earlier p.
		p = op.plus(p, q);
		printPrix();
		
		System.out.println("Voici la différence p - q.");
		// The difference is formed by passing op.opp(q) to plus; there is no separate subtraction
		// call.
		p = op.plus(p, op.opp(q));
		printPrix();
		
		
		System.out.println("**** Seconde méthode de calcul des opérations sur les prix ****");
		
		System.out.println("-> Voici p :");
		// This p is the result of the first section's difference, so the second method starts from
		// that value.
		p.printPrix();
		System.out.println("-> Voici q :");
		q.printPrix();
		
		System.out.println("Voici la somme de p et q.");
		p = p.plus(q);
		printPrix();
		
		System.out.println("Voici la différence p - q.");
		p = p.plus(q.opp());
		printPrix();
		
		
		System.out.println("Fin de test de la classe Prix.\n*****************");
	}
	
	/**
	 * Permet d'imprimer l'état de l'objet
	 */
	public void printPrix() {
		p.printPrix();
	}
}
