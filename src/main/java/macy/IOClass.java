package macy;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Reads from the console. Each read sets exceptionGeneree, so it reflects only the last call.
 */
public class IOClass {
    private boolean exceptionGeneree = false;
    /** un seul lecteur du clavier : chaque lecteur en garde d'avance une part dans son tampon */
    private static final BufferedReader CLAVIER = new BufferedReader(new InputStreamReader(System.in));

    /**
     * Positionne exception générée.
     * @param b exception ou non.
     */
    public void setException(boolean b){
        this.exceptionGeneree = b;
    }

    /**
     * 
     * @return la valeur de la variable interne
     */
    public boolean getException(){
        return this.exceptionGeneree;
    }

    /**
     * Affiche un texte à l'écran.
     * @param texte texte à afficher
     */
    public void afficher(String texte) {
        System.out.println(texte);
    }

    /**
     *
     * @return chaîne entrée
     */
    public String lireString () {
        // This text is returned as is if readLine throws. At end of input, readLine returns null
        // and null is returned.
        String saisie = "problème dans la méthode IOclass lireString!";

       try {
           saisie = CLAVIER.readLine();
           exceptionGeneree = false;
       }
       catch (Exception e) {
           afficher("Erreur : Mauvais format de texte rentré.\n");
           exceptionGeneree = true;
       }
       return saisie;
    }

    /**
     *
     * @return nombre entré
     */
    public Double lireDouble () {
        Double buffer = 0d;
       try {
           String saisie = CLAVIER.readLine();
           // A null at end of input, or a comma as decimal mark, throws and is reported, and the
           // result stays 0.
           buffer = Double.valueOf(saisie);
           exceptionGeneree = false;
       }
       catch (Exception e) {
           afficher("Erreur : Mauvais format de texte rentré.\n");
           exceptionGeneree = true;
       }
       return buffer;
    }

    /**
     *
     * @return nombre entré
     */
    public Float lireFloat () {
        Float buffer = 0f;
       try {
           String saisie = CLAVIER.readLine();
           buffer = Float.valueOf(saisie);
           exceptionGeneree = false;
       }
       catch (Exception e) {
           afficher("Erreur : Mauvais format de texte rentré.\n");
           exceptionGeneree = true;
       }
       return buffer;
    }

    /**
     *
     * @return entier entré
     */
    public int lireEntier () {
        int buffer = 0;
       try {
           String saisie = CLAVIER.readLine();
           // "3.5" or text with surrounding spaces is rejected, leaving 0.
           buffer = Integer.valueOf(saisie);
           exceptionGeneree = false;
       }
       catch (Exception e) {
           afficher("Erreur : Mauvais format de texte rentré.\n");
           exceptionGeneree = true;
       }
       return buffer;
    }

    /**
     *
     * @return bool le booléen entré
     */
    public boolean lireBool () {
        Boolean buffer = false;
       try {
           String saisie = CLAVIER.readLine();
           // This never throws: any text other than "true", ignoring case, gives false, even at
           // end of input.
           buffer = Boolean.valueOf(saisie);
           exceptionGeneree = false;
       }
       catch (Exception e) {
           afficher("Erreur : Mauvais format de texte rentré.\n");
           exceptionGeneree = true;
       }
       return buffer;
    }


 }
