/*
 * Stand-in for JAWS's WordNetDatabase (the JAWS library is not served): hands on
 * to extjwnl, opening the WordNet files of the folder named by the system
 * property wordnet.database.dir on the first look-up.
 */
package edu.smu.tspell.wordnet;

import net.sf.extjwnl.JWNLException;
import net.sf.extjwnl.data.IndexWord;
import net.sf.extjwnl.dictionary.Dictionary;

import java.util.List;

public class WordNetDatabase {

	static final WordNetDatabase INSTANCE = new WordNetDatabase();

	Dictionary dictionary;

	public static WordNetDatabase getFileInstance() {
		return INSTANCE;
	}

	public synchronized Synset[] getSynsets(String wordForm, SynsetType type) {
		try {
			if (dictionary == null) {
				dictionary = Dictionary.getFileBackedInstance(System.getProperty("wordnet.database.dir"));
			}
			IndexWord indexWord = dictionary.lookupIndexWord(type.pos, wordForm);
			if (indexWord == null) {
				return new Synset[0];
			}
			List<net.sf.extjwnl.data.Synset> senses = indexWord.getSenses();
			Synset[] synsets = new Synset[senses.size()];
			for (int i = 0; i < synsets.length; i++) {
				synsets[i] = new Synset(senses.get(i));
			}
			return synsets;
		} catch (JWNLException e) {
			throw new IllegalStateException("WordNet can't be read", e);
		}
	}
}
