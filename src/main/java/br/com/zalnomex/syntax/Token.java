package br.com.zalnomex.syntax;

/**
 * A terminal of the PALAVRAS parse (TIGER XML): id, word form, lemma, part of speech,
 * the "extra" attribute (e.g. "aux" for an auxiliary verb) and, for a verb, its subcategorisation frame.
 */
public class Token {

	private String id;
	private String word;
	private String lemma;
	private String pos;
	private String extra = "";
	private String scf;

	public Token(String id, String word, String lemma, String pos) {
		this.id = id;
		this.word = word;
		this.lemma = lemma;
		this.pos = pos;
	}

	public String getId() {
		return id;
	}

	public String getWord() {
		return word;
	}

	public String getLemma() {
		return lemma;
	}

	public String getPos() {
		return pos;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public String getScf() {
		return scf;
	}

	public void setScf(String scf) {
		this.scf = scf;
	}
}
