package BD;

import java.io.Serializable;
import java.util.Calendar;

/**
 * Objet enregistrable dans la base de données : identifiant, nom,
 * période de validité (du ... au ...) et niveau de détail.
 */
public interface DBObject extends Serializable {

	/** identifiant de l'objet dans la base de données */
	int getId();

	void setId(int id);

	String getNom();

	Boolean setNom(String nom);

	/** texte décrivant l'objet en détail */
	String afficheDetails();

	Calendar getDateDu();

	void setDateDu(Calendar date);

	Calendar getDateAu();

	void setDateAu(Calendar date);

	/** vrai si la valeur entrée est acceptable pour l'objet */
	boolean checkInput(Object in);

	Boolean estDetaille();

	void setEstDetaille(Boolean estDetaille);
}
