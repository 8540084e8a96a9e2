/*
 * Stand-in for the NLP tools library's graphs.graph.Vertice: a vertex holding a
 * value and its edges; two vertices are equal when their values are.
 */
package edu.br.nlp.tools.graphs.graph;

import java.util.LinkedList;

public class Vertice<V, E> {

	V value;
	LinkedList<Edge> edges = new LinkedList<Edge>();

	public Vertice(V value) {
		this.value = value;
	}

	public V getValue() {
		return value;
	}

	public LinkedList<Edge> edges() {
		return edges;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Vertice && value.equals(((Vertice<?, ?>) o).value);
	}

	@Override
	public int hashCode() {
		return value.hashCode();
	}
}
