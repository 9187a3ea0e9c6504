/*
 * A date text field that checks its input with DataValidator: a valid date is shown as dd/MM/yyyy
 * in black, anything else turns the field red. The private test method updates both valeur and the
 * superclass ok flag. Every setter and getText call it first, so isOk always describes the string
 * most recently tested.
 */
package ihm;

import java.awt.Color;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import macy.DataValidator;

public class DateTextField extends MyTextField {
	private static final long serialVersionUID = 1L;
	private Calendar valeur;
	private SimpleDateFormat formatDateLong = new SimpleDateFormat("dd/MM/yyyy");
	
	public DateTextField(){
		super();
		valeur = Calendar.getInstance();
		setForeground(Color.black);
		setText(formatDateLong.format( valeur.getTime() ) );
	}

	public DateTextField(String input){
		super();
		test(input);
		if( isOk() ){
			super.setText(formatDateLong.format( valeur.getTime() ) );
			setForeground(Color.black);
		} else{
			setForeground(Color.red);
			super.setText(input);
		}
	}
	
	/**
	 * The date is re-checked from the displayed text on every call, so edits typed by the user are
	 * picked up; invalid text comes back unchanged rather than reformatted.
	 */
	public String getText() {
		String tmp = super.getText();
		test(tmp);
		return isOk() ? formatDateLong.format( valeur.getTime() ) : tmp;
	}
	
	/**
	 * Calls getText only for its side effect of re-running test, so the returned Calendar matches
	 * the current text, or is null when it does not parse.
	 */
	public Calendar getCal(){
		getText();
		return isOk() ? valeur : null;
	}
	
	public void setText(String s) {
		test(s);
		if( isOk() ){
			super.setText(formatDateLong.format( valeur.getTime() ) );
			setForeground(Color.black);			   
		} else{
		    // Invalid input is replaced by "-", and the field stays red because test has already
		    // set that color; setTextBlind instead keeps the raw text.
		    super.setText("-");
		}
	}
	
	public void setTextBlind(String s){
		test(s);
		if( isOk() ){
			super.setText(formatDateLong.format( valeur.getTime() ) );
			setForeground(Color.black);			   
		} else{
		    setForeground(Color.red);
			super.setText(s);
		}
	}
	
	private void test(String s){
		DataValidator t = new DataValidator();
		if( t.isDate(s) ){
			valeur = t.cal;
			ok = true;
			setForeground(Color.black);
		} else{
		    setForeground(Color.RED);
			ok = false;
			valeur = Calendar.getInstance();
		}
	}

	/**
	 * Writes 1 January 1900 into the current Calendar without calling test, so the ok flag keeps
	 * whatever value the last check gave it.
	 */
	public void reset() {
		valeur.set(1900, 0, 1);
		super.setText(formatDateLong.format( valeur.getTime() ) );
	}
}
