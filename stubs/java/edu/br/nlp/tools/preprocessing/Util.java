/*
 * Stand-in for the NLP tools library's preprocessing.Util (the original library
 * is not available): file and stream reading, time formatting and word overlap.
 */
package edu.br.nlp.tools.preprocessing;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import nlputil.Tokenizer;

public class Util {

	public static List<String> readTxtFile(String path) {
		return br.com.zalnomex.dijkstra.Util.readTxtFile(path);
	}

	public static String readBuffer(BufferedReader reader) throws IOException {
		StringBuilder text = new StringBuilder();
		String line;
		while ((line = reader.readLine()) != null) {
			if (text.length() > 0) {
				text.append("\n");
			}
			text.append(line);
		}
		return text.toString();
	}

	public static String formatTimeDifference(long init, long end) {
		long seconds = (end - init) / 1000;
		return String.format("%dh %02dm %02ds", seconds / 3600, seconds / 60 % 60, seconds % 60);
	}

	/** The number of distinct words of a that occur in b, ignoring case. */
	public static int comumWords(String a, String b) {
		Set<String> wordsB = words(b);
		int count = 0;
		for (String word : words(a)) {
			if (wordsB.contains(word)) {
				count++;
			}
		}
		return count;
	}

	static Set<String> words(String text) {
		return new HashSet<String>(Tokenizer.tokenizer(text.toLowerCase()));
	}
}
