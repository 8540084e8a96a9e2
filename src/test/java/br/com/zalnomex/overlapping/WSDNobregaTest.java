/*
 * Runs window-graph disambiguation on one word list, checks that the one VERB word comes back, and
 * checks the second of two result-file lines: its neighbour count is in tab column four and its
 * weighted neighbours are in column five.
 */
package br.com.zalnomex.overlapping;

import static org.junit.Assert.assertEquals;

import edu.br.nlp.tools.graphs.build.edgeBuild.WeightEdge;
import edu.br.nlp.tools.log.ResultPrinter;
import edu.br.nlp.tools.model.Word;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class WSDNobregaTest {

	@Test
	public void windowGraphJoinsWordsAtMostTheWindowApartWithinATextWeightedByCount() throws Exception {
		Word correr = new Word("correr", "VERB");
		// "," is left out, so rua is 2 words after correr; fogo is 3 after, and next to correr only across the null
		List<Word> words = Arrays.asList(correr, new Word("casa", "NOUN"), new Word(",", "PUNCT"),
				new Word("rua", "NOUN"), new Word("fogo", "NOUN"), null, correr, new Word("casa", "NOUN"));
		File result = File.createTempFile("nobrega", ".txt");
		try {
			ResultPrinter.createNewResultFile(result.getPath());
			ResultPrinter.openResultFile();
			// Trace with a window of 2: correr joins casa; rua joins correr and casa; fogo joins
			// casa and rua; the null clears the window; correr joins casa again. That leaves
			// correr with casa twice and rua once.
			List<Word> out = new WSDNobrega().disambiguateWithWindow(words, 2, new WeightEdge<Word, Integer, Integer, Integer>(), 2, "VERB");
			ResultPrinter.saveResult();
			assertEquals(Arrays.asList(correr), out);
			List<String> lines = Files.readAllLines(result.toPath());
			assertEquals(2, lines.size());
			String[] columns = lines.get(1).split("\t");
			assertEquals("2", columns[3]);
			assertEquals("[casa-2, rua-1]", columns[4]);
		} finally {
			ResultPrinter.saveResult();
			result.delete();
		}
	}
}
