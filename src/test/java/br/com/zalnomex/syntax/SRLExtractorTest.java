/*
 * Checks two things in SRLExtractor: executeSRL must return a tool's labelled output even when the
 * tool writes more to its error output than a pipe holds, and getSemanticRoleLabelling must turn
 * labelled sentences into verb patterns.
 */
package br.com.zalnomex.syntax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SRLExtractorTest {

	private final SRLExtractor srl = new SRLExtractor("");

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	// a tool in folder that writes more than a pipe holds to its error output, then its result
	static void noisyTool(File folder, String name, String result) throws Exception {
		File tool = new File(folder, name);
		// The script writes 200000 bytes to standard error before its result, so a caller that
		// reads only standard output would block once that pipe fills.
		Files.write(tool.toPath(), ("#!/bin/sh\nhead -c 200000 /dev/zero | tr '\\0' e >&2\necho '" + result + "'\n").getBytes(StandardCharsets.UTF_8));
		tool.setExecutable(true);
	}

	@Test(timeout = 30000)
	public void executeSRLReadsTheLabelsOfAToolThatWritesMuchToItsErrorOutput() throws Exception {
		noisyTool(tmp.getRoot(), "test.py", "<ARG=\"V#1\">sorriu</ARG>.");
		PrintStream err = System.err;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Error output goes to a buffer here so the test can check the prefix of the reported
		// message.
		System.setErr(new PrintStream(bytes, true, "UTF-8"));
		try {
			assertEquals(Arrays.asList("<ARG=\"V#1\">sorriu</ARG>."), new SRLExtractor(tmp.getRoot().getPath()).executeSRL(new File("s.txt")));
		} finally {
			System.setErr(err);
		}
		assertTrue(bytes.toString("UTF-8").startsWith("There is an error: eee"));
	}

	@Test
	public void verbsWithTheirArgumentsAndAdjuncts() {
		String s = "<ARG=\"A0#1\">O chefe</ARG> <ARG=\"V#1\">disse</ARG> <ARG=\"A1#1\">que <ARG=\"A0#2\">ela</ARG> "
				+ "<ARG=\"V#2\">correu</ARG> <ARG=\"AM-LOC#2\">no parque</ARG></ARG> e <ARG=\"V#3\">sorriu</ARG>.";
		// Arguments pair with verbs by the number after #. disse has A0#1 before it and A1#1 after
		// it; correu has A0#2 and the AM-LOC#2 adjunct; sorriu has none.
		assertEquals(Arrays.asList("disse_ARG_V_ARG", "correu_ARG_V_ADJ", "sorriu_V"), srl.getSemanticRoleLabelling(s));
	}

	@Test
	public void sentenceWithoutArgumentsGivesNothing() {
		assertTrue(srl.getSemanticRoleLabelling("Nenhum verbo aqui.").isEmpty());
	}
}
