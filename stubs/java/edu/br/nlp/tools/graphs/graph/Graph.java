/*
 * Stand-in for the NLP tools library's graphs.graph.Graph: its vertices, one per
 * distinct value, in the order they were added. R and W are the relation and
 * weight types its callers name.
 */
package edu.br.nlp.tools.graphs.graph;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Graph<V, E, R, W> {

	List<Vertice<V, E>> vertices = new ArrayList<Vertice<V, E>>();
	Map<V, Vertice<V, E>> byValue = new HashMap<V, Vertice<V, E>>();

	public List<Vertice<V, E>> getVertices() {
		return vertices;
	}

	/** The vertex of value, added when missing. */
	public Vertice<V, E> getVertice(V value) {
		Vertice<V, E> vertice = byValue.get(value);
		if (vertice == null) {
			vertice = new Vertice<V, E>(value);
			byValue.put(value, vertice);
			vertices.add(vertice);
		}
		return vertice;
	}
}
