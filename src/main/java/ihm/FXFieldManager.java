/*
 * Binds JavaFX controls to Capsule value holders and copies data between them in both directions.
 * The shared state is one map from each control to its capsule. The constructors, associer,
 * setListeComposants and chargerDonnees fill it, and one capsule may be bound to several controls.
 * Copies from model to screen (charger_variable_vers_champ, chargerDonneesDansChamps) choose a
 * conversion by testing the control type and the capsule or its content, and mostly post the
 * widget changes to the JavaFX thread with Platform.runLater. Copies from screen to model
 * (charger_champ_vers_variable, chargerChampsDansVariables) read the controls directly on the
 * calling thread. Unsupported pairs are printed to standard error and, when a log TextArea is set,
 * appended to it with a timestamp.
 */
package ihm;

import BD.DBObject;

import fxml.controls.ComboFiltrableController;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javafx.application.Platform;
import javafx.collections.ObservableList;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.control.RadioButton;
import javafx.scene.control.Spinner;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;

import macy.Capsule;
import macy.ObjetBooleen;
import macy.ObjetFloat;
import macy.ObjetInteger;
import macy.ObjetString;
import macy.PositionFinder;
import macy.Prix;

/**
 * Associe les champs d'un formulaire JavaFX à un ensemble de variables de type Capsule<br><br>
 * Les champs peuvent être : TextField, Label, ComboBox, ComboFiltrableController, CheckBox, RadioButton, ListView, TextArea, DatePicker, Spinner, Button et BoutonSelection<br><br>
 * Les capsules peuvent contenir un integer, un float, un booléen, une liste de variables, un objet redéfini ou un string
 * @see macy.PositionFinder
 * @see macy.Capsule
 */

public class FXFieldManager implements Serializable {
    
    /**
     * Timestamp pattern for log entries: day/month/year, then 24-hour time with seconds. It is
     * only used inside runnables posted by ecrire_dans_log, so formatting happens on the JavaFX
     * thread.
     */
    protected final SimpleDateFormat formatDate=new SimpleDateFormat("dd/MM/yyyy - HH:mm:ss");
    /**
     * Bindings from control to capsule. A control may be present with a null capsule until
     * associer supplies one, and putting a control again replaces its capsule. HashMap iteration
     * order is unspecified, so the position quoted in error messages is the entry's rank in that
     * order, not its place in the form.
     */
    private HashMap<Node,Capsule> listeDesLiens=new HashMap();
    /**
     * Optional destination for error messages. While it is null, errors appear only on standard
     * error.
     */
    private TextArea logArea;
    
    /**
     * Starts with no bindings. Fill them later with associer or setListeComposants.
     */
    public FXFieldManager() {
    }
    
    /**
     * Constructeur
     * @param composants Liste des composants à gérer par le fieldManager
     */
    public FXFieldManager(ArrayList<Node> composants) {
         // Each control is registered with a null capsule, so it has nothing to exchange until
         // associer binds it. Duplicate controls in the list collapse into one entry.
         for(Node composant:composants)
            listeDesLiens.put(composant, null);
    }
    
    /**
     * Ajoute un composant et la capsule qui contient son objet dans un hachmap
     * @param composant Composant
     * @param capsule Objet du composant
     */
    public void associer(Node composant,Capsule capsule) {
        // Adds or replaces the binding for this control. Passing null keeps the control registered
        // but unbound.
        listeDesLiens.put(composant,capsule);
    }
       
    /**
     * Charge une variable dans un ou des champs
     * @param capsule Variable à charger
     */
    public void charger_variable_vers_champ(final Capsule capsule) {
            // The lookup and every widget change run later on the JavaFX application thread. The
            // method can therefore be called from a worker thread, and it returns before the
            // fields change. The parameter is final so the runnable can capture it.
            Platform.runLater(new Runnable() {
                @Override
                public void run() {


                // containsValue compares capsules with equals, so an unregistered capsule only
                // produces the message in the final else. The branch is chosen once, in this
                // order: a DBObject content first, then the capsule kinds ObjetInteger,
                // ObjetString, ObjetFloat and ObjetBooleen, then an ArrayList content. A
                // registered capsule that matches none of these changes nothing and reports
                // nothing.
                if(listeDesLiens.containsValue(capsule)) {
                    // This tests the content, not the capsule kind, and comes first, so a capsule
                    // of any kind holding a DBObject takes this branch.
                    if(capsule.getVariable() instanceof DBObject) {

                         // Counts every map entry visited, matched or not, so the error message
                         // can say which entry failed.
                         int position=0;

                         // Every control bound to this same capsule is updated, not only the first
                         // one found.
                         for(Node composant:listeDesLiens.keySet()) {
                             if(listeDesLiens.get(composant).equals(capsule)) {
                                     if(composant instanceof ComboBox) {
                                         ComboBox combo=(ComboBox)composant;
                                         // The selection relies on the DBObject's equality with
                                         // one of the combo's items.
                                         combo.getSelectionModel().select((DBObject) capsule.getVariable());
                                     }
                                     else if(composant instanceof ComboFiltrableController) {
                                         // The filterable control keeps its inner combo and its
                                         // text field in step: the combo receives the selection
                                         // and the text field shows the object's toString.
                                         ComboFiltrableController combof=(ComboFiltrableController)composant;
                                         combof.getCombo().getSelectionModel().select((DBObject) capsule.getVariable());
                                         combof.getTextField().setText(capsule.getVariable().toString());
                                     }
                                     else if(composant instanceof ListView) {
                                         ((ListView)composant).getSelectionModel().select((DBObject) capsule.getVariable());
                                     }
                                     else if(composant instanceof TextField) {
                                         ((TextField)composant).setText(capsule.getVariable().toString());
                                     }
                                     else if(composant instanceof Label) {
                                         ((Label)composant).setText(capsule.getVariable().toString());
                                     }
                                     else if(composant instanceof CheckBox) {
                                         if(capsule instanceof ObjetBooleen)
                                             ((CheckBox)composant).setSelected((Boolean) capsule.getVariable());
                                     }
                                     else if(composant instanceof RadioButton) {
                                         if(capsule instanceof ObjetBooleen)
                                             ((RadioButton)composant).setSelected((Boolean) capsule.getVariable());
                                     }
                                     else {
                                         // No other control type can show a DBObject. The entry's
                                         // rank is reported and the control keeps its content.
                                         String s="FXFieldManager : ne peut insérer un DBObject dans un "+composant.getClass().getSimpleName()+"\nL'erreur se produit à l'élément n° : "+position;
                                         System.err.println(s);
                                         ecrire_dans_log(s);
                                     }
                             }
                             // Incremented outside the match test, so it follows the rank in map
                             // iteration and not the number of matches.
                             position++;
                         }                   
                    }
                    else if(capsule instanceof ObjetInteger) {

                        int position=0;

                        for(Node composant:listeDesLiens.keySet()) {
                                if(listeDesLiens.get(composant).equals(capsule)) {
                                     // String concatenation turns the content into decimal text,
                                     // for example 42 gives "42".
                                     if(composant instanceof TextField) {
                                         ((TextField)composant).setText(""+capsule.getVariable());
                                     }
                                     else if(composant instanceof ComboBox) {
                                         // The number is first read as a DBObject id, and the
                                         // first item whose getId equals it is selected. Only when
                                         // no item matches is it taken as an index. Example: with
                                         // items of ids 4 and 9, the number 9 selects the second
                                         // item, while the number 1 matches no id and selects
                                         // index 1.
                                         Boolean pasTrouve=true;
                                         for(Object elt:((ComboBox)composant).getItems()) {
                                             if(elt instanceof DBObject)
                                                 if(((DBObject)elt).getId()==((ObjetInteger)capsule).getNombre()) {
                                                     pasTrouve=false;
                                                     ((ComboBox)composant).getSelectionModel().select(elt);
                                                     break;
                                                 }
                                         }
                                         // Fallback: the number is used as a position in the item
                                         // list.
                                         if(pasTrouve)
                                             ((ComboBox)composant).getSelectionModel().select((int)((ObjetInteger)capsule).getNombre());
                                     }
                                     else if(composant instanceof ComboFiltrableController) {
                                         // Same rule as for ComboBox (id first, then index),
                                         // applied to the inner combo, and the text field is
                                         // refreshed as well.
                                         Boolean pasTrouve=true;
                                         for(Object elt:((ComboFiltrableController)composant).getCombo().getItems()) {
                                             if(elt instanceof DBObject)
                                                 if(((DBObject)elt).getId()==((ObjetInteger)capsule).getNombre()) {
                                                     pasTrouve=false;
                                                     ComboFiltrableController combof=(ComboFiltrableController)composant;
                                                     combof.getCombo().getSelectionModel().select(elt);
                                                     // getSelection is read back after selecting, so the
                                                     // text field shows what the control reports as its
                                                     // selection.
                                                     combof.getTextField().setText(combof.getSelection().toString());
                                                     break;
                                                 }
                                         }
                                         if(pasTrouve) {
                                             ComboFiltrableController combof=(ComboFiltrableController)composant;
                                             combof.getCombo().getSelectionModel().select((int)((ObjetInteger)capsule).getNombre());
                                             // After the index fallback getSelection can be null,
                                             // for example for a number beyond the list. The null
                                             // test then leaves the text field empty instead of
                                             // calling toString.
                                             combof.getTextField().setText(combof.getSelection()==null ? "" : combof.getSelection().toString());                    
                                         }
                                     }
                                     else if(composant instanceof Label) {
                                         ((Label) composant).setText(((ObjetInteger)capsule).getNombre()+"");
                                     }
                                     else if(composant instanceof TextArea) {
                                         ((TextArea) composant).setText(((ObjetInteger)capsule).getNombre()+"");
                                     }
                                     else if(composant instanceof ListView) {
                                         // Same rule for a ListView: the first item whose id
                                         // matches is selected, otherwise the number is used as an
                                         // index.
                                         Boolean pasTrouve=true;
                                         for(Object elt:((ListView)composant).getItems()) {
                                             if(elt instanceof DBObject)
                                                 if(((DBObject)elt).getId()==((ObjetInteger)capsule).getNombre()) {
                                                     pasTrouve=false;
                                                     ((ListView)composant).getSelectionModel().select(elt);
                                                     break;
                                                 }
                                         }
                                         if(pasTrouve)
                                             ((ListView)composant).getSelectionModel().select((int)((ObjetInteger)capsule).getNombre());
                                     }
                                     else {
                                         // Any other control type cannot show an integer. The
                                         // failing entry's rank is reported.
                                         String s="FXFieldManager : ne peut insérer un Integer dans un "+composant.getClass().getSimpleName()+"\nL'erreur se produit à l'élément n° : "+position;
                                         System.err.println(s);
                                         ecrire_dans_log(s);
                                     }
                             }
                             position++;
                        }
                    }
                    else if(capsule instanceof ObjetString) {

                        int position=0;

                        for(Node composant:listeDesLiens.keySet()) {
                                if(listeDesLiens.get(composant).equals(capsule)) {
                                     // Text controls and button captions take the capsule's text
                                     // unchanged.
                                     if(composant instanceof TextField) {
                                         ((TextField)composant).setText(((ObjetString)capsule).getText());
                                     }
                                     else if(composant instanceof ComboBox) {
                                         ((ComboBox)composant).getSelectionModel().select(((ObjetString)capsule).getText());
                                     }
                                     else if(composant instanceof ComboFiltrableController) {
                                         ComboFiltrableController combof=(ComboFiltrableController)composant;
                                         // Both ComboBox and ListView select the item equal to the
                                         // text. The filterable control also writes the text into
                                         // its text field, whether or not an item matched.
                                         combof.getCombo().getSelectionModel().select(((ObjetString)capsule).getText());                    
                                         combof.getTextField().setText(((ObjetString)capsule).getText());
                                     }
                                     else if(composant instanceof ListView) {
                                         ((ListView)composant).getSelectionModel().select(((ObjetString)capsule).getText());
                                     }
                                     else if(composant instanceof Button) {
                                         ((Button)composant).setText(((ObjetString)capsule).getText());
                                     }
                                     else if(composant instanceof Label) {
                                         ((Label) composant).setText(((ObjetString)capsule).getText());
                                     }
                                     else if(composant instanceof TextArea) {
                                         ((TextArea) composant).setText(((ObjetString)capsule).getText());
                                     }
                                     else {
                                         // Controls not listed above cannot show a string. The
                                         // entry's rank is reported.
                                         String s="FXFieldManager : ne peut insérer un String dans un "+composant.getClass().getSimpleName()+"\nL'erreur se produit à l'élément n° : "+position;
                                         System.err.println(s);
                                         ecrire_dans_log(s);
                                     }
                             }
                             position++;
                        }
                    }
                    else if(capsule instanceof ObjetFloat) {

                        int position=0;

                        for(Node composant:listeDesLiens.keySet()) {
                                if(listeDesLiens.get(composant).equals(capsule)) {
                                     // Concatenation uses Float's default text, so 2.5 shows as
                                     // "2.5" and 3 shows as "3.0".
                                     if(composant instanceof TextField) {
                                         ((TextField)composant).setText(""+((ObjetFloat)capsule).getNombre());
                                     }
                                     else if(composant instanceof Label) {
                                         ((Label) composant).setText(((ObjetFloat)capsule).getNombre()+"");
                                     }
                                     else if(composant instanceof TextArea) {
                                         ((TextArea) composant).setText(((ObjetFloat)capsule).getNombre()+"");
                                     }
                                     else {
                                         // Only TextField, Label and TextArea accept a float. Any
                                         // other control is reported with its rank.
                                         String s="FXFieldManager : ne peut insérer un Float dans un "+composant.getClass().getSimpleName()+"\nL'erreur se produit à l'élément n° : "+position;
                                         System.err.println(s);
                                         ecrire_dans_log(s);
                                     }
                             }
                             position++;
                        }
                    }
                    else if(capsule instanceof ObjetBooleen) {

                        int position=0;

                        for(Node composant:listeDesLiens.keySet()) {
                                if(listeDesLiens.get(composant).equals(capsule)) {
                                     // Check boxes and radio buttons take the flag itself. Text
                                     // controls show "true" or "false".
                                     if(composant instanceof CheckBox) {
                                         ((CheckBox)composant).setSelected(((ObjetBooleen)capsule).getOuiNon());
                                     }
                                     else if(composant instanceof RadioButton) {
                                         ((RadioButton)composant).setSelected(((ObjetBooleen)capsule).getOuiNon());
                                     }
                                     else if(composant instanceof TextField) {
                                         ((TextField)composant).setText(((ObjetBooleen)capsule).getOuiNon().toString());
                                     }
                                     else if(composant instanceof Label) {
                                         ((Label)composant).setText(((ObjetBooleen)capsule).getOuiNon().toString());
                                     }
                                     else if(composant instanceof TextArea) {
                                         ((TextArea)composant).setText(((ObjetBooleen)capsule).getOuiNon().toString());
                                     }
                                     else {
                                         // A boolean cannot be shown in other control types. The
                                         // failing entry is reported.
                                         String s="FXFieldManager : ne peut insérer un Booléen dans un "+composant.getClass().getSimpleName()+"\nL'erreur se produit à l'élément n° : "+position;
                                         System.err.println(s);
                                         ecrire_dans_log(s);
                                     }
                             }
                             position++;
                        }
                    }
                    else if(capsule.getVariable() instanceof ArrayList) {

                        int position=0;

                        for(Node composant:listeDesLiens.keySet()) {
                            if(listeDesLiens.get(composant).equals(capsule)) {
                               if(composant instanceof ComboBox) {

                                   // The current selection is saved before the items are cleared,
                                   // because clearing loses it. It is restored only if an equal
                                   // item exists in the new list. Example: with B selected, a new
                                   // list [A,B,C] keeps B selected, while [A,C] leaves nothing
                                   // selected.
                                   ComboBox box=(ComboBox)composant;

                                   /*
                                   Sauvegarde de la sélection de départ
                                   */
                                   Object tmp=box.getSelectionModel().getSelectedItem();    

                                   box.getItems().clear();
                                   box.getItems().addAll((ArrayList)capsule.getVariable());    

                                   /*
                                   Inscription dans le combo de sortie de la sélection de départ, si disponible dans la nouvelle liste
                                   */
                                   if(tmp!=null) {
                                       if(box.getItems().contains(tmp))
                                           box.getSelectionModel().select(tmp);
                                   }
                               }
                               else if(composant instanceof ComboFiltrableController) {
                                   // The previous selection is read before setListe and the text
                                   // field is emptied. Both are restored only when that item is
                                   // still offered.
                                   ComboFiltrableController box=(ComboFiltrableController) composant;
                                   Object tmp=box.getSelection();
                                   box.setListe((ArrayList) capsule.getVariable());
                                   box.getTextField().setText("");

                                   /*
                                   Inscription dans le combo de sortie de la sélection de départ, si disponible dans la nouvelle liste
                                   */
                                   if(tmp!=null) {
                                       if(box.getCombo().getItems().contains(tmp)) {
                                           box.getCombo().getSelectionModel().select(tmp);
                                           box.getTextField().setText(box.getSelection().toString());
                                       }
                                   }
                               }
                               else if(composant instanceof ListView) {
                                   ListView liste=(ListView)composant;
                                   // setAll replaces the items in a single change. No selection is
                                   // carried over.
                                   liste.getItems().setAll((ArrayList)capsule.getVariable());
                               }
                               else if(composant instanceof Button) {
                                   ((Button)composant).setText(((ArrayList)capsule.getVariable()).size()+"");
                               }
                               else {
                                   String s="FXFieldManager : ne peut insérer une ArrayList dans un "+composant.getClass().getSimpleName()+"\nL'erreur se produit à l'élément n° : "+position;
                                   System.err.println(s);
                                   ecrire_dans_log(s);
                               }
                            }
                            position++;
                        }

                    }
                }
                else
                    System.err.println("\n!!! Variable inconnue dans FieldManager : "+capsule.getVariable());
            }
            
            });
        
    }
    
    /**
     * Appends a timestamped message to the log area, if one is set. The time is captured when this
     * method is called, before the append is posted to the JavaFX thread. The stamp therefore
     * gives the moment of the error even if the append runs later.
     */
    private void ecrire_dans_log(String s) {
        if(logArea!=null) {
            final Calendar now=Calendar.getInstance();
            Platform.runLater(new Runnable() {
                @Override
                public void run() {
                            // Each entry starts on a new line with the timestamp, and the message
                            // follows on the next line.
                            logArea.appendText("\n"+formatDate.format(now.getTime())+"\n"+s);
                        }
                      });
        }       
    }
    
    /**
     * Envoie le contenu d'un champ vers l'objet associé par un hashmap
     * @param composant Champ dont la donnée est à récupérer
     */
    public void charger_champ_vers_variable(Node composant) {
        // Controls that are not registered are ignored. The control type decides how the value is
        // read, then the capsule kind or content decides where it goes. Everything runs on the
        // calling thread and reads the controls directly, without Platform.runLater.
        if(listeDesLiens.containsKey(composant)) {
            // Can be null for a control registered without a capsule.
            Capsule variable=listeDesLiens.get(composant);
            if(composant instanceof ComboBox) {                

                ComboBox combo=(ComboBox)composant;
                if(variable instanceof ObjetInteger) // la variable reçoit l'id de l'objet sélectionné, sinon l'indice de la sélection
                    ((ObjetInteger)variable).setNombre(combo.getSelectionModel().getSelectedItem() instanceof DBObject ?
                            ((DBObject)combo.getSelectionModel().getSelectedItem()).getId() : combo.getSelectionModel().getSelectedIndex());
                else if(variable.getVariable() instanceof DBObject) {
                    // The selected DBObject's id and name are copied into the object already held
                    // by the capsule instead of replacing it, so that same instance stays shared
                    // with any other holder. The copy happens only when both objects have exactly
                    // the same class, because getClass equality excludes subclasses.
                    try {
                        DBObject objet=(DBObject)combo.getSelectionModel().getSelectedItem();
                        if(objet.getClass().equals(variable.getVariable().getClass())) {
                            ((DBObject)variable.getVariable()).setId(objet.getId());
                            ((DBObject)variable.getVariable()).setNom(objet.getNom());
                        }
                        else { // La classe de l'objet du combo n'est pas celle de la variable => erreur signalée, variable inchangée
                            String s="FXFieldManager : Combo objet sélectionné : "+objet.getClass().getSimpleName()+"\n ne peut être associé à un : "+variable.getVariable().getClass().getSimpleName();
                            System.err.println(s);
                            ecrire_dans_log(s);
                        }
                    }
                    catch(Exception e) { // Sélection absente ou pas un DBObject => variable inchangée
                    }
                }
                else if(variable.getVariable() instanceof ObjetString)
                    ((ObjetString)variable).setText(combo.getSelectionModel().getSelectedItem().toString());
                else {
                    // Fallback: the selected item itself becomes the content, and a null selection
                    // is passed as null. An exception from setVariable goes only to standard
                    // error, not to the log area.
                    Object objet=combo.getSelectionModel().getSelectedItem(); 
                    try {
                        variable.setVariable(objet);
                    }
                    catch(Exception e) {
                        // The type name is guarded, so a null selection prints null instead of
                        // failing.
                        System.err.println("FXfieldMan : l'objet extrait du combo de type "+(objet==null?null:objet.getClass().getSimpleName())+" ne peut être inséré dans la variable correspondante !");
                    }
                }
            }
            else if(composant instanceof ComboFiltrableController) {                

                // Same rules as the ComboBox case, applied to the filterable control's inner
                // combo. Its text field is never read.
                ComboFiltrableController combo=(ComboFiltrableController)composant;
                if(variable instanceof ObjetInteger) // la variable reçoit l'id de l'objet sélectionné, sinon l'indice de la sélection
                    ((ObjetInteger)variable).setNombre(combo.getCombo().getSelectionModel().getSelectedItem() instanceof DBObject ?
                            ((DBObject)combo.getCombo().getSelectionModel().getSelectedItem()).getId() : combo.getCombo().getSelectionModel().getSelectedIndex());
                else if(variable.getVariable() instanceof DBObject) {
                    try {
                        DBObject objet=(DBObject)combo.getCombo().getSelectionModel().getSelectedItem();
                        if(objet.getClass().equals(variable.getVariable().getClass())) {
                            ((DBObject)variable.getVariable()).setId(objet.getId());
                            ((DBObject)variable.getVariable()).setNom(objet.getNom());
                        }
                        else { // La classe de l'objet du combo n'est pas celle de la variable => erreur signalée, variable inchangée
                            String s="FXFieldManager : Combo objet sélectionné : "+objet.getClass().getSimpleName()+"\n ne peut être associé à un : "+variable.getVariable().getClass().getSimpleName();
                            System.err.println(s);
                            ecrire_dans_log(s);
                        }
                    }
                    catch(Exception e) { // Sélection absente ou pas un DBObject => variable inchangée
                    }
                }
                else if(variable.getVariable() instanceof ObjetString)
                    ((ObjetString)variable).setText(combo.getCombo().getSelectionModel().getSelectedItem().toString());
                else {
                    Object objet=combo.getCombo().getSelectionModel().getSelectedItem(); 
                    try {
                        variable.setVariable(objet);
                    }
                    catch(Exception e) {
                        System.err.println("FXfieldMan : l'objet extrait du combo de type "+(objet==null?null:objet.getClass().getSimpleName())+" ne peut être inséré dans la variable correspondante !");
                    }
                }
                
            }
            else if(composant instanceof ListView) {
                
		// An ArrayList content is refilled in place, keeping the same list instance. It receives
		// the selected items when there are any, otherwise every item. Example: items [a,b,c] with
		// b selected give [b], and with nothing selected give [a,b,c].
		if(variable.getVariable() instanceof ArrayList) {
                    ArrayList listeVariable=(ArrayList)variable.getVariable();
                    if( ((ListView)composant).getSelectionModel().getSelectedItems().size()>0) {
                        listeVariable.clear();
                        listeVariable.addAll(((ListView)composant).getSelectionModel().getSelectedItems());
                    }
                    else { // Pas de sélection => c'est l'ensemble de la liste qui est reprise
                        listeVariable.clear();
                        listeVariable.addAll(((ListView)composant).getItems());
                    }                    
                }
                else if(variable.getVariable() instanceof DBObject) {
                    // A DBObject content takes the id and name of the selected item only when that
                    // item is a DBObject. With no selection, or a selection of another type, it
                    // stays unchanged.
                    DBObject maVariable=(DBObject)variable.getVariable();
                    if( ((ListView)composant).getSelectionModel().getSelectedItem() instanceof DBObject) {
                        DBObject selection=(DBObject)((ListView)composant).getSelectionModel().getSelectedItem();
                        maVariable.setId(selection.getId());
                        maVariable.setNom(selection.getNom());
                    }
                }
                else 
                    variable.setVariable(( ((ListView)composant).getSelectionModel().getSelectedItem()));
            }
            else if(composant instanceof TextField) {
                // Text controls go through the String overload, which converts the text according
                // to the capsule kind.
                ecrire_champVersObjet(((TextField)composant).getText(),variable);
            }
            else if(composant instanceof Label) {
                ecrire_champVersObjet(((Label)composant).getText(),variable);
            }
            else if(composant instanceof CheckBox) {
                // The check state goes to the Boolean overload, which accepts only ObjetBooleen
                // capsules.
                ecrire_champVersObjet(((CheckBox)composant).isSelected(),variable);
            }
            else if(composant instanceof RadioButton) {
                ecrire_champVersObjet(((RadioButton)composant).isSelected(),variable);
            }
            else if(composant instanceof TextArea) {
                ecrire_champVersObjet(((TextArea)composant).getText(),variable);
            }
            else if(composant instanceof DatePicker) {
                // Only a Calendar content is supported, and it is changed in place. Calendar
                // months start at 0, hence getMonthValue()-1: month 3 is stored as 2. set(year,
                // month, day) leaves the calendar's time-of-day fields as they were.
                if(variable.getVariable() instanceof Calendar) {
                    Calendar calendar=(Calendar)variable.getVariable();
                    LocalDate localDate=((DatePicker)composant).getValue();
                    if(localDate!=null) 
                        calendar.set(localDate.getYear(), localDate.getMonthValue()-1,localDate.getDayOfMonth());                    
                    else { // champ vide
                        // An empty picker stores today's date instead of leaving the calendar
                        // unchanged.
                        LocalDate aujourdhui=LocalDate.now();
                        calendar.set(aujourdhui.getYear(), aujourdhui.getMonthValue()-1,aujourdhui.getDayOfMonth());
                    }
                }
                else {
                    // Any content other than a Calendar is reported together with its class.
                    String s="\nFieldManager : On ne peut pas mettre un "+variable.getVariable().getClass()+" dans un DatePicker !";
                    System.err.println(s);
                    ecrire_dans_log(s);
                }
            }
            else if(composant instanceof Spinner) {
                // Only an ObjetInteger capsule takes the spinner value, read as an Integer. Other
                // capsules are left unchanged without any message.
                if(variable instanceof ObjetInteger)
                    ((ObjetInteger)variable).setNombre((Integer)((Spinner)composant).getValue());
            }
            else {
                // Control types with no reading rule are reported and their capsule is not
                // touched.
                String s="\nType de composant non prévu : "+composant.getClass().getSimpleName();
                System.err.println(s);
                ecrire_dans_log(s);
            }
        }
        
    }
    
    /**
     * Replaces the content of an ArrayList in place with the given items. Any other content is
     * left untouched.
     */
    private void ecrire_champVersObjet(ArrayList selectedObjects, Capsule variable) {
                if(variable.getVariable() instanceof ArrayList) {
                    ArrayList var=(ArrayList)variable.getVariable();
                    var.clear();
                    var.addAll(selectedObjects);
                }        
    }
    
    /**
     * Converts a control's text according to the capsule: an integer, a plain text, a float, the
     * amount of a Prix content, or otherwise the raw text as the new content.
     */
    private void ecrire_champVersObjet(String text,Capsule capsule) {
             if(capsule instanceof ObjetInteger) {
                ObjetInteger elt=(ObjetInteger)capsule;
                try {
                    // parseInt accepts only an optional sign and digits, with no trimming. "42"
                    // gives 42, while "", " 42" or "4.2" fail, store -1 and log a message.
                    elt.setNombre(Integer.parseInt(text));
                }
                catch(Exception e) {
                    elt.setNombre(-1);
                    String s="\nFXFieldManager : conversion en integer du texte : "+text;
                    System.err.println(s);
                    ecrire_dans_log(s);
                }
             }
             else if(capsule instanceof ObjetString) {
                 ObjetString elt=(ObjetString)capsule;
                 elt.setText(text);
             }
             else if(capsule instanceof ObjetFloat) {
                 ObjetFloat elt=(ObjetFloat)capsule;
                 try {
                     // A comma decimal separator is accepted, so "3,5" gives 3.5 and " 7 " gives
                     // 7.0 after trimming. An empty text gives 0. A text of spaces only is not
                     // empty: it trims to nothing, fails to parse and stores -1.
                     Float nombre=text.isEmpty()?0:Float.parseFloat(text.replace(',', '.').trim());
                     elt.setNombre(nombre);
                 }
                 catch(Exception e) {
                    elt.setNombre(-1f);
                    String s="FXFieldManager : Erreur : conversion en Float : "+text;
                    System.err.println(s);
                    ecrire_dans_log(s);
                 }
             }
             else if(capsule.getVariable() instanceof Prix) {
                 Prix elt=(Prix)capsule.getVariable();
                 try {
                     // Same parsing for a Prix content, which is updated in place with
                     // setMontantTVAC. On failure it stores 0 instead of -1.
                     Float nombre=text.isEmpty()?0:Float.parseFloat(text.replace(',', '.').trim());
                     elt.setMontantTVAC(nombre);
                 }
                 catch(Exception e) {
                    elt.setMontantTVAC((float)0);
                    String s="FXFieldManager : Erreur : conversion en Float : "+text;
                    System.err.println(s);
                    ecrire_dans_log(s);
                 }
             }
             else {
                     // Any other capsule receives the text itself as its content.
                     capsule.setVariable(text);
             }

    }
    
    /**
     * Only an ObjetBooleen capsule can receive a check state. Any other capsule is reported with
     * its class name and keeps its value.
     */
    private void ecrire_champVersObjet(Boolean b,Capsule capsule) {
        if(capsule instanceof ObjetBooleen) {
           ObjetBooleen elt=(ObjetBooleen)capsule;
           elt.setOuiNon(b);
        }
        else {
            String s="\nObjet imprévu dans le hashmap : "+capsule.getClass().getSimpleName();
            System.err.println(s);
            ecrire_dans_log(s);
        }
    }

 
    /**
     * Grise les champs du formulaire
     */
    public void disable() {
        // Disables every bound control. enable reverses it.
        griser_champs(true);
    }
    
    /**
     * Applies setDisable to every key in the map. The instanceof test also skips a null key, which
     * a HashMap can hold.
     */
    private void griser_champs(Boolean vrai) {
        for (Object o : listeDesLiens.entrySet()) {
            Map.Entry paire = (Map.Entry)o;
            if(paire.getKey() instanceof Node) {
                Node x=(Node)paire.getKey();
                x.setDisable(vrai);
            }
        }         
    }
    
    /**
     * Dégrise les champs du formulaire
     */
    public void enable() {
        // Re-enables every control registered in the map, bound or not.
        griser_champs(false);    
    }

    /**
     * Charge les données des variables de la liste des composants dans les champs du formulaire
     */
    public void chargerDonneesDansChamps() {
                
        // Copies every binding to the screen at once. The choice is made by control type first,
        // whereas charger_variable_vers_champ chooses by capsule. The loop runs on the calling
        // thread. Most widget changes are posted with Platform.runLater and take effect
        // afterwards, in posting order, while a few branches act on the control directly. Values
        // are read partly here and partly inside the posted runnables.
        for (Object o : listeDesLiens.entrySet()) {
            Map.Entry paire = (Map.Entry)o;
            if(paire.getKey()!=null) {
                if(paire.getKey() instanceof TextField) {
                    final TextField jtf=(TextField)paire.getKey();
                    final Capsule capsule=(Capsule) paire.getValue();
                    // A capsule holding a DatePicker is shown through that picker's date,
                    // formatted as day, abbreviated month and year in the default locale.
                    if(capsule.getVariable() instanceof DatePicker) {
                        
                        final LocalDate localDate=((DatePicker) capsule.getVariable()).getValue();
                        final DateTimeFormatter format=DateTimeFormatter.ofPattern("dd MMM yyyy");
                        Platform.runLater(new Runnable() {
                                @Override
                                public void run() {
                                jtf.setText( format.format(localDate));
                            }
                        });

                        
                    }
                    else
                        Platform.runLater(new Runnable() {
                            @Override
                            public void run() {
                            // Any other content is shown by its toString, read when the runnable
                            // executes.
                            jtf.setText(capsule.getVariable().toString());
                        }
                    });
                    // Runs immediately on the calling thread, before the posted setText has taken
                    // effect.
                    jtf.selectPositionCaret(0);
                }
                else if(paire.getKey() instanceof CheckBox) {
                    final CheckBox cb=(CheckBox)paire.getKey();
                    // Only ObjetBooleen capsules set the check state. The flag is read now, before
                    // the update is posted.
                    if(paire.getValue() instanceof ObjetBooleen) {
                        final Boolean b=((ObjetBooleen)paire.getValue()).getOuiNon();
                        Platform.runLater(new Runnable() {
                            @Override
                            public void run() {
                            cb.setSelected(b);
                        }
                    });
                    }
                }
                else if(paire.getKey() instanceof RadioButton) {
                    final RadioButton rb=(RadioButton)paire.getKey();
                    // Same rule as for CheckBox: only an ObjetBooleen capsule drives the radio
                    // button, and its flag is read before posting.
                    if(paire.getValue() instanceof ObjetBooleen) {
                        final Boolean b=((ObjetBooleen)paire.getValue()).getOuiNon();
                        Platform.runLater(new Runnable() {
                            @Override
                            public void run() {
                            rb.setSelected(b);
                        }
                    });
                    }
                }
                else if(paire.getKey() instanceof TextArea) {
                    final TextArea jta=(TextArea)paire.getKey();
                    final Capsule capsule=(Capsule) paire.getValue();
                    // Same display rules as the TextField branch: a DatePicker content is shown as
                    // a formatted date, anything else by toString.
                    if(capsule.getVariable() instanceof DatePicker) {
                        
                        final LocalDate localDate=((DatePicker) capsule.getVariable()).getValue();
                        final DateTimeFormatter format=DateTimeFormatter.ofPattern("dd MMM yyyy");
                        Platform.runLater(new Runnable() {
                                @Override
                                public void run() {
                                jta.setText( format.format(localDate));
                            }
                        });

                        
                    }
                    else 
                        Platform.runLater(new Runnable() {
                            @Override
                            public void run() {
                            jta.setText(capsule.getVariable().toString());
                        }
                    });
                    jta.selectPositionCaret(0);
                }
                else if(paire.getKey() instanceof ComboBox) {
                    final ComboBox jcb=(ComboBox)paire.getKey();
                    if(paire.getValue() instanceof Capsule) {
                        final Capsule capsule=(Capsule) paire.getValue();
                        // A list content replaces the combo's items. Unlike
                        // charger_variable_vers_champ, this branch does not keep the previous
                        // selection.
                        if(capsule.getVariable() instanceof ArrayList) {
                            Platform.runLater(new Runnable() {
                                @Override
                                public void run() {
                                    jcb.getItems().clear();
                                    jcb.getItems().addAll((ArrayList)capsule.getVariable());
                                }
                            });
                        }
                        else if(capsule instanceof ObjetInteger) {
                            // The number is resolved to a position on the calling thread: the id
                            // of a DBObject item first, otherwise the index itself. Only a
                            // position inside the list is posted for selection, so a result of -1
                            // leaves the combo as it is.
                            final Integer nombre=chercherIndiceDuNombre(jcb.getItems(),(Integer)capsule.getVariable());
                            if(nombre>=0 && nombre<jcb.getItems().size())
                                Platform.runLater(new Runnable() {
                                    @Override
                                    public void run() {
                                    jcb.getSelectionModel().select(jcb.getItems().get(nombre));
                                }
                            });
                        }
                        else if (capsule instanceof ObjetString) {
                            final String texte=(String)capsule.getVariable();
                               // Selects directly on the calling thread, without
                               // Platform.runLater.
                               jcb.getSelectionModel().select(texte);
                        }
                        else 
                            Platform.runLater(new Runnable() {
                                @Override
                                public void run() {
                                // Any other content is selected by equality with the items.
                                jcb.getSelectionModel().select(capsule.getVariable());
                            }
                        });                    
                    }
                }
                else if(paire.getKey() instanceof ComboFiltrableController) {
                    final ComboFiltrableController jcb=(ComboFiltrableController)paire.getKey();
                    if(paire.getValue() instanceof Capsule) {
                        final Capsule capsule=(Capsule) paire.getValue();
                        if(capsule.getVariable() instanceof ArrayList) {
                            // For a list content, the previous selection is kept when an equal
                            // item exists in the new list, and the text field follows it.
                            // Otherwise the text field is emptied.
                            Platform.runLater(()->{
                                /*
                                Conservation de la sélection si elle figure dans la nouvelle liste
                                */
                                Object tmp=jcb.getSelection();
                                jcb.setListe((ArrayList) capsule.getVariable());
                                if(tmp!=null && jcb.getCombo().getItems().contains(tmp)) {
                                    jcb.getCombo().getSelectionModel().select(tmp);
                                    jcb.getTextField().setText(tmp.toString());
                                }
                                else
                                    jcb.getTextField().setText("");
                            });
                        }
                        else if(capsule instanceof ObjetInteger) {
                            // Same resolution of id or index as for ComboBox. The text field
                            // receives the chosen item's text.
                            final Integer nombre=chercherIndiceDuNombre(jcb.getCombo().getItems(),(Integer)capsule.getVariable());
                            if(nombre>=0 && nombre<jcb.getCombo().getItems().size())
                                Platform.runLater(()->{
                                    jcb.getCombo().getSelectionModel().select(jcb.getCombo().getItems().get(nombre));
                                    jcb.getTextField().setText(jcb.getCombo().getItems().get(nombre).toString());
                            });
                        }
                        else if (capsule instanceof ObjetString) {
                            final String texte=(String)capsule.getVariable();
                            // Runs on the calling thread. An exact match with an item selects it,
                            // otherwise both the selection and the text are cleared.
                            if(jcb.getCombo().getItems().contains(texte)) {
                                jcb.getCombo().getSelectionModel().select(texte);
                                jcb.getTextField().setText(texte);                                
                            }
                            else {
                                jcb.clearSelection();
                                jcb.getTextField().setText("");
                            }
                        }
                        else {
                            // Any other content is selected if it is among the items, otherwise
                            // cleared. This runs on the JavaFX thread.
                            Platform.runLater(()->{
                                if(jcb.getCombo().getItems().contains(capsule.getVariable())) {
                                   jcb.getCombo().getSelectionModel().select(capsule.getVariable());
                                   jcb.getTextField().setText(jcb.getSelection().toString());
                                }
                                else {
                                    jcb.clearSelection();
                                    jcb.getTextField().setText("");
                                }
                            });                    
                        }
                    }
                }
                else if(paire.getKey() instanceof DatePicker) {
                    final DatePicker dpk=(DatePicker)paire.getKey();
                    if(paire.getValue() instanceof Capsule) {
                        final Capsule capsule=(Capsule) paire.getValue();
                        if(capsule.getVariable() instanceof Calendar) {
                            final Calendar date=(Calendar)capsule.getVariable();
                            // The Calendar is turned into a LocalDate through its instant in the
                            // system default time zone, which drops the time of day.
                            final LocalDate localDate=Instant.ofEpochMilli(date.getTime().getTime()).atZone(ZoneId.systemDefault()).toLocalDate();
                            Platform.runLater(new Runnable() {
                                @Override
                                public void run() {
                                dpk.setValue(localDate);
                            }
                        });
                        }
                        else if(capsule.getVariable() instanceof Long) {
                            // A Long content is read as milliseconds since the epoch. Wrapping it
                            // in a Date and calling getTime returns the same number, and it is
                            // then converted as for a Calendar.
                            final Long time=(Long)capsule.getVariable();
                            final LocalDate localDate=Instant.ofEpochMilli(new Date(time).getTime()).atZone(ZoneId.systemDefault()).toLocalDate();
                            Platform.runLater(new Runnable() {
                                @Override
                                public void run() {
                                dpk.setValue(localDate);
                            }
                        });
                        }
                    }
                }
                else if(paire.getKey() instanceof ListView) {
                    final ListView listView=(ListView)paire.getKey();
                    if(paire.getValue() instanceof Capsule) {
                        final Capsule capsule=(Capsule) paire.getValue();
                        // For a list content, the view's items are replaced by the list's
                        // elements.
                        if(capsule.getVariable() instanceof ArrayList) {
                            final ArrayList liste=(ArrayList)capsule.getVariable();
                            Platform.runLater(new Runnable() {
                                @Override
                                public void run() {
                                    /**
                                     * Transfert des données de la liste associée vers la liste graphique affichée dans l'interface
                                     */
                                    listView.getItems().clear();
                                    listView.getItems().addAll(liste);
                                }
                            });
                        }
                        else {
                            Platform.runLater(new Runnable() {
                                @Override
                                public void run() {
                                    listView.getSelectionModel().clearSelection();
                                    // Any other content selects at most one row. chercherIndice
                                    // returns an id match, a text match by toString, or an Integer
                                    // used directly as the index. The selection is cleared first,
                                    // so a result of -1 cannot leave a previous row selected.
                                    listView.getSelectionModel().select(chercherIndice(listView.getItems(),capsule.getVariable()).intValue());
                                }
                            });
                        }
                    }
                }
                else if(paire.getKey() instanceof BoutonSelection) {
                    final BoutonSelection bts=(BoutonSelection)paire.getKey();
                    if(paire.getValue() instanceof Capsule) {
                        final Capsule capsule=(Capsule) paire.getValue();
                        Platform.runLater(new Runnable() {
                            @Override
                            public void run() {
                                // Finds every position of the content (id, text, index or list) in
                                // the button's list, converts them into an int array, selects
                                // them, then refreshes the button's text.
                                bts.getListe().setSelectedIndices(convertirEnTableau(chercherIndices(bts.getListe().getList(),capsule.getVariable())));
                                bts.updateTextField();
                            }
                        });
                    }
                }
                else if(paire.getKey() instanceof Spinner) {
                    final Spinner sp=(Spinner)paire.getKey();
                    if(paire.getValue() instanceof ObjetInteger) {
                        final ObjetInteger capsule=(ObjetInteger)paire.getValue();
                        Platform.runLater(new Runnable() {
                            @Override
                            public void run() {
                            // The value comes only from an ObjetInteger capsule and is set through
                            // the spinner's value factory.
                            sp.getValueFactory().setValue(capsule.getNombre());
                        }
                    });
                    }
                }
                else if(paire.getKey() instanceof Label) {
                    final Label lb=(Label)paire.getKey();
                    final Capsule capsule=(Capsule) paire.getValue();
                    // A Calendar is shown as a date with the SimpleDateFormat pattern "dd MMM
                    // yyyy". Any other content is shown by toString.
                    if(capsule.getVariable() instanceof Calendar) {
                        final Calendar time=(Calendar)capsule.getVariable();
                        final SimpleDateFormat format=new SimpleDateFormat("dd MMM yyyy");
                        Platform.runLater(new Runnable() {
                            @Override
                            public void run() {
                            lb.setText( format.format(time.getTime()));
                        }
                    });
                    }
                    else 
                        Platform.runLater(new Runnable() {
                            @Override
                            public void run() {
                            lb.setText(capsule.getVariable().toString());
                        }
                    });
                }
                else if(paire.getKey() instanceof Button) {
                    final Button jButton=(Button)paire.getKey();
                    if(paire.getValue() instanceof Capsule) {
                        final Capsule capsule=(Capsule) paire.getValue();
                        // A list is shown as its size, anything else by toString.
                        if(capsule.getVariable() instanceof ArrayList) {
                            final ArrayList arrayList=(ArrayList) capsule.getVariable();
                            Platform.runLater(new Runnable() {
                                @Override
                                public void run() {
                                jButton.setText(arrayList.size()+""); // Le bouton contient la taille de la liste
                            }
                        });
                        }
                        else 
                            Platform.runLater(new Runnable() {
                                @Override
                                public void run() {
                                jButton.setText(capsule.getVariable().toString());
                            }
                        });
                    }
                }
                else {
                    // Controls of a type not handled above are reported and keep their content.
                    String s="\n\n>>> Type inconnu par le FieldManager : "+paire.getKey().getClass().getSimpleName();
                    System.err.println(s);
                    ecrire_dans_log(s);
                }
            }
        }
    }
    
    /**
     * Envoie les données du formulaire associé aux variables liées par le hashmap
     */
    public void chargerChampsDansVariables() {

        // Copies every registered control to its capsule, in map iteration order, on the calling
        // thread.
        Iterator it = listeDesLiens.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry paire = (Map.Entry) it.next();
            if (paire.getKey() != null) {
                charger_champ_vers_variable((Node) paire.getKey());
            }
        }

    }
    
    /**
     * Unboxes the indices into an int array, keeping their order.
     */
    protected int[] convertirEnTableau(ArrayList<Integer> indices) {
        int[] retour=new int[indices.size()];
        int j=0;
        for(Integer i:indices) {
            retour[j]=i.intValue();
            j++;
        }
        return retour;
    }
    
    /**
     * Recherche des occurrences d'un objet parmi des listes disparates en classe, contenu et objet cherché
     * @param liste Grande liste
     * @param o Objet ou petite liste à chercher
     * @return Liste d'entiers de position des objets contenus simultanément dans les 2 listes
     */
    protected ArrayList<Integer> chercherIndices(ArrayList<?> liste,Object o) {
        // Returns every position in liste that matches o. The result is [-1] when nothing matches,
        // when liste is empty or when o has an unhandled type, so it is never empty.
        ArrayList<Integer> sortie=new ArrayList();    
        if(liste.isEmpty()) {
            sortie.clear();
            sortie.add(-1);
            return sortie;
        }
        // A DBObject matches every DBObject item with the same id. Example: items with ids [3,5,3]
        // searched for id 3 give [0,2].
        if(o instanceof DBObject) {
            DBObject invite=(DBObject)o;
            int j=0;
            int tailleListe=liste.size();
            // Prints the list size to standard output on every DBObject search.
            System.out.println("Taille de la liste reçue par chercherIndices : "+tailleListe);
            while(j<tailleListe) {
                if(liste.get(j) instanceof DBObject) {
                    DBObject elt=(DBObject)liste.get(j);
                    if(elt.getId()==invite.getId())
                        sortie.add(j);                        
                }
                j++;                        
            }
            if(sortie.isEmpty())
                sortie.add(-1);
            return sortie;
        }
        else if (o instanceof String) {
            String invite=(String)o;
            int j=0;
            int tailleListe=liste.size();
            Object elt;
            while(j<tailleListe) {
                elt=liste.get(j);
                // The string is compared with each item's toString, so items that are not strings
                // match by their text.
                if(elt.toString().equals(invite))
                    sortie.add(j);
                j++;                        
            }
            if(sortie.isEmpty())
                sortie.add(-1);
            return sortie;
        }
        else if (o instanceof Integer) {
            // An Integer is returned as the only index, without any check against the list size.
            sortie.add((Integer)o);
            return sortie;
        }
        else if (o instanceof ArrayList) {
            // For a list, each element of the small list yields at most one position. DBObjects
            // are located by PositionFinder and kept only when the position is above -1. Other
            // elements take the first position where equals holds. Example: the small list [x]
            // searched in [w,x,x] gives [1].
            ArrayList petiteListe=(ArrayList)o;
            int indiceCourant;
            for(Object objet:petiteListe) {
                indiceCourant=-1;
                if(objet instanceof DBObject) {
                    DBObject dbObject=(DBObject)objet;
                    PositionFinder positionFinder=new PositionFinder(dbObject,liste);                   
                    indiceCourant=positionFinder.getPosition();
                    if(indiceCourant>-1)
                        sortie.add(indiceCourant);
                }
                else {
                    for(Object iterGrande:liste) {
                        indiceCourant++;
                        if(objet.equals(iterGrande)) {
                            sortie.add(indiceCourant); // la position commence par zéro => idem combo !
                            break;
                        }
                    }
                }
            }
            if(sortie.isEmpty())
                sortie.add(-1);
            return sortie;
        }
        else {
            sortie.clear();
            sortie.add(-1);
            return sortie;
        }
    }
    
    /**
     * Recherche des occurrences d'un objet parmi des listes disparates en classe, contenu et objet cherché
     * @param liste Grande liste
     * @param o Objet ou petite liste à chercher
     * @return Liste d'entiers de position des objets contenus simultanément dans les 2 listes
     */
    protected ArrayList<Integer> chercherIndices(ObservableList liste,Object o) {
        // Same contract as the ArrayList version, for JavaFX lists. It does not print the size and
        // finds DBObjects itself instead of using PositionFinder.
        ArrayList<Integer> sortie=new ArrayList();    
        if(liste.isEmpty()) {
            sortie.clear();
            sortie.add(-1);
            return sortie;
        }
        if(o instanceof DBObject) {
            DBObject invite=(DBObject)o;
            int j=0;
            int tailleListe=liste.size();
            while(j<tailleListe) {
                if(liste.get(j) instanceof DBObject) {
                    DBObject elt=(DBObject)liste.get(j);
                    if(elt.getId()==invite.getId())
                        sortie.add(j);                        
                }
                j++;                        
            }
            if(sortie.isEmpty())
                sortie.add(-1);
            return sortie;
        }
        else if (o instanceof String) {
            String invite=(String)o;
            int j=0;
            int tailleListe=liste.size();
            Object elt;
            while(j<tailleListe) {
                elt=liste.get(j);
                if(elt.toString().equals(invite))
                    sortie.add(j);
                j++;                        
            }
            if(sortie.isEmpty())
                sortie.add(-1);
            return sortie;
        }
        else if (o instanceof Integer) {
            sortie.add((Integer)o);
            return sortie;
        }
        else if (o instanceof ArrayList) {
            ArrayList petiteListe=(ArrayList)o;
            int indiceCourant;
            for(Object objet:petiteListe) {
                indiceCourant=-1;
                // For a DBObject element, DBObject items match by id and other items by equals.
                // The first match ends the scan for that element.
                if(objet instanceof DBObject) {
                    DBObject dbObject=(DBObject)objet;
                    for(Object iterGrande:liste) {
                        indiceCourant++;
                        if(iterGrande instanceof DBObject) {
                            DBObject objetDB=(DBObject)iterGrande;
                            if(((DBObject)objet).getId()==objetDB.getId()) {
                                sortie.add(indiceCourant);
                                break;
                            }
                        }
                        else {
                            if(objet.equals(iterGrande)) {
                                sortie.add(indiceCourant);
                                break;
                            }                            
                        }
                    }
                }
                else {
                    for(Object iterGrande:liste) {
                        indiceCourant++;
                        if(objet.equals(iterGrande)) {
                            sortie.add(indiceCourant);
                            break;
                        }
                    }
                }
            }
            if(sortie.isEmpty())
                sortie.add(-1);
            return sortie;
        }
        else {
            sortie.clear();
            sortie.add(-1);
            return sortie;
        }
    }
    
    /**
     * Cherche l'indice d'un objet dans une liste
     * @param liste Liste où chercher l'objet
     * @param o Objet à chercher
     * @return -1 ou l'indice de l'objet  
     */
    protected Integer chercherIndice(ObservableList liste,Object o) {
        // Like chercherIndices, but stops at the first match and returns one Integer. A list or
        // any other search type gives -1.
        Integer sortie=-1;          
        if(liste.isEmpty()) {
            return sortie;
        }
        // The first DBObject item with the same id wins. Example: ids [3,5,3] searched for id 3
        // give 0.
        if(o instanceof DBObject) {
            DBObject invite=(DBObject)o;
            int j=0;
            int tailleListe=liste.size();
            while(j<tailleListe) {
                if(liste.get(j) instanceof DBObject) {
                    DBObject elt=(DBObject)liste.get(j);
                    if(elt.getId()==invite.getId())
                        return j;                      
                }
                j++;                        
            }
            return sortie;
        }
        else if (o instanceof String) {
            String invite=(String)o;
            int j=0;
            int tailleListe=liste.size();
            Object elt;
            while(j<tailleListe) {
                elt=liste.get(j);
                if(elt.toString().equals(invite))
                    return j;
                j++;                        
            }
            return sortie;
        }
        else if (o instanceof Integer) {
            // An Integer is returned unchanged, even if it lies outside the list.
            return (Integer)o;
        }
        return sortie;

    }

    /**
     * Cherche l'indice de l'élément désigné par un nombre : l'id d'un DBObject de la liste, sinon l'indice lui-même
     * @param liste Liste où chercher l'élément
     * @param nombre Id d'un DBObject ou indice d'un autre élément
     * @return -1 ou l'indice de l'élément
     */
    private Integer chercherIndiceDuNombre(ObservableList liste,Integer nombre) {
        // Ids are tried across the whole list first. The number becomes a plain index only if no
        // item has it as an id and the item at that index is not a DBObject. Example: with ids
        // [5,7], the number 7 gives 1, and the number 1 gives -1 because index 1 holds a DBObject.
        // With items [x,y], the number 1 gives 1.
        for(int j=0;j<liste.size();j++)
            if(liste.get(j) instanceof DBObject && ((DBObject)liste.get(j)).getId()==nombre)
                return j;
        return nombre>=0 && nombre<liste.size() && !(liste.get(nombre) instanceof DBObject) ? nombre : -1;
    }

    /**
     * Fournit la zone de log
     * @return TextArea de log
     */
    public TextArea getLogArea() {
        // Without a log area, a new empty TextArea is returned on each call. It is not stored, so
        // text written to it never receives this manager's messages.
        if(logArea==null)
            return new TextArea();
        else
            return logArea; 
    }

    /**
     * Association d'une zone de log
     * @param logArea TextArea de log
     */
    public void setLogArea(TextArea logArea) {
        // Later errors are appended to this area on the JavaFX thread. Passing null stops logging
        // to an area.
        this.logArea = logArea;
    }
    
    /**
     * Fournit la liste des composants associés au gestionnaire des champs
     * @return Liste des composants
     */
    public HashMap<Node,Capsule> getListeComposants() {
        // Returns the live map itself, so changes made through it change the bindings.
        return listeDesLiens;
    }

    /**
     * Association d'une nouvelle ArrayList de composants à gérer par le FieldManager
     * @param composants Liste de composants
     */
    public void setListeComposants(ArrayList<Node> composants) {
        // Drops every existing binding, then registers each control with a null capsule.
        listeDesLiens.clear();
        for(Node composant:composants)
            listeDesLiens.put(composant, null);
    }
    
    /**
     * Ajoute chaque composant de la liste sans variable associée
     * @param composants Liste de composants
     */
    public void chargerDonnees(ArrayList<Node> composants) {
       // Unlike setListeComposants, this keeps the existing bindings. A listed control that is
       // already bound loses its capsule, because associer is called with null.
       for(Node composant:composants)    
            associer(composant,null);    
    }
    
}
