package ihm;

import java.awt.Color;

import macy.DataValidator;

/**
 * Composant Swing contenant un float.
 * <p>
 * Il ne traite que des float, exprimés en virgule ainsi.
 * Prévoir de contrôler au niveau supérieur l'encodage des float
 * avec point (1.25) ou en virgule (1,25).
 * 
 * <p>
 * Différente des autres coposants "blindés", cette zone de texte ne
 * s'autocorrige pas immédiatement. Si elle contient une donnée non valide,
 * elle se colore en rouge pour indiquer que cet encodage n'est pas valable.
 * Le texte erroné est maintenu non modifié dans le champs.
 * L'autorisation de contenu est contrôlée par le test fait sur une variable
 * FLOAT.
 * <p>
 * Le nombre de décimales est réglable via {@link #setNombreDecimales(Integer)}.
 *
 *
 *
 *	TODO : prévoir de tronquer le nombre de décimales
 *
 */
public class FloatTextField extends MyTextField {


	private static final long serialVersionUID = 1L;
	// contient la variable Float et non son affichage (qui dépend du nb de décimales)
	private Float valeur ;
	
	// nombre de décimales où arrondir le float affiché
	private Integer nombreDecimales = 2;

	/** Composant vide ! */
	public FloatTextField() {
		super();
		this.valeur = 0.0f ;
		this.setForeground(Color.black);
	}
	
	/** Initialisé avec un String */
	public FloatTextField(String input) {
		super();
		this.valeur = 0.0f ;
		test(input) ;
		this.setTextBlind(input);
	}
	
	/** Donne le texte à afficher dans le champs :
	 * la valeur du float formattée ainsi :
	 * si la valeur du test n'est pas ok, valeur vaut 0.
	 * Sinon, c'est valeur  arrondi au nombre de décimales
	 * 
	 * Ne pas lire à ce niveau la valeur de ce composant.
	 * Pour lire sa valeur, appeler la méthode {@link #getNumber()}
	 */
	@Override
	public String getText(){
		String tmp = super.getText();
		test(tmp) ;
		return (String.format("% ."+nombreDecimales+"f", valeur));
		}
	
	/** donne la valeur numérique
	 * (le Float, et non sa version String affichée)
	 * 
	 * si le string est un entier, retourne la valeur déclarée comme Float
	 * si le string contient une valeur float, retourne la valeur déclarée comme Float
	 * sinon 0.0.
	 */
	public Float getNumber(){ 
		getText(); // active la màj de la valeur
		return this.valeur;
		}
	
	/** retourne la valeur sous forme d'un entier.
	 * Le nombre est tronqué et non arrondi
	 * 
	 */
	public int getIntNumber(){
		getText();
		return this.valeur.intValue();
	}
	
	
	/** Test le String.
	 * <Li> Si c'est un float, l'affiche avec les décimales.
	 * <Li> Si ce n'est paqs un float, remet valeur à 0 et met "0.0"
	 * 	dans le champs.
	 */
	@Override
	public void setText(String s) {
		test(s) ;
		if(this.isOk()){
			super.setText(String.format("% ."+nombreDecimales+"f", valeur)) ;
			this.setForeground(Color.black);
		}else{
			super.setText("0.0");
		}
	}
	
	/**Permet de changer l'affiche dans le champs, même si la valeur est incorrecte.
	 * Utile si l'on veut autocorriger une valeur.
	 * 
	 * <Li> Si c'est un float correct, l'affiche avec un nombre de décimales réglables. 
	 * <Li> Sinon, remet valeur à 0, colore le champ en rouge et affiche le texte tel quel.
	 */
	public void setTextBlind(String s) {
		test(s) ;
		if(this.isOk()){
			super.setText(String.format("% ."+nombreDecimales+"f", valeur)) ;
			this.setForeground(Color.black);
		}else{
		this.setForeground(Color.red) ; // condition pour toute autre
		super.setText(s) ;
		}
	}

	public Integer getNombreDecimales() {
		return nombreDecimales;
	}

	public void setNombreDecimales(Integer n) {
		if(n >=0){
			this.nombreDecimales = n;
			}
	}
	

	/** 
	 * Effectue le test : si c'est un float, màj valeur par le float
	 * sinon, remet valeur à 0.
	 * 
	 * @param s
	 */
	private void test(String s){
		DataValidator t = new DataValidator();
		if(t.isNumber(s)){
			// si le test passe, ca veut dire que c'est un float ou un entier.
			valeur = t.nombre ; 
			ok = true;
			this.setForeground(Color.black);
		}else{
			this.setForeground(Color.RED);
			valeur = 0.0f;
			ok =false ;
		}
	}



	@Override
	public void clear() {
		setText("");
		valeur = 0.0f;
	}
	
}
