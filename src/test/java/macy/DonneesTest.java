/*
 * Tests the small data classes of the package by building each one directly and checking the
 * values it returns: capitalisation, CSV rows read after a marker, password checks, text appended
 * to a file and read back, prices with and without VAT, a person built from 15 fields, invoice
 * totals, and number and date validation. Float amounts are compared with a tolerance of 0.001.
 * The CSV test reads fichiers/testCsv.csv relative to the working directory. The console test
 * replaces System.in and always restores it in finally.
 */
package macy;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Calendar;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Les programmes de démonstration du paquet macy, par leurs classes */
class DonneesTest {

	@Test
	void objetStringMetEnCapitales() {
		// With no argument the first letter is raised and the rest lowered; the overload taking a
		// String raises the first letter of each word.
		ObjetString s = new ObjetString("jEAN martin");
		assertEquals("Jean martin", s.getWithFirstCap());
		assertEquals("JEAN MARTIN", s.getWithCap());
		assertEquals("jean martin", s.getWithMin());
		assertEquals("Jean Martin", s.getWithFirstCap(s.getText()));
	}

	@Test
	void csvLuApresLaBalise() {
		CSVExtractor csv = new CSVExtractor(new File("fichiers/testCsv.csv"));
		// The marker is set after construction; three rows are then read, and the second is
		// Martin, Jean, Namur.
		csv.setBalise("***");
		new CSVExtractor(new File("pom.xml"), "<project"); // un autre extracteur ne change pas le premier
		ArrayList<ArrayList> lignes = csv.getData();
		assertEquals(3, lignes.size());
		assertEquals(java.util.List.of("Martin", "Jean", "Namur"), lignes.get(1));
	}

	@Test
	void motDePasseProtegeEtVerifie() {
		MyPassword p = new MyPassword(); // le mot de passe par défaut, comme PasswordTestDrive
		assertTrue(p.isCorrect("abc-123"));
		assertFalse(p.isCorrect("abc_123"));
		assertEquals("abc-123", p.getPswd());
		// toString must not expose the password text.
		assertFalse(p.toString().contains("abc-123"));
		// A fresh Personne's password accepts the empty string.
		assertTrue(new Personne().getPassword().isCorrect(""));
	}

	@Test
	void lignesAjouteesPuisRelues(@TempDir Path dossier) {
		String nom = dossier.resolve("test.txt").toString();
		// In write mode the second print appends rather than overwrites; the reader returns the
		// first line from getLn and every line from getFileContent.
		InOutManager sortie = new InOutManager(true, nom);
		sortie.print("première");
		sortie.print("deuxième");
		InOutManager entree = new InOutManager(false);
		entree.setFileName(nom);
		assertEquals("première", entree.getLn());
		assertEquals(java.util.List.of("première", "deuxième"), entree.getFileContent());
	}

	@Test
	void prixDAchatPlusBeneficeEgalPrixDeVente() {
		Produit p = new Produit();
		// 50 + 10.25 gives a sale price of 60.25; then setting the sale price to 62 recomputes the
		// profit as 62 - 50 = 12.
		p.setPAchat(50f);
		p.setBenef(10.25f);
		assertEquals(60.25f, p.getPVente().getMontantHTVA(), 0.001);
		p.setPVente(62f);
		assertEquals(12f, p.getBenef().getMontantHTVA(), 0.001);
	}

	@Test
	void personneConstruiteDe15Champs() {
		// PersonneTestDrive.coord supplies the 15 fields; getElt(14) reads back the last one.
		Personne p = new Personne(PersonneTestDrive.coord);
		assertEquals("Dupont", p.getNom());
		assertEquals("Claire", p.getPrenom());
		assertEquals(75000, p.getCP());
		assertEquals("This is unuseful", p.getElt(14));
		assertEquals(2, p.getSexe());
		assertTrue(p.printContenu().startsWith("ID : "));
		// Only the month is checked, since setAge sets the birth date that many years back.
		p.setAge(30);
		assertEquals(Calendar.getInstance().get(Calendar.MONTH), p.getDateNaiss().get(Calendar.MONTH));
	}

	@Test
	void factureTotalAcompteEtTVA() {
		Paiement f = new Paiement();
		// 2 × 10 = 20 plus the -5 discount gives 15 before VAT; at 21 %, 15 × 1.21 = 18.15. The
		// deposit of 60.5 including VAT gives 50 before VAT, which fits 60.5 / 1.21.
		f.addArrays("A", "deux articles", 2, 10f);
		Prix remise = new Prix();
		remise.setMontantHTVA(-5f);
		f.addArrays("B", "remise", 1, remise);
		assertEquals(15f, f.montant.getMontantHTVA(), 0.001);
		f.setTVA(21f);
		assertEquals(18.15f, f.montant.getMontantTVAC(), 0.001);
		f.acompte.setMontantTVAC(60.5f);
		assertEquals(50f, f.acompte.getMontantHTVA(), 0.001);
		assertEquals("A", f.getArraysLine(0)[0]);
	}

	@Test
	void prixAvecEtSansTVA() {
		// At 6 %, 106 including VAT splits into 100 net and 6 VAT. At 21 %, 21 of VAT implies 100
		// net and 121 total. With q = 20 net, the sum is 120 and 145.2 with VAT, the difference is
		// 80 and 96.8, doubling gives 242, and a zero rate leaves 100.
		Prix p = new Prix();
		p.setTVA(6f);
		p.setMontantTVAC(106f);
		assertEquals(100f, p.getMontantHTVA(), 0.001);
		assertEquals(6f, p.getMontantTVA(), 0.001);
		p.setTVA(21f);
		p.setMontantTVA(21f);
		assertEquals(121f, p.getMontantTVAC(), 0.001);
		Prix q = new Prix(20f);
		assertEquals(120f, new OpPrix().plus(p, q).getMontantHTVA(), 0.001);
		assertEquals(80f, p.plus(q.opp()).getMontantHTVA(), 0.001);
		assertEquals(145.2f, new OpPrix().plus(p, q).getMontantTVAC(), 0.001); // au taux de p, 21 %
		assertEquals(96.8f, p.plus(q.opp()).getMontantTVAC(), 0.001);
		assertEquals(242f, p.fois(2f).getMontantTVAC(), 0.001);
		p.setTVA(0f);
		assertEquals(100f, p.getMontantTVAC(), 0.001);
	}

	@Test
	void montantsEtDatesValides() {
		DataValidator v = new DataValidator();
		// The comma is accepted as the decimal mark, and the parsed value lands in the field
		// nombre.
		assertTrue(v.isNumber("12,5"));
		assertEquals(12.5f, v.nombre);
		assertFalse(v.isNumber("douze"));
		assertTrue(v.isDate("08.02.2011"));
		// Calendar months start at 0, so 1 means February from "08.02.2011".
		assertEquals(1, v.getCal().get(Calendar.MONTH));
		assertFalse(v.isDate("pas une date"));
		// An empty string counts as a valid date and sets dateString to 01/01/1900.
		assertTrue(v.isDate(""));
		assertEquals("01/01/1900", v.dateString);

		InputStream clavier = System.in;
		// Both input lines are supplied before IOClass is built, so each read call takes the next
		// line.
		System.setIn(new ByteArrayInputStream("Namur\n12\n".getBytes()));
		try {
			IOClass console = new IOClass(); // lectures successives d'une saisie collée
			assertEquals("Namur", console.lireString());
			assertEquals(12, console.lireEntier());
		} finally {
			System.setIn(clavier);
		}
	}
}
