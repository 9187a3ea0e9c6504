package macy;

import BD.DBObject;

import java.util.Calendar;

public class Produit implements DBObject {
	/* CONSTRUCTEURS */
	public Produit() {
		pa = new Prix();
		pv = new Prix();
		benef = new Prix();
		ref = "";
		libelle = "";
		qte = 0;
		id = 0;
	}
	
	
	/* MÉTHODES */
	
	/**
	 * Affiche les informations du produit
	 * @return
	 */
	public String printProduit() {
		String out = "Prix d'achat : " + pa.printPrix();
		out += "\nPrix de vente : " + pv.printPrix();
		out += "\nBénéfice : " + benef.printPrix();
		out += "\nQuantité : " + qte;
		out += "\nLibellé : " + libelle;
		out += "\nRéférence : " + ref;
		
		System.out.println(out);
		return out;
	}
		
	/**
	 * Modifie la référence
	 * @param s
	 */
	public void setRef(String s) {
		ref = s;
	}
	
	/**
	 * Renvoie la référence
	 * @return
	 */
	public String getRef() {
		return ref;
	}
	
	/**
	 * Modifie le libellé
	 * @param s
	 */
	public void setLibelle(String s) {
		libelle = s;
	}
	
	/**
	 * Renvoie le libellé
	 * @return
	 */
	public String getLibelle() {
		return libelle;
	}
	
	
	/**
	 * Permet d'introduire un prix d'achat dans la classe
	 * @param p
	 */
	public void setPAchat(Float p) {
		this.pa.setMontantHTVA(p);
		this.pv = op.plus(pa, benef);
	}
	/**
	 * Permet d'introduire un prix d'achat dans la classe
	 * @param p
	 */
	public void setPAchat(Prix p) {
		this.pa = p;
		this.pv = op.plus(pa, benef);
	}
	
	/**
	 * Modifie le bénéfice par l'unité et réinitialise le prix de vente de l'unité
	 * @param b
	 */
	public void setBenef(Float b) {
		this.benef.setMontantHTVA(b);
		this.pv = op.plus(pa, benef);
	}
	/**
	 * Modifie le bénéfice par l'unité et réinitialise le prix de vente de l'unité
	 * @param b
	 */
	public void setBenef(Prix b) {
		this.benef = b;
		this.pv = op.plus(pa, benef);
	}
	
	
	/**
	 * Spécifie un autre prix de vente par unité que celui du produit et redéfinit le bénéfice
	 * @param p
	 */
	public void setPVente(Float p) {
		this.pv.setMontantHTVA(p);
		this.benef = op.plus(pv, op.opp(pa));
	}
	
	/**
	 * Spécifie un autre prix de vente par unité que celui du produit et redéfinit le bénéfice
	 * @param p
	 */
	public void setPVente(Prix p) {
		this.pv = p;
		this.benef = op.plus(pv, op.opp(pa));
	}
	
	/**
	 * Modifie la quantité de produits en stock
	 * @param q
	 */
	public void setQte(Integer q) {
		this.qte = Math.abs(q);	
	}
	
	/**
	 * Renvoie le bénéfice sur un élément du produit vendu
	 * @return
	 */
	public Prix getBenef() {
		return this.benef;
	}
	
	/**
	 * Renvoie le prix de vente du produit
	 * @return
	 */
	public Prix getPVente() {
		return this.pv;
	}
	
	/**
	 * Renvoie le prix de vente du produit dont la TVA est modifiée
	 * @return
	 */
	public Prix getPVente(Float tva) {
		Prix p = new Prix();
		p.setMontantHTVA(pv.getMontantHTVA());
		p.setTVA(tva);
		
		return p;
	}
	
	/**
	 * Renvoie le prix d'achat du produit
	 * @return
	 */
	public Prix getPAchat() {
		return this.pa;
	}
	
	/**
	 * Renvoie le prix d'achat du produit dont la TVA est modifiée
	 * @return
	 */
	public Prix getPAchat(Float tva) {
		Prix p = new Prix();
		p.setMontantHTVA(pa.getMontantHTVA());
		p.setTVA(tva);
		
		return p;
	}
	
	/**
	 * Renvoie la quantité en stock
	 * @return
	 */
	public Integer getQte() {
		return this.qte;
	}
	
	/**
	 * Incrémente la quantité stockée
	 */
	public void incQte() {
		this.qte++;
	}
	
	/**
	 *  Décrémente la quantité stockée
	 */
	public void decQte() {
		this.qte--;
	}
	
	@Override
	public int getId() {
		return id;
	}


	@Override
	public void setId(int newId) {
		this.id = newId;

	}
	
	/**
	 * Affiche les détails du produits
	 * @return
	 */
	public String afficheDetails() {
		String out = "Nom : " + getLibelle();
		out += " Quantité : " + getQte();
		out += " Référence : " + getRef();
		out += "\nPrix d'achat : " + getPAchat();
		out += " Prix de vente : " + getPVente();
		out += " Bénéfice : " + getBenef();
		
		return out;
	}
	
	@Override
	public void setDateDu(Calendar date) {
		dateDu = date;
	}


	@Override
	public void setDateAu(Calendar date) {
		dateAu = date;
	}


	@Override
	public Calendar getDateDu() {
		return dateDu;
	}


	@Override
	public Calendar getDateAu() {
		return dateAu;
	}


	@Override
	public String getNom() {
		return libelle;
	}


	@Override
	public Boolean setNom(String nom) {
		libelle = nom;
		return true;
	}

	@Override
	public boolean checkInput(Object in) {
		try {
			if(!in.equals(null))
				return true;
			else
				return false;
		} catch(NullPointerException e) {
			return false;
		}
	}


	@Override
	public void setEstDetaille(Boolean estDetaille) {
		this.estDetaille = estDetaille;
	}


	@Override
	public Boolean estDetaille() {
		return estDetaille;
	}

	/* CONSTANTES */
	/**
	 * Numéro de série
	 */
	private static final long serialVersionUID = 1L;

	
	/* ATTRIBUTS */
	/**
	 * Stocke le prix d'achat
	 */
	private Prix pa;
	/**
	 * Stocke le prix de vente
	 */
	private Prix pv;
	/**
	 * Stocke le bénéfice par unité
	 */
	private Prix benef;
	/**
	 * Stocke la quantité de produits en stock
	 */
	private Integer qte;
	
	/**
	 * Stocke l'id du produit
	 */
	private Integer id;
	
	/**
	 * Stocke la référence du produit
	 */
	private String ref;
	
	/**
	 * Stocke le libellé du produit
	 */
	private String libelle;
	
	/**
	 * Instancie la classe OpPrix qui permet de calculer la somme, la différence, etc. des prix
	 */
	private OpPrix op = new OpPrix();


	/**
	 * Date de validité minimale de l'objet
	 */
	private Calendar dateDu;
	/**
	 * Date de validité maximale de l'objet
	 */
	private Calendar dateAu;


	/**
	 * Permet de savoir si l'objet est détaillé ou non
	 */
	private Boolean estDetaille = false;

}
