/*
 * Stand-in for JAWS's SynsetType (the JAWS library is not served): the part of
 * speech of a synset, handing on to extjwnl's POS.
 */
package edu.smu.tspell.wordnet;

import net.sf.extjwnl.data.POS;

public class SynsetType {

	public static final SynsetType NOUN = new SynsetType(POS.NOUN);
	public static final SynsetType VERB = new SynsetType(POS.VERB);
	public static final SynsetType ADJECTIVE = new SynsetType(POS.ADJECTIVE);
	/**
	 * Only these four types exist in this stub, unlike JAWS, which also has ADJECTIVE_SATELLITE.
	 */
	public static final SynsetType ADVERB = new SynsetType(POS.ADVERB);

	final POS pos;

	private SynsetType(POS pos) {
		this.pos = pos;
	}
}
