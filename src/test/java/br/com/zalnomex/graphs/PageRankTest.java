/*
 * Checks PageRank on four vertices with relations a to b and b to c and all personalised weight on
 * a: rank reaches c through b, stays below a's, and d, with no relation and no weight, has none.
 */
package br.com.zalnomex.graphs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import edu.br.nlp.tools.lkb.LKBGraph;
import edu.br.nlp.tools.lkb.Vertex;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class PageRankTest {

	@Test
	public void rankFlowsFromThePersonalisedVertexAlongRelationsOnly() {
		LKBGraph graph = new LKBGraph();
		for (String name : new String[] { "a", "b", "c", "d" }) {
			graph.addVertex(new Vertex(name));
		}
		graph.addRelation(new Vertex("a"), new Vertex("b"), false);
		graph.addRelation(new Vertex("b"), new Vertex("c"), false);
		PageRank pr = new PageRank(graph);
		// The transition matrix is built after the relations are added and before execute.
		pr.initTransitionMatrix();
		Map<String, Float> values = new HashMap<String, Float>();
		values.put("a", 1f);
		pr.execute(30, 0.85f, values);
		assertTrue(pr.getPrBySynset("a") > pr.getPrBySynset("c"));
		assertTrue(pr.getPrBySynset("c") > 0);
		// d has no relation and no weight
		assertFalse(pr.isPrBySynset("d"));
		// -1 is what getPrBySynset gives a synset with no rank, matching isPrBySynset being false.
		assertEquals(-1, pr.getPrBySynset("d"), 0);
	}
}
