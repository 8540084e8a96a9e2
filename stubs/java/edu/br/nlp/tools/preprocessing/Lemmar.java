/*
 * Stand-in for the NLP tools library's preprocessing.Lemmar (the original
 * library is not available): Portuguese lemma and tag from morfologik's
 * Portuguese dictionary (LanguageTool's portuguese-pos-dict, EAGLES tags).
 */
package edu.br.nlp.tools.preprocessing;

import java.io.IOException;
import java.util.List;

import morfologik.stemming.Dictionary;
import morfologik.stemming.DictionaryLookup;
import morfologik.stemming.WordData;

public class Lemmar {

	static DictionaryLookup lookup;

	/** The lemma of word read as tag (VERB, NOUN, ADJ, ADV...), or word itself when it has no such reading. */
	public static String lemma(String word, String tag) throws IOException {
		for (WordData reading : readings(word)) {
			if (tag(reading.getTag().toString()).equals(tag)) {
				return reading.getStem().toString();
			}
		}
		return word;
	}

	/**
	 * Lemma and tag of a form: its first closed-class reading (preposition,
	 * conjunction, determiner, pronoun), else its first noun or verb reading,
	 * else its first reading.
	 */
	static String[] lemmaAndTag(String form) throws IOException {
		List<WordData> readings = readings(form);
		if (readings.isEmpty()) {
			return new String[] { form.toLowerCase(), "OTHER" };
		}
		WordData chosen = readings.get(0);
		int rank = 0;
		for (WordData reading : readings) {
			char first = reading.getTag().charAt(0);
			int readingRank = "SCDP".indexOf(first) >= 0 ? 2 : first == 'N' || first == 'V' ? 1 : 0;
			if (readingRank > rank) {
				chosen = reading;
				rank = readingRank;
			}
		}
		return new String[] { chosen.getStem().toString(), tag(chosen.getTag().toString()) };
	}

	static String tag(String eagles) {
		switch (eagles.charAt(0)) {
		case 'V':
			return "VERB";
		case 'N':
			return "NOUN";
		case 'A':
			return "ADJ";
		case 'R':
			return "ADV";
		default:
			return eagles;
		}
	}

	static synchronized List<WordData> readings(String form) throws IOException {
		if (lookup == null) {
			lookup = new DictionaryLookup(Dictionary.read(Lemmar.class.getResource("/org/languagetool/resource/pt/portuguese.dict")));
		}
		return lookup.lookup(form.toLowerCase());
	}
}
