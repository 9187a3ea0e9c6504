package BD;

import java.io.Serializable;

/**
 * Paramètres de connexion (adresse, port, login, mot de passe),
 * sauvegardés dans NTWParam.ser par ntw.ChercheurReseau.
 */
public class ParametresReseau implements Serializable {
	private static final long serialVersionUID = 1L;

	private String adresse = "localhost";
	private Integer port = 0;
	private String login = "";
	private String mdp = "";

	public String getAdresse() {return adresse;}

	public void setAdresse(String adresse) {this.adresse = adresse;}

	public Integer getPort() {return port;}

	public void setPort(Integer port) {this.port = port;}

	public String getLogin() {return login;}

	public void setLogin(String login) {this.login = login;}

	public String getMdp() {return mdp;}

	public void setMdp(String mdp) {this.mdp = mdp;}

	/** contenu lisible des paramètres, mot de passe masqué */
	public String printContenu() {
		return "\nAdresse : " + adresse + "\nPort : " + port + "\nLogin : " + login + "\nMot de passe : ****";
	}
}
