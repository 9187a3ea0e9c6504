package macy;

import java.io.Serializable;

/**
 * Cette classe regroupe les opérations sur les prix (somme, opposé, multiplication).
 * 
 */
public class OpPrix implements Serializable {

	private static final long serialVersionUID = 1L;

	public OpPrix() {
	}

	/**
	 * @param p1				un premier prix
	 * @param p2				un second prix
	 * @return p				une variable de type prix correspondant à la somme des deux opérandes
	 */
	public Prix plus(Prix p1, Prix p2) {
		// Pure delegation with no null check: a null p1 throws NullPointerException here, and the
		// same holds for p in opp and fois.
		return p1.plus(p2);
	}

	/**
	 * @param p				un prix 
	 * @return opp			un prix opposé à p
	 */
	public Prix opp(Prix p) {
		return p.opp();
	}

	/**
	 * @param p				un prix
	 * @param mult			un coefficient de multiplication
	 * @return retour		un prix de montant p.montant * mult
	 */
	public Prix fois(Prix p, Float mult) {
		return p.fois(mult);
	}
}
