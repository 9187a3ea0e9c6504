package fxml.controls;

import BD.DBObject;

import classes.ElementA2Noms;

import java.io.IOException;
import java.net.URL;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.TreeSet;

import javafx.application.Platform;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.Event;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.fxml.Initializable;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.AnchorPane;

import macy.PositionFinder;

/*

Needed attributes in the FXML file:

          <ComboBox fx:id="combo" prefWidth="200.0" style="-fx-padding: 0;" />
          <TextField fx:id="tfTexte" promptText="Filtrer..." style="-fx-padding: 0; -fx-pref-height: 23;">
             <tooltip>
                <Tooltip text="Filtrez le contenu de la liste déroulante (ComboBox)" />
             </tooltip>
          </TextField>

Needed objects in the application:

   @FXML
   private ComboFiltrableController cmbFiltrable;


cmbFiltrable.setListe(ArrayList); NE PAS PASSER PAR LA COMBO OU LE TEXTFIELD


   */
public class ComboFiltrableController extends AnchorPane implements Initializable 
{
	public AnchorPane ComboFiltrableController;
	
	@FXML private TextField tfTexte;
	@FXML private ComboBox<Object> combo;
	
	private ArrayList<Object> listeOriginale = new ArrayList<Object>();	
	private Object selection = null; 
	
	public ComboFiltrableController() 
	{	
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("/fxml/views/ComboFiltrable.fxml"));
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(this);
	
		try 
		{
			fxmlLoader.load();
		} catch (IOException exception) 
		{
			throw new RuntimeException(exception);
		}
	}
	
	@Override
	public void initialize(URL url, ResourceBundle rb) {		
		tfTexte.setOnKeyReleased(evenement -> action_filtrer(evenement));
		combo.setOnHidden(this::action_selection_combo);
	}

	@FXML
	public void action_vider_textField(ActionEvent action)
	{
		tfTexte.setText("");
		action_filtrer(null);
		
	}
	
	@FXML
	public void action_filtrer(KeyEvent event) 
	{		
		// Match key is trimmed, upper-cased, decomposed to NFD and stripped of combining accents,
		// so "é" and "e" both become "E".
		String texte = Normalizer.normalize(tfTexte.getText().trim().toUpperCase(),Normalizer.Form.NFD).replaceAll("[\u0300-\u036f]", "");
		if(tfTexte.getText().isEmpty()) 
		{
			Platform.runLater(()-> 
			{				
				combo.getItems().clear();		
				combo.getItems().addAll(listeOriginale);
				combo.getSelectionModel().clearSelection();
			});
		}
		else 
		{
			// The TreeSet keeps matches in natural order and keeps only one of any that compare
			// equal. Elements must be mutually Comparable or add throws ClassCastException.
			TreeSet<Object> inclus = new TreeSet<Object>();
			Integer nombre = null;
			try
			{
				// The return here does not skip the finally block. Text that is not an int still
				// filters, with finalNombre null, so by name.
				nombre = Integer.parseInt(tfTexte.getText());
			}
			catch(Exception fd) 
			{
				return;
			} 
			finally  
			{
				// filtrage par numéro si le texte est un nombre, sinon par nom
				Integer finalNombre = nombre;			
				listeOriginale.forEach(elt-> 
				{
					String selectionString ; 
					if(elt instanceof ElementA2Noms)
						if(finalNombre==null) 
							selectionString=Normalizer.normalize(((ElementA2Noms)elt).getNomSpecial().trim().toUpperCase(),Normalizer.Form.NFD).replaceAll("[\u0300-\u036f]", "");
						else selectionString = ((ElementA2Noms)elt).getNumber();
					else 
						selectionString =Normalizer.normalize(elt.toString().trim().toUpperCase(),Normalizer.Form.NFD).replaceAll("[\u0300-\u036f]", "");
					if(selectionString.startsWith(texte)) inclus.add(elt);
				});
				// The filtering runs on the caller's thread; only the list swap and the selection
				// go to the FX thread.
				Platform.runLater(()-> 
				{
					combo.getItems().clear();		
					combo.getItems().addAll(inclus);
					// Selects the first shown item whose accent-free toString starts with the key;
					// Enter also copies it into the text field.
					for(Object objet : combo.getItems()) 
					{
						if(Normalizer.normalize(objet.toString().toUpperCase(),Normalizer.Form.NFD).replaceAll("[\u0300-\u036f]", "").startsWith(texte)) 
						{
							combo.getSelectionModel().select(objet);
							if(event != null && event.getCode() == KeyCode.ENTER) tfTexte.setText(objet.toString());
						    break;
						}
					}    
				});
			}
		}
	}
	/**
	 * Ceci est notamment utile lorqu'on met le focus sur la combo (ce qui fait disparaitre le champ de recherche) => on appelle la méthode <b>selection.toString()</b> cela active tout spontanément 
	 * la méthode action_filtrer vu que le texte de la combo vient de changer puisque envoyant à la combo le focus 
	 * @param event
	 */
	@FXML
	private void action_selection_combo(Event event) 
	{	
		// Kept so setListe can reselect this item after the list is replaced.
		selection = combo.getSelectionModel().getSelectedItem();
		if(selection == null) tfTexte.clear();
		else tfTexte.setText(selection.toString());
	}
	
	/**
	 * Récupérer la liste affichée
	 * @return 
	 */
	public ObservableList getListe()
	{
		return combo.getItems();
	}
	
	ArrayList<Object> getListeComplete()
	{
		// Copy, so callers cannot alter the unfiltered list.
		ArrayList<Object> listeRetour = new ArrayList() ;
		listeRetour.addAll(listeOriginale);
		return listeRetour;
	}
	
	public ArrayList<Object> getListeAffichee()
	{
		return new ArrayList<Object>(combo.getItems());
	}
	
	/**
	 * Fixer une liste 
	 * @param liste
	 */
	public void setListe(List liste) 
	{
		listeOriginale.clear();
		// listeOriginale is the unfiltered source every filter starts from; the combo items are
		// only the current view.
		listeOriginale.addAll(liste);
		Platform.runLater(()-> 
		{
			combo.getItems().clear();		
			combo.getItems().addAll(liste); 
			// Reselects the last chosen item: a DBObject is located by PositionFinder, anything
			// else by equals. If it is absent, the text and selection are cleared.
			if(selection!=null) 
				if(selection instanceof DBObject) 
				{
					PositionFinder positionFinder = new PositionFinder((DBObject) selection, new ArrayList(combo.getItems()));
					combo.getSelectionModel().select(positionFinder.getPosition());
				}
				else if(combo.getItems().contains(selection)) combo.getSelectionModel().select(selection);
				else clearSelection();
			else clearSelection();
		});
		
	}
	
	public void clearSelection() 
	{
		tfTexte.clear();
		combo.getSelectionModel().clearSelection();
	}
	
	public void clear()
	{
		
		tfTexte.clear();
		setListe(new ArrayList());
	}
	
	
	public ComboBox getCombo()
	{
		return combo;
	}
	
	public TextField getTextField()
	{
		return tfTexte;
	}
	
	public Object getSelection()
	{
		return combo.getSelectionModel().getSelectedItem();
	}
}
