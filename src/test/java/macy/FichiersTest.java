/*
 * Tests LogFile and Fichier inside a temporary directory: writing a log line, copying one file
 * into another, appending, emptying, and writing to a file whose directory is created only after
 * the object. A second test starts an embedded Apache FtpServer with a single user whose home is a
 * local folder, uploads the same file twice through FTPFile, and checks that the remote file holds
 * both copies and that a wrong password makes the upload fail.
 */
package macy;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Fichiers, journaux et envoi FTP */
class FichiersTest {

	@Test
	void journalEtFichierAjoutentPuisSeVident(@TempDir Path dossier) throws Exception {
		Path chemin = dossier.resolve("journal.log");
		LogFile log = new LogFile(chemin.toString());
		log.printLog("Connexion de Jean");
		assertTrue(Files.readString(chemin).contains("Connexion de Jean"));
		Fichier copie = new Fichier(dossier.resolve("copie.log").toString());
		// backup copies the log's content into the copy's file.
		copie.backup(log);
		assertTrue(Files.readString(copie.getLog().toPath()).contains("Connexion de Jean"));
		copie.ajouter("suite");
		// ajouter writes the text after a newline at the end of the file.
		assertTrue(Files.readString(copie.getLog().toPath()).endsWith("\nsuite"));
		// Both files are emptied, one checked by size and the other by isEmpty.
		log.flush();
		assertEquals(0, log.getSize());
		copie.flush();
		assertTrue(copie.isEmpty());
		Fichier plusTard = new Fichier(dossier.resolve("archives/suite.log").toString()); // dossier encore absent
		Files.createDirectory(dossier.resolve("archives"));
		plusTard.ajouter("gardé");
		assertTrue(Files.readString(dossier.resolve("archives/suite.log")).contains("gardé"));
	}

	@Test
	void envoiFTPAjouteLeFichierLocalAuFichierDistant(@TempDir Path dossier) throws Exception {
		Path distant = Files.createDirectory(dossier.resolve("distant"));
		// The user gets write permission and a home in the distant folder, so uploads land there.
		BaseUser utilisateur = new BaseUser();
		utilisateur.setName("macy");
		utilisateur.setPassword("secret");
		utilisateur.setHomeDirectory(distant.toString());
		utilisateur.setAuthorities(List.<Authority>of(new WritePermission()));
		FtpServerFactory usine = new FtpServerFactory();
		usine.getUserManager().save(utilisateur);
		ListenerFactory ecoute = new ListenerFactory();
		ecoute.setPort(21); // FTPFile se connecte au port FTP standard
		usine.addListener("default", ecoute.createListener());
		FtpServer serveur = usine.createServer();
		serveur.start();
		try {
			Path local = Files.writeString(dossier.resolve("rapport.txt"), "ligne 1\n");
			FTPFile ftp = new FTPFile("localhost", "rapport.txt", "macy", "secret");
			assertTrue(ftp.envoiFichier(local.toString()));
			// Two uploads of "ligne 1\n" leave it twice in the remote file, so sending appends
			// rather than replaces.
			assertTrue(ftp.envoiFichier(local.toString()));
			assertEquals("ligne 1\nligne 1\n", Files.readString(distant.resolve("rapport.txt")));
			assertFalse(new FTPFile("localhost", "rapport.txt", "macy", "faux").envoiFichier(local.toString()));
		} finally {
			// The server is stopped in finally so that its port is freed even when an assertion
			// fails.
			serveur.stop();
		}
	}
}
