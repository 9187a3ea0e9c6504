/*
 * Keeps a two-way binding between Swing components and Capsule value holders, and converts values
 * according to both the component type and the capsule type. The shared state is the single map
 * listeDesLiens, filled by associer or by the constructors. charger_variable_vers_champ and
 * chargerDonneesDansChamps push capsule values onto the screen, and charger_champ_vers_variable
 * pulls a component's state back into its capsule. verify checks and trims input fields, flush
 * resets them, and enable and disable toggle them. Components registered through setListeJC or
 * chargerDonnees carry a null capsule until associer binds one.
 */
package ihm;

import BD.DBObject;

import com.michaelbaranov.microba.calendar.DatePicker;

import java.beans.PropertyVetoException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import macy.Capsule;
import macy.ObjetBooleen;
import macy.ObjetFloat;
import macy.ObjetInteger;
import macy.ObjetString;
import macy.PositionFinder;

public class FieldManager implements Serializable
{
	/**
	 *gère les liens de variables de format capsule pour des champs et les inverses
	 */
	private static final long	serialVersionUID	= -8346238053912522876L;
	/**
	 * This pattern is used only for DateTextField in chargerDonneesDansChamps. The other text
	 * components format Calendars with a separate "dd MMM yyyy" pattern, which spells the month
	 * according to the default locale. The instance is shared and is used from the Swing event
	 * thread.
	 */
	protected final SimpleDateFormat formatDate = new SimpleDateFormat("dd/MM/yyyy");

	/**
	 * Each component maps to at most one capsule, but one capsule may back several components.
	 * HashMap iteration order is not insertion order, so the indices returned by flush and verify
	 * count positions in iteration order, not the order in which components were added.
	 */
	private HashMap<JComponent, Capsule>	listeDesLiens;

	/**
	 * Starts with no bindings; associer adds them one at a time.
	 */
	public FieldManager()
	{
		listeDesLiens = new HashMap<JComponent, Capsule>();
	}
	
	/**
	 * Each listed component is registered with a null capsule, so a real binding still needs
	 * associer.
	 */
	public FieldManager(ArrayList<JComponent> composants)
	{
		listeDesLiens = new HashMap<JComponent, Capsule>();
		setListeJC(composants);	//cohérence du hashmap
	}
	
	/**
	 * put replaces any capsule already bound to this component. The same capsule may be bound to
	 * several components.
	 */
	public void associer(JComponent composant, Capsule capsule)
	{
		listeDesLiens.put(composant, capsule);
	}

	/**
	 * Charge le contenu d'une variable dans le champ correspondant
	 * @param <code>Capsule</code> variable à placer dans le champ correspondant
	 */
	public void charger_variable_vers_champ(Capsule variable)
	{
		// containsValue scans every entry. A capsule that is not bound only produces a message on
		// stderr. Branches are chosen first by the wrapped value (a DBObject), then by the capsule
		// subclass, then by a wrapped ArrayList, so a capsule holding a DBObject takes the first
		// path whatever its subclass.
		if(listeDesLiens.containsValue(variable)) 
		{        
			/* Cas des DBObject */		
			if(variable.getVariable() instanceof DBObject) 
			{
				// The search stops at the first component bound to this capsule in iteration
				// order. Every branch then returns, so when a capsule backs several components
				// only one of them is updated.
				for(JComponent jc : listeDesLiens.keySet()) 
				{
					if (listeDesLiens.get(jc).equals(variable)) 
					{
						// The first matching instanceof wins, so the order of these tests decides
						// which setter runs when a component matches several types.
						if (jc instanceof JComboPlus) 			{((JComboPlus) jc).setSelectedObject(variable.getVariable());return;}
						else if ( jc instanceof JComboFiltre ) 	{((JComboFiltre)jc).getCombo().setSelectedObject(variable.getVariable()); return;}
						else if ( jc instanceof ComboListe ) 	{((ComboListe)jc).setSelectedObject(variable.getVariable());return;}
						else if (jc instanceof JComboBox) 		{((JComboBox<DBObject>) jc).setSelectedItem(variable.getVariable());return;}
						else if (jc instanceof JListPlus) 		{((JListPlus) jc).setSelectedObject(variable.getVariable());return;}
						else if (jc instanceof JTextField) 		{((JTextField) jc).setText(variable.getVariable().toString()); return;}
						else if (jc instanceof JCheckBox) 		{	if(variable instanceof ObjetBooleen) {((JCheckBox) jc).setSelected(((Boolean) variable.getVariable()).booleanValue());}return;}
						else if (jc instanceof JRadioButton) 	{	if(variable instanceof ObjetBooleen) {((JRadioButton) jc).setSelected(((Boolean) variable.getVariable()).booleanValue());}return;}
						else if (jc instanceof BoutonSelection) {((BoutonSelection) jc).setSelectedObject(variable.getVariable()); return;}
						// A matched component of any other type is left untouched, and the method
						// returns without looking for another bound component.
						return;
						} 
					}
				}
			
			/* Objet que contient ObjetInteger */
			else if(variable instanceof ObjetInteger) 
			{
				// An ObjetInteger is shown as text in text components and used as a selection
				// index in combos.
				for(JComponent jc : listeDesLiens.keySet()) {
					if (listeDesLiens.get(jc).equals(variable)) {
						// JComboPlus, JComboFiltre and ComboListe select getNombre()+1, while a
						// plain JComboBox selects getNombre(). For example, a nombre of 0 selects
						// index 1 in a JComboPlus but index 0 in a JComboBox.
						if (jc instanceof JTextField) {((JTextField) jc).setText(variable.getVariable() + ""); return;}
						else if (jc instanceof JComboPlus) { ((JComboPlus) jc).setSelectedIndex(((ObjetInteger)variable).getNombre()+1); return;}
						else if (jc instanceof JComboBox) { ((JComboBox<Object>) jc).setSelectedIndex(((ObjetInteger)variable).getNombre());return;}
						else if ( jc instanceof JComboFiltre ) {((JComboFiltre)jc).getCombo().setSelectedIndex(((ObjetInteger)variable).getNombre()+1);return;}
						else if (jc instanceof ComboListe) { ((ComboListe) jc).setSelectedIndex(((ObjetInteger)variable).getNombre()+1); return;}
						else if (jc instanceof JComboBox) { ((JComboBox<Object>) jc).setSelectedIndex(((ObjetInteger)variable).getNombre());return;}
						else if (jc instanceof JLabel) { ((JLabel) jc).setText(((ObjetInteger) variable).getNombre() + ""); return;}
						else if (jc instanceof JTextArea) { ((JTextArea) jc).setText(((ObjetInteger) variable).getNombre() + ""); return;}
						// Component types not listed above ignore an integer capsule.
						return;
						}
					}
				}
			/* Objet que contient ObjetString */
			else if(variable instanceof ObjetString)
			{
				// For an ObjetString, text components receive getText(). Combos select the entry
				// matching that string, through setSelectedObject or setSelectedItem.
				for(JComponent jc : listeDesLiens.keySet()) 
				{
					if (listeDesLiens.get(jc).equals(variable))
					{
						// As in the other branches, the first matching type wins. A component that
						// matches several of these types gets only the first setter.
						if (jc instanceof JTextField) 				{((JTextField) jc).setText(((ObjetString) variable).getText()); return;}
						else if (jc instanceof JComboPlus) 			{((JComboPlus) jc).setSelectedObject(((ObjetString) variable).getText()); return;}
						else if (jc instanceof JComboBox) 			{((JComboBox<Object>) jc).setSelectedItem(((ObjetString) variable).getText());return;}
						else if (jc instanceof JComboFiltre) 		{((JComboFiltre)jc).getCombo().setSelectedObject(((ObjetString) variable).getText());return;}
						else if (jc instanceof ComboListe) 			{((ComboListe) jc).setSelectedObject(((ObjetString) variable).getText());return;}
						else if (jc instanceof JComboBox) 			{((JComboBox<Object>) jc).setSelectedItem(((ObjetString) variable).getText());return;}
						else if (jc instanceof JButton) 			{((JButton) jc).setText(((ObjetString) variable).getText()); return;}
						else if (jc instanceof JLabel) 				{((JLabel) jc).setText(((ObjetString) variable).getText()); return;}
						else if (jc instanceof JTextArea) 			{((JTextArea) jc).setText(((ObjetString) variable).getText()); return;}
						return;
						}
					}
				}
			else if( variable instanceof ObjetFloat ) 
			{
				// Only text-bearing components accept a float. The text comes from float-to-string
				// concatenation, so 2.5f shows "2.5" and 3f shows "3.0".
				for(JComponent jc : listeDesLiens.keySet()) {
   					if (listeDesLiens.get(jc).equals(variable))
					{
						if (jc instanceof JTextField) 		{((JTextField) jc).setText(((ObjetFloat) variable).getNombre() + ""); return;}
						else if (jc instanceof JLabel) 		{((JLabel) jc).setText(((ObjetFloat) variable).getNombre() + ""); return;}
						else if (jc instanceof JTextArea) 	{((JTextArea) jc).setText(((ObjetFloat) variable).getNombre() + ""); return;}
						return;
					}
				}
			}
			else if( variable instanceof ObjetBooleen ) 
			{
				// getOuiNon returns a Boolean object, so a bound JTextField shows "true" or
				// "false".
				for(JComponent jc : listeDesLiens.keySet()) {
					if (listeDesLiens.get(jc).equals(variable)) {
						if (jc instanceof JCheckBox) 				{((JCheckBox) jc).setSelected(((ObjetBooleen) variable).getOuiNon()); return;}
						else if (jc instanceof JRadioButton) 		{((JRadioButton) jc).setSelected(((ObjetBooleen) variable).getOuiNon()); return;}
						else if (jc instanceof JTextField)			{((JTextField) jc).setText(((ObjetBooleen) variable).getOuiNon().toString()); return;} 
						return;
						}
					}
				}
			/* Si le contenu du objet est un ArrayList */
			else if(variable.getVariable() instanceof ArrayList) 
			{
				// A wrapped list replaces the choices offered by combos and lists rather than
				// their selection. BoutonSelection instead receives the list as its selected
				// objects, and a JButton shows the size, so a three-element list displays "3".
				// This test runs only after the capsule-subclass branches.
				for(JComponent jc : listeDesLiens.keySet()) {
					if (listeDesLiens.get(jc).equals(variable)) {
						if (jc instanceof JComboPlus) 		{((JComboPlus) jc).setListe((ArrayList) variable.getVariable()); 	return;}
						else if (jc instanceof JListPlus) 	{((JListPlus) jc).setList((ArrayList) variable.getVariable()); 		return;}
						else if ( jc instanceof JButton ) 	{((JButton)jc).setText(""+((ArrayList<?>)variable.getVariable()).size());return;}
						else if (jc instanceof ComboListe) 	{((ComboListe) jc).setListe((ArrayList) variable.getVariable());return;}
						else if ( jc instanceof JComboFiltre ) {((JComboFiltre)jc).getCombo().setListe((ArrayList)variable.getVariable());return;}
						else if (jc instanceof Liste) 		{((Liste) jc).setList((ArrayList) variable.getVariable());return;}
						else if (jc instanceof JComboBox) 	{((JComboBox<Object>) jc).setModel(new DefaultComboBoxModel<Object>(((ArrayList<?>) variable.getVariable()).toArray())); return;}
						else if (jc instanceof JList) 		{((JList<Object>) jc).setListData(((ArrayList<?>) variable.getVariable()).toArray()); return;}
						else if (jc instanceof BoutonSelection) {((BoutonSelection) jc).setSelectedObjects((ArrayList) variable.getVariable());return;}
						return;
						}
					}
				}
			}
		else
			System.err.println("\n!!! Variable inconnue dans FieldManager : " + variable.getVariable());
		}
	
	/**
	 * Charge le contenu d'un champ dans sa <code>Capsule</code> correspondante
	 * @param <code>JComponent</code> composant graphique
	 */
	public void charger_champ_vers_variable(JComponent composant) 
	{
		// A component that was never registered is ignored. Selection components replace the
		// capsule's variable with the selected object. Text and boolean components go through the
		// ecrire_champVersObjet overloads, which convert according to the capsule's subclass.
		if(listeDesLiens.containsKey(composant)) 
		{        
			/* Extraction de la capsule contenant la variable */
			Capsule low = listeDesLiens.get(composant);

		
			/* Cas des combobox */
			if( composant instanceof JComboPlus ) 			low.setVariable(((JComboPlus) composant).getSelectedObject());
			else if ( composant instanceof ComboListe )		low.setVariable(((ComboListe) composant).getSelectedObject());
			else if ( composant instanceof JListPlus ) 		low.setVariable(((JListPlus) composant).getSelectedObject());
			else if ( composant instanceof Liste ) 			low.setVariable(((Liste) composant).getSelectedObject());
			else if ( composant instanceof JTextField )		ecrire_champVersObjet(((JTextField) composant).getText(), low); 
			else if ( composant instanceof JLabel ) 		ecrire_champVersObjet(((JLabel) composant).getText(), low); 
			else if ( composant instanceof JCheckBox ) 		ecrire_champVersObjet(Boolean.valueOf(((JCheckBox) composant).isSelected()), low); 
			else if ( composant instanceof JRadioButton ) 	ecrire_champVersObjet(Boolean.valueOf(((JRadioButton) composant).isSelected()), low); 
			else if ( composant instanceof JTextArea ) 		ecrire_champVersObjet(((JTextArea) composant).getText(), low);
			else if ( composant instanceof BoutonSelection) ecrire_champVersObjet(((BoutonSelection) composant).getSelectedObjects(), low);
			else if ( composant instanceof JComboFiltre ) 	low.setVariable(((JComboFiltre) composant).getCombo().getSelectedObject());
			
			else if ( composant instanceof PanneauDate )
			{
				if ( low.getVariable() instanceof Calendar )
				{
					// The Calendar already held by the capsule is changed in place, not replaced.
					// Anything else holding that same Calendar object therefore sees the new date
					// too.
					Calendar c = (Calendar) low.getVariable();
					Calendar saisie = ((PanneauDate)composant).getDate();
					if (saisie != null) c.setTime( saisie.getTime() ); // date incorrecte : variable inchangée
				}
				else System.err.println("\nFieldManager : On ne peut pas mettre un "+low.getVariable().getClass()+" dans un PanneauDate !");
			}
		
			else System.err.println("\n" + "Type de composant non prévu : " + composant.getClass().getSimpleName());
		}
	}

	/**
	 * Ecrit dans la liste d'une capsule les objets sélectionnés d'un BoutonSelection
	 * @param <code>ArrayList</code> liste du bouton selection
	 * @param <code>Capsule</code> capsule contenant la liste à remplacer
	 */
	
	@SuppressWarnings("rawtypes") 
	private void ecrire_champVersObjet(ArrayList value, Capsule x)
	{
		// The capsule's list keeps its identity: its contents are emptied and then refilled with
		// the component's selection. If the capsule does not hold an ArrayList, nothing changes.
		if(x.getVariable() instanceof ArrayList)
		{
			ArrayList low = (ArrayList) x.getVariable();
			low.clear();
			low.addAll(value);
		}
	}

	/**
	 * Ecrit dans une capsule la valeur d'un composant, avec conversion si besoin
	 * @param <code>String</code> valeur
	 * @param <code>Capsule</code> capsule
	 */

	private void ecrire_champVersObjet(String value, Capsule x)
	{
		// A text that cannot be parsed stores -1 and logs the input. For example, "42" gives 42,
		// while "4.2", "" or " 42" each give -1, because parseInt does not trim whitespace. A
		// capsule that is neither ObjetInteger, ObjetString nor ObjetFloat receives the raw string
		// through setVariable.
		if (x instanceof ObjetInteger) {ObjetInteger low = (ObjetInteger) x; 
		                                try
		                                {
		                                low.setNombre(Integer.parseInt(value));
		                                }
		                                catch(Exception e){low.setNombre(-1);System.err.println("\n" + "Erreur : conversion en integer : " + value);} ;
		                                }
		else if (x instanceof ObjetString) 	{ObjetString low = (ObjetString) x;low.setText(value);}
		else if (x instanceof ObjetFloat) {ObjetFloat low = (ObjetFloat) x;
		                               // parseFloat ignores surrounding whitespace but not a comma
		                               // decimal separator. So " 3.5" gives 3.5, while "3,5"
		                               // stores -1.0 and logs the input.
		                               try
		                               {
		                               low.setNombre(Float.parseFloat(value));
		                               }
		                               catch(Exception e){low.setNombre(-1.0F);System.err.println("Erreur : conversion en Float : "+ value);};
		                               }
		else {x.setVariable(value);}

	}

	// Version pour les Boolean
	
	/**
	 * Ecrit dans une capsule la valeur booléenne d'un composant
	 * @param <code>Boolean</code> valeur
	 * @param <code>Capsule</code> capsule
	 */
	private void ecrire_champVersObjet(Boolean b, Capsule x)
	{
		// Only an ObjetBooleen can take a check-box or radio-button state. Any other capsule is
		// left unchanged and the mismatch is logged.
		if (x instanceof ObjetBooleen) 				{ObjetBooleen low = (ObjetBooleen) x; low.setOuiNon(b);}
		else System.err.println("\nObjet imprévu dans le hashmap : "+x.getClass().getSimpleName());
		}

	/**
	 * Suppression du contenu des composants, dans le thread Swing
	 * @return <code>ArrayList</code> La liste des index des composants non traités
	 */
	public ArrayList<Integer> flush()
	{
		// Collects the iteration positions of components that flush has no reset rule for. It is
		// final so that the anonymous Runnable can fill it.
		final ArrayList<Integer> retour = new ArrayList<Integer>();
		Runnable vidage = new Runnable() 
		{
			public void run() 
			{
				// i counts positions in map iteration order, the same counting verify uses.
				int i = 0;
				for(Iterator<Map.Entry<JComponent, Capsule>> it = listeDesLiens.entrySet().iterator(); it.hasNext();)
				{
				    Map.Entry<JComponent, Capsule> paire = it.next();
				    // The first matching test wins, so the specialised text fields are checked
				    // before the general JTextField branch.
				    if( paire.getKey() instanceof IntTextField ) {IntTextField itf = (IntTextField)paire.getKey(); itf.clear();}
				    else if ( paire.getKey() instanceof FloatTextField ) {FloatTextField ftf = (FloatTextField)paire.getKey(); ftf.setText("");}
				    else if ( paire.getKey() instanceof DateTextField )	{DateTextField dtf = (DateTextField) paire.getKey(); dtf.setText("");}
				    else if ( paire.getKey() instanceof JTextField ) {JTextField jtf = (JTextField) paire.getKey(); jtf.setText("");} 
				    else if ( paire.getKey() instanceof JLabel ) { JLabel jlb = (JLabel) paire.getKey(); jlb.setText("");} 
				    else if ( paire.getKey() instanceof ComboListe ) 
				    {ComboListe jcb = (ComboListe) paire.getKey(); if( !jcb.getListe().isEmpty() ) jcb.setSelectedIndex(0); }
				    else if ( paire.getKey() instanceof JComboPlus ) 
				    {JComboPlus jcp = (JComboPlus) paire.getKey(); if( !jcp.getListe().isEmpty() ) jcp.setSelectedIndex(0); }
				    else if ( paire.getKey() instanceof JComboFiltre )
				    {
				    	JComboFiltre jcf = (JComboFiltre) paire.getKey();
				    	if( !jcf.getCombo().getListe().isEmpty() )
				    	jcf.getCombo().setSelectedIndex(0); 
				    }
				    else if ( paire.getKey() instanceof JComboBox) 
				    {
				    	@SuppressWarnings("rawtypes") JComboBox cb = (JComboBox) paire.getKey();
						// Index -1 leaves a plain JComboBox with no selection. The combo types
						// above instead select index 0 when their list has entries, and are left
						// as they are when the list is empty.
						cb.setSelectedIndex(-1);
				    }
				    /* Date -------------------------------------------------------------------- */
					else if ( paire.getKey() instanceof DatePicker )
					{
						DatePicker dpk = (DatePicker) paire.getKey();
						// Date components reset to the current date and time, not to blank. A
						// vetoed change is only reported on stdout.
						Calendar date = Calendar.getInstance();
						try { dpk.setDate(date.getTime());} catch (PropertyVetoException e) {System.out.println("Exception attrapée : impossible de changer la date d'un datepicker");}
					}
					else if ( paire.getKey() instanceof Liste )
					{
						Liste list = (Liste) paire.getKey();
						list.setSelectedIndex(-1);
					}
				    else if ( paire.getKey() instanceof BoutonSelection )
				    {
				    	BoutonSelection bts = (BoutonSelection) paire.getKey();
				    	bts.getListe().clearSelection();
				    	// Clears the selection and rewrites the counter. For a list of 7 elements
				    	// it reads "0 élément / 7".
				    	bts.getTfChoix().setText("0 élément / "+bts.getListe().getList().size());
				    }
				    else if ( paire.getKey() instanceof JTextArea) 
				    {
				    	JTextArea jta = (JTextArea) paire.getKey();
						jta.setText("");
				    }
				    else if ( paire.getKey() instanceof JCheckBox ) 
				    {
				    	JCheckBox jcb = (JCheckBox) paire.getKey();
				    	jcb.setSelected(false);
				    }
				    else if ( paire.getKey() instanceof PanneauDate )
				    {
				    	PanneauDate jcd = (PanneauDate) paire.getKey();
				    	jcd.setDate(Calendar.getInstance());
				    }
				    else retour.add(i);
				    // The counter advances for every entry, whether it was reset or reported, so
				    // each returned index points at the right entry.
				    i++;
				}
			}
		};
		// On the event thread the reset runs directly, because invokeAndWait cannot be called from
		// that thread. Elsewhere the caller blocks until the reset is done, so retour is complete
		// when returned. An interruption or a failure inside run is printed, and the list may then
		// be partial.
		if (SwingUtilities.isEventDispatchThread()) vidage.run();
		else try { SwingUtilities.invokeAndWait(vidage); } catch (Exception e) { e.printStackTrace(); }
		return retour;
	}

	/**
	 * Vérifie la validité des données du manager, si au moins une donnée fausse, retourne son index
	 * @return <code>int</code> l'index de la première donnée fausse
	 * -1 sinon
	 */
	public int verify()
	{
		// This stays -1. A failing field makes the method return its position i directly instead.
		int retour = -1;

		// Hashmap
		int i = 0;
		for(Iterator<Map.Entry<JComponent, Capsule>> it = listeDesLiens.entrySet().iterator(); it.hasNext();)
		{
		    Map.Entry<JComponent, Capsule> paire = it.next();
		    // For each specialised field, its getter runs before isOk is read, and that order is
		    // kept. Plain JTextField and JTextArea never fail the check, but their text is trimmed
		    // in place, so verify changes what the user sees.
		    if( paire.getKey() instanceof IntTextField ) {IntTextField itf = (IntTextField)paire.getKey(); itf.getNumber();if(itf.isOk() == false) return i;}
		    else if ( paire.getKey() instanceof PhoneTextField ) {PhoneTextField ptf = (PhoneTextField) paire.getKey(); ptf.getTel(); if ( ptf.isOk() == false ) return i;}
		    else if ( paire.getKey() instanceof EmailTextField ) {EmailTextField etf = (EmailTextField) paire.getKey(); etf.getText(); if ( etf.isOk() == false ) return i;}
		    else if ( paire.getKey() instanceof FloatTextField ) {FloatTextField ftf = (FloatTextField) paire.getKey(); ftf.getText(); if ( ftf.isOk() == false ) return i;} 
		    else if ( paire.getKey() instanceof JTextField ) {JTextField jtf = (JTextField) paire.getKey(); jtf.setText(jtf.getText().trim());}
		    else if ( paire.getKey() instanceof JTextArea ) {JTextArea jta = (JTextArea) paire.getKey(); jta.setText(jta.getText().trim());}										
		    // Counts every entry, including unchecked ones, so the returned index is the failing
		    // field's position in iteration order.
		    i++;
		}

		return retour;
	}

	/**
	 * Désactive tous les composants associés au manager
	 */
	public void disable() {griser_champs(true);}

	/**
	 * Grise tous les champs, en fonction de l'argument vrai
	 * @param <code>Boolean</code> value
	 */
	private void griser_champs(Boolean vrai)
	{
		// vrai set to true disables every bound component, and false enables them.
		Iterator<Map.Entry<JComponent, Capsule>> it = listeDesLiens.entrySet().iterator();
		while(it.hasNext())
		{
			Map.Entry<JComponent, Capsule> paire = it.next();
			// This test is false only for a null key, which is skipped.
			if(paire.getKey() instanceof JComponent)
			{
				JComponent x = paire.getKey();
				x.setEnabled(!vrai);
			}
		}
	}

	/**
	 * Active tous les champs du manager
	 */
	public void enable() {griser_champs(false);} 

	/**
	 * Récupère tous les objets contenus dans les capsules et les placent dans les composants
	 */
	public void chargerDonneesDansChamps() 
	{
		// The work is queued with invokeLater, so this method returns before any field changes.
		// Unlike flush, it does not wait, and code reading the fields right afterwards may still
		// see old values.
		SwingUtilities.invokeLater(new Runnable() 
		{
			public void run() 
			{
				for(Iterator<Map.Entry<JComponent, Capsule>> it = listeDesLiens.entrySet().iterator(); it.hasNext();)
				{
					Map.Entry<JComponent, Capsule> paire = it.next();
					// A null key is skipped. The value, however, is used without a null test in
					// the text, area and label branches.
					if (paire.getKey() != null) 
					{
						// JTextField ---------------------------------------------------------------
						if (paire.getKey() instanceof JTextField) 
						{
							JTextField jtf = (JTextField) paire.getKey();
							Capsule capsule = paire.getValue();
							// A Calendar is formatted as "dd MMM yyyy". Any other value is shown
							// through its toString.
							if ( capsule.getVariable() instanceof Calendar )
							{
								Calendar time = (Calendar) capsule.getVariable();
								SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy");
								jtf.setText(format.format(time.getTime()));
							}
							else jtf.setText(capsule.getVariable().toString());
							// Puts the caret back at the start, so a long value is shown from its
							// beginning.
							jtf.setCaretPosition(0);
						} 
						// JCheckBox ----------------------------------------------------------------
						else if (paire.getKey() instanceof JCheckBox) 
						{
							JCheckBox cb = (JCheckBox) paire.getKey();
							if (paire.getValue() instanceof ObjetBooleen)
							{
								ObjetBooleen ob = (ObjetBooleen) paire.getValue();
								Boolean b = ob.getOuiNon();
								cb.setSelected(b.booleanValue());
							}

						}
						// JRadioButton -------------------------------------------------------------
						else if (paire.getKey() instanceof JRadioButton) 
						{
							JRadioButton rb = (JRadioButton) paire.getKey();
							if (paire.getValue() instanceof ObjetBooleen) 
							{
								ObjetBooleen ob = (ObjetBooleen) paire.getValue();
								Boolean b = ob.getOuiNon();
								rb.setSelected(b.booleanValue());
							}
						} 
						// DateTextField ------------------------------------------------------------
						else if (paire.getKey() instanceof DateTextField) 
						{
							// Only a Calendar value is written, using the "dd/MM/yyyy" formatDate.
							// Any other value leaves the field as it is.
							DateTextField dtf = (DateTextField) paire.getKey();
							// This instanceof is false only when the bound capsule is null, which
							// protects the branches that use it.
							if (paire.getValue() instanceof Capsule) 
							{
								Capsule capsule = paire.getValue();
								if ( capsule.getVariable() instanceof Calendar )
								{
									Calendar date = (Calendar) capsule.getVariable();
									dtf.setText(formatDate.format(date.getTime()));
								}
							}
						} 
						// JTextArea ----------------------------------------------------------------
						else if (paire.getKey() instanceof JTextArea) 
						{
						    JTextArea jta = (JTextArea) paire.getKey();
						    Capsule capsule = paire.getValue();
							if ( capsule.getVariable() instanceof Calendar )
							{
								Calendar time = (Calendar) capsule.getVariable();
								SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy");
								jta.setText(format.format(time.getTime()));
							}
							else jta.setText(capsule.getVariable().toString());
					         jta.setCaretPosition(0);
						} 
						// ComboListe ---------------------------------------------------------------
						else if (paire.getKey() instanceof ComboListe) 
						{
							ComboListe jcb = (ComboListe) paire.getKey();
							if (paire.getValue() instanceof Capsule) 
							{
								Capsule capsule = paire.getValue();
								// The combo selects whatever object the capsule holds, with no
								// conversion.
								jcb.setSelectedObject(capsule.getVariable());
							}
						}
						// JComboPlus ---------------------------------
						else if (paire.getKey() instanceof JComboPlus) 
						{
							JComboPlus jcbp = (JComboPlus) paire.getKey();
							if (paire.getValue() instanceof Capsule) 
							{
								Capsule capsule = paire.getValue();
								jcbp.setSelectedObject(capsule.getVariable());
							}
						} 
						// JComboFiltre --------------------------------
						else if (paire.getKey() instanceof JComboFiltre) 
						{
							JComboFiltre jcbf = (JComboFiltre) paire.getKey();
							if (paire.getValue() instanceof Capsule) 
							{
								Capsule capsule = paire.getValue();
								jcbf.getCombo().setSelectedObject(capsule.getVariable());
							}
						} 
						// JComboBox ---------------------------------
						else if (paire.getKey() instanceof JComboBox) 
						{
							@SuppressWarnings("rawtypes") // assumes jcb is a JComboBox
							JComboBox jcb = (JComboBox) paire.getKey();
							if (paire.getValue() instanceof Capsule) 
							{
								Capsule capsule = paire.getValue();
								jcb.setSelectedItem(capsule.getVariable());
							}
						} 
						// DatePicker ----------------------------------------------------------------
						else if (paire.getKey() instanceof DatePicker) 
						{
							// A DatePicker accepts either a Calendar or a Long in milliseconds.
							// Other value types leave it unchanged, and a vetoed change is only
							// reported.
							DatePicker dpk = (DatePicker) paire.getKey();
							if (paire.getValue() instanceof Capsule) 
							{
								Capsule capsule = paire.getValue();
								if ( capsule.getVariable() instanceof Calendar )
								{
									Calendar date = (Calendar) capsule.getVariable();
									try {dpk.setDate(date.getTime());} catch (PropertyVetoException e) {System.out.println("Exception attrapée : impossible de changer la date d'un datepicker");}
								}
								else
								{
									if ( capsule.getVariable() instanceof Long )
									{
										Long time = (Long ) capsule.getVariable();
										try {dpk.setDate( new Date( time.longValue())  );} catch (PropertyVetoException e) {System.out.println("Exception attrapée : impossible de changer la date d'un datepicker");}
									}
								}
							}
						}
						// PanneauDate ----------------------------------------------------------------
						else if (paire.getKey() instanceof PanneauDate) 
						{
							PanneauDate pd = (PanneauDate) paire.getKey();
							if (paire.getValue() instanceof Capsule) 
							{
								Capsule capsule = paire.getValue();
								if ( capsule.getVariable() instanceof Calendar )
								{
									Calendar date = (Calendar) capsule.getVariable();
									// The panel receives the capsule's own Calendar object. A Long
									// is first turned into a new Calendar from its millisecond
									// value.
									pd.setDate(date);
								}
								else
								{
									if ( capsule.getVariable() instanceof Long )
									{
										Long time = (Long) capsule.getVariable();
										Calendar date = Calendar.getInstance();
										date.setTimeInMillis(time);
										pd.setDate(date);
									}
								}
							}
						}
						// Liste --------------------------------------------------------------------
						else if (paire.getKey() instanceof Liste) 
						{
							Liste jl = (Liste) paire.getKey();
							if (paire.getValue() instanceof Capsule) 
							{
								Capsule capsule = paire.getValue();
								// Selects the indices that chercherIndices finds for the capsule's
								// value in the list's items. When nothing matches, that array
								// holds the single value -1.
								jl.setSelectedIndices(convertirEnTableau(chercherIndices(jl.getList(), capsule.getVariable())));
							}
						} 
						// BoutonSelection -------------------------------------------------------------------
						else if (paire.getKey() instanceof BoutonSelection) 
						{
							BoutonSelection bts = (BoutonSelection) paire.getKey();
							if (paire.getValue() instanceof Capsule) 
							{
								Capsule capsule = paire.getValue();
								// The selection is set first and updateTextField runs afterwards,
								// so the button text reflects the new selection.
								bts.getListe().setSelectedIndices(convertirEnTableau(chercherIndices(bts.getListe().getList(), capsule.getVariable())));
								bts.updateTextField();
							}
						} 
						// JSpinner -------------------------------------------------------------------
						else if (paire.getKey() instanceof JSpinner) 
						{
							JSpinner sp = (JSpinner) paire.getKey();
							if (paire.getValue() instanceof ObjetInteger) 
							{
								ObjetInteger capsule = (ObjetInteger) paire.getValue();
								// Only an ObjetInteger capsule sets the spinner. Any other capsule
								// leaves its value unchanged.
								sp.setValue(capsule.getNombre());
							}
						} 
						// JLabel ---------------------------------------------------------------------
						else if (paire.getKey() instanceof JLabel) 
						{
							JLabel lb = (JLabel) paire.getKey();
							Capsule capsule = paire.getValue();
							if ( capsule.getVariable() instanceof Calendar )
							{
								Calendar time = (Calendar) capsule.getVariable();
								SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy");
								lb.setText(format.format(time.getTime()));
							}
							else lb.setText(capsule.getVariable().toString());
						} 
						// JButton -------------------------------------------------------------------
						else if (paire.getKey() instanceof JButton) 
						{
							JButton jButton = (JButton) paire.getKey();
							if (paire.getValue() instanceof Capsule) 
							{
								Capsule capsule = paire.getValue();
								// A list is shown as its element count. Any other value is shown
								// through toString.
								if(capsule.getVariable() instanceof ArrayList)
								{
									ArrayList<?> arrayList = (ArrayList<?>) capsule.getVariable();
									jButton.setText(arrayList.size()+"");
								}
								else jButton.setText(capsule.getVariable().toString());
								
							}
						}
						// UNKNOWN --------------------------------------------------------------------
						else System.err.println("\n\n>>> Type inconnu par le FieldManager : " + paire.getKey().getClass().getSimpleName());
					}
				}
			}
		});
	}

	/**
	 * Convertie un ArrayList d'Integer en Tableau d'int simple
	 * @param <code>ArrayList</code> liste
	 * @return <code>int[]</code> tableau converti
	 */
	protected int[] convertirEnTableau(ArrayList<Integer> liste)
	{
		// Unboxes the values in list order, so [2, 5] becomes {2, 5} and an empty list gives an
		// empty array.
		int[] retour = new int[liste.size()];
		int j = 0;
		for(Integer i : liste)
		{
			retour[j] = i.intValue();
			j++;
		}
		return retour;
	}

	/**
	 * Trouve les indices dans petiteListe des éléments désignés par grandeListe
	 * @param <code>ArrayList</code> petiteListe liste dans laquelle chercher
	 * @param <code>Object</code> grandeListe objet ou liste d'objets à trouver
	 * @return <code>ArrayList</code> Liste des indices trouvés, -1 si aucun
	 */
	protected ArrayList<Integer> chercherIndices(ArrayList<?> petiteListe, Object grandeListe)
	{
		// The result is never empty: whenever nothing is found it holds the single placeholder -1.
		// The one exception is an Integer argument, which is returned as the index itself.
		int i;
		ArrayList<Integer>sortie = new ArrayList<Integer>();
		
		// Liste vide, impossible de trouver un indice

		if ( petiteListe.isEmpty() )
		{
			sortie.clear();
			sortie.add(-1);
			return sortie;
		}
	
		// Cas particulier pour un objet de type DBObject

		if ( grandeListe instanceof DBObject )
		{
			// DBObjects are compared by getId, not equals, and every matching position is kept.
			// For example, searching id 4 in a list with ids 4, 7, 4 gives [0, 2]. Elements that
			// are not DBObjects are skipped.
			DBObject invite = (DBObject)grandeListe;

			// On crée une liste d'entiers
			i = 0;
         int tailleListe = petiteListe.size();
         // Prints the list size to stdout on every DBObject search.
         System.out.println("Taille de la liste reçue par chercherIndices : "+tailleListe);
         while ( i < tailleListe )
			{
				if ( petiteListe.get(i) instanceof DBObject )
				{
					DBObject elt = (DBObject)petiteListe.get(i);
					if ( elt.getId() == invite.getId() )
					sortie.add(i);
				}
				i++;
			}
			if ( sortie.isEmpty() )
			sortie.add(-1);
			return sortie;
		}
		
		// Cas d'une String

		if ( grandeListe instanceof String )
		{
			// Each element is compared through its toString, and every equal position is kept.
			String invite = (String)grandeListe;
			
			// On crée une liste d'entiers
			i = 0;
         int tailleListe = petiteListe.size();
         while ( i < tailleListe )
			{
				Object elt = petiteListe.get(i);
				if ( elt.toString().equals(invite)  )
				sortie.add(i);			
				i++;
			}
			if ( sortie.isEmpty() )
			sortie.add(-1);
			return sortie;
		}

		// Cas d'un Integer : pris directement comme indice
	
		if ( grandeListe instanceof Integer )
		{
			// The Integer is used as the index without being checked against the list's size.
			sortie.add((Integer)grandeListe);
			return sortie;
		}
	
		// Cas d'un ArrayList
	
		if ( grandeListe instanceof ArrayList )
		{
			// For each wanted element, at most one position is added, in the wanted list's order.
			// For example, searching [c, a] in [a, b, c] gives [2, 0]. Wanted elements that are
			// not found add nothing.
			ArrayList petitefleur = (ArrayList)grandeListe;
			int newIndice = -1, tailleLJC;
			
			// On parcourt chaque objet de la liste à la recherche
		    
			for ( Object x : petitefleur )
			{
			    newIndice = -1;
			    
			    // Si le contenu est un DBObject, on utilise un PositionFinder 
	            
			    if ( x instanceof DBObject )
			    {
			    	DBObject dbObject = (DBObject)x;
			    	// A DBObject's position comes from PositionFinder, and it is kept only when
			    	// greater than -1.
			    	PositionFinder positionFinder = new PositionFinder(dbObject,petiteListe);
					newIndice = positionFinder.getPosition();
					if ( newIndice > -1 )
					sortie.add(newIndice);					
					
					continue;
			    }
			   
			    else
			    {
				    // Autres que DBObjects
				    
				    tailleLJC = -1;
				    for ( Object objet : petiteListe )
				    {
				        // Starts from -1 and is incremented before the test, so the first element
				        // counts as index 0. The break keeps only the first equal element.
				        tailleLJC++;
				        if ( x.equals(objet) ) 
				        {
				        	newIndice = tailleLJC;
				        	sortie.add(newIndice);
				        	break;
				        }
				    }
			    }
		    }

			if ( sortie.isEmpty() )
			sortie.add(-1);
			
			return sortie;
		}
	 
		// Any other value type, including null, gives [-1].
		sortie.clear();
		sortie.add(-1);
		return sortie;
	}

	/**
	 * Returns the live map itself, so changes made through it alter this manager's bindings.
	 */
	public HashMap<JComponent, Capsule> getListeJC() {return listeDesLiens;}

	public void setListeJC(ArrayList<JComponent> composants)
	{
		// Every existing binding is dropped before the components are registered with null
		// capsules.
		listeDesLiens.clear();
		for(JComponent composant : composants) {listeDesLiens.put(composant, null);}
	}





	/**
	 * Unlike setListeJC, this keeps existing bindings. However, any listed component that was
	 * already bound has its capsule replaced by null.
	 */
	public void chargerDonnees(ArrayList<JComponent> composants) 
	{
		for(JComponent jComponent : composants)
		{
			associer(jComponent, null);
		}
	}
}
