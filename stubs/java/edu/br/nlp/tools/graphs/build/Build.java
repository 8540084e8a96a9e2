/*
 * Stand-in for the NLP tools library's graphs.build.Build: builds the
 * co-occurrence graph of a list of words.
 */
package edu.br.nlp.tools.graphs.build;

import edu.br.nlp.tools.graphs.build.edgeBuild.EdgeBuilder;
import edu.br.nlp.tools.graphs.graph.Graph;
import edu.br.nlp.tools.graphs.graph.Vertice;
import edu.br.nlp.tools.model.Word;

import java.util.LinkedList;
import java.util.List;

public class Build {

	/**
	 * Adds a vertex per distinct word (punctuation left out) and joins, through
	 * edge_builder, each word with the words at most window_size words before it;
	 * a null in the list ends a text, and no edge crosses it.
	 */
	public static void buildWindowGraph_2(Graph<Word, Integer, Integer, Integer> graph, List<Word> words, int window_size,
			EdgeBuilder<Word, Integer, Integer, Integer> edge_builder) {
		LinkedList<Vertice<Word, Integer>> window = new LinkedList<Vertice<Word, Integer>>();
		for (Word word : words) {
			if (word == null) {
				window.clear();
			} else if (Character.isLetter(word.word.charAt(0))) {
				Vertice<Word, Integer> vertice = graph.getVertice(word);
				for (Vertice<Word, Integer> previous : window) {
					if (!previous.equals(vertice)) {
						edge_builder.addEdge(previous, vertice);
					}
				}
				window.add(vertice);
				if (window.size() > window_size) {
					window.removeFirst();
				}
			}
		}
	}
}
