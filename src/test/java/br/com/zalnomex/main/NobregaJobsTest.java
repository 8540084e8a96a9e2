/*
 * Tests VSDisambiguator method 1 on one and two sample texts and the batch executeNobrega with and
 * without grouping. It also tests WSDGrouper.groupAndGetContext on a window graph built from short
 * texts. In that graph each VerbNet class merges the neighbour weights of its own verbs.
 */
package br.com.zalnomex.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import edu.br.nlp.tools.graphs.build.Build;
import edu.br.nlp.tools.graphs.build.edgeBuild.WeightEdge;
import edu.br.nlp.tools.graphs.graph.Graph;
import edu.br.nlp.tools.model.Word;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

public class NobregaJobsTest {

	static final String F1 = "sample/C48/D1_C48_Folha.txt", F2 = "sample/C48/D2_C48_Estadao.txt";

	static List<String> nobrega(int executionMode, String folder) throws Exception {
		File dir = new File(folder);
		// The result folder is deleted afterwards only if this run created it, so an existing
		// folder is kept.
		boolean existed = dir.exists();
		try {
			WSDisambiguator wsd = new WSDisambiguator("sample", "WordNet-3.0/dict", 1);
			wsd.setWsdGrouper(0, 0, 0, 0, 3);
			wsd.executeNobrega(executionMode);
			return Files.readAllLines(new File(dir, "C48/C48_3_S-T").toPath());
		} finally {
			if (!existed && dir.exists())
				AgirreSoroaJobsTest.delete(dir);
		}
	}

	@Test
	public void vsdNobregaGivesASenseForEachDistinctVerbOfBothTexts() throws Exception {
		Output out = LeskJobsTest.vsDisambiguator("1", "0", F1, F2);
		assertEquals(2, out.texts.size());
		// No sense is listed twice, so a verb found in both texts gets one entry.
		assertEquals(new HashSet<>(out.senses).size(), out.senses.size());
		assertTrue(out.senses.toString(), out.senses.contains(
				"destruir = 01619929-v [destroy, destruct]: do away with, cause the destruction or undoing of"));
		// The fourth sense listed belongs to dizer, the same position the grouped test checks.
		assertTrue(out.senses.toString(), out.senses.get(3).startsWith("dizer = 01009240-v"));
	}

	@Test
	public void vsdNobregaGroupingGivesGroupedVerbsTheirClassContext() throws Exception {
		Output out = LeskJobsTest.vsDisambiguator("1", "1", F1, F2);
		assertEquals(2, out.texts.size());
		// dizer joins say-37.7: its class's strongest neighbours (que, o, a) have no translation
		assertEquals("dizer =  There's no sense", out.senses.get(3));
		assertTrue(out.senses.toString(), out.senses.get(0).startsWith("destruir = 01619929-v"));
	}

	@Test
	public void vsdNobregaWithOneFileGivesItsTextAndSenses() throws Exception {
		Output out = LeskJobsTest.vsDisambiguator("1", "0", F1);
		assertEquals(1, out.texts.size());
		assertTrue(out.senses.toString(), out.senses.get(0).startsWith("destruir = 01619929-v"));
	}

	@Test
	public void executeNobregaWritesALinePerVerb() throws Exception {
		List<String> lines = nobrega(0, "result");
		assertEquals(37, lines.size());
		// The whole destruir line, tab-separated, has an empty class, the neighbours with their
		// counts, and false where grouped verbs have true.
		assertTrue(lines.toString(), lines.contains("destruir\t\t[destroy]\t6\t[um-1, incêndio-1, enorme-1, o-1, galpão-1, de:o-1]"
				+ "\t um incêndio enorme\tfalse\t-\t01619929-v [destroy, destruct]: do away with, cause the destruction or undoing of"));
	}

	@Test
	public void executeNobregaGroupingWritesTheClassOfGroupedVerbs() throws Exception {
		List<String> lines = nobrega(1, "result_0_0_0_0_3");
		assertEquals(37, lines.size());
		// Grouped dizer carries say-37.7, 44 and its class's strongest neighbours que-16, o-9 and
		// a-7 first.
		assertTrue(lines.toString(), lines.stream().anyMatch(l -> l.startsWith("dizer\tsay-37.7\t[say]\t44\t[que-16, o-9, a-7,")
				&& l.contains("\ttrue\t")));
	}

	@Test
	public void groupAndGetContextMergesTheEdgesOfEachClass() {
		Word dizer = verb("dizer"), afirmar = verb("afirmar"), chegar = verb("chegar"), fugir = verb("fugir");
		Word que = new Word("que", "CONJ"), dono = new Word("dono", "NOUN");
		List<Word> words = new ArrayList<>();
		// A null follows each text; the expected counts below hold only if no window pairs words
		// across a null, or afirmar would gain a que from the first text.
		for (Word[] text : new Word[][] { { dono, dizer, que }, { afirmar, que }, { chegar, que }, { chegar, que }, { fugir, que } }) {
			words.addAll(List.of(text));
			words.add(null);
		}
		Graph<Word, Integer, Integer, Integer> graph = new Graph<>();
		// A window of 1 links each word to its direct neighbours, one edge weight per pair.
		Build.buildWindowGraph_2(graph, words, 1, new WeightEdge<Word, Integer, Integer, Integer>());
		new WSDGrouper(0, 0, 0, 0, 2).groupAndGetContext(graph, 1);
		// say-37.7: que 1 + 1, dono from dizer alone; escape-51.1: que 2 + 1, each class with its own weights
		for (Word w : new Word[] { dizer, afirmar })
			assertEquals(w + "", "say-37.7 [dono-1, que-2]", w.getVnClass() + " " + context(w));
		for (Word w : new Word[] { chegar, fugir })
			assertEquals(w + "", "escape-51.1 [que-3]", w.getVnClass() + " " + context(w));
	}

	static Word verb(String lemma) {
		Word w = new Word(lemma, "VERB");
		// The lemma stands as the ILI so the verb is not dropped as a verb without ILIs.
		w.ilis.add(lemma);
		return w;
	}

	static List<String> context(Word w) {
		List<String> out = new ArrayList<>();
		// Only the first context list is read, each word shown as word-importance.
		for (Word c : w.getContext().get(0))
			out.add(c.word + "-" + c.getImportance());
		return out;
	}
}
