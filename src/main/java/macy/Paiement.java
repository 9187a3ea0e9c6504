package macy;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * 
 * Les paiements contiennent une liste de choses.
 * 
 * <p>Variables</p>
 * proprietaire : contient le payeur. -> Personne<br>
 * numero : contient la référence de la commande<br>
 * dateF : date de la facture<br>
 * dateL : date de la limite au paiement<br>
 * montant : contient le montant total à payer (le prix)<br>
 * acompte : contient l'acompte déjà versé par le client (le prix)<br>
 * refArray : contient les références des produits commandés (liste de String)<br>
 * libelArray : contient les libellés des produits commandés - 
 * en remplacement des réf (liste de String)<br>
 * qteArray : contient les quantités commandées  (liste de Integer)<br>
 * puArray : contient les prix unitaires  (liste de Prix)
 * 
 * 
 */
public class Paiement {

	Prix montant;
	private Float tva;
		/** la date de facture ***/
	Date dateF = new Date(0);
	private Date dateL = new Date(0);
	Prix acompte;

	private ArrayList<String> refArray;
	private ArrayList<String> libelArray;
	private ArrayList<Integer> qteArray;
	private ArrayList<Prix> puArray;

	private Personne proprietaire;

	private int numero;

	public Paiement() {
		tva = (float) 0.0;
		montant = new Prix(tva);
		acompte = new Prix(tva);
		dateF.setTime(System.currentTimeMillis());
		dateL.setTime(System.currentTimeMillis());

		refArray = new ArrayList<String>();
		libelArray = new ArrayList<String>();
		qteArray = new ArrayList<Integer>();
		puArray = new ArrayList<Prix>();
		
		proprietaire = new Personne();
		proprietaire.coordonnees[1] = "NON DÉFINI";
		numero = 0;	
	}

	/**
	 * Cette méthode règle la TVA de la commande
	 * @param t
	 */
	public void setTVA(Float t) {
		tva = t;
		montant.setTVA(t);
		acompte.setTVA(t);
	}
	
	public Float getTva() {
		return tva;
	}
	
	
	
	public void setNumero(int n) {
		if (n > 0) {
			numero = n;
		}
		
		else numero = 0;
	}

	public int getNumero() {
		return numero;
	}

	public void setOwner(Personne p) {
		if (!(p.coordonnees[1].isEmpty())) {
			proprietaire = p;
		}
	}

	public String getOwner() {
		return proprietaire.coordonnees[1] + " " + proprietaire.coordonnees[2];
	}



	public void setDateLimite(Date d) {
		if (dateF.before(d)) {
			dateL = d;
		}

		else dateL = dateF;

	}


	public Date getDateLimite() {
		return dateL;
	}
	
	
	/**
	 * @param ref	String		une référence
	 * @param libelle	String		un libellé correspondant à la réf
	 * @param qte	Integer		une quantité
	 * @param pu	Float		un prix unitaire sans TVA
	 */
	public void addArrays(String ref, String libelle, Integer qte, Float pu) {
		refArray.add(ref);
		libelArray.add(libelle);
		qteArray.add(qte);
		Prix p = new Prix();
		p.setMontantHTVA(pu);
		p.setTVA(tva);
		puArray.add(p);
		montant = montant.plus(p.fois((qte).floatValue()));
	}

	/**
	 * @param ref	String		une référence
	 * @param libelle	String		un libellé correspondant à la réf
	 * @param qte	Integer		une quantité
	 * @param pu	Prix		un prix unitaire comportant le montant de la TVA
	 */
	public void addArrays(String ref, String libelle, Integer qte, Prix pu) {
		refArray.add(ref);
		libelArray.add(libelle);
		qteArray.add(qte);
		pu.setTVA(tva);
		puArray.add(pu);
		montant = montant.plus(pu.fois((qte).floatValue()));
	}

	public void clearArrays() {
		refArray.clear();
		libelArray.clear();
		qteArray.clear();
		puArray.clear();
		montant = new Prix();
	}

	public void removeArrays(int i) {
		montant = montant.plus(puArray.get(i).opp().fois((qteArray.get(i)).floatValue()));

		refArray.remove(i);
		libelArray.remove(i);
		qteArray.remove(i);
		puArray.remove(i);
	} 



	public String[] getArraysLine(int i){
		String[] retour = new String[4]; 
		
		retour[0] = refArray.get(i);
		retour[2] = qteArray.get(i).toString();
		retour[1] = libelArray.get(i);
		retour[3] = String.format("% .2f", puArray.get(i).getMontantHTVA());
		
		return retour;
	}

	public void display() {
		SimpleDateFormat formatDate = new SimpleDateFormat("dd/MM/yy");

		for (int i = 0 ; i <= 14 ; i++) {
			System.out.println(proprietaire.getIndexName(i) + " : " + proprietaire.getElt(i));
		}

		System.out.println("Login : " + proprietaire.getLogin());
		System.out.println("Mot de passe : " + proprietaire.getPswd());

		int size = refArray.size();

		System.out.println("Référence | Libellé              | Qté | Prix unitaire");
		for (int i = 0 ; i < size ; i++) {
			System.out.println(refArray.get(i) + "  " + libelArray.get(i) + "  "
					+ qteArray.get(i).toString() + " " + String.format("% .2f", puArray.get(i).getMontantHTVA()));

		}

		System.out.println("Montant : ");
		montant.printPrix();
		System.out.println("Acompte : ");
		acompte.printPrix();
		System.out.println("Date facture : " + formatDate.format(dateF));
		System.out.println("Date limite : " + formatDate.format(dateL));

	}



}
