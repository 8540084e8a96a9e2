/*
 * Checks which verbs WSDGrouper.grouping places under each VerbNet class as the allVerbs,
 * includedCopula and includedOtherCos flags are switched on one at a time.
 */
package br.com.zalnomex.main;

import static org.junit.Assert.assertEquals;

import edu.br.nlp.tools.model.Word;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.junit.Test;

public class WSDGrouperGroupingTest {

	static List<Word> verbs(String... lemmas) {
		List<Word> verbs = new ArrayList<Word>();
		for (String lemma : lemmas) {
			Word verb = new Word(lemma, "VERB");
			// Each verb's only ILI is its lemma, so none is dropped for lacking ILIs.
			verb.ilis.add(lemma);
			verbs.add(verb);
		}
		return verbs;
	}

	static String groups(int allVerbs, int includedCopula, int includedOtherCos, List<Word> verbs) {
		// TreeMap orders the classes by name, so the string compared is stable.
		return new TreeMap<String, List<Word>>(new WSDGrouper(allVerbs, includedCopula, 0, includedOtherCos, 3).grouping(verbs)).toString();
	}

	@Test
	public void lightVerbsAndCopulasAreLeftOutUnlessIncluded() {
		List<Word> verbs = verbs("entregar", "dar", "passar", "correr", "caminhar", "andar", "ser", "estar");
		// With all flags 0, give-13.1, andar and the copulas are left out; allVerbs adds
		// give-13.1, and includedCopula adds exist-47.1 and andar.
		assertEquals("{run-51.3.2=[correr, caminhar]}", groups(0, 0, 0, verbs));
		assertEquals("{give-13.1=[entregar, dar, passar], run-51.3.2=[correr, caminhar]}", groups(1, 0, 0, verbs));
		assertEquals("{exist-47.1=[ser, estar], run-51.3.2=[correr, caminhar, andar]}", groups(0, 1, 0, verbs));
	}

	@Test
	public void otherCosIsLeftOutUnlessIncludedAndVerbsWithoutIlisAreDropped() {
		List<Word> verbs = verbs("abrir", "fechar", "interditar");
		// With no ILIs left, interditar is dropped even when other_cos is included.
		verbs.get(2).ilis.clear();
		assertEquals("{}", groups(0, 0, 0, verbs));
		assertEquals("{other_cos-45.4=[abrir, fechar]}", groups(0, 0, 1, verbs));
	}
}
