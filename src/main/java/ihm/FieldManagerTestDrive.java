/*
 * Builds a Swing test window from the ihm text and list components and exercises a FieldManager
 * over them. The window has west and east columns of fields, a central object list and a south row
 * of buttons. main must build the window first, then fill three sample lists, then pair each
 * component with a value through chargerFm. The buttons then call flush, verify, enable and
 * disable on the shared manager, copy a preset individu into the fields, or read the fields back.
 * The static fm, individu and b fields are shared by every listener.
 */
package ihm;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import macy.Capsule;
import macy.Individu;
import macy.Pays;
import macy.Prix;

/* Goal : Test the FieldManager class and some textField classes
 *
 *
 */
public class FieldManagerTestDrive {

	private static final Integer ID_DIDIER = 3;
	private static JTextField jtf;
	private static EmailTextField emtf;
	private static PhoneTextField ptf;

	/**
	 * Single manager shared by chargerFm and every button listener, so each action works on the
	 * same set of pairs.
	 */
	static FieldManager fm = new FieldManager();
	/**
	 * Toggle for the Charger button; false until the first click.
	 */
	static boolean b = false ;
	
	/**
	 * Source object for the field pairs; replaced when an Individu is picked in the list, so
	 * chargerFm must run again after each replacement.
	 */
	static Individu individu = new Individu() ;
	/**
	 * Wrapped in a Capsule and paired with the float field.
	 */
	private static Prix prix = new Prix(100000f);

	public static void main(String[] args) {
		// Must run first: it creates jtf, ta, cmb, liste and the other components, which the later
		// setListe, setList and chargerFm calls use.
		lancerFenetre();

		/* Creation d'une jeu de listes d'objet pour les envoyer
		 * dans les composants ListeObjets et ComboListeObjets
		 */
		for(int i= 1; i<11; i++){
			Pays p = new Pays();
			p.setNom("pays "+i);
			p.setId(i);
			Individu ind = new Individu();
			ind.setNom("individu " + i);
			ind.setPrenom("prenom " + i);
			listeI.add(ind);
			ind.setPays(p);
			listeP.add(p);
			Prix x = new Prix((float)i);
			listePr.add(x);
		}
		
		// The combo starts on the prices and the central list on the individus; only this
		// arrangement lets a click in the list reach an Individu.
		cmb.setListe(listePr);
		liste.setList(listeI);
		
		chargerFm();
	}

	/**
	 * Load the FieldManager with 1 Cell by Object
	 */
	private static void chargerFm() {
		// Eight pairs in all; ta, jtf, emtf, ptf and intTextField take objects from the current
		// individu, so calling this again after individu changes repoints them.
		fm.associer(jtf, individu.getObjetNom());
		fm.associer(ta, individu.getObjetAdr());
		fm.associer(emtf, individu.getObjetCourriel());
		fm.associer(intTextField, individu.getObjetCP());
		fm.associer(liste, new Capsule(listeP));
		fm.associer(cmb, new Capsule(listePr));
		fm.associer(ptf, individu.getObjetTel());
		fm.associer(ftf, new Capsule(prix));
	}

	/* Pour les listes d'objets, on crée autant de listes qu'il faut pour
	 * les tester.
	 */
	// objets d'une classe
	static ArrayList<Object> listeI = new ArrayList<Object>();
	// objets d'une autres classe
	static ArrayList<Object> listeP = new ArrayList<Object>(); 
	// objet d"une troisième classe
	static ArrayList<Object> listePr = new ArrayList<Object>();

	private static Liste liste;
	private static FloatTextField ftf;
	static JTextArea ta;
	private static IntTextField intTextField;
	private static ComboListe cmb;

	public static void lancerFenetre(){
		JFrame mw = new JFrame();
		mw.setSize(new Dimension(800, 464));
		mw.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		mw.getContentPane().setLayout(new BorderLayout(0, 0));



		
		Box boxOuest = Box.createVerticalBox();
		mw.getContentPane().add(boxOuest, BorderLayout.WEST);
		
		JLabel lblObjetsTester = new JLabel("Objets \u00E0 tester :");
		boxOuest.add(lblObjetsTester);
		
		Component verticalStrut = Box.createVerticalStrut(20);
		boxOuest.add(verticalStrut);
		
		JLabel lblJtextfield = new JLabel("JtextField :");
		boxOuest.add(lblJtextfield);
		
		jtf = new JTextField();
		jtf.setMaximumSize(new Dimension(300, 30));
		jtf.setText("zone texte standard");
		boxOuest.add(jtf);
		jtf.setColumns(10);
		
		Component verticalStrut_1 = Box.createVerticalStrut(20);
		boxOuest.add(verticalStrut_1);
		
		JLabel lblTextarea = new JLabel("TextArea : ");
		boxOuest.add(lblTextarea);
		
		ta = new JTextArea();
		ta.setMaximumSize(new Dimension(300, 200));
		boxOuest.add(ta);
		
		Component verticalStrut_2 = Box.createVerticalStrut(20);
		boxOuest.add(verticalStrut_2);
		
		JLabel lblFloat = new JLabel("Float :");
		boxOuest.add(lblFloat);
		
		ftf = new FloatTextField();
		ftf.setMaximumSize(new Dimension(300, 30));
		boxOuest.add(ftf);
		
		Component verticalStrut_3 = Box.createVerticalStrut(20);
		boxOuest.add(verticalStrut_3);
		
		JLabel lblCourriel = new JLabel("Courriel");
		boxOuest.add(lblCourriel);
		
		emtf = new EmailTextField();
		emtf.setMaximumSize(new Dimension(300, 30));
		emtf.setText("courriel");
		boxOuest.add(emtf);
		
		Component verticalStrut_4 = Box.createVerticalStrut(20);
		boxOuest.add(verticalStrut_4);
		
		JLabel lblInttextfield = new JLabel("IntTextField");
		boxOuest.add(lblInttextfield);
		
		intTextField = new IntTextField();
		intTextField.setMaximumSize(new Dimension(300, 30));
		boxOuest.add(intTextField);
		
		Box boxSud = Box.createHorizontalBox();
		mw.getContentPane().add(boxSud, BorderLayout.SOUTH);
		
		Component horizontalStrut_4 = Box.createHorizontalStrut(20);
		boxSud.add(horizontalStrut_4);
		
		Bouton btnFlush = new Bouton();
		btnFlush.setText("Reseter");
		btnFlush.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				fm.flush();
			}
		});
		boxSud.add(btnFlush);
		
		Component horizontalStrut = Box.createHorizontalStrut(20);
		boxSud.add(horizontalStrut);
		
		Bouton btnCharger = new Bouton();
		btnCharger.setText("Charger");
		btnCharger.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// From the startup state, the first click shows listeP in the combo and listePr in
				// the list with b true; the second shows listeI and listeP with b false; later
				// clicks alternate between these two states.
				if( b ){
					cmb.setListe(listeI);
					liste.setList(listeP);
					b=false;
				}else{
					cmb.setListe(listeP);
					liste.setList(listePr);
					b=true;
				}
			
			}
		});
		boxSud.add(btnCharger);
		
		Component horizontalStrut_1 = Box.createHorizontalStrut(20);
		boxSud.add(horizontalStrut_1);
		
		Bouton btnVerifier = new Bouton();
		btnVerifier.setText("V\u00E9rifier");
		btnVerifier.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The verify result is written both into the text area and to the console.
				int retour = fm.verify();
				ta.setText("Retour = "+retour);
				System.out.println("valeur de retour de vérification : "+ retour);
			}
		});
		boxSud.add(btnVerifier);
		
		Component horizontalStrut_2 = Box.createHorizontalStrut(20);
		boxSud.add(horizontalStrut_2);
		
		Bouton btnActiver = new Bouton();
		btnActiver.setText("Activer");
		btnActiver.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				fm.enable();
		
			}
		});
		boxSud.add(btnActiver);
		
		Component horizontalStrut_3 = Box.createHorizontalStrut(20);
		boxSud.add(horizontalStrut_3);
		
		Bouton btnDesactiver = new Bouton();
		btnDesactiver.setText("D\u00E9sactiver");
		btnDesactiver.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				fm.disable();
				
				
	
			}
		});
		boxSud.add(btnDesactiver);

		JButton btnVersChamps = new JButton("Vers champs");
		btnVersChamps.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				charger_donnees_vers_champs();
				
			}
		});
		boxSud.add(Box.createHorizontalStrut(5));
		boxSud.add(btnVersChamps);
		
		JButton btnVersObjet = new JButton("Vers objet");
		btnVersObjet.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				charger_champs_vers_donnees();
				
			}
		});
		boxSud.add(Box.createHorizontalStrut(5));
		boxSud.add(btnVersObjet);
		
		Box boxEst = Box.createVerticalBox();
		mw.getContentPane().add(boxEst, BorderLayout.EAST);
		
		JLabel lblAutresObjets = new JLabel("Autres objets \u00E0 tester : ");
		boxEst.add(lblAutresObjets);
		
		Component verticalStrut_5 = Box.createVerticalStrut(20);
		boxEst.add(verticalStrut_5);
		
		JLabel lblComboliste = new JLabel("ComboListe : ");
		boxEst.add(lblComboliste);
		
		cmb = new ComboListe();
		cmb.setMaximumSize(new Dimension(300, 30));
		boxEst.add(cmb);
		
		Component verticalStrut_6 = Box.createVerticalStrut(20);
		boxEst.add(verticalStrut_6);
		
		JLabel lblPhonetextfield = new JLabel("PhoneTextField :");
		boxEst.add(lblPhonetextfield);
		
		ptf = new PhoneTextField();
		ptf.setMaximumSize(new Dimension(300, 30));
		boxEst.add(ptf);
		
		liste  = new Liste();
		// Fires on every mouse release over the list, so a release that leaves no selection passes
		// null, which the handler ignores.
		liste.addMouseListener(new MouseAdapter() {

			public void mouseReleased( MouseEvent e ){ 

				charger_donnees_vers_champs(liste.getSelectedObject()) ;
				
			}
		});
		JScrollPane scrollPaneListe = new JScrollPane(liste);
		mw.getContentPane().add(scrollPaneListe,BorderLayout.CENTER);;
		

		mw.setVisible(true);
	}


	private static void charger_donnees_vers_champs(Object selection) {

		// vrifier que c'est l'obbjet individu
		// puis charger le champ associé j'espère ...
		if( selection != null){
			if( selection instanceof Individu ){
				individu = (Individu) selection ;
				// Pairs the fields with the new individu before the flush and reload, so the
				// fields show the selected person.
				chargerFm();
				fm.flush();
				fm.chargerDonneesDansChamps();
			}
			
		}
	}


	/* Edite les champs puis charge les donnees correspondantes dans
	 * l'objet "individu"
	 * 
	 */
	private static void charger_champs_vers_donnees() {
		// The name is set to a known value first, so the printout below shows whether reading jtf
		// back replaced it.
		individu.setNom("Dieunedort !");
		String nom = individu.getNom();
		// Each of the eight paired components is read back in turn; ftf is included here although
		// chargerFm pairs it with prix rather than individu.
		fm.charger_champ_vers_variable(jtf);
		fm.charger_champ_vers_variable(ta);
		fm.charger_champ_vers_variable(ftf);
		fm.charger_champ_vers_variable(emtf);
		fm.charger_champ_vers_variable(intTextField);
		fm.charger_champ_vers_variable(liste);
		fm.charger_champ_vers_variable(cmb);
		fm.charger_champ_vers_variable(ptf);
		nom ="Dieu ne dort modifié :-)";
		System.out.println("\n>>>>> Nom modifié ? : "+individu.getNom());
		System.out.println(individu.printContenu());

	}


	/**
	 * Reassigning x and a leaves y and b on their earlier values. The strings differ, so it prints
	 * the y line with "donnée de départ". a is 1 and b is 0, so == is false and it prints the b =
	 * 0 line.
	 */
	private static void testObjetString() {
		String x = "donnée de départ" ;
		String y = x ;
		x = "donnée d'arrivée" ;
		if( x.equals(y) ){
			System.out.println("Ben oui ça marche !");
		}else{
			System.out.println("Ben non ! y = "+y);
		}
		Integer a = 0 ;
		Integer b = a ;
		a = 1 ;
		if( a == b){
			System.out.println("ça marche pour les integer");
		}else{
			System.out.println("Pour les Integer non plus ! b = "+b);
		}
	}

	private static void charger_donnees_vers_champs() {
		// nettoyer le fm
		System.out.println("\n\nEffacement des champs !");
		// Clears the fields before the preset values are written and loaded.
		fm.flush();
		System.out.println("\n\nRechargement des champs : ");
		// Fills the current individu with fixed sample values, including id 3 from ID_DIDIER; the
		// fields show them only after chargerFm has paired them with this same object.
		individu.setNom("Martin");
		individu.setPrenom("Jean");
		individu.setAdr("Rue des Exemples");
		individu.setCP(4870);
		individu.setNumRue(22);
		individu.setTel("+32400000000");
		individu.setCourriel("jean.martin@mail.example");
		individu.setId(ID_DIDIER);

		// Copies the individu values just set into their paired components.
		fm.chargerDonneesDansChamps();
	}
}
