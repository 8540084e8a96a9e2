/*
 * Checks two things in Extractor: a syntactic parse must finish even when the parser script floods
 * its error output, and the frames read from a PALAVRAS XML file must list two verbs in order, one
 * with a frame and one without.
 */
package br.com.zalnomex.syntax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExtractorTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The timeout turns a hang into a failure, such as when the script's error pipe fills and
	 * nothing drains it.
	 */
	@Test(timeout = 30000)
	public void syntacticParseEndsWhenTheParserWritesMuchToItsErrorOutput() throws Exception {
		SRLExtractorTest.noisyTool(tmp.getRoot(), "syntactic_test.py", "parsed");
		new Extractor(tmp.getRoot().getPath()).syntacticParse(new File("s.txt"));
	}

	@Test
	public void framesOfTheVerbsInVerbPhrases() throws Exception {
		Extractor extractor = new Extractor("");
		extractor.loadPalavrasOutput(new File(getClass().getResource("/syntax/palavras.xml").toURI()).getPath(), "", "");
		List<Token> verbs = extractor.getAllSubcategorizationFrames();
		// "tinha" is an auxiliary; "sorriu" hangs on its clause with no vp
		assertEquals(2, verbs.size());
		assertEquals("corrido", verbs.get(0).getWord());
		assertEquals("NP_V_PP[em]", verbs.get(0).getScf());
		assertEquals("sorriu", verbs.get(1).getWord());
		assertNull(verbs.get(1).getScf());
	}
}
