/*
 * Computes personalized PageRank-style scores over the vertices of an LKBGraph and serves them by
 * synset name. initTransitionMatrix must run first: it sets the uniform starting score 1/N and
 * builds, from each vertex's relations, an index of incoming sources with their 1/outdegree
 * weights. execute then runs a fixed number of sweeps, each mixing damped incoming mass with the
 * caller's teleport values.
 */
package br.com.zalnomex.graphs;

import edu.br.nlp.tools.lkb.LKBGraph;
import edu.br.nlp.tools.lkb.Relation;
import edu.br.nlp.tools.lkb.Vertex;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PageRank {
	
	LKBGraph graph;
	Map<String,Float> pr;
	/**
	 * Maps a destination name to the sources that have a relation to it; a source appears once per
	 * relation.
	 */
	Map<String,List<String>> pairwise;
	/**
	 * Key is destination + "_" + source. A source whose getOutdegree() is 2 gives 0.5 to each of
	 * its targets.
	 */
	Map<String,Float> transitionMatrix;
	float defaultPR;
	public PageRank(LKBGraph graph) {
		super();
		this.graph = graph;
		pr = new HashMap<String,Float>();
		pairwise = new HashMap<String,List<String>>();
		transitionMatrix = new HashMap<String,Float>();
	}
	
	public void initTransitionMatrix() {		
		this.defaultPR = 1.0f/graph.getVertexs().size();
		transitionMatrix();
	}
	
	public void transitionMatrix() {
		System.out.println("Obtaining transition matrix");
		for (String keyVertex : graph.getVertexs().keySet()) {
			if ((graph.getVertexs().get(keyVertex).getRelations() != null) && (graph.getVertexs().get(keyVertex).getRelations().size() != 0)) {
				for (Relation relation : graph.getVertexs().get(keyVertex).getRelations()) {
					List<String> dest = new ArrayList<String>();					
					if (pairwise.containsKey(relation.getDestination().getName())) {
						dest = pairwise.get(relation.getDestination().getName());
					}
					dest.add(keyVertex);
					pairwise.put(relation.getDestination().getName(),dest);
					transitionMatrix.put(relation.getDestination().getName()+"_"+keyVertex, 1.0f/graph.getVertexs().get(keyVertex).getOutdegree());
				}
			}
		}
		System.out.println("Transition Matrix obtained");
	}

	public void execute(int nIterations,float damping,Map<String,Float> values) {
		
		// Scales the caller's map in place by (1-damping), so 0.25 with damping 0.85 becomes
		// 0.0375. Replacing values of existing keys is not a structural change, so the loop does
		// not fail.
		for (String key:values.keySet()) {
			float value = values.get(key);
			values.put(key, value*(1-damping));
		}
		
		this.pr = new HashMap<String,Float>();
		Set<String> setZeros = new HashSet<String>();
		
		for (int i=0;i<nIterations;i++) {									

			for (String keyVertex : graph.getVertexs().keySet()) {
				
				try {
					float total_prj = 0;					
					if (pairwise.containsKey(keyVertex)) {
						for (String destination : pairwise.get(keyVertex)) {
							// The first sweep treats every source as holding defaultPR. Later
							// sweeps read pr, which changes during the sweep, so sources visited
							// earlier already carry their new score.
							if (i == 0) {
								total_prj += transitionMatrix.get(keyVertex+"_"+destination)*defaultPR;
							} else {
								if (setZeros.contains(destination)) {
									continue;
								}
								float prj = 0;
								if (pr.containsKey(destination)) {
									prj = pr.get(destination);
								} else {
									prj = defaultPR;
								}							
								total_prj += transitionMatrix.get(keyVertex+"_"+destination)*prj;
							}			
						}
					}
					float PRVertex = total_prj*damping;
					if (values.containsKey(keyVertex)) {
						PRVertex += (values.get(keyVertex)); 
					}
					// Zero scores are not stored in pr. The vertex is kept in setZeros instead,
					// and later sweeps skip it as a source.
					if (PRVertex != 0) {
						pr.put(keyVertex, PRVertex);
					} else {
						setZeros.add(keyVertex);
					}
				} catch (Exception e) {
					System.out.println(keyVertex);
					e.printStackTrace();
				}
			}
		}
	}
	
	public boolean isPrBySynset(String synset) {
		return pr.containsKey(synset);
	}
	
	public float getPrBySynset(String synset) {
		if (isPrBySynset(synset)) {
			return pr.get(synset);
		}
		// -1 marks a vertex with no stored score, such as one whose score was zero.
		return -1;
	}
	
	public static void main(String[] args) {
	}

}
