/*
 * Stand-in for nlputil's Tokenizer (the original library is not available):
 * splits a text into its words, letters, digits, apostrophes and hyphens.
 */
package nlputil;

import java.util.ArrayList;

public class Tokenizer {

	public static ArrayList<String> tokenizer(String text) {
		ArrayList<String> tokens = new ArrayList<String>();
		for (String token : text.split("[^\\p{L}\\p{N}'-]+")) {
			if (!token.isEmpty()) {
				tokens.add(token);
			}
		}
		return tokens;
	}
}
