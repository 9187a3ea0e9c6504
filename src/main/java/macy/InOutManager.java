package macy;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class InOutManager{
	// création d'un objet pour gérer les flux d'entrée/sortie
	File log;
	/**
	 * Only one of log and source is set, according to the mode chosen at construction.
	 */
	File source;
	BufferedReader br;
	BufferedWriter bw;
	private boolean rw;
	/**
	 * Constructeur par default, pour la lecture ou écriture dans le fichier standard logFile.txt
	 * @param type: true si écriture dans le fichier de log, false s'il s'agit d'un fichier à lire
	 */
	public InOutManager(Boolean type){
		rw=type;
		if (rw){
			// ouverture du fichier de log
			log = new File("logFile.txt");
			try{
				// The true flag appends, so existing content in the file is kept.
				bw= new BufferedWriter(new OutputStreamWriter(new FileOutputStream(log,true),"UTF8"));
			}
			catch(IOException e){
				e.printStackTrace();
				System.out.println("Impossible de créer un fileWriter pour le fichier à modifier");
			}
		}
		else{
			source = new File("logFile.txt");
			// If the file is missing, br stays null and readLn or getLn will open it later.
			if(source.exists()){
				try{
					br=new BufferedReader(new InputStreamReader(new FileInputStream(source),"UTF8"));
				}
				catch(FileNotFoundException e){
					System.out.println("Impossible de créer un inputStreamReader pour le log");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			else{
				System.out.println("Aucun fichier source à lire !");
			}
		}
	}
	
	/**
	 * 
	 * @param type: true si écriture dans le fichier de log, false s'il s'agit d'un fichier à lire
	 * @param nom: nom du fichier à ouvrir (texte de type txt)
	 */
	public InOutManager(Boolean type, String nom){
		rw = type;
		if(rw){
			//ouverture du fichier en écriture
			log=new File(nom);
			try{
				bw= new BufferedWriter(new OutputStreamWriter(new FileOutputStream(log,true),"UTF8"));
			}
			catch(IOException e){
				e.printStackTrace();
				System.out.println("Impossible de créer un outputStreamWriter pour le fichier à modifier");
			}
		}
		else{
			source = new File (nom);
			try {
				// Unlike the default constructor, a missing file is not checked for here; br stays
				// null.
				br = new BufferedReader(new InputStreamReader(new FileInputStream(source),"UTF8"));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				System.out.println("Impossible de créer un inputStreamReader pour le log");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}
	//accès console
	public void println(String aimp){
		System.out.println(aimp);
	}
	/**
	 * Affiche un message dans la console et l'écrit dans le fichier de log
	 * @param aimp: message à afficher ou écrire
	 */
	public void print(String aimp){
		System.out.println(aimp);
		printf(aimp);
	}
	//accès au log
	/**
	 * Permet d'écrire dans un fichier texte.
	 * @param aimp: message à afficher ou écrire
	 */
	public void printf(String aimp){
		try{
			if (bw != null) bw.close(); // l'écrivain ouvert avant celui-ci
			// Reopening in append mode on every call flushes each message to disk as soon as it is
			// written, and makes a name set by setFileName apply to the next message.
			bw= new BufferedWriter(new OutputStreamWriter(new FileOutputStream(log,true),"UTF8"));
			bw.write(aimp);
			bw.newLine();
			bw.close();
		}
		catch(IOException e){
			e.printStackTrace();
			System.out.println("Impossible d'écrire dans le fichier " + log.getName());
		}
	}
	/**
	 * Affiche une ligne d'un fichier texte sans la récupérer dans une String
	 */
	public void readLn(){
		String ligneLue="";
		if(source.exists()){
			try{
				// le lecteur est conservé d'un appel à l'autre pour avancer ligne par ligne
				if(br==null){
					br=new BufferedReader(new InputStreamReader(new FileInputStream(source),"UTF8"));
				}
				ligneLue=br.readLine();
				System.out.println(ligneLue);
			} catch(IOException e){
				e.printStackTrace();
				System.out.println("Impossible de lire la ligne suivante " + source.getName());
			} if (ligneLue==null){
				try{
					br.close();
				} catch(IOException e){
					e.printStackTrace();
					System.out.println("Impossible de fermer le fichier " + source.getName());
				}
				br=null;
			}
		}
		else System.out.println("Aucun fichier source à lire !");
	}
	/**
	 * Retourne les lignes lues dans le fichier texte une par une.
	 * @return ligneLue lue dans le document texte
	 */
	public String getLn(){
		String ligneLue="";
		if(source.exists()){
			try{
				// le lecteur est conservé d'un appel à l'autre pour avancer ligne par ligne
				if(br==null){
					br=new BufferedReader(new InputStreamReader(new FileInputStream(source),"UTF8"));
				}
				ligneLue=br.readLine();
				System.out.println(ligneLue);
			} catch(IOException e){
				e.printStackTrace();
				System.out.println("Impossible de lire la ligne suivante " + source.getName());
			} if (ligneLue==null){
				try{
					br.close();
				} catch(IOException e){
					e.printStackTrace();
					System.out.println("Impossible de fermer le fichier " + source.getName());
				}
				br=null;
			}
		}
		else System.out.println("Aucun fichier source à lire !");
		// Returns null once the end is reached; callers can use that to stop reading.
		return ligneLue;
	}
	/**
	 * Met dans une liste de String l'entièreté du fichier texte et renvoit cette liste.
	 * @return la liste des lignes du fichier
	 */
	public ArrayList<String> getFileContent(){
		ArrayList<String> contenu = new ArrayList<String>();
		if(source.exists()){
			try{
				// A fresh reader always starts at the first line, so any earlier line-by-line
				// position is lost. Because br is cleared afterwards, the next getLn also starts
				// from the top.
				br=new BufferedReader(new InputStreamReader(new FileInputStream(source),"UTF8"));
				String ligneLue=null;
				while((ligneLue=br.readLine()) != null){
					contenu.add(ligneLue);
				}
				br.close();
				br=null;
			} catch(IOException e){
				e.printStackTrace();
				System.out.println("Impossible de lire la ligne suivante " + source.getName());
			} 
		}
		else System.out.println("Aucun fichier source à lire !");
		// The list is empty if the file is missing. It only holds the lines read so far if reading
		// fails partway.
		return contenu;
	}
	/**
	 * Permet de choisir un autre fichier texte à lire ou à écrire
	 * @param nom: nom du nouveau fichier
	 */
	public void setFileName(String nom){
		if(rw){
			// This takes effect on the next printf, which reopens the file by name.
			log = new File(nom);
		}
		else{
			source = new File(nom);
			// la lecture reprend au début du nouveau fichier
			if(br!=null){
				try{
					br.close();
				} catch(IOException e){
					e.printStackTrace();
				}
				br=null;
			}
		}
	}
	public String getFileName(){
		if(rw){
			return log.getName();}
		else {
			return source.getName();}
	}
	public File getFile(){
		if (rw){
			return log;}
		else {
			return source;}
	}
}
