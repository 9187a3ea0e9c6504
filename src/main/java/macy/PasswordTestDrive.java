/*
 * Prints the stored password before and after checking two candidate strings that differ only in
 * their separator, a hyphen versus an underscore.
 */
package macy;

public class PasswordTestDrive {

	public static void main(String[] args) {
		
		MyPassword p = new MyPassword();
		
		System.out.println("Programme de test de la classe Password :");
		System.out.println("le mot de passe après protection vaut : " + p.getPswd());
		System.out.println("j'essaie à présent de rentrer le mot de passe : abc-123");
		// Each isCorrect result is printed as a plain boolean.
		System.out.println("le résultat retourné par isCorrect est : " + p.isCorrect("abc-123"));
		System.out.println("j'essaie à présent de rentrer le mot de passe : abc_123");
		System.out.println("le résultat retourné par isCorrect est : " + p.isCorrect("abc_123"));
		System.out.println("le mot de passe récupéré après décryptage vaut : " + p.getPswd());
		System.out.println("Fin de test de la classe Password.");

	}

}
