/*
 * Models a person as a fixed array of 15 text contact fields (title, names, address, phones, web,
 * VAT number, notes) plus login, password, grade, sex code, birth date and languages, and exposes
 * it as a DBObject. Typed getters and setters read and write fixed slots of that array, and
 * getElt/getIndexName give index-based access for generic display. The sex code and the title in
 * slot 0 are kept in step by setSexe and by the array constructor. Persons are ordered by id, then
 * by surname.
 */
package macy;

import BD.DBObject;

import java.util.ArrayList;
import java.util.Calendar;

public class Personne implements DBObject, Cloneable, Comparable
{
    private static final long serialVersionUID = 1L;
    /**
     * Number of contact slots; it sizes coordonnees and bounds getElt and setCoord(String[]).
     */
    private final Integer NBRE_ELTS = 15;
    /**
     * Slot meaning by index: 0 title, 1 surname, 2 first name, 3 street, 4 street number, 5 postal
     * code, 6 town, 7 country, 8 landline, 9 mobile, 10 fax, 11 email, 12 website, 13 VAT number,
     * 14 notes; getIndexName returns the same labels.
     */
    String[] coordonnees = new String[NBRE_ELTS];
    private String login;
    private MyPassword pswd;
    private Integer id;
    private Integer grade;
    private Calendar dateNaiss;
    private Calendar dateDu;
    private Calendar dateAu;
    /**
     * Flag only stored and returned through setEstDetaille/estDetaille.
     */
    private Boolean estDetaille = false;
    /**
     * 0 undetermined, 1 for MONSIEUR, 2 for MADAME, matching the title written by
     * setTitre(Integer).
     */
    private Integer sexe;

    private ArrayList<String> langues;

    public Personne() 
    {
        for (Integer i = 0; i < NBRE_ELTS; i++)
            coordonnees[i] = "";
        // Slots 4 and 5 start at "0" because getNumRue, getCP and getCp read them with
        // Integer.parseInt, which throws NumberFormatException on text that is not an integer.
        coordonnees[5] = "0"; // CP
        coordonnees[4] = "0"; // Numéro de rue
        login = "";
        pswd = new MyPassword();
        pswd.setPswd("");
        id = 0;
        grade = 0;
        // Birth date defaults to the current instant, so getAge returns 0 until a real date is
        // set.
        dateNaiss = Calendar.getInstance();
        sexe = 0;
        langues = new ArrayList<String>();
    }
    
    public Personne(String[] tableau)
    {
        // Copies the given fields first (blank-filling missing ones) so the title in slot 0 can
        // then be read to derive the sex code.
        setCoord(tableau);
        // Title match ignores case: "Madame" gives 2, "monsieur" gives 1, any other text gives 0;
        // slots 4 and 5 keep whatever the array held, not "0".
        if ("MADAME".equals(coordonnees[0].toUpperCase()))
            this.sexe = 2;
        else if ("MONSIEUR".equals(coordonnees[0].toUpperCase()))
            this.sexe = 1;
        else
            this.sexe = 0;
        
        this.login = "";
        pswd = new MyPassword();
        pswd.setPswd("");
        this.id = 0;
        this.grade = 0;
        this.dateNaiss = Calendar.getInstance();
        this.langues = new ArrayList<String>();        
    }
            
    public String toString()
    {
        // Falls back to "Personne" while the surname slot is empty; otherwise gives surname and
        // first name in upper case, separated by a space.
        if (coordonnees[1].isEmpty())
            return "Personne";
        else
            return getNom().toUpperCase() + " " + getPrenom().toUpperCase();
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }
    
    public Integer getGrade() {
        return grade;
    }

    public void setGrade(Integer grade) {
        this.grade = grade;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }
    
    public void setPswd(String pswd) {
        this.pswd.setPswd(pswd);
    }
    
    public void setPswd(char[] pswd) {
        this.pswd.setPswd(pswd);
    }

    /**
     * Returns the password object's toString(), while getPassword hands back the MyPassword object
     * itself.
     */
    public String getPswd() {
        return pswd.toString();
    }
    
    public MyPassword getPassword() {
        return pswd;
    }

    public Integer getNbrElts() {
        return NBRE_ELTS;
    }
    
    /**
     * Retourne 0 pour indéterminé, 1 pour M, 2 pour Mme.
     * @return
     */
    public Integer getSexe() {
        return this.sexe;
    }

    /**
     * Spécifier 0 pour indéterminé, 1 pour M, 2 pour Mme
     * @param s
     */
    public Boolean setSexe(Integer s) {
        Boolean reponse = false;
        // Only codes 0, 1 and 2 are accepted; any other value leaves sex and title unchanged and
        // returns false.
        if (s>-1&&s<3) {
            // The field must be assigned before setTitre runs, because setTitre switches on this
            // field to build the title.
            this.sexe = s;
            setTitre(s);
            reponse = true;
        }
        return reponse;
    }
    
    /**
     * Génère le titre Madame, Monsieur.
     * @param s Spécifier 0 pour indéterminé, 1 pour M, 2 pour Mme
     */
    private void setTitre(Integer s) {
        String titre = "";
        // Writes the upper-case title for the current sex code into slot 0; the default branch
        // gives "INCONNU" for a code outside 0 to 2.
        switch(sexe)
        {
            case 0: // Indéterminé
                titre = "INDÉTERMINÉ";
                break;
            case 1:
                titre = "MONSIEUR";
                break;
            case 2:
                titre = "MADAME";
                break;
            default:
                titre = "INCONNU";
        }
        coordonnees[0] = titre;
    }

    /**
     * Ajoute une langue dans un ArrayList dédié de la classe Personne.
     * @param s Nom de la langue.
     */
    public void addLang(String s) {
        langues.add(s);
    }
    
    public void clearLang() {
        langues.clear();
    }
    
    /**
     * Label of a coordonnees slot for display; any index outside 0 to 14 gives "Not defined".
     */
    public String getIndexName(Integer index)
    {
        String retour;
        
        switch(index)
        {
            case 0 :
                retour = "Titre";
                break;
            case 1 :
                retour = "Nom";
                break;
            case 2 :
                retour = "Prénom";
                break;
            case 3 :
                retour = "Adresse";
                break;
            case 4 :
                retour = "Numéro postal";
                break;
            case 5 :
                retour = "Code postal";
                break;
            case 6 :
                retour = "Localité";
                break;
            case 7 :
                retour = "Pays";
                break;
            case 8 :
                retour = "Téléphone fixe";
                break;
            case 9 :
                retour = "GSM";
                break;
            case 10 :
                retour = "Fax";
                break;
            case 11 :
                retour = "Courriel";
                break;
            case 12 :
                retour = "Site Web";
                break;
            case 13 :
                retour = "n° TVA";
                break;
            case 14 :
                retour = "Divers";
                break;
            default :
                retour = "Not defined";
        }
        
        return retour;
    }
    
    public String getElt(Integer index)
    {
        String retour;
        
        // An index outside 0 to 14 returns the marker text "/!\" instead of throwing.
        if (index >= 0 && index < NBRE_ELTS)
        {
            retour = coordonnees[index];
        }
        else
            retour = "/!\\";
        
        return retour;
    }
    
    /**
     * Permet d'insérer les couples : index des tableaux / contenu, dans l'ensemble des champs d'un objet.
     * @param table (String[]) à remplir dans les coordonnées : les indices suivent la "signification" attribuée du tableau ci-dessous :<table><tr><th>Titre</th><th>Nom</th><th>Prénom</th><th>Adresse</th><th>Numéro postal</th><th>Code postal</th><th>Localité</th><th>Pays</th><th>Téléphone fixe</th><th>GSM</th><th>Fax</th><th>Courriel</th><th>Site Web</th><th>n° TVA</th><th>Divers</th></tr></table>
     */
    public void setCoord(String[] table)
    {
        Integer i = 0;
        // Copies at most NBRE_ELTS entries; extra entries are skipped but still counted, so i ends
        // at table.length.
        for (;i < table.length; i++)
        {
            if (i < NBRE_ELTS)
                coordonnees[i] = table[i];
        }
        // Example: a 3-entry table fills slots 0 to 2 and blanks slots 3 to 14; a 20-entry table
        // leaves i at 20, so nothing is blanked.
        if (i < NBRE_ELTS) // table.length <NBRE_ELTS
        {
            for (int j=i; j<NBRE_ELTS; j++)
                coordonnees[j] = "";
        }
    }
    
    /**
     * Redéfinition de setNom().
     * @param s
     * @return Booléen indiquant si l'opération a réussi ou non.
     */
    public Boolean setNom(String s)
    {
        coordonnees[1] = s;
        return true;
    }

    public void setPrenom(String s)
    {
        coordonnees[2] = s;
    }

    public void setTitre(String s)
    {
        coordonnees[0] = s;
    }
        
    public void setAdr(String s)
    {
        coordonnees[3] = s;
    }
    
    /**
     * Numéro postal correspond au numéro de rue.
     * @param s Numéro de rue.
     */
    public void setNumPostal(String s)
    {
        coordonnees[4] = s;
    }
    
    /**
     * Code postal.
     * @param c Code postal.
     */
    public void setCP(Integer c)
    {
        // The postal code is stored as its decimal text so getCP can parse it back.
        coordonnees[5] = ""+c;
    }
    
    public void setCoord(Integer index, String texte)
    {
        // No bounds check here, unlike getElt: an index outside 0 to 14 throws
        // ArrayIndexOutOfBoundsException.
        coordonnees[index] = texte;
    }
    
    public String[] getCoord()
    {
        // Returns the internal array itself, so writes through it change this person.
        return coordonnees;
    }    
    
    public Integer getCP()
    {
        // Throws NumberFormatException when slot 5 does not hold an integer, for example after the
        // array constructor received a blank postal code.
        return Integer.parseInt(coordonnees[5]);
    }    
    
    public Integer getNumRue()
    {
        return Integer.parseInt(getCoord()[4]);
    }    
    
    public String getVille()
    {
        return getCoord()[6];
    }    
    
    public void setVille(String ville)
    {
        coordonnees[6] = ville;
    }
    
    public String getPays()
    {
        return getCoord()[7];
    }    
    
    public void setPays(String pays)
    {
        coordonnees[7] = pays;
    }
    
    public String getTel()
    {
        return getCoord()[8];
    }    
    
    public void setTel(String tel)
    {
        coordonnees[8] = tel;
    }
    
    public String getGsm()
    {
        return getCoord()[9];
    }    
    
    public void setGsm(String gsm)
    {
        coordonnees[9] = gsm;
    }
    
    public String getFax()
    {
        return getCoord()[10];
    }    
    
    public void setFax(String fax)
    {
        coordonnees[10] = fax;
    }
    
    public String getCourriel()
    {
        return getCoord()[11];
    }    
    
    public void setCourriel(String courriel)
    {
        coordonnees[11] = courriel;
    }
    
    public String getUrl()
    {
        return getCoord()[12];
    }    
    
    public void setUrl(String url)
    {
        coordonnees[12] = url;
    }
    
    public String getDivers()
    {
        return getCoord()[14];
    }    
    
    public void setDivers(String divers)
    {
        coordonnees[14] = divers;
    }
    
    public String getnTva()
    {
        return getCoord()[13];
    }    
    
    public void setnTva(String nTva)
    {
        coordonnees[13] = nTva;
    }
    
    /**
     * Same result as getCP, reading slot 5 through getCoord.
     */
    public Integer getCp()
    {
        return Integer.parseInt(getCoord()[5]);
    }    
    
    public void setCp(Integer cp)
    {
        coordonnees[5] = ""+cp;
    }
    
    public String getTitre()
    {
        return getCoord()[0];
    }

    @Override
    public String getNom()
    {
        return getCoord()[1];
    }
    
    public String getPrenom()
    {
        return getCoord()[2];
    }
        
    public String getAdr()
    {
        return getCoord()[3];
    }
    
    /** Numéro postal correspond au numéro de rue.
     * @param numRue Numéro de rue
     */
    public void setNumRue(Integer numRue)
    {
        coordonnees[4] = ""+numRue;
    }

    public ArrayList<String> getLangues() {
        return langues;
    }

    public void setLangues(ArrayList<String> langues) {
        // Keeps the caller's list, so addLang and clearLang then act on that shared list.
        this.langues = langues;
    }
    
    /**
     * Pour permettre le calcul de l'âge. Il est ensuite recommandé d'appeler la méthode getAge().
     * @param dateNaiss Date anniversaire
     */
    public void setDateNaiss(Calendar dateNaiss) {
        this.dateNaiss = dateNaiss;
    }

    /**
     * Retourne l'age calculé d'après la date de naissance. 
     * @return Age ou 0 si la date de naissance n'est pas dans le passé.
     */
    public Integer getAge() 
    {
        Integer age = 0;
        Calendar today = Calendar.getInstance();
        
        // A birth date that is now or later leaves the age at 0.
        if (today.after(dateNaiss))
        {
            // Anniversaire de l'année en cours
            Calendar tmp = (Calendar) dateNaiss.clone();
            // Builds this year's birthday on a copy, so dateNaiss itself is not changed; the time
            // of day stays that of dateNaiss.
            tmp.set(today.get(Calendar.YEAR), dateNaiss.get(Calendar.MONTH), dateNaiss.get(Calendar.DAY_OF_MONTH));
            boolean annivPasse = today.getTimeInMillis()>=tmp.getTimeInMillis();
            // Example: born in June, today is in March of a year 24 years later; the birthday is
            // still ahead, so 24 becomes 23.
            age = today.get(Calendar.YEAR) - dateNaiss.get(Calendar.YEAR);
            if (!annivPasse)
                age--;
        }
        
        return age;
    }
    
    /**
     * Calcule la date de naissance de façon approximative.
     * @param age Age de la personne
     * @return 
     */
    public Boolean setAge(Integer age) 
    {
        Boolean reussi = false;
        Calendar today = Calendar.getInstance();
        
        // A negative age is refused: the birth date is unchanged and false is returned.
        if (age >= 0)
        {
            // Sets the birth date in place to day 1 of the current month, age years back; example:
            // age 30 gives the first of this month, 30 years ago. Any Calendar shared through
            // setDateNaiss is changed as well.
            dateNaiss.set(today.get(Calendar.YEAR)-age, today.get(Calendar.MONTH), 1);
            reussi = true;
        }
        
        return reussi;
    }
    
    public Boolean setDateNaissance(Calendar c)
    {
        // Same effect as setDateNaiss, keeping the caller's Calendar object, but returns true.
        dateNaiss = c;
        return true;
    }
    
    public Calendar getDateNaiss()
    {
        return dateNaiss;
    }
    
    public String printContenu()
    {
        String out = "ID : " + getId();
        out += "\nTitre : " + getElt(0);
        out += "\nNom et prénom : " + getElt(1) + " " + getElt(2);
        out += "\nRue : " + getElt(3);
        out += "\nNuméro de rue : " + getElt(4);
        out += "\nCode postal : " + getElt(5);
        out += "\nVille & pays: " + getElt(6) + " " + getElt(7);
        out += "\nTel : " + getElt(8);
        out += "\nGsm : " + getElt(9);
        out += "\nFax : " + getElt(10);
        out += "\nCourriel : " + getElt(11);
        out += "\nSite web : " + getElt(12);
        out += "\nTVA : " + getElt(13);
        out += "\nDivers : " + getElt(14);
        out += "\nLogin : " + login;
        out += "\nPassword : " + pswd.getPswd();
        // Calendar months count from 0, hence the +1 for a day/month/year display.
        out += "\nDate de naissance : "+dateNaiss.get(Calendar.DAY_OF_MONTH)+"/"+(dateNaiss.get(Calendar.MONTH)+1)+"/"+dateNaiss.get(Calendar.YEAR);
        out += "\nAge : "+getAge();
        
        return out;
    }

    @Override
    public String afficheDetails() 
    {
        return printContenu();
    }

    @Override
    public void setDateDu(Calendar date) 
    {
        dateDu=date;
    }

    @Override
    public void setDateAu(Calendar date) 
    {
        dateAu=date;
    }
    
    @Override
    public Calendar getDateDu() 
    {
        return dateDu;
    }

    @Override
    public Calendar getDateAu() 
    {
        return dateAu;
    }

    @Override
    public boolean checkInput(Object in) 
    {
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

    @Override
    public void setEstDetaille(Boolean estDetaille) {
        this.estDetaille = estDetaille;
    }

    @Override
    public Boolean estDetaille() {
        return this.estDetaille;
    }
    
    /**
     * Produit un objet Individu ayant les mêmes attributs que l'objet Personne.
     * @return 
     */
    public Individu getEquivalentIndividu()
    {
        // Copies only postal code, street, names, id, email, fax, landline, grade and mobile;
        // title, street number, town, country, website, VAT number, notes, login, password, dates
        // and languages are not carried over. getCP throws if slot 5 is not numeric.
        Individu x = new Individu();
                
        x.setCP(this.getCP());
        x.setAdr(this.getAdr());
        x.setPrenom(this.getPrenom());
        x.setNom(this.getNom());
        x.setId(this.getId());
        x.setCourriel(this.getCourriel());
        x.setFax(this.getFax());
        x.setTel(this.getTel());
        x.setGrade(this.getGrade());
        x.setGsm(this.getGsm());
        
        return x;
    }

    @Override
    public int compareTo(Object o) 
    {
        // Any object that is not a Personne is ordered after this one (-1).
        if (o instanceof Personne)
        {
            // Orders by id first, example: ids 3 and 7 give 3 - 7 = -4; equal ids fall back to
            // comparing surnames as strings.
            if (this.getId() != ((Personne) o).getId())
                return this.getId() - ((Personne) o).getId();
            else
                return this.getNom().compareTo(((Personne) o).getNom());
        }
        else
            return -1;
    }
}
