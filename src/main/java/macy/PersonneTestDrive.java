package macy;

public class PersonneTestDrive 
{
    /**
     * Fifteen entries, handed in this order to the Personne constructor when each test object is
     * built.
     */
    static String[] coord = new String[]{
        "Madame",
        "Dupont",
        "Claire",
        "Rue de l'informatique",
        "35",
        "75000",
        "Paris",
        "France",
        "+33100000000",
        "+33600000000",
        "+33100000001",
        "claire.dupont@mail.example",
        "http://www.site-perso.example",
        "Hello world",
        "This is unuseful"
    }; 
    
    /**
     * Built once per PersonneTestDrive instance from the shared static array, so main's new
     * instance gets its own Personne.
     */
    Personne p = new Personne(coord);
    
    public static void main(String[] args) {
        new PersonneTestDrive().go();
    }
    
    public void go()
    {
        // Login and password are set before anything is printed, so the later getter output shows
        // these values.
        p.setLogin("admin");
        p.setPswd("admin");
        
        System.out.println("Test de la classe Personne :\n*******************");
        
        // The bound is inclusive, giving indexes 0 to 14, one per entry of the fifteen-element
        // array.
        for (int i=0; i<=14; i++)
            System.out.println(p.getIndexName(i) + " : " + p.getElt(i));
        
        System.out.println("Login : " + p.getLogin());
        System.out.println("Mot de passe : " + p.getPswd());
        
        System.out.println("Sélection d'un élément de coordonnées de manière aléatoire");
        // Math.random() is in [0,1), so this lies in [0,15); for example 0.999 times 15 gives
        // 14.985.
        Double index = Math.random() * 15;
        // intValue truncates toward zero, so 14.985 becomes 14 and the index always stays within 0
        // to 14.
        int i = index.intValue();
        System.out.println(p.getIndexName(i) + " : " + p.getElt(i));
        
        System.out.println("\n*******************");
        System.out.println("Test des fonctions getNom, ...");
        System.out.println("Nom : " + p.getNom());
        System.out.println("Prenom : " + p.getPrenom());
        System.out.println("Adresse : " + p.getAdr());
        System.out.println("CP : " + p.getCp());
        System.out.println("Ville : " + p.getVille());
        System.out.println("Pays : " + p.getPays());
        
        System.out.println("\n*******************");
        System.out.println("Print contenu :");
        System.out.println(p.printContenu());
        
        System.out.println("\nFin de test de la classe Personne :\n*******************");
        
    }
}
