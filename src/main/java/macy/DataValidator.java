package macy;

import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Validation des données entrées, par exemple sur les interfaces graphiques utilisateur.
 * 
 * 
 *
 */
public class DataValidator {
    /**
     * These hold the results of the last validation. Each call overwrites them, so read them right
     * after the call that set them.
     */
    public Calendar cal;
    public  Float nombre;
    public  Integer entier;
    public  Integer entierRationnel;
    public  String dateString;
    public  Double nombreDouble;
    public  java.sql.Date date;
    public  java.util.Date utilDate;
    /**
     * SimpleDateFormat keeps parse state, so one DataValidator must not be used by several threads
     * at once.
     */
    SimpleDateFormat formatDate = new SimpleDateFormat("dd/MM/yyyy");

    /**
     * Constructeur. Les attributs sont positionnés.
     */
    public DataValidator (){
      cal = Calendar.getInstance();
      nombre = 0f;
      entier = 0;
      entierRationnel = 0;
      dateString = "";
      nombreDouble =  0d;
      date = new java.sql.Date(0);
      utilDate = new java.util.Date();
      
    }
    
    /**
     *  Valide la chaîne donnée en argument pour vérifier qu'elle correspond à une chaîne "numérique".
     * En cas de succès, range l'équivalent numérique dans la variable globale Double nombreDouble de type Double
     * En cas d'échec, range la valeur de 0.0
     * @param s chaîne à valider
     * @return Boolean : bonne réponse
     */
    public Boolean isNumber(String s){
        // s must not be null: isEmpty() would throw outside the catch.
        try {
            
            // An empty string is accepted as zero and returns true.
            if (s.isEmpty()) {
                nombre = 0f;
                entier = 0;
                nombreDouble =  0d;                
            }
            else{
                s = s.replace(',', '.'); // la virgule décimale est acceptée
                nombreDouble = Double.parseDouble(s);
                nombre = nombreDouble.floatValue();
                // Example: "-3,7" gives nombreDouble -3.7, entierRationnel -3 (intValue truncates
                // toward zero) and entier 3.
                entierRationnel = nombre.intValue();
                entier = Math.abs(entierRationnel);
            }
            return true;
        } catch (NumberFormatException nfe) {
            nombre = 0f;
            nombreDouble = 0d;
            entier = 0;
            entierRationnel = 0;
            return false;
        }
    }

    /**
     * 
     * @param s chaîne à tester
     * @return vrai si la chaîne est vide
     */
    public Boolean isNull(String s){
        return s.isEmpty();
    }
    
    /**
     * Convertit la chaîne en date et sinon renvoie un échec. 
     * Une date vide signifie l'origine des temps, càd le 01/01/1900.
     * @param s chaîne à convertir
     * @return vrai si la conversion a réussi
     */
    public Boolean isDate(String s) {
        try {
            
            if (s.isEmpty()) {
                // Months are zero-based, so 0 is January. The time of day keeps cal's current
                // value.
                cal.set(1900, 0, 1);
                date.setTime(cal.getTimeInMillis());
                utilDate.setTime(cal.getTimeInMillis());
            }
            else {
                
                // "25-12-2020" and "25.12.2020" both become "25/12/2020" before parsing.
                s = s.replace('-', '/');
                s = s.replace('.', '/');

                // The format is lenient by default, so "32/01/2020" rolls over to 01/02/2020
                // instead of failing.
                utilDate = formatDate.parse(s);
                date = new java.sql.Date(utilDate.getTime());

                                
                cal.setTime(date);
            }
            
            // Reformatting normalises the text: "1/2/2020" is stored as "01/02/2020".
            dateString = formatDate.format(date);            
            
            return true;
        }
        catch (ParseException pe){
            if (s.isEmpty()) {
                return true;
            }
            else{
                System.out.println("Erreur de format d'entrée. Date attendue.");
                return false;
            }
        } 
    }
    
    /**
     * 
     * @return le calendrier positionné sur la dernière date validée
     */
    public Calendar getCal() {
        return cal;
    }
}
