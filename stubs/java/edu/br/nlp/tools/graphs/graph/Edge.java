/*
 * Stand-in for the NLP tools library's graphs.graph.Edge: an edge between two
 * word vertices carrying a relation (R, such as a co-occurrence count); two
 * edges are equal when they join the same ends (either way round unless directed).
 */
package edu.br.nlp.tools.graphs.graph;

import edu.br.nlp.tools.model.Word;

public class Edge<R, E> {

	Vertice<Word, E> u;
	Vertice<Word, E> v;
	boolean directed;
	R relation;

	public Edge(Vertice<Word, E> u, Vertice<Word, E> v, boolean directed, R relation) {
		this.u = u;
		this.v = v;
		this.directed = directed;
		this.relation = relation;
	}

	public Vertice<Word, E> getU() {
		return u;
	}

	public Vertice<Word, E> getV() {
		return v;
	}

	public R getRelation() {
		return relation;
	}

	public void setRelation(R relation) {
		this.relation = relation;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Edge)) {
			return false;
		}
		Edge<?, ?> other = (Edge<?, ?>) o;
		return (u.equals(other.u) && v.equals(other.v)) || (!directed && u.equals(other.v) && v.equals(other.u));
	}

	@Override
	public int hashCode() {
		return u.hashCode() + v.hashCode();
	}
}
