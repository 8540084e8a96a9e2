/*
 * Stand-in for the NLP tools library's model.Text: its paragraphs, and their
 * sentences and words (the same objects) in order.
 */
package edu.br.nlp.tools.model;

import java.util.ArrayList;
import java.util.List;

public class Text {

	List<Paragraph> paragraphs = new ArrayList<Paragraph>();

	public List<Paragraph> getParagraphs() {
		return paragraphs;
	}

	public List<Sentence> getSentences() {
		List<Sentence> sentences = new ArrayList<Sentence>();
		for (Paragraph paragraph : paragraphs) {
			sentences.addAll(paragraph.getSentences());
		}
		return sentences;
	}

	public List<Word> getWords() {
		List<Word> words = new ArrayList<Word>();
		for (Paragraph paragraph : paragraphs) {
			words.addAll(paragraph.getWords());
		}
		return words;
	}
}
