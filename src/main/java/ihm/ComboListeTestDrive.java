/*
 * Swing test window that exercises JComboPlus by swapping its contents between lists of different
 * element types and editing the selected entry. The constructor fills six five-element lists
 * (mixed values, Personne, random Booleans, Prix, Strings and matching Colors), starts the combo
 * on the coloured String list and lays out the frame. The 'Changer' button calls changeType, which
 * reads cmb.getType(1) and loads the next list in a fixed cycle. 'Modifier élément' calls
 * insererDansCombo to replace the selected entry with the text field's content. Closing the
 * combo's popup calls do_combo_action, which reports the selection in the labels.
 */
package ihm;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import macy.DataValidator;
import macy.Personne;
import macy.Prix;

public class ComboListeTestDrive extends JFrame{

// =====================================================================================
// ================================Propriétés du test===================================
// =====================================================================================
	
	private static final long serialVersionUID = 1L;
	/**
	 * Source lists reused on every cycle of changeType; each holds five elements, so the random
	 * index chosen there stays in range whichever list is loaded.
	 */
	ArrayList<Personne> alp;
	ArrayList<Prix> alPrix;
	ArrayList<String> als;
	/**
	 * Colours paired by position with als when the coloured list is set.
	 */
	ArrayList<Color> alc;
	ArrayList<Boolean> alb;
	/**
	 * Mixed Float, String and Integer values; the only list that changeType loads without an
	 * explicit index.
	 */
	ArrayList<Object> alv;
	JComboPlus cmb = new JComboPlus();
	JLabel lblTexte = new JLabel("Cliquez sur 'Changer', pour changer le type de contenu");
	JLabel lblTexte2;
	JLabel lblIndex;
	
// =====================================================================================
// ================================Constructeurs du test================================
// =====================================================================================	
	
	public ComboListeTestDrive(){
		alv = new ArrayList<Object>();
		alv.add(1f);
		alv.add("deux");
		alv.add(3);
		alv.add(1.4f);
		alv.add(5);
		alp = new ArrayList<Personne>();
		for(int i=1; i<6; i++){
			Personne p = new Personne();
			p.setNom("Personne " + i);
			alp.add(p);
		}
		alb= new ArrayList<Boolean>();
		for(int i=1; i<6; i++){
			// Each Boolean is true with probability one half, so this list differs between runs.
			Boolean b = false;
			if(Math.random()<.5){
				b = true;
			}
			alb.add(b);
		}
		alPrix= new ArrayList<Prix>();
		for(int i=1; i<6; i++){
			Prix p = new Prix();
			// Amounts 1 to 5 before tax, one per Prix.
			p.setMontantHTVA((float) i);
			alPrix.add(p);
		}
		als = new ArrayList<String>();
		als.add("un");
		als.add("deux");
		als.add("trois");
		als.add("quatre");
		als.add("cinq");
		alc = new ArrayList<Color>();
		alc.add(Color.GREEN);
		alc.add(Color.RED);
		alc.add(Color.YELLOW);
		alc.add(Color.BLACK);
		alc.add(Color.CYAN);
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		setBounds(100, 100, 540, 380);
		JPanel contentPane = new JPanel();
		contentPane.setMaximumSize(new Dimension(400,50));
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);
		// The combo starts on the coloured String list; the Object branch of changeType brings
		// this kind of list back.
		cmb.setColoredList(als, alc);
		cmb.set_N(3, 2.618f);
		cmb.setMaximumSize(new Dimension(200,25));
		cmb.addPopupMenuListener(new PopupMenuListener(){
			public void popupMenuWillBecomeVisible(PopupMenuEvent popupMenuEvent) {
				System.out.println("Popupmenu devenu visible");
			}
			// Labels are refreshed only when the popup closes; the action listener below only
			// logs.
			public void popupMenuWillBecomeInvisible(PopupMenuEvent popupMenuEvent) {
				do_combo_action();
				System.out.println("Popupmenu devenu invisible");
			}
			public void popupMenuCanceled(PopupMenuEvent popupMenuEvent) {
				System.out.println("Popupmenu annulé");
			}
		});
		cmb.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				System.out.println("Action détectée sur le combo");
			}
		});
		// Declared final so the anonymous listener below can read it.
		final StringTextField stfElement = new StringTextField();
		stfElement.setMaximumSize(new Dimension(120,25));
		final JButton btnBouton = new JButton("Changer");
		btnBouton.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent arg0) {
				changeType();
			}
		});
		
		JButton btnModifier = new JButton("Modifier élément");
		btnModifier.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				insererDansCombo(stfElement.getText());
			}
		});
		lblTexte2 = new JLabel("Changez l'indice sélectionné ici : ");
		lblIndex = new JLabel("Indice sélectionné : 0");
        Box boiteIndex = Box.createHorizontalBox();
        boiteIndex.add(lblTexte2);
        boiteIndex.add(Box.createHorizontalStrut(10));
        boiteIndex.add(lblIndex);
		Box boiteNord = Box.createHorizontalBox();
		boiteNord.add(lblTexte);
		Box boiteEst = Box.createVerticalBox();
		boiteEst.add(stfElement);
		boiteEst.add(Box.createVerticalStrut(5));
		boiteEst.add(btnModifier);
		Box boiteCentre = Box.createHorizontalBox();
		boiteCentre.add(cmb);
		boiteCentre.add(Box.createHorizontalStrut(10));
        boiteCentre.add(btnBouton);
        setLayout(new BorderLayout());
		add(boiteNord, BorderLayout.NORTH);
		add(boiteCentre, BorderLayout.CENTER);
		add(boiteIndex, BorderLayout.SOUTH);
		add(boiteEst, BorderLayout.EAST);
		
	}

	// =====================================================================================
    // ================================Méthodes du test=====================================
    // =====================================================================================	
	
	protected void insererDansCombo(String text) {
		System.out.println(">>> Clic sur modifier ressenti ;-)");
		// What happens depends on the runtime class of the current selection: a Personne gets a
		// new Personne named with the text, a Prix is rebuilt only if DataValidator accepts the
		// text as a number, a String is replaced as typed, and any other type is left unchanged
		// with a message in lblTexte2.
		Object selection = cmb.getSelectedObject();
		int i = cmb.getSelectedIndex();
		if(selection instanceof Personne){
			Personne x = new Personne();
			x.setNom(text);
			cmb.remplacerElement(x, i);
			lblTexte2.setText("Remplacement d'individu");
		}else{
			if(selection instanceof Prix){
				DataValidator dValidator = new DataValidator();
				if(dValidator.isNumber(text)){
					// Uses dValidator.nombre, the field filled by the successful isNumber call
					// just above.
					Prix xPrix = new Prix(dValidator.nombre);
					cmb.remplacerElement(xPrix, i);
					lblTexte2.setText("Remplacement de prix");					
				}else{
					lblTexte2.setText("Impossible de convertir " + text + " en prix !");
				}
			}else{
				if(selection instanceof String){
					cmb.remplacerElement(text, i);
					lblTexte2.setText("Remplacement de String");
				}else{
					lblTexte2.setText("Impossible de remplacer un élément de type " + selection.getClass().getSimpleName());
				}
			}
		}
	}

	private void do_combo_action() {
		// Reads the selection from cmb on each call, so it shows the state after the popup has
		// closed.
		String message = "Sélection de l'élément en position " + cmb.getSelectedIndex() + " : " 
       			+ cmb.getSelectedObject() + " de type " + cmb.getSelectedObject().getClass().getSimpleName();
		System.out.println("popUpListener : " + message);
		lblTexte2.setText("Élément sélectionné : " + cmb.getSelectedObject());
		lblIndex.setText("Indice sélectionné : " + cmb.getSelectedIndex());
	}
	
	public static void main(String[] args) {
		// The frame is built on the event dispatch thread; exceptions from construction are
		// printed rather than propagated.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					ComboListeTestDrive frame = new ComboListeTestDrive();
					frame.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	protected void changeType() {
		// The class returned by cmb.getType(1) picks the next list: String to Prix, Prix to
		// Boolean, Boolean to Personne, Personne to the mixed list, Object to coloured Strings,
		// any other class to plain Strings; a null type leaves the combo and labels unchanged.
		Class type = cmb.getType(1);
		// Picks an index from 1 to size-1, never 0: with 5 elements, random*4 lies in [0,4),
		// intValue gives 0 to 3, plus one gives 1 to 4.
		Double indiceselectionne = Math.random() * (cmb.getListe().size() - 1);
		int i = indiceselectionne.intValue() + 1;
		if(type != null){
			if(type.equals(String.class)){
				System.out.println(">>> Liste de taille " + alPrix.size());
				cmb.setListeAvecSelection(alPrix, i);
			}else{
				if(type.equals(Prix.class)){
					System.out.println(">>> Liste de taille " + alb.size());
					cmb.setListeAvecSelection(alb, i);
				}else{
					if(type.equals(Boolean.class)){
						System.out.println(">>> Liste de taille " + alp.size());
						cmb.setListeAvecSelection(alp, i);
					}else{
						if(type.equals(Personne.class)){
							// The mixed list is loaded without i; the printed index is the
							// selection held before the switch.
							System.out.println("\n\n>>> Position à conserver : " + cmb.getSelectedIndex());
							cmb.setListeAvecSelection(alv);
						}else{
							if(type.equals(Object.class)){
								System.out.println(">>> Liste de taille " + als.size());
								cmb.setColoredListWithSelection(als, alc, i);
							}else{
								System.out.println(">>> Liste de taille " + als.size());
								cmb.setListeAvecSelection(als, i);
							}
						}
					}
				}
			}
			// The label refresh is queued on the event thread to run after the current event, so
			// it reads the combo once the list switch has been handled.
			SwingUtilities.invokeLater(
					new Runnable(){
						public void run(){
							lblTexte2.setText("Élément sélectionné : " + cmb.getSelectedObject());
							lblTexte.setText("La liste est de type " + cmb.getSelectedObject().getClass().getSimpleName());
							affiche("Type passé : " + type);
							affiche("Objet actuel : " + cmb.getSelectedObject() + ", de type " + cmb.getSelectedObject().getClass().getSimpleName());
							lblIndex.setText("Indice sélectionné : " + cmb.getSelectedIndex());
						}
					}
			);
		}
	}
	
	/**
	 * Prefixes console traces with '>>>' like the other test messages.
	 */
	private void affiche(String s){
		System.out.println(">>> " + s);
	}
}
