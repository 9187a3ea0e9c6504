package macy;

import java.text.Normalizer;

public class SuppresseurAccents {
	public SuppresseurAccents() {}
	
	/**
	 * Supprime dans une chaîne de charactères, les accents simples fréquents en français
	 * @param in
	 * @return
	 */
	public String supprimerAccents(String in) {
		String out = in.replaceAll("é", "e");
		out = out.replaceAll("è", "e");
		out = out.replaceAll("ê", "e");
		out = out.replaceAll("ë", "e");
		out = out.replaceAll("ü", "u");
		out = out.replaceAll("à", "a");
		out = out.replaceAll("ï", "i");
		
		return out;
	}
	
	/**
	 * Décompose les caractères accentués puis retire les diacritiques combinants
	 */
	public String supprimerAccents_version2(String in) {
		return Normalizer.normalize(in, Normalizer.Form.NFD).replaceAll("[\u0300-\u036F]", "");
	}

}
