package br.com.zalnomex.dijkstra;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Shortest-path length, in relations, between two synsets (ILIs) over the graph of
 * the WordNet relation files, loaded on the first distance asked.
 */
public class Dijkstra {
	String[] relations;
	Map<String, List<String>> graph;

	public Dijkstra(String... relations) {
		this.relations = relations;
	}

	public Dijkstra() {
		this("./sources/wnet30_rels.txt", "./sources/wnet30g_rels.txt");
	}

	/** The number of relations on the shortest path, or the graph's vertex count (longer than any path) where there is none. */
	public int distance(String source, String target) {
		Map<String, List<String>> graph = getGraph();
		Map<String, Integer> distances = new HashMap<String, Integer>();
		LinkedList<String> queue = new LinkedList<String>();
		distances.put(source, 0);
		queue.add(source);
		while (!queue.isEmpty()) {
			String vertex = queue.removeFirst();
			if (vertex.equals(target)) {
				return distances.get(vertex);
			}
			if (graph.containsKey(vertex)) {
				for (String next : graph.get(vertex)) {
					if (!distances.containsKey(next)) {
						distances.put(next, distances.get(vertex) + 1);
						queue.add(next);
					}
				}
			}
		}
		return graph.size();
	}

	public int get(String source, String target) {
		return distance(source, target);
	}

	synchronized Map<String, List<String>> getGraph() {
		if (graph == null) {
			graph = new HashMap<String, List<String>>();
			for (String path : relations) {
				for (String line : Util.readTxtFile(path)) {
					String[] ends = line.split(" ");
					if (ends.length == 2) {
						relate(ends[0].replace("u:", "").trim(), ends[1].replace("v:", "").trim());
						relate(ends[1].replace("v:", "").trim(), ends[0].replace("u:", "").trim());
					}
				}
			}
		}
		return graph;
	}

	void relate(String u, String v) {
		if (!graph.containsKey(u)) {
			graph.put(u, new ArrayList<String>());
		}
		graph.get(u).add(v);
	}
}
