/*
 * Stand-in for the NLP tools library's lkb.Vertex: a named vertex of the lexical
 * knowledge base graph (a synset's ILI, or a word) and its outgoing relations.
 */
package edu.br.nlp.tools.lkb;

import java.util.ArrayList;
import java.util.List;

public class Vertex {

	String name;
	List<Relation> relations = new ArrayList<Relation>();

	public Vertex(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public List<Relation> getRelations() {
		return relations;
	}

	public int getOutdegree() {
		return relations.size();
	}
}
