/*
 * Reads a text file, keeps only the lines after the first line containing the marker, and splits
 * each kept line into columns by applying every separator in turn. getData rereads the file on
 * each call and replaces the stored result, which printResult then formats. Before the first
 * getData, printResult shows only the header and footer. The separator list starts as a single
 * semicolon and can be replaced.
 */
package macy;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

/* seules les lignes situées après la ligne contenant la balise sont lues ;
 * chaque ligne est découpée selon les séparateurs
 */

public class CSVExtractor {
	
	private File fichier;
	private String balise;
	private ArrayList<ArrayList> al;
	private ArrayList<String> separateurs;
	
	public CSVExtractor(File f) {
		
		fichier = f;
		balise = "";
		
		al = new ArrayList<>();
		separateurs = new ArrayList<>();
		separateurs.add(";");

	}
	
	public CSVExtractor(File f, String b) {
		
		fichier = f;
		balise = b;
		
		al = new ArrayList<>();
		separateurs = new ArrayList<>();
		separateurs.add(";");
		
	}
	
	public String printResult() {
		
		String reponse = "Contenu fichier : \n";
		
		for (ArrayList alist : al) {
			
			for (Object o : alist) {
				
				String elt = o.toString();
				reponse = reponse + elt + " ";
			}
			
			reponse = reponse + "\n";
		}
		
		reponse = reponse + "\nFin contenu fichier ";
		
		return reponse;
	}
	
	public ArrayList<ArrayList> getData() {
		
		// Reset before reading, so repeated calls do not accumulate rows.
		al = new ArrayList<>();
		ArrayList<String> all = readFile(fichier);
		
		if (!all.isEmpty()) {
			
			for (String elt : all) {
				ArrayList<String> alc = extractColums(elt);
				al.add(alc);
			}
			
		}
		
		return al;
	}
	
	private ArrayList<String> extractColums(String ligne) {
		
		// récupération des colonnes de données
		
		ArrayList<String> alc = new ArrayList<>();
		alc.add(ligne);
		
		// Each separator splits every piece produced by the earlier ones. Example: separators
		// [";", ","] turn "a;b,c" into [a, b, c].
		for (String sep : separateurs) {
			alc = split(alc, sep);
		}
		
		return alc;
	}
	
	private static ArrayList<String> split(ArrayList<String> alc, String sep) {
		
		ArrayList<String> alx = new ArrayList<>();
		
		for (String elt : alc) {
			// String.split takes a regular expression, so a separator such as "|" or "." acts as a
			// regex; trailing empty fields are dropped, so "a;b;;" gives [a, b].
			String[] morceaux = elt.split(sep);
			for (String element : morceaux) {
				alx.add(element);
			}
		}
		
		return alx;
	}
	
	public ArrayList<String> readFile(File file) {

        ArrayList<String> result = new ArrayList<>();

        try (FileReader lecteurFichier = new FileReader(file)) {
            
        	try (BufferedReader lecteur = new BufferedReader(lecteurFichier)) {
            
        		boolean baliseTrouvee = false;
        		
        		for (String line = lecteur.readLine(); line != null; line = lecteur.readLine()) {
        			
        			// The marker line itself is never kept; later lines are kept even if they
        			// contain the marker again.
        			if (baliseTrouvee) {
        				result.add(line);
        			} else if (line.contains(balise)) {
        				baliseTrouvee = true;
        			}        			
        			
                }
        		
        		if (!baliseTrouvee) {
        			System.out.println("Balise non trouvée");
        		}
        		
            }
            
        } catch (FileNotFoundException e) {
        	System.out.println("Exception attrapée : impossible d'ouvrir le fichier");
        } catch (IOException e) {
        	System.out.println("Exception attrapée : impossible de lire la ligne");
        }

        // If the file cannot be opened, the list is empty; after a read error it holds the lines
        // gathered before the failure.
        return result;
    }
	
	public File getFichier() {
		return fichier;
	}
	
	public String getBalise() {
		return balise;
	}
	

	public void setBalise(String b) {
		balise = b;
	}

	public ArrayList<String> getSeparateurs() {
		return separateurs;
	}

	public void setSeparateurs(ArrayList<String> sep) {
		separateurs = sep;
	}

}
