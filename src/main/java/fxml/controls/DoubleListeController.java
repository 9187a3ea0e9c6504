/*
 * A JavaFX control with two multi-select lists, source and target, that moves items between them.
 * The constructor loads the FXML with this object as both root and controller, so the @FXML fields
 * are injected and initialize runs inside the load call. setListe stores the full item set and
 * fills the source list. Buttons and double clicks then move selections through envoyer_vers_cible
 * and envoyer_vers_source, which re-sort both lists with the shared comparator. The single-move
 * buttons act only once an EditeurFX has been set.
 */
package fxml.controls;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.ResourceBundle;

import javafx.application.Platform;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.control.SelectionMode;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.AnchorPane;

public class DoubleListeController extends AnchorPane implements Initializable
{
	
	/**
	 * Pour améliorer le comportement du composant DoubleListe
	 * => afficher dans la console et, le cas échéant, afficher à l'écran de l'utilisateur les erreurs possibles
	 */
	private EditeurFX editeur; 
	@FXML private Label lblCible;
    @FXML private Label lblSource;
    @FXML private ListView<Object> listeCible;
    @FXML private ListView<Object> listeSource;  
    
    @FXML private Button btnToutVersCible;
    @FXML private Button btnVersCible;
    @FXML private Button btnVersSource;
    @FXML private Button btnToutVersSource;
        
    /**
     * Full item set, replaced by setListe; the two "all" actions rebuild both lists from it, so
     * items added straight to either list's items are dropped by those actions.
     */
    private ArrayList listeComplete = new ArrayList();
    /** Pour le tri automatique => initialisé => naturalOrder*/
    private Comparator comparator = Comparator.naturalOrder(); 
    /** Classe qui permet d'initialiser et fixer les propriétés du double liste */
    public DoubleListeController() 
    {
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("/fxml/views/DoubleListe.fxml"));
		// Root and controller must both be set before load so the FXML content is built into this
		// pane and its fx:id nodes fill the fields above.
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(this);
	
		try 
		{
			fxmlLoader.load();
		} catch (IOException exception) 
		{
			// Wraps the checked exception so a failed FXML load aborts construction of the
			// control.
			throw new RuntimeException(exception);
		}
    	
	}
    
    @Override
	public void initialize(URL location, ResourceBundle resources) 
    {
		// Multiple selection lets one double click or button press move several items at once.
		listeCible.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
		listeSource.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
	}
	    
  
   
    @FXML
	public void action_clic_listeCible(MouseEvent mouseEvent) 
	{
		// Moves the whole current selection, not only the clicked row; with nothing selected the
		// loop does nothing and nothing is reported.
		if(mouseEvent.getClickCount()==2) envoyer_vers_source(listeCible.getSelectionModel().getSelectedItems());
		
	}

    @FXML
	public void action_clic_listeSource(MouseEvent mouseEvent) 
    {
		if(mouseEvent.getClickCount()==2) envoyer_vers_cible(listeSource.getSelectionModel().getSelectedItems());
	}

    @FXML
	public void action_tout_vers_cible(ActionEvent actionEvent) 
	{
		// Both lists are emptied first so no item ends up twice; the target gets listeComplete's
		// order without a sort, unlike setListe.
		listeCible.getItems().clear();
		listeSource.getItems().clear();
		listeCible.getItems().addAll(listeComplete);
		
	}

    @FXML
    public void action_vers_cible(ActionEvent actionEvent) 
    {
    	Platform.runLater(()-> 
    	{
    		ObservableList<Object> deplaces = listeSource.getSelectionModel().getSelectedItems();
    		deplacer_vers_cible(deplaces);
    	});
    	
    }
    
    private void deplacer_vers_cible(ObservableList<Object> deplaces)  
    {
    	// Without an editeur nothing moves, even with a non-empty selection; only a message goes
    	// to standard error.
    	if(editeur!=null) 
		{
       	 if(deplaces.isEmpty()) 
        	{
        		 editeur.affiche_console("Entites simples :"+"La liste source ne contient aucun élément");
        		 editeur.affiche_utilisateur("Sélection source non détectée; veuillez re-essayer svp");
        	}
        	else envoyer_vers_cible(deplaces);
        	 
		} else System.err.println("EditeurFX non initialisé donc le DoubleList ne peut communiquer avec l'extérieur"); 
    }

    @FXML
    public void action_vers_source(ActionEvent actionEvent) 
    {
		/* Le déplacement est différé par Platform.runLater afin de lire
		 * les items sélectionnés une fois l'interface graphique à jour */
        	Platform.runLater(()-> 
        	{
        		ObservableList<Object> deplaces = listeCible.getSelectionModel().getSelectedItems();
        		deplacer_vers_source(deplaces);
        	});	
    }
	
 private void deplacer_vers_source(ObservableList<Object> deplaces)  
	{
    	if(editeur!=null) 
		{
        	 if(deplaces.isEmpty()) 
        	{
        		 editeur.affiche_console("Entites simples :"+"La liste cible ne contient aucun élément");
        		 editeur.affiche_utilisateur("Sélection cible non détectée; veuillez re-essayer svp"); 
        	}
          else envoyer_vers_source(deplaces);
        	 
		} else System.err.println("EditeurFX non initialisé donc le DoubleList ne peut communiquer avec l'extérieur"); 
	}

    @FXML
	public void action_tout_vers_source(ActionEvent actionEvent) 
	{
		
		listeCible.getItems().clear();
		listeSource.getItems().clear();
		listeSource.getItems().addAll(listeComplete);
		
	}


	public void setEditeur(EditeurFX editeur)
	{
		this.editeur = editeur;
	}
	
	public Label getLblCible() 
	{
		return lblCible;
	}

	public Label getLblSource()
	{
		return lblSource;
	}

	public ListView getListeCible()
	{
		return listeCible;
	}

	public ListView getListeSource()
	{
		return listeSource;
	}

	public Button getBtnToutVersCible()
	{
		return btnToutVersCible;
	}

	public Button getBtnVersCible()
	{
		return btnVersCible;
	}

	public Button getBtnVersSource()
	{
		return btnVersSource;
	}

	public Comparator getComparator() 
	{
		return comparator;
	}


	/**
	 * The new comparator is used from the next setListe or move on; the lists as shown are not
	 * re-sorted here.
	 */
	public void setComparator(Comparator comparator) 
	{
		this.comparator = comparator;
	}


	public Button getBtnToutVersSource() 
	{
		return btnToutVersSource;
	}
	
	/**
	 * Passer la liste générale compléte
	 * @param liste
	 */
	 public void setListe(Collection liste)
	 {
		 // Copied into a new list, so later changes to the caller's collection do not reach
		 // listeComplete.
		 listeComplete = new ArrayList(liste);
		 listeSource.getItems().clear();
		 listeCible.getItems().clear();
		 listeSource.getItems().addAll(listeComplete);
		 listeSource.getItems().sort(comparator);
	 }
	 
	 /**
	  * Envoyer des éléments vers la liste commandée.
	  *@return si l'opération est réussie; false pour erreur
	  */
	 public boolean envoyer_vers_cible(Collection collection)
	 {
		 boolean retour = true;
		 // copie : la collection peut être la sélection de la liste modifiée
		 for(Object element: new ArrayList<Object>(collection))
		{
			// Elements not currently in the source are skipped and make the result false; moving
			// [a, x] where x is only in the target moves a and returns false.
			if(listeSource.getItems().contains(element)) 
			{
				listeCible.getItems().add(element);
				listeSource.getItems().remove(element);
			} else retour = false;
			
		}
		
	
		// Sorting both lists after each move keeps them in comparator order, whatever order the
		// items were selected in.
		listeSource.getItems().sort(comparator);
		listeCible.getItems().sort(comparator);
		return retour;
	}
	 
	 /**
	  * Envoyer des éléments vers la liste commandée.
	  *@return si l'opération est réussie; false pour erreur
	  */
	 public boolean envoyer_vers_source(Collection collection)
	 {
		 boolean retour = true;
		 // copie : la collection peut être la sélection de la liste modifiée
		 for(Object element: new ArrayList<Object>(collection))
		{
			// Same rule in reverse: only elements present in the target move; any other element
			// sets the result to false.
			if(listeCible.getItems().contains(element)) 
			{
				listeSource.getItems().add(element);
				listeCible.getItems().remove(element);
			} else retour = false;
			
		}
		
	
		listeSource.getItems().sort(comparator);
		listeCible.getItems().sort(comparator);
		return retour;
	}
 
}
