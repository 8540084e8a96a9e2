package br.com.zalnomex.dijkstra;

import br.com.zalnomex.graphs.WSDAgirreSoroa;

import edu.br.nlp.tools.lkb.LKBGraph;
import edu.br.nlp.tools.lkb.Relation;
import edu.br.nlp.tools.lkb.Vertex;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * Shortest-path length, in relations, between two synsets (ILIs) over the graph of
 * the WordNet relation files, loaded on the first distance asked.
 */
public class Dijkstra {
	String[] relations;
	LKBGraph graph;

	public Dijkstra(String... relations) {
		this.relations = relations;
	}

	public Dijkstra() {
		this("./sources/wnet30_rels.txt", "./sources/wnet30g_rels.txt");
	}

	/** The number of relations on the shortest path, or the graph's vertex count (longer than any path) where there is none. */
	public int distance(String source, String target) {
		Map<String, Vertex> vertexs = getGraph().getVertexs();
		Map<String, Integer> distances = new HashMap<String, Integer>();
		LinkedList<String> queue = new LinkedList<String>();
		distances.put(source, 0);
		queue.add(source);
		while (!queue.isEmpty()) {
			String vertex = queue.removeFirst();
			if (vertex.equals(target)) {
				return distances.get(vertex);
			}
			if (vertexs.containsKey(vertex)) {
				for (Relation relation : vertexs.get(vertex).getRelations()) {
					String next = relation.getDestination().getName();
					if (!distances.containsKey(next)) {
						distances.put(next, distances.get(vertex) + 1);
						queue.add(next);
					}
				}
			}
		}
		return vertexs.size();
	}

	public int get(String source, String target) {
		return distance(source, target);
	}

	synchronized LKBGraph getGraph() {
		if (graph == null) {
			WSDAgirreSoroa loader = new WSDAgirreSoroa();
			loader.loadLKBGraph(relations);
			graph = loader.getGraphLKB();
		}
		return graph;
	}
}
