/*
 * Stand-in for the NLP tools library's graphs.build.edgeBuild.EdgeBuilder: joins
 * two word vertices of a graph being built.
 */
package edu.br.nlp.tools.graphs.build.edgeBuild;

import edu.br.nlp.tools.graphs.graph.Vertice;
import edu.br.nlp.tools.model.Word;

public interface EdgeBuilder<V, E, R, W> {

	void addEdge(Vertice<Word, E> u, Vertice<Word, E> v);
}
