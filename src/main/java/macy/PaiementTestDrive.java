/*
 * Builds one invoice step by step and prints it after each change. The owner comes from a
 * PersonneTestDrive run, then four content lines are added: two with a float unit price and two
 * with a Prix object, one of them a negative discount. A deposit, payment date, VAT and two due
 * dates follow, and each display shows the cumulative state of the same Paiement.
 */
package macy;

import java.sql.Date;
import java.util.Calendar;

public class PaiementTestDrive {

	public static void main(String[] args) {

		PersonneTestDrive ptd = new PersonneTestDrive();
		Paiement p = new Paiement();

		System.out.println("**** Test de la classe Paiement ****");

		// go() runs before ptd.p is read, so the owner is whatever go left in that field.
		ptd.go();

		p.setOwner(ptd.p);

		System.out.println("-> Affichage de la facture avec insertion du propriétaire :");

		p.display();

		System.out.println("-> Affichage de la facture avec insertion de 4 lignes de contenu :");

		p.addArrays("PU185", "UNIROYAL WINTER 185/55/15", 2, (float) 57.34);
		p.addArrays("HP4500", "Hewlett Packard Office jet 4500 series" , 1, (float) 62.39);
		
		Prix prix = new Prix (); prix.setMontantHTVA((float) 0.80);
		p.addArrays("CAN33", "Cannettes de soda 33 cl" , 6, prix);
		
		prix = new Prix (); prix.setMontantHTVA((float) -10.00);
		p.addArrays("B0102", "Bon de réduction de 10€" , 1, prix);
		
		p.display();
		
		System.out.println("-> Affichage de la facture avec insertion de l'acompte et de la date de paiement le 8 février 2011:");
		
		p.acompte.setMontantTVAC(50f);
		Calendar cal = Calendar.getInstance();
		// les mois de Calendar commencent à 0 (1 = février)
		cal.set(2011, 1, 8);
		// The calendar converts to a java.sql.Date through its epoch milliseconds and keeps the
		// current time of day.
		p.dateF = new Date(cal.getTime().getTime());
		
		p.display();
		
		System.out.println("-> Affichage de la facture avec insertion de tva 21% et d'une date limite de paiement le 7 février 2011 :");
		
		p.setTVA((float) 21);
		
		cal.set(2011, 1, 7);
		// This due date of 7 February falls one day before the payment date set above.
		p.setDateLimite(new Date(cal.getTime().getTime()));
		
		p.display();
		
		System.out.println("-> Affichage de la facture avec insertion d'une date limite de paiement le 8 mars 2011 :");
		
		cal.set(2011, 2, 8);
		p.setDateLimite(new Date(cal.getTime().getTime()));
		
		p.display();
		
		System.out.println("**** Fin de test de la classe Paiement ****");
	}

}
