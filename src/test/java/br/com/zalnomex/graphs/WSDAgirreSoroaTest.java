/*
 * Tests WSDAgirreSoroa on the WordNet relation files and on a tiny relation file written by the
 * test. The first test runs execute with keys 1 and 2 and captures what it prints. It checks that
 * a printed sense has a positive rank when its ILI is a graph vertex and -1 otherwise, and that
 * the shared graph keeps its size. It also checks that key 3 writes result lines through
 * ResultPrinter. The second test checks the graph built from u:/v: lines and the senses pPr_w2w
 * selects for VERB and for ALL.
 */
package br.com.zalnomex.graphs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import edu.br.nlp.tools.dictionary.BilingualDictionary;
import edu.br.nlp.tools.log.ResultPrinter;
import edu.br.nlp.tools.model.Word;
import edu.smu.tspell.wordnet.Synset;
import edu.smu.tspell.wordnet.SynsetType;
import edu.smu.tspell.wordnet.WordNetDatabase;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

public class WSDAgirreSoroaTest {

	@Test
	public void executeRanksTheSensesInTheGraph() throws Exception {
		System.setProperty("wordnet.database.dir", "WordNet-3.0/dict");
		BilingualDictionary.getInstance().load(new File("bidic_final.dic"));
		WSDAgirreSoroa wsd = new WSDAgirreSoroa();
		wsd.loadPageRank(new String[] { "sources/wnet30_rels.txt", "sources/wnet30g_rels.txt" });
		// loadPageRank builds the graph and its page rank from the files; the transition matrix
		// must be built before execute.
		wsd.getPageRank().initTransitionMatrix();
		String sentence = "O comandante afirmou que o fogo destruiu a fábrica.";
		// Sizes are taken before any run, so the asserts after the loop show that execute leaves
		// the graph as loaded.
		int vertices = wsd.getGraphLKB().getVertexs().size(), relations = wsd.getGraphLKB().getRelations().size();
		for (int key = 1; key <= 2; key++) {
			PrintStream out = System.out;
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			// Output is captured as UTF-8 and restored in finally, so a failing execute does not
			// leave System.out redirected.
			System.setOut(new PrintStream(bytes, true, "UTF-8"));
			try {
				wsd.execute(key, sentence, 30, 0.85f, "VERB");
			} finally {
				System.setOut(out);
			}
			String printed = bytes.toString("UTF-8");
			// Each printed sense is an eight-digit ILI with a one-letter suffix, then " - s: " and
			// its rank as one non-space token, then " :::: ".
			Matcher m = Pattern.compile("(\\d{8}-\\w) - s: (\\S+) :::: ").matcher(printed);
			int ranked = 0;
			while (m.find()) {
				boolean inGraph = wsd.getGraphLKB().getVertexs().containsKey(m.group(1));
				float rank = Float.parseFloat(m.group(2));
				assertTrue(m.group(), inGraph ? rank > 0 : rank == -1);
				ranked += inGraph ? 1 : 0;
			}
			// At least one sense must be in the graph, so output with only -1 ranks fails.
			assertTrue(printed, ranked > 0);
		}
		// pPr's word vertices do not stay in the shared graph
		assertEquals(vertices, wsd.getGraphLKB().getVertexs().size());
		assertEquals(relations, wsd.getGraphLKB().getRelations().size());
		// The result file must be created and opened before execute with key 3 writes to it, and
		// saved before it is read.
		File file = File.createTempFile("result", ".txt");
		ResultPrinter.createNewResultFile(file.getPath());
		ResultPrinter.openResultFile();
		wsd.execute(3, sentence, 30, 0.85f, "VERB");
		ResultPrinter.saveResult();
		String lines = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		file.delete();
		// (?s) lets .* cross lines: an afirmar line with any verb ILI comes before a destruir line
		// with 01619929-v, each ending in a possibly negative integer.
		assertTrue(lines, lines.matches("(?s)afirmar\t[^\n]*\t\\d{8}-v\t-?\\d+\n.*destruir\t[^\n]*\t01619929-v\t-?\\d+\n"));
	}

	@Test
	public void loadsUvLinesAndSelectsTheHighestRankedSense() throws Exception {
		System.setProperty("wordnet.database.dir", "WordNet-3.0/dict");
		Synset[] senses = WordNetDatabase.getFileInstance().getSynsets("close", SynsetType.VERB);
		String s0 = senses[0].getIli(), s1 = senses[1].getIli();
		File rels = File.createTempFile("rels", ".txt");
		// One line links a made-up noun to the second sense of "close", the other links the first
		// sense to another made-up noun.
		Files.write(rels.toPath(), Arrays.asList("u:00000001-n v:" + s1, "u:" + s0 + " v:00000002-n"));
		WSDAgirreSoroa wsd = new WSDAgirreSoroa();
		wsd.loadPageRank(new String[] { rels.getPath() });
		rels.delete();
		wsd.getPageRank().initTransitionMatrix();
		// The two lines give four vertices and four relations; the first relation stored on
		// 00000001-n leads to s1, as its line reads.
		assertEquals(4, wsd.getGraphLKB().getVertexs().size());
		assertEquals(4, wsd.getGraphLKB().getRelations().size());
		assertEquals(s1, wsd.getGraphLKB().getVertexs().get("00000001-n").getRelations().get(0).getDestination().getName());

		Word verb = new Word("fechar", "VERB"), noun = new Word("rua", "NOUN"), other = new Word("x", "VERB");
		verb.synsets.addAll(Arrays.asList(senses[0], senses[1]));
		verb.ilis.addAll(Arrays.asList(s0, s1));
		noun.synsets.add(senses[0]);
		noun.ilis.add("00000001-n");
		// other's only ILI is in no vertex and it starts with sense 0 selected, to show that
		// pPr_w2w resets it.
		other.ilis.add("99999999-v");
		other.setSynsetSelected(0);
		wsd.pPr_w2w(Arrays.asList(verb, noun, other), 30, 0.85f, "VERB");
		// Sense 1 (s1) wins because it is linked to the noun's vertex in the context.
		assertEquals(1, verb.getSynsetSelected());
		assertEquals(-1, other.getSynsetSelected());
		// With "VERB" the noun is left unselected; with "ALL" it gets its single sense, 0.
		assertEquals(-1, noun.getSynsetSelected());
		// ALL disambiguates every word
		wsd.pPr_w2w(Arrays.asList(verb, noun, other), 30, 0.85f, "ALL");
		assertEquals(0, noun.getSynsetSelected());
	}
}
