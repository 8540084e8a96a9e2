/*
 * Tests the jobs built on word overlapping. It runs VSDisambiguator method 0 with and without
 * grouping and reads its JSON res.out back as Output. It checks the message written for a missing
 * text. It also checks the batch files of executeLesk and executeWordsMultipleOverlapping, column
 * by column through rows.
 */
package br.com.zalnomex.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import edu.br.nlp.tools.model.Word;
import edu.br.nlp.tools.preprocessing.PreProcessor;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LeskJobsTest {

	static final String TEXT = "sample/C48/D1_C48_Folha.txt";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * res.out is parsed with Gson into Output and deleted in finally, even when main or parsing
	 * fails.
	 */
	static Output vsDisambiguator(String... args) throws Exception {
		File res = new File("res.out");
		try {
			VSDisambiguator.main(args);
			return new Gson().fromJson(new String(Files.readAllBytes(res.toPath()), StandardCharsets.UTF_8), Output.class);
		} finally {
			res.delete();
		}
	}

	// the lines of the verb, split at tabs
	static List<String[]> rows(List<String> lines, String verb) {
		List<String[]> rows = new ArrayList<String[]>();
		for (String line : lines) {
			// The tab after the lemma keeps a verb from matching lines of longer lemmas that start
			// with it.
			if (line.startsWith(verb + "\t")) {
				rows.add(line.split("\t"));
			}
		}
		return rows;
	}

	@Test
	public void vsLeskGivesTheTextAndASenseForEachVerb() throws Exception {
		Output out = vsDisambiguator("0", "0", TEXT);
		// The first text is returned exactly as the file reads.
		assertEquals(new String(Files.readAllBytes(new File(TEXT).toPath()), StandardCharsets.UTF_8), out.texts.get(0));
		assertTrue(out.senses.toString(), out.senses.contains("dizer = 01009240-v [state, say, tell]: express in words"));
		assertTrue(out.senses.toString(), out.senses.contains("destruir = 01619929-v [destroy, destruct]: do away with, cause the destruction or undoing of"));
		// "morreu e explicou que o": no translation around explicar
		assertTrue(out.senses.toString(), out.senses.contains("explicar =  There's no sense"));
	}

	@Test
	public void vsLeskWithGroupingGivesTheGroupedVerbsTheirSharedContext() throws Exception {
		Output out = vsDisambiguator("0", "1", TEXT);
		// the say-37.7 verbs share "que o a", which has no translation, in place of their own; correr stays alone
		assertTrue(out.senses.toString(), out.senses.contains("dizer =  There's no sense"));
		assertTrue(out.senses.toString(), out.senses.contains("afirmar =  There's no sense"));
		assertTrue(out.senses.toString(), out.senses.contains("correr = 01926311-v [run]: move fast by using one's feet, with one foot off the ground at any given time"));
	}

	@Test
	public void vsLeskDisambiguatesNoPrepositionAsAVerb() throws Exception {
		File text = tmp.newFile("text.txt");
		// "para" and "entre" follow verbs here, where they could be taken for verb forms.
		Files.write(text.toPath(), "Os bombeiros correram para o prédio. A família fugiu entre as casas.".getBytes(StandardCharsets.UTF_8));
		String senses = vsDisambiguator("0", "0", text.getPath()).senses.toString();
		assertTrue(senses, senses.contains("fugir = 02075462-v"));
		// "para" and "entre" are prepositions, not the verbs parar and entrar
		assertFalse(senses, senses.contains("parar") || senses.contains("entrar"));
	}

	@Test
	public void vsDisambiguatorOnAMissingFileWritesTheMessage() throws Exception {
		File res = new File("res.out");
		try {
			for (String method : new String[] { "0", "1", "2" }) {
				// res.out is deleted before each method runs, so each assert reads a file that run
				// wrote; all three methods give the same message.
				res.delete();
				VSDisambiguator.main(new String[] { method, "0", "sample/C48/none.txt" });
				assertEquals(method, "<b> There's an problem in the execution. Please, Try again. <b>", new String(Files.readAllBytes(res.toPath()), StandardCharsets.UTF_8).trim());
			}
		} finally {
			res.delete();
		}
	}

	/**
	 * The result file's two parent folders are deleted after it, inner first, since File.delete
	 * removes only an empty folder.
	 */
	static List<String> leskBatch(int mode) throws Exception {
		WSDisambiguator disambiguator = new WSDisambiguator("sample", "WordNet-3.0/dict", 0);
		disambiguator.setWsdGrouper(0, 0, 0, 3);
		File res = new File("result_0_0_0_0_3/C48/C48_S-T");
		try {
			disambiguator.executeLesk(mode);
			return Files.readAllLines(res.toPath());
		} finally {
			res.delete();
			res.getParentFile().delete();
			res.getParentFile().getParentFile().delete();
		}
	}

	@Test
	public void leskBatchWritesALinePerVerbOfEachText() throws Exception {
		List<String> lines = leskBatch(0);
		// Columns: 0 word, 1 VerbNet class, 4 neighbours, 5 grouping flag, 7 sense; correr has no
		// class, is not grouped and gets 01926311-v.
		assertEquals("Palavra\tVN\tTraduções\tSynsets\tVizinhos\tGrouping\tSynset_Ac\tSynset", lines.get(0));
		assertTrue(lines.containsAll(Arrays.asList("# D1_C48_Folha", "# D2_C48_Estadao")));
		String[] correr = rows(lines, "correr").get(0);
		assertEquals("", correr[1]);
		assertEquals("false", correr[5]);
		assertTrue(correr[7], correr[7].startsWith("01926311-v"));
	}

	@Test
	public void leskBatchWithGroupingGivesTheGroupItsClassAndOneContext() throws Exception {
		List<String> lines = leskBatch(1);
		List<String[]> dizer = rows(lines, "dizer");
		String[] afirmar = rows(lines, "afirmar").get(0);
		// dizer occurs twice; afirmar's neighbours equal dizer's, showing the group's single
		// shared context.
		assertEquals(2, dizer.size());
		assertEquals("say-37.7", afirmar[1]);
		assertEquals("true", afirmar[5]);
		assertEquals(afirmar[4], dizer.get(0)[4]);
		assertEquals("false", rows(lines, "correr").get(0)[5]);
	}

	@Test
	public void multipleOverlappingFillsTheVerbNetContextOfGroupedVerbs() throws Exception {
		WSDisambiguator disambiguator = new WSDisambiguator("sample", "WordNet-3.0/dict", 0);
		disambiguator.setWsdGrouper(0, 0, 0, 3);
		List<ArrayList<Word>> words = new ArrayList<ArrayList<Word>>();
		words.add(new PreProcessor().preProcessing(new File(TEXT)));
		// The single text is written under the temporary folder as C48/C48_S-T, after the header
		// line "# D1_C48_Folha".
		disambiguator.executeWordsMultipleOverlapping(false, tmp.getRoot().getPath(), "C48", Arrays.asList("# D1_C48_Folha"), words);
		List<String> lines = Files.readAllLines(new File(tmp.getRoot(), "C48/C48_S-T").toPath());
		// The extra VizinhosAdd column moves Grouping to 6; column 5 holds the added context,
		// which names comandante for dizer and is empty for the ungrouped correr.
		assertEquals("Palavra\tVN\tTraduções\tSynsets\tVizinhos\tVizinhosAdd\tGrouping\tSynset_Ac\tSynset", lines.get(0));
		String[] dizer = rows(lines, "dizer").get(0);
		assertEquals("say-37.7", dizer[1]);
		assertTrue(dizer[5], dizer[5].contains("comandante"));
		assertEquals("", rows(lines, "correr").get(0)[5]);
	}
}
