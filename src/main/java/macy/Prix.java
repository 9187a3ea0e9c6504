/*
 * Holds a price as an amount before tax (HTVA), a VAT rate in percent, an amount with tax (TVAC)
 * and the tax amount. Each amount setter takes one value and recomputes the other two from the
 * current rate, so the rate must be set before the amounts it should apply to. plus, opp and fois
 * build new prices by copying the rate and currency and then setting HTVA. Comparisons use the
 * TVAC amount, and the currency doubles as the DBObject name.
 */
package macy;

import BD.DBObject;

import java.util.Calendar;
import java.util.Objects;

public class Prix implements DBObject 
{
    private static final long serialVersionUID = 1L;
    private Float tvac;
    private Float htva;
    private Float tva;
    private Float montantTva;
    private Calendar dateValidation;
    private Calendar dateDu;
    private Calendar dateAu;
    private Integer id;
    private String devise;
    /**
     * Digits after the decimal point used by toString; setNombreDecimales ignores negative values.
     */
    private Integer nombreDecimales = 2;
    private Boolean estDetaille = false;


    public Prix() 
    {
        tvac = 0f;
        htva = 0f;
        tva = 0f;
        montantTva = 0f;
        id=0;
        setDevise("");
    }
    
    /**
     * Construit un objet Prix d'après un montant donné, hors taxes et sans les TVA (0%)
     * @param t 
     */
    public Prix(Float t)
    {
        // The single amount serves as both HTVA and TVAC with a 0% rate; the currency is not set
        // here.
        tvac = t;
        htva = t;
        tva = 0f;
        montantTva = 0f;
        id = 0;
    }
    
    
    public Prix(Float m, Float t) {
        // Example: m = 100, t = 21 gives TVAC 121, HTVA 100 and a tax amount of 21.
        tvac = m * (1 + t/100);
        htva = m;
        tva = t;
        montantTva = tvac - htva;
        id = 0;
    }
  
    
    public void setTVA(Float t) {
        // A negative rate is stored as its absolute value; the amount with tax and the tax amount
        // are recomputed from the current HTVA, which is kept.
        tva = Math.abs(t);
        tvac = htva * (1 + (tva/100));
        montantTva = htva * (tva/100);
    }

    public Float getTVA() {
        return tva;
    }
    
    public void setMontantHTVA(Float x){
        htva = x;       
        // Example: x = 100 at a rate of 21 gives TVAC 121 and a tax amount of 21.
        tvac = x * (1 + (tva / 100));
        montantTva = x * (tva / 100);
    }

    public void setMontantTVAC(Float x) {
        tvac = x;
        // Works back from the amount with tax; example: x = 121 at 21% gives HTVA 100 and a tax
        // amount of 121 * 21 / 121 = 21.
        htva = x / (1 + tva / 100);
        montantTva = x * (tva / (100 + tva));
    }
    
    public void setMontantTVA(Float x)
    {
        // A tax amount can only be converted back through a positive rate; at 0% every amount is
        // reset to 0 and x is dropped.
        if (tva > 0)
        {
            montantTva = x;
            // Example: x = 21 at 21% gives HTVA 21 * 100 / 21 = 100 and TVAC 21 * (1 + 100 / 21) =
            // 121.
            htva = x * (100/tva);
            tvac = x * (1+ (100/tva));
        }
        else
        {
            tvac = 0f;
            htva = 0f;
            montantTva = 0f;
        }
    }

    public Float getMontantHTVA() {
    return htva;
    }
    
    public Float getMontantTVAC() {
        return tvac;
    }
    
    public Float getMontantTVA() {
        return montantTva;
    }
    
    public Integer getMontantHTVAInt(){
        // intValue() truncates toward zero: 12.99 gives 12 and -12.99 gives -12.
        return htva.intValue();
    }
    
    public Integer getMontantTVACInt() {
        return tvac.intValue();
    }

    public Integer getMontantTVAInt() {
        return montantTva.intValue();
    }
    
    public Calendar getDateValidation() {
        return dateValidation;
    }

    public void setDateValidation(Calendar dateValidation) {
        this.dateValidation = dateValidation;
    }
    
    public Prix plus(Prix p2) {
        // The result takes this price's rate and currency; only the HTVA of p2 is used, and its
        // rate is not applied.
        Prix p = new Prix();
        p.setTVA(tva);
        p.setDevise(devise);
        p.setMontantHTVA(htva + p2.getMontantHTVA());
        return p;
    }

    public Prix opp() {
        Prix p = new Prix();
        p.setTVA(tva);
        p.setDevise(devise);
        // Negates the amount before tax, so TVAC and the tax amount come out negative with the
        // same rate.
        p.setMontantHTVA(-htva);
        return p;
    }

    public Prix fois(Float mult) {
        Prix p = new Prix();
        p.setTVA(tva);
        p.setDevise(devise);
        p.setMontantHTVA(htva * mult);
        return p;
    }

    public String printPrix() {
        // Concatenating this calls toString, giving the formatted HTVA next to the raw Float
        // value; the text is also printed to standard output.
        String out = "Prix HTVA : " + this + " ou " + getMontantHTVA();
        out += "\nPrix TVAC : " + tvac + " ou " + getMontantTVAC();
        out += "\nMontant TVA : " + montantTva + " ou " + getMontantTVA();
        out += "\nTVA : " + tva + "%";
        System.out.println(out);
        return out;
    }
    
    public String toString()
    {
        // The space flag puts a blank before positive values; example: 12.5 with 2 decimals gives
        // " 12.50", and -12.5 gives "-12.50".
        return String.format("% ." +nombreDecimales+ "f", htva);
    }
    
    /**
     * Supérieur ou égal
     * @param montantCours Prix à comparer
     * @return true si supérieur ou égal.
     */
    public boolean supEq(Prix montantCours) 
    {
        // All ordering methods compare amounts with tax, so prices with different rates are
        // compared on what is finally paid.
        return (getMontantTVAC() >= montantCours.getMontantTVAC());
    }
    
    /**
     * Supérieur strictement
     * @param montantCours
     * @return 
     */
    public boolean sup(Prix montantCours) 
    {
        return (getMontantTVAC() > montantCours.getMontantTVAC());
    }
    
    /**
     * Inférieur ou égal
     * @param montantCours
     * @return 
     */
    public boolean infEq(Prix montantCours) 
    {
        return (getMontantTVAC() <= montantCours.getMontantTVAC());
    }
    
    /**
     * Inférieur strictement.
     * @param montantCours
     * @return 
     */
    public boolean inf(Prix montantCours) 
    {
        return (getMontantTVAC() < montantCours.getMontantTVAC());
    }
    
    /**
     * Egal
     * @param montantCours
     * @return 
     */
    public boolean eq(Prix montantCours) 
    {
        // Objects.equals on the boxed Float values is true only when both amounts with tax are
        // exactly the same float.
        return Objects.equals(getMontantTVAC(), montantCours.getMontantTVAC());
    }

    @Override
    public int getId()
    {
        return id;
    }

    @Override
    public void setId(int index) {
        // Ids of 0 or less are ignored, keeping the previous id, which starts at 0.
        if (index>0)
            id = index;
    }
    
    public String afficheDetails() 
    {
        String out = "Prix HTVA : " + getMontantHTVA();
        out += " TVA : " + getTVA();
        out += "\nPrix TVAC : " + getMontantTVAC();
        out += " Montant TVA : " + getMontantTVA();
        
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
        return devise;
    }

    @Override
    public Boolean setNom(String nom) {
        // The DBObject name is stored as the currency, so getNom and getDevise return the same
        // value.
        devise = nom;
        return true;
    }

    @Override
    public boolean checkInput(Object in) {
        try {
            // A null argument makes this call throw NullPointerException, which is caught and
            // gives false; otherwise the result is the negation of the argument's own
            // equals(null).
            if (in.equals(null))
                return false;
            else // Permet de vérifier que l'information est réellement disponible
                return true;
        }
        catch(NullPointerException e) {
            return false;
        }
    }
    
    /**
     * Devise du prix.
     * @return Devise du prix.
     */
    public String getDevise() {
        return devise;
    }

    /**
     * Devise du prix, en toutes lettres.
     * @param devise Devise du prix.
     */
    public void setDevise(String devise) {
        this.devise = devise;
    }
    
    /**
     * Nombre de décimales affichées.
     * @return 2 par défaut
     */
    public Integer getNombreDecimales() {
        return nombreDecimales;
    }

    /**
     * Nombre de décimales utilisées pour l'affichage. Une valeur négative est ignorée.
     * @param nombreDecimales Nombre de décimales, 0 ou plus.
     */
    public void setNombreDecimales(Integer nombreDecimales) {
        if (nombreDecimales>=0)
            this.nombreDecimales = nombreDecimales;
    }

    @Override
    public void setEstDetaille(Boolean e) {
     estDetaille = e;
    }

    @Override
    public Boolean estDetaille() {
        return estDetaille;
    }


}
