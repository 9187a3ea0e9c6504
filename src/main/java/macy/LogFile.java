/*
 * Appends text lines to a log file and reports failures both on standard output and on a LogBar.
 * Each constructor runs initFile, which creates the file when it is absent and sets exist.
 * printLog writes only while exist is true; otherwise it retries initFile, and the line it was
 * given is not written. flush empties the file by deleting and recreating it, and backup
 * overwrites this log with a copy of another.
 */
package macy;

import ihm.LogBar;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class LogFile {
	private File log;
	private LogBar lb;
	private Boolean exist;
	/**
	 * Captured once when the object is built, so every dated line shows that day, formatted as
	 * dd/MM/yyyy.
	 */
	private Calendar today = Calendar.getInstance();
	SimpleDateFormat formatDate = new SimpleDateFormat("dd/MM/yyyy");

	public LogFile(String nom){
		log = new File(nom);
		lb = new LogBar();
		initFile(log);
	}

	public LogFile(String nom, LogBar l){
		log = new File(nom);
		lb = l;
		initFile(log);
	}

	/**
	 * Either branch writes a dated line; when creation fails, exist becomes false, so later
	 * printLog calls retry this method.
	 */
	public final void initFile(File f){
		if(f.exists()){
			this.setExist(true);
			printLog(" --> " + formatDate.format(new Date(today.getTimeInMillis())) + " : Création d'un nouvel objet log");
		}
		else {
			try {
				f.createNewFile();
				this.setExist(true);
				printLog(" --> " + "Création d'un nouvel objet log le : " + formatDate.format(new Date(today.getTimeInMillis())));
			} catch (IOException ioe) {
				System.out.println("Pas d'accès en écriture sur le fichier log : " + f.getAbsolutePath());
				lb.affiche("Pas d'accès en écriture sur le fichier : " + f.getAbsolutePath());
				this.setExist(false);
			}
		}
	}

	public void printLog(String s){
		BufferedWriter sortie;
		if(exist){
			// Append mode keeps earlier lines; each entry is prefixed with a newline, so a new
			// file begins with an empty line.
			try (FileWriter fstream = new FileWriter(log,true)) {
				sortie = new BufferedWriter(fstream);
				sortie.append("\n" + s);
				sortie.close();
				fstream.close();
			} 
			catch (java.io.FileNotFoundException e) { 
				System.out.println("Exception attrapée : impossible d'ouvir le fichier " + log.getName() + " en écriture.");
				lb.affiche("Impossible d'ouvir le fichier " + log.getName() + " en écriture. Veuillez contacter l'assistance."); 
			} 
			catch (java.io.IOException e) {
				System.out.println("Exception attrapée : impossible d'ouvir le flux d'écriture du log."); 
				lb.affiche("Impossible d'ouvir le fichier " + log.getName() + " en écriture. Veuillez contacter l'assistance.");
			}
		}
		else{ 
			initFile(log);
		}
	}

	public File getLog() {
		return log;
	}

	/**
	 * Only the path changes; exist keeps its previous value and initFile is not run again.
	 */
	public void setLog(File x) {
		this.log = x;
	}

	public void setLog(String s) {
		log = new File(s);
	}

	public LogBar getLb() {
		return lb;
	}

	public void setLb(LogBar l) {
		this.lb = l;
	}

	public long getSize(){
		return log.length();
	}

	public void flush(){
		try {
			log.delete();
			log.createNewFile();
		} catch (IOException e) {
			lb.affiche("Impossible d'effacer le fichier " + log.getName());
			System.out.println("Impossible d'effacer le fichier " + log.getName());
		}
	}

	public void backup(LogFile f){
		try{
			FileReader in = new FileReader(f.getLog());
			// FileWriter without append empties this log first, so the copy, made one character at
			// a time, replaces its content.
			FileWriter out = new FileWriter(this.log);
			int c;
			while((c=in.read())!=-1){
				out.write(c);
			}
			in.close();
			out.close();
		}catch(FileNotFoundException e){
			lb.affiche("Impossible de créer le flot d'entrée !");
			System.out.println("Impossible de créer le flot d'entrée !");
		}catch (IOException e) {
			lb.affiche("Impossible de créer le flot de sortie !");
			System.out.println("Impossible de créer le flot de sortie !");
		}
	}

	public Boolean existe() {
		return exist;
	}

	public void setExist(Boolean exist) {
		this.exist = exist;
	}	
}
