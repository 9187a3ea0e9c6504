package macy;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Programme principal de test de la classe DataValidator
 * 
 * 
 *
 */
public class DataValidatorTestDrive {
    
    /**
     * Point d'entrée du programme de test.
     * Instancie un testeur de type DataValidator. Permet l'entrée au clavier d'une chaîne correspondant à une valeur numérique qui, si elle est traitée correctement par le testeur, est incrémentée de 10. De même pour une date à laquelle sont ajoutées 2 semaines. L'algorithme est répété tant qu'une valeur différente de 0 est entrée. 
     * @param args  arguments de la ligne de commande (non utilisés)
     * @throws IOException  en cas d'erreur de lecture du clavier
     */
    public static void main(String[] args) throws IOException {
        DataValidator testeur = new DataValidator();
        String saisie;
        Double nombre;
        boolean continuer = true;
        Calendar calendrier = Calendar.getInstance();
        SimpleDateFormat formatDate = new SimpleDateFormat("dd/MM/yy");
        BufferedReader entreeClavier = new BufferedReader(new InputStreamReader(System.in));

        while (continuer) {
            
            // test de DataValidator sur un nombre
            System.out.println("Entrez un montant (ou 0 pour terminer : ");

            saisie = entreeClavier.readLine();
            if (saisie.equals("0")) {
                continuer = false;
                
            }
            else {
                if (testeur.isNumber(saisie))  {
                nombre = 10.0 + testeur.nombre;
                System.out.println(saisie + " + 10 = " + nombre);
            } 
                else {
                System.out.println("échec de conversion.\n");
            }

            // test de DataValidator sur une date                
            System.out.println("Entrez une date : ");
            
            saisie = entreeClavier.readLine();
            if (testeur.isDate(saisie))  {
                calendrier = testeur.cal;
                calendrier.add(Calendar.DATE, 14);
                System.out.println("Date obtenue + 2 semaines : "+formatDate.format(calendrier.getTime()) + "\n");
            } else  {
                System.out.println("échec de conversion de date.\n");
            }
        }
    }
}
}
