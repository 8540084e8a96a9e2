/*
 * Tests two things. The first is the breadth-first distance of Dijkstra over small relation files.
 * The second is the odometer that steps through sense combinations, which Example and WSDGrouper
 * both have and which walk checks against one WALK string. The threaded test splits the 198
 * combinations of three verbs' senses (11 x 6 x 3) among three Example threads that share one
 * Result. It then checks that their joint minimum and indexes match what WSDGrouper.disambiguate
 * finds alone.
 */
package br.com.zalnomex.dijkstra;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import br.com.zalnomex.main.WSDGrouper;

import edu.br.nlp.tools.dictionary.BilingualDictionary;
import edu.br.nlp.tools.model.Word;
import edu.br.nlp.tools.preprocessing.PreProcessor;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class DijkstraTest {

	static final String RELS = "src/test/resources/dijkstra/rels.txt";

	@Test
	public void threadsSharingOneResultFindTheMinimumOfTheWholeSpace() throws Exception {
		// The JAWS WordNet library reads its files from the folder this property names, so it is
		// set before any preprocessing; the bilingual dictionary singleton is loaded here too.
		System.setProperty("wordnet.database.dir", "WordNet-3.0/dict");
		BilingualDictionary.getInstance().load(new File("bidic_final.dic"));
		List<Word> verbs = new ArrayList<Word>();
		for (Word w : new PreProcessor().preProcessing("Ele disse, afirmou e explicou.")) {
			if (w.getTag().equals("VERB")) {
				verbs.add(w);
			}
		}
		// 11 x 6 x 3 senses: three threads of 66 combinations, starting at 0, 66 and 132
		Result result = new Result(verbs.size());
		// The last index turns fastest, so a start's position is i0 x 18 + i1 x 3 + i2: {3, 4, 0}
		// gives 54 + 12 = 66 and {7, 2, 0} gives 126 + 6 = 132.
		Example[] threads = { new Example("1", new Integer[] { 0, 0, 0 }, 66, verbs, result),
				new Example("2", new Integer[] { 3, 4, 0 }, 66, verbs, result),
				new Example("3", new Integer[] { 7, 2, 0 }, 66, verbs, result) };
		for (Example thread : threads) {
			thread.start();
		}
		// Every thread is started before any is joined, so the three run at once and the asserts
		// read Result only after all have finished.
		for (Example thread : threads) {
			thread.join();
		}
		assertEquals(2, result.getMinimum());
		assertArrayEquals(new WSDGrouper(1, 1, 0, 0, 3).disambiguate(verbs), result.getIndexesSelected());
	}

	@Test
	public void distanceCountsRelationsOverAllFilesAndTheVertexCountWithoutPath() {
		// The graph is loaded on this instance's first distance call and reused by the calls after
		// it.
		Dijkstra one = new Dijkstra(RELS);
		// Source equal to target returns 0 before any relation is followed; b-v to a-v is a single
		// relation.
		assertEquals(0, one.distance("a-v", "a-v"));
		assertEquals(1, one.distance("b-v", "a-v"));
		assertEquals(2, one.distance("a-v", "c-v"));
		assertEquals(5, one.distance("a-v", "e-v"));
		// z-v is in no relation, so it gets the fallback, the vertex count; e-v gets the same 5
		// from rels.txt alone, while adding grels.txt gives a 4-relation path, so every file
		// passed in is read.
		assertEquals(5, one.distance("a-v", "z-v"));
		assertEquals(4, new Dijkstra(RELS, "src/test/resources/dijkstra/grels.txt").get("a-v", "e-v"));
	}

	@Test
	public void increaseWalksEveryCombinationOnceThenWraps() throws Exception {
		// Only increase is called here, so the words and result of this Example stay null.
		assertEquals(WALK, walk(new Example("0", new Integer[3], 6, null, null)));
	}

	/**
	 * For words of 2, 1 and 3 senses, the middle index always stays 0 and, after 2 x 1 x 3 = 6
	 * steps, the indexes wrap to all zero.
	 */
	public static final String WALK = "[[0, 0, 0], [0, 0, 1], [0, 0, 2], [1, 0, 0], [1, 0, 1], [1, 0, 2], [0, 0, 0]]";

	/** The combinations that owner's odometer, increase(indexes, words), walks over words of 2, 1 and 3 senses. */
	public static String walk(Object owner) throws Exception {
		List<Word> words = new ArrayList<Word>();
		// Only ilis are filled, with 2, 1 and 3 entries, the bounds WALK shows for each position.
		for (int size : new int[] { 2, 1, 3 }) {
			Word w = new Word("w" + words.size(), "VERB");
			for (int i = 0; i < size; i++) {
				w.ilis.add("ili" + i);
			}
			words.add(w);
		}
		// getDeclaredMethod sees only methods the owner's own class declares, and setAccessible
		// lets a private one be invoked.
		Method increase = owner.getClass().getDeclaredMethod("increase", Integer[].class, List.class);
		increase.setAccessible(true);
		Integer[] indexes = { 0, 0, 0 };
		List<String> walked = new ArrayList<String>();
		for (int n = 0; n < 6; n++) {
			walked.add(Arrays.toString(indexes));
			increase.invoke(owner, indexes, words);
		}
		// One more entry after the six steps records the wrap back to [0, 0, 0].
		walked.add(Arrays.toString(indexes));
		return walked.toString();
	}
}
