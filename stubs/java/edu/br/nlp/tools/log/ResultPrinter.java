/*
 * Stand-in for the NLP tools library's log.ResultPrinter (the original library
 * is not available): writes result lines to one named file at a time.
 */
package edu.br.nlp.tools.log;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class ResultPrinter {

	static File resultFile;
	static Writer writer;

	/** Names the next result file, creating its missing parent folders. */
	public static void createNewResultFile(String path) {
		resultFile = new File(path);
		if (resultFile.getAbsoluteFile().getParentFile() != null) {
			resultFile.getAbsoluteFile().getParentFile().mkdirs();
		}
	}

	public static void openResultFile() throws IOException {
		writer = Files.newBufferedWriter(resultFile.toPath(), StandardCharsets.UTF_8);
	}

	public static boolean canWrite() {
		return writer != null;
	}

	public static void addLine(String line) throws IOException {
		if (writer == null) {
			throw new IOException("No result file is open");
		}
		writer.write(line + "\n");
	}

	public static void saveResult() throws IOException {
		if (writer != null) {
			writer.close();
			writer = null;
		}
	}
}
