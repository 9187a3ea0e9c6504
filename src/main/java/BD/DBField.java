package BD;

/**
 * Un champ de la base de données.
 */
public class DBField 
{
	private Object valeur = new String(); // le contenu du champ
	private Class typeObjet = String.class; // le type de ce champ (String, Integer, Boolean ...)
	
	public DBField() {}
	
	// Paramètres
	public void setType(Class classe) {typeObjet = classe;}
	public Class getType() {return typeObjet;}
	
	public Boolean setValeur(Object v) 
	{
		if(v.getClass().equals(typeObjet))
		{
			valeur = v;
			return true;
		}
		return false;
	}
	public Object getValeur() {return valeur;}
}
