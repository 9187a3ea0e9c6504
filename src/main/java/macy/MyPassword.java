package macy;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;

/**
 * Mot de passe gardé protégé : il n'est jamais conservé en clair,
 * mais masqué par une clé propre à chaque objet.
 * getPswd() le rend en clair, toString() sa forme protégée.
 */
public class MyPassword implements Serializable {
	private static final long serialVersionUID = 1L;

	private char[] cle = new char[0];
	private char[] protege = new char[0];

	/** mot de passe par défaut : abc-123 */
	public MyPassword() {this("abc-123");}

	public MyPassword(String pswd) {setPswd(pswd);}

	public void setPswd(String pswd) {setPswd(pswd == null ? new char[0] : pswd.toCharArray());}

	public void setPswd(char[] pswd) {
		SecureRandom hasard = new SecureRandom();
		cle = new char[pswd.length];
		protege = new char[pswd.length];
		for (int i = 0; i < pswd.length; i++) {
			cle[i] = (char) hasard.nextInt(Character.MAX_VALUE);
			protege[i] = (char) (pswd[i] ^ cle[i]);
		}
	}

	/** @return le mot de passe en clair */
	public String getPswd() {
		char[] clair = new char[protege.length];
		for (int i = 0; i < protege.length; i++)
			clair[i] = (char) (protege[i] ^ cle[i]);
		return new String(clair);
	}

	/** @return vrai si le mot de passe donné est celui-ci */
	public boolean isCorrect(String essai) {return getPswd().equals(essai);}

	/** @return la forme protégée du mot de passe */
	@Override
	public String toString() {
		return Base64.getEncoder().encodeToString(new String(protege).getBytes(StandardCharsets.UTF_8));
	}
}
