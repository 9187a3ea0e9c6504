/*
 * Reads fichiers/testCsv.csv with CSVExtractor, using "***" as the marker, and prints the result.
 */
package macy;

import java.io.File;

public class CSVExtractorTestDrive {

	public static void main(String[] args) {
		
		CSVExtractor csv = new CSVExtractor(f);
		csv.setBalise("***");		
		csv.getData();

		System.out.println(csv.printResult());
		
	}
	
	static File f = new File("fichiers/testCsv.csv");
	
}
