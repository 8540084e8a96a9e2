/*
 * Stand-in for the NLP tools library's lkb.Relation: a relation of the lexical
 * knowledge base graph, from one vertex to another.
 */
package edu.br.nlp.tools.lkb;

public class Relation {

	Vertex source;
	Vertex destination;

	public Relation(Vertex source, Vertex destination) {
		this.source = source;
		this.destination = destination;
	}

	public Vertex getSource() {
		return source;
	}

	public Vertex getDestination() {
		return destination;
	}
}
