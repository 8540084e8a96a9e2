/*
 * Disambiguates words by ranking their candidate ilis with PageRank over a graph loaded from
 * relation files. Input text is preprocessed into words, then execute dispatches on key. Key 1
 * runs one PageRank with uniform teleport over the whole graph, and key 2 temporarily links
 * word-form vertices to their ilis and teleports from those. Key 3 ranks each selected word
 * against the ilis around it and writes a tab-separated line through ResultPrinter. Keys 1 and 3
 * use the PageRank made by loadPageRank, while key 2 builds its own.
 */
package br.com.zalnomex.graphs;

import br.com.zalnomex.main.WSDMethod;

import edu.br.nlp.tools.lkb.LKBGraph;
import edu.br.nlp.tools.lkb.Vertex;
import edu.br.nlp.tools.log.ResultPrinter;
import edu.br.nlp.tools.model.Word;
import edu.br.nlp.tools.preprocessing.PreProcessor;
import edu.br.nlp.tools.preprocessing.Util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WSDAgirreSoroa implements WSDMethod {

	LKBGraph graphLKB = new LKBGraph();
	/**
	 * Created by loadPageRank over graphLKB and used by sPr and pPr_w2w.
	 */
	PageRank pr;
	
	
	public WSDAgirreSoroa(String [] relations){
	}
	
	public void loadPageRank(String[] relations){
		loadLKBGraph(relations);
		pr = new PageRank(graphLKB);
	}
	
	public PageRank getPageRank(){
		return this.pr;
	}
	
	public LKBGraph getGraphLKB(){
		return graphLKB;
	}

	public WSDAgirreSoroa() {
	}
	
	public void execute(int key, String input, int nIterations, float damping, String classGramatical) {
		List<Word> words = null;
		try {
			words = new PreProcessor().preProcessing(input);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Keys other than 1, 2 and 3 do nothing.
		switch (key) {
		case 1:
			sPr(words, nIterations, damping);
			break;
		case 2:
			pPr(words, nIterations, damping);
			break;
		case 3:
			pPr_w2w(words, nIterations, damping, classGramatical);
			break;
		}

	}

	public void sPr(List<Word> words, int nIterations, float damping){
		Map<String,Float> vv = new HashMap<String,Float>();
		for (String keyVertex : graphLKB.getVertexs().keySet()) {
			// Every vertex gets 1/N, so for 1000 vertices each gets 0.001 and the teleport sums to
			// 1.
			vv.put(keyVertex, 1.0f/graphLKB.getVertexs().size());
		}
		pr.execute(nIterations, damping, vv);
		printRanks(words, pr);
	}

	public void pPr(List<Word> words, int nIterations, float damping){
		Map<String,Float> vv = new HashMap<String,Float>();
		List<String> wordForms = new ArrayList<String>();
		for (Word word:words) {
			wordForms.add(word.getWord());
			Vertex vWord = new Vertex(word.getWord());
			// Each word form becomes a vertex with a relation to each of its ilis, which gives the
			// teleport mass a path into the synset graph.
			graphLKB.addVertex(vWord);						
			for (String key : word.getIlis()) {
				Vertex vSynset = graphLKB.getVertexs().get(key);				
				graphLKB.addRelation(vWord, vSynset, true);
			}
		}


		for (String keyVertex : graphLKB.getVertexs().keySet()) {
			if (wordForms.contains(keyVertex)) {
				// wordForms is a list, so a repeated word counts twice in the divisor: forms [a,
				// b, a] give 1/3 to each of the two vertices.
				vv.put(keyVertex, 1.0f/wordForms.size());
			}
		}
		// A fresh PageRank is needed because the transition maps are built once, from the graph as
		// it stands now, including the word vertices.
		PageRank pr = new PageRank(graphLKB);
		pr.initTransitionMatrix();
		pr.execute(nIterations, damping, vv);
		// the word vertices belong to this query only: the shared graph loses them again
		graphLKB.getVertexs().keySet().removeAll(wordForms);
		printRanks(words, pr);
	}

	private void printRanks(List<Word> words, PageRank pr) {
		System.out.println("Result: ");
		for (Word word : words) {
			System.out.println("WORD: "+word);
			int j=0;
			for (String ili : word.getIlis()) {								
				System.out.println(ili+" - "+"s: "+pr.getPrBySynset(ili)+" :::: "+word.getSynset(j));
				j++;
			}
		}

	}
	
	public void pPr_w2w(List<Word> words, int nIterations, float damping,String classGramatical){
		List<Integer> posToDisambiguated = new ArrayList<Integer>();
		
		for (int i=0;i<words.size();i++) {
			// A null filter or "ALL" selects every position; otherwise only words whose tag equals
			// the filter are selected.
			if (classGramatical == null || classGramatical.equals("ALL") || words.get(i).getTag().equals(classGramatical)) {
				posToDisambiguated.add(i);
			}
		}
		
		for (Integer pos:posToDisambiguated) {
		
			Map<String,Float> vv = new HashMap<String,Float>();
			boolean isGrouped = false;
			String sContext = "";
			// Only words with at least one ili are ranked.
			if ( (words.get(pos).getIlis() != null) && (words.get(pos).getIlis().size() != 0) ) {
				for (int i=0;i<words.size();i++) {				
					// Teleport mass comes from the ilis of the other words; positions holding a
					// word equal to the target are skipped too.
					if ((pos !=i) && (!words.get(pos).equals(words.get(i))) ) {
						for (String ili : words.get(i).getIlis()) {
							vv.put(ili, 1f);
						}
					}
				}
				
				if (!words.get(pos).getVnClass().equals("")) {
					// Words with a non-empty vnClass also draw teleport ilis from each list in
					// their context.
					for (List<Word> context : words.get(pos).getContext()) {
						if (context.size() != 0) {
							for (Word w : context) {
								if (!words.get(pos).equals(w)) {
									for (String ili : w.getIlis()) {
										vv.put(ili, 1f);
									}	
								}
							}							
						}
					}
				}
				
				// Duplicate ilis collapse in the map, so count is the number of distinct ilis:
				// four ilis give 0.25 each. Updating existing keys while iterating is allowed.
				int count = vv.keySet().size();
				
				for (String ili : vv.keySet()) {
					vv.put(ili, 1.0f/count);
				}
				
				// execute starts from an empty score map, so no word's scores carry over from the
				// previous word.
				pr.execute(nIterations, damping, vv);
				
				List<String> ilis = words.get(pos).getIlis();
				List<String> maxIlis = new ArrayList<String>();
				String txtIlis = "";
				float max = -1;
				String iliMax = "-"; 
				int posMax = -1;
				int i=0;
				for (String ili : ilis) {
					if (!maxIlis.contains(ili)) {
						if (pr.isPrBySynset(ili)) {						
							// Strict greater-than keeps the earliest ili on ties. Ilis with no
							// stored score are never chosen.
							if (pr.getPrBySynset(ili) > max) {
								iliMax = ili;
								max = pr.getPrBySynset(ili);	
								posMax = i;
							}
						}
					}
					i++;
				}
				
				if (posMax != -1) {
					// posMax indexes ilis and is also used on synsets, so the two lists are taken
					// to share order.
					txtIlis = txtIlis +"\t"+iliMax+"\t"+words.get(pos).synsets.get(posMax).hashCode();
					maxIlis.add(iliMax);
				} else {
					txtIlis = txtIlis+"\t-\t-";
				}

				if (!words.get(pos).getVnClass().equals("")) {
					isGrouped = true;
					// Only the first context list is written.
					sContext = words.get(pos).getContext().get(0).toString();
				} 
				
				if (posMax != -1) {
					words.get(pos).setSynsetSelected(posMax);
				} else {
					// -1 records that no candidate had a score.
					words.get(pos).setSynsetSelected(-1);
				}					

				try {
					if (ResultPrinter.canWrite()) {
						// Columns are word, vnClass, translates, synset count, the whole word
						// list, grouped flag and first context, then the chosen ili and synset
						// hash code, or dashes.
						ResultPrinter.addLine(
								words.get(pos).getWord()+"\t"+ 
										words.get(pos).getVnClass() + "\t"+
										words.get(pos).translates + "\t"+ 
										words.get(pos).synsets.size() + "\t"+ 
										words.toString() +"\t"+ 
										isGrouped +"\t"+ 
										sContext + txtIlis);	
					} 
				} catch (IOException e) {
					System.out.println("erro aqui: "+words.get(pos).getWord());
					e.printStackTrace();
				}
			} else {

				try {
					if (ResultPrinter.canWrite()) {
						// Words without ilis still get a line, with dashes in place of a choice.
						ResultPrinter.addLine(
								words.get(pos).getWord()+"\t"+ 
										words.get(pos).getVnClass() + "\t"+
										words.get(pos).translates + "\t"+ 
										words.get(pos).synsets.size() + "\t"+ 
										words.toString() +"\t"+ 
										isGrouped +"\t"+ 
										sContext + "\t - \t -");	
					}
				} catch (IOException e) {
					System.out.println("error : "+words.get(pos).getWord());
					e.printStackTrace();
				}
			}
		}
		
	}

	public static void main(String[] args) {
		// Shows the normalization used in pPr_w2w: three keys at 1 become 1/3 each. HashMap prints
		// them in no set order.
		Map<String,Float> p = new HashMap<String,Float>();
		p.put("a",1f);
		p.put("b",1f);
		p.put("c",1f);
		int count = p.keySet().size();
		for (String k:p.keySet()) {
			System.out.println(k+" "+p.get(k));
		}

		for (String ili : p.keySet()) {
			p.put(ili, 1.0f/count);
		}
		
		for (String k:p.keySet()) {
			System.out.println(k+" "+p.get(k));
		}
	}
	
	public void loadLKBGraph(String[] relations){		
		for (String relation: relations){
			// Null or blank paths are skipped. The counts printed afterwards cover everything
			// loaded into graphLKB so far.
			if (relation != null && !relation.trim().equals("")) {
				System.out.println("Loading from "+relation);
				addFromFileToLKBGraph(Util.readTxtFile(relation));
				System.out.println(relation+" loaded.");
			}
		}
		System.out.println("LKBGraph created with success");
		System.out.println("Results");
		System.out.println("Number of Vertexes: "+graphLKB.getVertexs().size());
		System.out.println("Number of Relations: "+graphLKB.getRelations().size());
	}

	public void loadLKBGraph(String pathRelations, String pathGRelations){		
		if (pathRelations != null && !pathRelations.trim().equals("")) {
			System.out.println("Loading from "+pathRelations);
			addFromFileToLKBGraph(Util.readTxtFile(pathRelations));
			System.out.println(pathRelations+" loaded.");
		}
		if (pathGRelations != null && !pathGRelations.trim().equals("")) {
			System.out.println("Loading from "+pathGRelations);
			addFromFileToLKBGraph(Util.readTxtFile(pathGRelations));
			System.out.println(pathGRelations+" loaded.");
		}
		System.out.println("LKBGraph created with success");
		System.out.println("Results");
		System.out.println("Number of Vertexes: "+graphLKB.getVertexs().size());
		System.out.println("Number of Relations: "+graphLKB.getRelations().size());
	}

	/**
	 * Loads one file without printing the graph summary.
	 */
	public void loadLKBGraph(String pathRelations){		
		if (pathRelations != null && !pathRelations.trim().equals("")) {
			System.out.println("Loading from "+pathRelations);
			addFromFileToLKBGraph(Util.readTxtFile(pathRelations));
			System.out.println(pathRelations+" loaded.");
		}			
	}	


	private void addFromFileToLKBGraph(List<String> lines){
		for (String line : lines) {
			// Each line needs at least two space-separated tokens, "u:" then "v:". For example,
			// "u:A v:B" adds vertices A and B and a relation from A to B. A line with fewer tokens
			// throws ArrayIndexOutOfBoundsException and stops loading.
			String[] relations = line.split(" ");
			String u = relations[0].replace("u:", "");
			u = u.trim();
			String v = relations[1].replace("v:", "");
			v = v.trim();
			Vertex vu = new Vertex(u);
			Vertex vv = new Vertex(v);	

			graphLKB.addVertex(vu);
			graphLKB.addVertex(vv);									
			graphLKB.addRelation(vu, vv, false);
		}	
	}
}
