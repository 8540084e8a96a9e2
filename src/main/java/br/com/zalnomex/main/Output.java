package br.com.zalnomex.main;

import java.util.ArrayList;
import java.util.List;

/**
 * The disambiguation's result as VSDisambiguator writes it in JSON: the texts and a sense a word.
 */
public class Output {
	List<String> texts = new ArrayList<String>();
	List<String> senses = new ArrayList<String>();

	public void addText(String text) {
		texts.add(text);
	}

	public void addSense(String sense) {
		senses.add(sense);
	}
}
