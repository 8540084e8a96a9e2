/*
 * Tests WSDGrouper's verb-distance disambiguation on one sentence whose say-37.7 verbs have 11, 6
 * and 3 senses. disambiguate must return 0, 3, 1 and give back the same array on a second call.
 * groupAndDisambiguate must select no sense with 4 as last argument and these senses with 3.
 * executeVerbDistanceAndWordOverlapping must write six mode files with the same header.
 */
package br.com.zalnomex.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import br.com.zalnomex.dijkstra.DijkstraTest;

import edu.br.nlp.tools.dictionary.BilingualDictionary;
import edu.br.nlp.tools.model.Word;
import edu.br.nlp.tools.preprocessing.PreProcessor;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class VerbDistanceTest {

	// dizer, afirmar, explicar (say-37.7): 11 x 6 x 3 senses, least sum 2 at senses 0, 3, 1
	static final String TEXT = "O comandante disse que o fogo acabou, afirmou que ninguém morreu e explicou a causa.";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	static ArrayList<Word> words() throws Exception {
		System.setProperty("wordnet.database.dir", "WordNet-3.0/dict");
		BilingualDictionary.getInstance().load(new File("bidic_final.dic"));
		return new PreProcessor().preProcessing(TEXT);
	}

	static Word word(List<Word> words, String lemma) {
		// The verb is found by indexOf against a new Word of that lemma and tag; with no equal
		// word indexOf gives -1 and get throws.
		return words.get(words.indexOf(new Word(lemma, "VERB")));
	}

	@Test
	public void disambiguatePicksTheLeastDistanceAndCachesIt() throws Exception {
		List<Word> words = words();
		List<Word> verbs = Arrays.asList(word(words, "dizer"), word(words, "afirmar"), word(words, "explicar"));
		WSDGrouper grouper = new WSDGrouper(1, 1, 0, 0, 3);
		Integer[] indexes = grouper.disambiguate(verbs);
		assertArrayEquals(new Integer[] { 0, 3, 1 }, indexes);
		// The second call returns the very same array, not a new one.
		assertSame(indexes, grouper.disambiguate(verbs));
	}

	@Test
	public void groupAndDisambiguateSelectsSensesOfClustersLargeEnough() throws Exception {
		List<Word> words = words();
		new WSDGrouper(1, 1, 0, 0, 4).groupAndDisambiguate(words);
		assertEquals(-1, word(words, "dizer").getSynsetSelected());
		new WSDGrouper(1, 1, 0, 0, 3).groupAndDisambiguate(words);
		assertEquals(0, word(words, "dizer").getSynsetSelected());
		assertEquals(3, word(words, "afirmar").getSynsetSelected());
		assertEquals(1, word(words, "explicar").getSynsetSelected());
		// morrer is in no cluster here, so it keeps -1.
		assertEquals(-1, word(words, "morrer").getSynsetSelected());
	}

	@SuppressWarnings("deprecation")
	@Test
	public void verbDistanceAndWordOverlappingWritesSixModeFiles() throws Exception {
		WSDisambiguator disambiguator = new WSDisambiguator("sample", "WordNet-3.0/dict", 0);
		disambiguator.setWsdGrouper(1, 1, 0, 0, 3);
		List<ArrayList<Word>> texts = new ArrayList<ArrayList<Word>>();
		texts.add(words());
		String cluster = folder.getRoot().getAbsolutePath();
		disambiguator.executeVerbDistanceAndWordOverlapping(cluster, Arrays.asList("# T1"), texts);
		for (String mode : new String[] { "G-T", "S-T", "GS-T", "G-G", "S-S", "GS2" }) {
			String result = new String(Files.readAllBytes(new File(cluster + File.separator + cluster + "_" + mode).toPath()),
					StandardCharsets.UTF_8);
			// These files have no VerbNet column; the text's header line "# T1" follows the column
			// header.
			assertTrue(result, result.startsWith("Palavra\tTraduções\tSynsets\tVizinhos\tGrouping\tSynset_Ac\tSynset\n# T1\n"));
			assertTrue(result, Pattern.compile("^explicar\t.*\ttrue\t-\t01065456-v ", Pattern.MULTILINE).matcher(result).find());
		}
	}

	@Test
	public void increaseWalksEveryCombinationOnceThenWraps() throws Exception {
		// The grouper's odometer must step exactly as Example's does.
		assertEquals(DijkstraTest.WALK, DijkstraTest.walk(new WSDGrouper(1, 1, 0, 0, 3)));
	}
}
