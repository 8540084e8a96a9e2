/*
 * Runs the entry points VSDisambiguator and WSDisambiguator on the sample corpus and checks the
 * files they write. It also checks that syntacticParse reads only the texts in a C11 folder of a
 * corpus built by the test.
 */
package br.com.zalnomex.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.Test;

public class AgirreSoroaJobsTest {

	static String read(String path) throws Exception {
		return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
	}

	/**
	 * Files.walk lists a folder before its contents, so reverse order deletes children first and
	 * each folder is empty when its turn comes; try-with-resources closes the stream.
	 */
	static void delete(File folder) throws Exception {
		try (Stream<Path> paths = Files.walk(folder.toPath())) {
			paths.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
		}
	}

	@Test
	public void vsDisambiguatorMethod2GivesTheTopSenseAndGroupedVerbsUseTheirClass() throws Exception {
		String[] res = new String[2];
		for (int mode = 0; mode < 2; mode++) {
			// Method 2 is run with grouping mode 0, then 1; res.out is read after each run because
			// the next run overwrites it.
			VSDisambiguator.main(new String[] { "2", "" + mode, "sample/C48/D1_C48_Folha.txt" });
			res[mode] = read("res.out");
		}
		new File("res.out").delete();
		assertTrue(res[0], res[0].contains("destruir \\u003d 01619929-v") && res[0].contains("declarar \\u003d 00965871-v"));
		assertTrue(res[1], res[1].contains("destruir \\u003d 01619929-v") && res[1].contains("declarar \\u003d 01010118-v"));
	}

	@Test
	public void batchWritesOneResultPerVariationWithGroupedVerbsMarked() throws Exception {
		WSDisambiguator.main(new String[] { "sample", "WordNet-3.0/dict" });
		// One result folder is written per variation, here with last numbers 5 and 7.
		for (String min : new String[] { "5", "7" }) {
			String lines = read("result_as_1_1_0_0_" + min + "/C48/C48");
			delete(new File("result_as_1_1_0_0_" + min));
			assertTrue(lines, lines.contains("\n# D1_C48_Folha\n"));
			// In grouped mode the dizer line carries its class, say-37.7, and true.
			assertTrue(lines, Pattern.compile("\ndizer\tsay-37.7\t[^\n]*\ttrue\t[^\n]*\t01009240-v\t-?\\d+\n").matcher(lines).find());
		}
	}

	@Test
	public void syntacticParseReadsTheTextsOfClusterC11Only() throws Exception {
		File corpus = Files.createTempDirectory("corpus").toFile();
		for (String name : new String[] { "C11/a.txt", "C11/b.txt", "C12/c.txt" }) {
			// The second C11 file finds its folder already made, so only mkdir's first call
			// creates it.
			new File(corpus, name).getParentFile().mkdir();
			Files.copy(Paths.get("sample/C48/D1_C48_Folha.txt"), new File(corpus, name).toPath());
		}
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try {
			// The disambiguator is built before output is redirected, so only syntacticParse's
			// prints are captured.
			WSDisambiguator wsd = new WSDisambiguator(corpus.getPath(), "WordNet-3.0/dict", 2);
			System.setOut(new PrintStream(bytes, true, "UTF-8"));
			wsd.syntacticParse();
		} finally {
			System.setOut(out);
			delete(corpus);
		}
		String printed = bytes.toString("UTF-8");
		// the second name is printed only once the first text is read
		assertTrue(printed, printed.startsWith("C11\n") && printed.contains("a.txt\n") && printed.contains("b.txt\n"));
		// The C12 text must never be named.
		assertFalse(printed, printed.contains("c.txt"));
	}
}
