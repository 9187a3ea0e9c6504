/*
 * Builds a Swing window with one labelled input field per kind of value (integer, double, float,
 * date, bounded number, e-mail), stacked in a vertical box, with a Tester button on the right and
 * a LogBar at the bottom. Clicking the button runs Go, and so does pressing Enter in any of the
 * first five fields, through GoKeyboard. Go reads each field's text, asks the field through isOk()
 * whether its content is acceptable, and writes the outcome to standard output and, mostly on
 * failure, to the LogBar. The fields and the LogBar are held as instance fields so both inner
 * listener classes can reach them.
 */
package ihm;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;

/**
 * IHM<br>
 * classe pour tester la beauté des TextFields sous Java (utilisation de Swing ici)
 */
public class IHM extends JFrame {
	
	/**
	 * JFrame implements Serializable, so the class declares its own serial version id instead of
	 * letting one be computed.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * These fields are shared with the inner listeners: Go reads them on every click, and
	 * GoKeyboard reaches go through the enclosing instance.
	 */
	IntTextField champInt ; 
	FloatTextField champFloat;
	DateTextField champDate;
	DoubleTextField champDouble;
	LimitedRangeTextField champLimite;
	JButton go ;
	LogBar lb;
	EmailTextField emailTextField;

        /**
         * Constructeur sans params
         */
	public IHM() {
		
		// A JFrame content pane uses BorderLayout by default, which the CENTER, EAST and SOUTH
		// constraints below rely on.
		Container contenu =getContentPane();
		go = new JButton("Tester");
		champInt = new IntTextField("test");
		champFloat=new FloatTextField();
		champDate=new DateTextField("test");
		champDouble=new DoubleTextField("test");
		champLimite=new LimitedRangeTextField("test");


		// Inside a BoxLayout container a component may stretch up to its maximum size, so capping
		// it at 120 by 25 pixels keeps the button and fields from filling the whole row or column.
		go.setMaximumSize( new Dimension( 120 , 25 ) );
		go.addActionListener(new Go());

		champInt.setMaximumSize( new Dimension( 120 , 25 ) );
		// Each field gets its own GoKeyboard instance; the class holds no state, so one shared
		// instance would behave the same.
		champInt.addKeyListener(new GoKeyboard());

		champFloat.setMaximumSize( new Dimension( 120 , 25 ) );
		champFloat.addKeyListener(new GoKeyboard());

		champDate.setMaximumSize( new Dimension( 120 , 25 ) );
		champDate.addKeyListener(new GoKeyboard());

		champDouble.setMaximumSize(new Dimension(120,25));
		champDouble.addKeyListener(new GoKeyboard());

		champLimite.setMaximumSize(new Dimension(120,25));
		champLimite.addKeyListener(new GoKeyboard());

		Box boxInt = Box.createHorizontalBox();
		boxInt.add(new JLabel("Ici, on met un entier : "));
		boxInt.add(champInt);

		Box boxDouble = Box.createHorizontalBox();
		boxDouble.add(new JLabel("Ici, on met un Double : "));
		boxDouble.add(champDouble);

		Box boxFloat = Box.createHorizontalBox();
		boxFloat.add(new JLabel("Ici, on met un flottant : "));
		boxFloat.add(champFloat);

		Box boxDate = Box.createHorizontalBox();
		boxDate.add(new JLabel("Ici, on met une date : "));
		boxDate.add(champDate);

		Box boxLimitations=Box.createHorizontalBox();
		boxLimitations.add(new JLabel("Ici, on met un nombre born\u00e9 : "));
		boxLimitations.add(champLimite);

		// Glue at the top and the bottom shares out spare height equally, so the rows stay centred
		// vertically, while the 20-pixel struts keep a fixed gap between rows.
		Box superBox = Box.createVerticalBox();
		superBox.add(Box.createVerticalGlue());
		superBox.add(boxInt);
		Component verticalStrut = Box.createVerticalStrut(20);
		superBox.add(verticalStrut);
		superBox.add(boxDouble);
		Component verticalStrut_1 = Box.createVerticalStrut(20);
		superBox.add(verticalStrut_1);
		superBox.add(boxFloat);
		Component verticalStrut_2 = Box.createVerticalStrut(20);
		superBox.add(verticalStrut_2);
		superBox.add(boxDate);
		Component verticalStrut_3 = Box.createVerticalStrut(20);
		superBox.add(verticalStrut_3);
		superBox.add(boxLimitations);


		Component vertLimitations = Box.createVerticalStrut(20);
		superBox.add(vertLimitations);

		Box boxEmail = Box.createHorizontalBox();
		superBox.add(boxEmail);
		
		JLabel lblIciOnMet = new JLabel("Ici, on met un champ e-mail : ");
		boxEmail.add(lblIciOnMet);
		emailTextField = new EmailTextField();
		// The e-mail field gets a wider cap, 300 pixels, than the 120 used for the other fields.
		emailTextField.setMaximumSize(new Dimension(300,25));
		boxEmail.add(emailTextField);
		
		superBox.add(Box.createVerticalGlue());
		contenu.add(superBox,BorderLayout.CENTER);

		// Glue on both sides of the button centres it vertically within the EAST region.
		Box boxGo = Box.createVerticalBox();
		boxGo.add(Box.createVerticalGlue());
		boxGo.add(go);
		boxGo.add(Box.createVerticalGlue());
		contenu.add(boxGo,BorderLayout.EAST);
		
		lb = new LogBar();
		contenu.add(lb,BorderLayout.SOUTH);
		
		contenu.setVisible(true);
		
	}
	
	
	/**
	 * Checks the fields in turn: float, integer, double, date, bounded number, then e-mail. Each
	 * text is captured in s before isOk() is called, then printed again beside a fresh getText(),
	 * so both readings appear in every message. Only the float result reaches the LogBar on
	 * success as well as on failure; the other fields reach it only when isOk() returns false.
	 */
	class Go implements ActionListener {
		@Override public void actionPerformed(ActionEvent event){

			String s = champFloat.getText();
			if(champFloat.isOk()){
				System.out.println("Float ok; j'ai stock\u00e9 la valeur : "+champFloat.getText()+" ou "+s);
				lb.affiche("Float ok; j'ai stock\u00e9 la valeur : "+champFloat.getText()+" ou "+s);
			}
			else{
				System.out.println("Mauvais Float; j'ai stock\u00e9 la valeur : "+champFloat.getText()+" ou "+s);
				lb.affiche("Mauvais Float; j'ai stock\u00e9 la valeur : "+champFloat.getText()+" ou "+s);
			}

			s = champInt.getText();
			if(champInt.isOk()){
				System.out.println("Entier ok; j'ai stock\u00e9 la valeur : "+champInt.getText()+" ou "+s);
			}
			else{
				System.out.println("Mauvais entier; j'ai stock\u00e9 la valeur : "+champInt.getText()+" ou "+s);
				lb.affiche("Mauvais entier; j'ai stock\u00e9 la valeur : "+champInt.getText()+" ou "+s);
			}

			s = champDouble.getText();
			if(champDouble.isOk()){
				System.out.println("Double ok; j'ai stock\u00e9 la valeur : "+champDouble.getText()+" ou "+s);
			}
			else{
				System.out.println("Mauvais Double; j'ai stock\u00e9 la valeur : "+champDouble.getText()+" ou "+s);
				lb.affiche("Mauvais Double; j'ai stock\u00e9 la valeur : "+champDouble.getText()+" ou "+s);
			}

			s = champDate.getText();
			if(champDate.isOk()){
				System.out.println("Date ok; j'ai stock\u00e9 la valeur : "+champDate.getText()+" ou "+s);
			}
			else{
				System.out.println("Mauvaise Date; j'ai stock\u00e9 la valeur : "+champDate.getText()+" ou "+s);
				lb.affiche("Mauvaise Date; j'ai stock\u00e9 la valeur : "+champDate.getText()+" ou "+s);
			}

			s = champLimite.getText();
			// The bounds are set on every click, just before isOk(), so they are in place whenever
			// the field is checked here.
			champLimite.setMin(10.34);
			champLimite.setMax(102.6);
			if(champLimite.isOk()){
				System.out.println("x ok; j'ai stock\u00e9 la valeur : "+champLimite.getText()+" ou "+s);
			}
			else{
				System.out.println("Mauvais x; j'ai stock\u00e9 la valeur : "+champLimite.getText()+" ou "+s);
				lb.affiche("Mauvais x; j'ai stock\u00e9 la valeur : "+champLimite.getText()+" ou "+s);
			}
			
			// The e-mail field is read through getEmail() rather than getText().
			s = emailTextField.getEmail();
			if(emailTextField.isOk()){
				System.out.println("courriel ok; j'ai stock\u00e9 la valeur : "+emailTextField.getEmail()+" ou "+s);
			}
			else{
				System.out.println("Mauvais e-mail; j'ai stock\u00e9 la valeur : "+emailTextField.getEmail()+" ou "+s);
				lb.affiche("Mauvais e-mail; j'ai stock\u00e9 la valeur : "+emailTextField.getEmail()+" ou "+s);
			}
		}
	}

	/**
	 * Turns Enter in a field into a button press: doClick() fires Go's actionPerformed just as a
	 * mouse click would. The other two KeyListener methods are required by the interface and do
	 * nothing.
	 */
	class GoKeyboard implements KeyListener {

		@Override public void keyPressed(KeyEvent event) {
			if(event.getKeyCode()==KeyEvent.VK_ENTER){
				go.doClick();
			}
		}

		@Override public void keyReleased(KeyEvent event) {
		}

		@Override public void keyTyped(KeyEvent event) {

		}

	}
	

}
