/*
 * Stand-in for the NLP tools library's graphs.build.edgeBuild.WeightEdge: an
 * undirected edge whose relation counts how often its two words co-occur.
 */
package edu.br.nlp.tools.graphs.build.edgeBuild;

import edu.br.nlp.tools.graphs.graph.Edge;
import edu.br.nlp.tools.graphs.graph.Vertice;
import edu.br.nlp.tools.model.Word;

public class WeightEdge<V, E, R, W> implements EdgeBuilder<V, E, R, W> {

	public void addEdge(Vertice<Word, E> u, Vertice<Word, E> v) {
		Edge<Integer, E> edge = new Edge<Integer, E>(u, v, false, 1);
		int pos = u.edges().indexOf(edge);
		if (pos != -1) {
			Edge<Integer, E> existing = u.edges().get(pos);
			existing.setRelation(existing.getRelation() + 1);
		} else {
			u.edges().add(edge);
			v.edges().add(edge);
		}
	}
}
