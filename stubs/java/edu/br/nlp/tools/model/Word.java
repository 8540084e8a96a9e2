/*
 * Stand-in for the NLP tools library's model.Word (the original library is not
 * available): a token of a text with its lemma, tag, English translations and
 * the WordNet synsets of those translations.
 */
package edu.br.nlp.tools.model;

import edu.smu.tspell.wordnet.Synset;

import java.util.ArrayList;
import java.util.List;

public class Word {

	public String word;
	public String tag;
	public List<String> translates = new ArrayList<String>();
	public List<Synset> synsets = new ArrayList<Synset>();
	public List<String> ilis = new ArrayList<String>();

	int synsetSelected = -1;
	String vnClass = "";
	List<List<Word>> context = new ArrayList<List<Word>>();
	int importance;
	int weight = 1;

	public Word(String word, String tag) {
		this.word = word;
		this.tag = tag;
	}

	public String getWord() {
		return word;
	}

	public String getTag() {
		return tag;
	}

	public List<String> getIlis() {
		return ilis;
	}

	public Synset getSynset(int index) {
		return synsets.get(index);
	}

	public int getSynsetSelected() {
		return synsetSelected;
	}

	public void setSynsetSelected(int synsetSelected) {
		this.synsetSelected = synsetSelected;
	}

	public boolean hasSynsetSelected() {
		return synsetSelected != -1;
	}

	public String getVnClass() {
		return vnClass;
	}

	public void setVnClass(String vnClass) {
		this.vnClass = vnClass;
	}

	public List<List<Word>> getContext() {
		return context;
	}

	public void setContext(List<List<Word>> context) {
		this.context = context;
	}

	public void addWordToContext(int index, Word word) {
		while (context.size() <= index) {
			context.add(new ArrayList<Word>());
		}
		context.get(index).add(word);
	}

	public int getImportance() {
		return importance;
	}

	public void setImportance(int importance) {
		this.importance = importance;
	}

	public int getWeight() {
		return weight;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Word)) {
			return false;
		}
		Word other = (Word) o;
		return word.equals(other.word) && tag.equals(other.tag);
	}

	@Override
	public int hashCode() {
		return word.hashCode() * 31 + tag.hashCode();
	}

	@Override
	public String toString() {
		return word;
	}
}
