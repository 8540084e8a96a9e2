/*
 * Stand-in for the NLP tools library's lkb.LKBGraph: the lexical knowledge base
 * graph, its vertices by name and the relations between them.
 */
package edu.br.nlp.tools.lkb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LKBGraph {

	Map<String, Vertex> vertexs = new HashMap<String, Vertex>();

	public Map<String, Vertex> getVertexs() {
		return vertexs;
	}

	/** Adds the vertex unless one of its name is already there. */
	public void addVertex(Vertex vertex) {
		if (!vertexs.containsKey(vertex.getName())) {
			vertexs.put(vertex.getName(), vertex);
		}
	}

	/** Relates the graph's vertices of the names of u and v (both ways unless directed); a missing end adds nothing. */
	public void addRelation(Vertex u, Vertex v, boolean directed) {
		if (u == null || v == null || !vertexs.containsKey(u.getName()) || !vertexs.containsKey(v.getName())) {
			return;
		}
		relate(vertexs.get(u.getName()), vertexs.get(v.getName()));
		if (!directed) {
			relate(vertexs.get(v.getName()), vertexs.get(u.getName()));
		}
	}

	void relate(Vertex source, Vertex destination) {
		for (Relation relation : source.relations) {
			if (relation.destination == destination) {
				return;
			}
		}
		source.relations.add(new Relation(source, destination));
	}

	public List<Relation> getRelations() {
		List<Relation> relations = new ArrayList<Relation>();
		for (Vertex vertex : vertexs.values()) {
			relations.addAll(vertex.relations);
		}
		return relations;
	}
}
