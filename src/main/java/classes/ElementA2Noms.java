package classes;

public interface ElementA2Noms {

	public String getNomSpecial();
	/**
	 * On fournit le string à partie duquel on va filtrer; ceci va convenir pour les systèmes*/
	public String getNumber();
}
