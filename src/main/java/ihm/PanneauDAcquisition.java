package ihm;

public interface PanneauDAcquisition {

      public abstract void nettoyerChamps();

      public abstract boolean enregistrerDonnees();

      /**
       * Charge dans le panneau les données passées en paramètre.
       */
      public abstract boolean chargerDonnees(Object donnees);

      /**
       * Permet de notifier que la méthode d'envoi de données a été cliquée, et de passer le
       * code correspondant à l'action exécutée
       *
       * @param code l'id de la requete utilisée
       * @return reussite ou refus
       */
      public abstract boolean envoyerDonnees(int code);

      public boolean verifierChamps();

      public String toString();

      /**
       * Cette méthode teste que la base de données est prête à recevoir des données.
       *
       * @return booléen (true-> pret / false -> pas prêt encore)
       */
      public abstract boolean okAvecBD();
}
