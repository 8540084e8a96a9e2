/*
 * Runs Example.main on the sample corpus with the stub SRL folder and captures its output. It
 * checks the block after the "List of verb with arguments" header. The block holds one roles line
 * per verb, then one frame line per verb in the same order.
 */
package br.com.zalnomex.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ExampleTest {

	@Test
	public void rolesThenFramesOfTheSampleText() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		PrintStream out = System.out;
		System.setOut(new PrintStream(bytes, true, "UTF-8"));
		try {
			Example.main(new String[] { "sample", "stubs/srl/" });
		} finally {
			System.setOut(out);
		}
		String printed = bytes.toString("UTF-8");
		int header = printed.indexOf("List of verb with arguments\n");
		assertTrue(printed, header >= 0);
		// trim drops the trailing newline, and subList skips the header line itself.
		List<String> lines = Arrays.asList(printed.substring(header).trim().split("\n"));
		lines = lines.subList(1, lines.size());
		// one verb_ROLES line per verb with arguments, then one verb_FRAME line per verb, in the same order
		int n = lines.size() / 2;
		assertFalse(printed, lines.isEmpty());
		assertEquals(printed, 2 * n, lines.size());
		for (int i = 0; i < n; i++) {
			// The verb is the text before the first underscore, and its frame line must start with
			// it.
			String verb = lines.get(i).substring(0, lines.get(i).indexOf('_'));
			assertTrue(lines.get(i), lines.get(i).matches("\\S+_(ARG_|ADJ_)*V(_ARG|_ADJ)*"));
			String frame = lines.get(n + i);
			// A frame is an optional NP, then V, then any run of NP, PP[...] and FCL.
			assertTrue(frame, frame.startsWith(verb) && frame.matches("\\S+_(NP_)?V(_NP|_PP\\[\\S+\\]|_FCL)*"));
		}
	}
}
