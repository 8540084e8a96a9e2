/*
 * Tests WSDLesk.disambiguate on a noun neighbour with given translations, followed by fechar
 * carrying every WordNet verb sense of "close". A neighbour translated "factory" leads to a sense
 * other than the first. A neighbour with no translation leaves fechar without a sense.
 */
package br.com.zalnomex.overlapping;

import static org.junit.Assert.assertEquals;

import edu.br.nlp.tools.model.Word;
import edu.smu.tspell.wordnet.SynsetType;
import edu.smu.tspell.wordnet.WordNetDatabase;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class WSDLeskTest {

	// the neighbour, then fechar with the senses of "close"
	static List<Word> withNeighbour(String lemma, String... translates) {
		System.setProperty("wordnet.database.dir", "WordNet-3.0/dict");
		Word neighbour = new Word(lemma, "NOUN");
		neighbour.translates.addAll(Arrays.asList(translates));
		Word verb = new Word("fechar", "VERB");
		verb.translates.add("close");
		verb.synsets.addAll(Arrays.asList(WordNetDatabase.getFileInstance().getSynsets("close", SynsetType.VERB)));
		return Arrays.asList(neighbour, verb);
	}

	@Test
	public void picksTheSenseWhoseExamplesShareTheNeighboursTranslations() throws Exception {
		List<Word> words = withNeighbour("fábrica", "factory");
		new WSDLesk().disambiguate(words, "VERB", 2);
		// "The owners decided to move and to close the factory", not the first sense
		assertEquals("02426395-v", words.get(1).getSynset(words.get(1).getSynsetSelected()).getIli());
	}

	@Test
	public void noSenseWhenTheContextHasNoTranslations() throws Exception {
		// que is given no translation, so the context offers nothing to overlap and the selection
		// stays -1.
		List<Word> words = withNeighbour("que");
		new WSDLesk().disambiguate(words, "VERB", 2);
		assertEquals(-1, words.get(1).getSynsetSelected());
	}
}
