/*
 * Stand-in for the NLP tools library's model.Sentence: the words of one sentence.
 */
package edu.br.nlp.tools.model;

import java.util.ArrayList;
import java.util.List;

public class Sentence {

	List<Word> words = new ArrayList<Word>();

	public List<Word> getWords() {
		return words;
	}

	public boolean containsWord(Word word) {
		return words.contains(word);
	}

	public boolean containsAnyWord(List<Word> others) {
		for (Word word : others) {
			if (words.contains(word)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public String toString() {
		return words.toString();
	}
}
