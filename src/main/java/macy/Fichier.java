package macy;

import ihm.LogBar;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;

/**
 * Gestion des fichiers.
 * Instancie un fichier et une console. Dans le cas normal, le fichier est créé.
 * Permet d'y écrire du texte.
 * 
 * 
 *
 */
public class Fichier {
    private File log;
    // la console
    private LogBar lb;
    /**
     * True if the file existed or could be created. While it is false, each write tries the
     * creation again.
     */
    private Boolean exist;

        SimpleDateFormat formatDate = new SimpleDateFormat("dd/MM/yyyy");


/**
 * Constructeur. Une nouvelle console est créée.
 * @param nom nom du fichier
 */
        public Fichier(String nom) {
		log = new File(nom);
                // This constructor creates its own LogBar, while the other uses the one it is
                // given.
                lb = new LogBar();
                initFile(log);
	}
	
	/**
         * Constructeur.
         * @param nom nom du fichier
         * @param logBar console
         */
        public Fichier(String nom, LogBar logBar) {
		log = new File(nom);
                lb = logBar;
                initFile(log);
	}

    /**
     * Initialisation des fichiers
     * @param fichier  nom
     */
        public final void initFile(File fichier) {
            if (fichier.exists()) {
				setExist(true);
                        }
            else {
                try {
                    // createNewFile creates no parent directories, so a missing folder ends in the
                    // catch branch.
                    fichier.createNewFile();
                    setExist(true);                    
                } catch (IOException | SecurityException ioe) {
                    System.out.println("Pas d'accès en écriture sur le fichier log : "+fichier.getAbsolutePath());
                    lb.affiche("Pas d'accès en écriture sur le fichier : "+fichier.getAbsolutePath());
                    setExist(false);
                } 
            }
	}

	/**
         * Ajouter au fichier.
         * @param texte texte à ajouter
         */
        public void ajouter(String texte) {
            if (exist) {
		// The file is opened in append mode, and each text is preceded by a newline, so the file
		// starts with an empty line.
		try (FileWriter fstream = new FileWriter(this.log, true)) {
			// try-with-resources closes only fstream. Closing sortie first flushes the buffered
			// text; without that, nothing would reach the file.
			BufferedWriter sortie = new BufferedWriter(fstream);
			// écriture puis fermeture
			sortie.append('\n'+ texte);
			sortie.close();
			fstream.close();
		} catch (FileNotFoundException e) {
			System.out.println("Exception attrapée : impossible d'ouvir le fichier "+log.getName()+" en écriture.");
			lb.affiche("Impossible d'ouvir le fichier "+log.getName()+" en écriture. Veuillez contacter l'assistance.");
		} catch (IOException e) {
			System.out.println("Exception attrapée : impossible d'ouvir le flux d'écriture du log.");
			lb.affiche("Impossible d'ouvir le fichier "+log.getName()+" en écriture. Veuillez contacter l'assistance.");
		}
            }
            else {
                initFile(log);
                // The recursion goes only one level deep: if creation succeeded, exist is true and
                // the write runs directly.
                if (exist) ajouter(texte);
            }
	}
	
	/**
         * Écrire à la suite du fichier.
         * @param texte texte du fichier
         */
        public void ecrire(String texte) {
            // Same effect as ajouter(): append() and write() both add the string at the end.
            if (exist) {
		try (FileWriter fstream = new FileWriter(this.log, true)) {
			BufferedWriter sortie = new BufferedWriter(fstream);
			// écriture puis fermeture
			sortie.write('\n'+ texte);
			sortie.close();
			fstream.close();
		} catch (FileNotFoundException e) {
			System.out.println("Exception attrapée : impossible d'ouvir le fichier "+log.getName()+" en écriture.");
			lb.affiche("Impossible d'ouvir le fichier "+log.getName()+" en écriture. Veuillez contacter l'assistance.");
		} catch (IOException e) {
			System.out.println("Exception attrapée : impossible d'ouvir le flux d'écriture du log.");
			lb.affiche("Impossible d'ouvir le fichier "+log.getName()+" en écriture. Veuillez contacter l'assistance.");
		}
        }
        else {
            initFile(log);
            if (exist) ecrire(texte);
        }
    }
	
	/**
         * Renvoie le nom du fichier.
         * @return le nom du fichier
         */
        public String getFileName() {		
		return log.getName();
	}	
		
	/**
         * Indique si le fichier est considéré comme vide (moins de 25 octets).
         * @return vrai si le fichier est considéré comme vide
         */
        public boolean isEmpty() {
		boolean retour = false;
		// Anything under 25 bytes counts as empty, so a file holding one short line is treated as
		// empty. length() is 0 if the file is missing.
		if (log.length()<25) {
			retour = true;
		}
		return retour;
	}

	/**
         * Renvoie le fichier.
         * @return log le fichier
         */
        public File getLog() {		
		return log;
	}

	/**
         * Setter du log.
         * @param x log
         */
        public void setLog(File x) {		
		// exist is not recomputed, so it still refers to the previous file.
		log = x;
	}
	
	/**
         * Setter du fichier.
         * @param s nom du fichier
         */
        public void setLog(String s) {		
		log = new File(s);
	}

	/**
         * 
         * @return la console
         */
        public LogBar getLb() {
		return lb;
	}
	
	/**
         * Positionner la console
         * @param l la console
         */
        public void setLb(LogBar l) {		
		lb = l;
	}
	/**
         * Renvoie la taille du fichier.
         * @return Taille (en octets) du fichier
         */
        public long getSize() {
		return log.length();
	}
	
	/**
         * Permet d'effacer le fichier log et de le recréer. Agit directement sur la gestion de fichiers, au contraire de ecrire(""); qui écrit "" à la suite du fichier actuel.
         */
        public void flush() {
		try {
			// The result of delete() is ignored and exist is not updated.
			log.delete();
			log.createNewFile();	
		} catch (IOException e) {	
			lb.affiche("Impossible d'effacer le fichier "+log.getName());	
			System.out.println("Impossible d'effacer le fichier "+log.getName());
		}
	}


	
	/**
         * Crée une sauvegarde du fichier f.
         * @param f le fichier à sauvegarder (la sauvegarde n'est pas créée par FTP)
         */
        public void backup(LogFile f) {
		FileReader in;
		FileWriter out;
		int c;
		
		try {
			in = new FileReader(f.getLog());
			// Opened without append, so the backup replaces this file's content with a
			// character-by-character copy of f.
			out = new FileWriter(log);
			while ((c = in.read()) != -1)
				out.write(c);
			in.close();
			out.close();
		} catch (FileNotFoundException e) {
			lb.affiche("Impossible de créer le flot d'entrée !");
			System.out.println("Impossible de créer le flot d'entrée !");
		} catch (IOException e) {
			lb.affiche("Impossible de créer le flot de sortie !");
			System.out.println("Impossible de créer le flot de sortie !");
		}
				
		
		
	}

    /**
     * 
     * @return vrai si le fichier existe ou a pu être créé
     */
    public Boolean existe() {
                return exist;
    }

    private void setExist(Boolean existeFichier) {
        this.exist = existeFichier;
    }

}
