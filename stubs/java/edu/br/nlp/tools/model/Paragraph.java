/*
 * Stand-in for the NLP tools library's model.Paragraph: its sentences, and their
 * words (the same Word objects) in order.
 */
package edu.br.nlp.tools.model;

import java.util.ArrayList;
import java.util.List;

public class Paragraph {

	List<Sentence> sentences = new ArrayList<Sentence>();

	public List<Sentence> getSentences() {
		return sentences;
	}

	public boolean contains(Sentence sentence) {
		return sentences.contains(sentence);
	}

	public List<Word> getWords() {
		List<Word> words = new ArrayList<Word>();
		for (Sentence sentence : sentences) {
			words.addAll(sentence.getWords());
		}
		return words;
	}
}
