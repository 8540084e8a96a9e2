/*
 * Stand-in for JAWS's Synset (the JAWS library is not served): a WordNet synset
 * read through extjwnl, its gloss split into definition and usage examples.
 */
package edu.smu.tspell.wordnet;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Synset {

	static final Pattern QUOTED = Pattern.compile("\"([^\"]*)\"");

	final net.sf.extjwnl.data.Synset synset;

	Synset(net.sf.extjwnl.data.Synset synset) {
		this.synset = synset;
	}

	/** The synset's ILI as the relation files name it, e.g. 01926311-v. */
	public String getIli() {
		return String.format("%08d-%s", synset.getOffset(), synset.getPOS().getKey());
	}

	public String getDefinition() {
		String gloss = synset.getGloss();
		int quote = gloss.indexOf('"');
		if (quote != -1) {
			gloss = gloss.substring(0, quote);
		}
		return gloss.replaceAll("[;\\s]+$", "");
	}

	public String[] getUsageExamples() {
		List<String> examples = new ArrayList<String>();
		Matcher matcher = QUOTED.matcher(synset.getGloss());
		while (matcher.find()) {
			examples.add(matcher.group(1));
		}
		return examples.toArray(new String[0]);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Synset && ((Synset) o).getIli().equals(getIli());
	}

	@Override
	public int hashCode() {
		return getIli().hashCode();
	}

	@Override
	public String toString() {
		List<String> lemmas = new ArrayList<String>();
		for (net.sf.extjwnl.data.Word word : synset.getWords()) {
			lemmas.add(word.getLemma());
		}
		return getIli() + " " + lemmas + ": " + getDefinition();
	}
}
