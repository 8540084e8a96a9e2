/*
 * Picks a WordNet sense for each word of a requested grammatical class in a tagged sentence. It
 * first builds a window graph over the words with the given edge builder. For each matching vertex
 * it gathers up to window_size context words and hands them to WSDLesk, which returns a synset
 * index. The context comes from the word's grouped context when a VerbNet class is set, and
 * otherwise from its heaviest edges. Chosen words are returned, and tab-separated report lines go
 * to ResultPrinter. The graph field is rebuilt on every call, and the grouper works on that same
 * graph before the scan reads it.
 */
package br.com.zalnomex.overlapping;

import br.com.zalnomex.main.WSDGrouper;
import br.com.zalnomex.main.WSDMethod;

import edu.br.nlp.tools.graphs.build.Build;
import edu.br.nlp.tools.graphs.build.edgeBuild.EdgeBuilder;
import edu.br.nlp.tools.graphs.graph.Edge;
import edu.br.nlp.tools.graphs.graph.Graph;
import edu.br.nlp.tools.graphs.graph.Vertice;
import edu.br.nlp.tools.log.ResultPrinter;
import edu.br.nlp.tools.model.Word;
import edu.br.nlp.tools.preprocessing.Lemmar;
import edu.smu.tspell.wordnet.Synset;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class WSDNobrega implements WSDMethod {

	/**
	 * Rebuilt at the start of each disambiguation call and then passed to the grouper, so grouping
	 * and the vertex scan see the same vertices.
	 */
	private Graph<Word, Integer,Integer, Integer> graph;

	/**
	 * Orders edges by descending Integer relation (the weight), so weights 3, 7, 5 sort to 7, 5,
	 * 3; a relation that is not an Integer throws ClassCastException.
	 */
	private class WeightEdgeComparator implements Comparator<Edge> {
		public int compare(Edge e1, Edge e2) {
			return (Integer) e2.getRelation() - (Integer) e1.getRelation();
		}
	}
	
	/**
	 * For each vertex tagged exactly "VERB", prints its translations, its edge neighbours, the
	 * lemmas of its window_size heaviest neighbours and its first synset; it selects no sense and
	 * returns nothing.
	 */
	@Deprecated
	public void disambiguateWithWindow_verb(ArrayList<Word> input, 
			int window_size, 
			EdgeBuilder edge_builder,
			int mode) throws Exception {

		graph = new Graph<Word, Integer,Integer,Integer>();

		ArrayList<Word> words = new ArrayList<Word>();
		words.addAll(input);

		Build.buildWindowGraph_2(graph,
				words, window_size, edge_builder);

		WeightEdgeComparator comparator = new WeightEdgeComparator();
		Word[] neighbors = new Word[window_size];
		ArrayList<String> vizinhos = new ArrayList<String>();

		ResultPrinter.addLine("Palavra\tTraduções\tN_Vizinhos\tVizinhos\tContexto\tSynset_Ac\tSynset");
		
		for(Vertice<Word, Integer> v : graph.getVertices()){
			if(v.getValue().tag.compareTo("VERB")==0){
				vizinhos.clear();
				LinkedList<Edge> edges = v.edges();
				Collections.sort(edges, comparator);
				int count = 0;
				for(Edge<Integer,Integer> e : edges){
					// Only the first window_size edges after sorting fill the array; the far
					// endpoint is taken because v may be stored as either U or V of an edge.
					if(count < window_size){
						if(e.getV().equals(v))
							neighbors[count] = e.getU().getValue();
						else
							neighbors[count] = e.getV().getValue();
						count++;
					}
					vizinhos.add(e.getU().getValue().word);
				}
				StringBuilder synset_total = new StringBuilder("");
				if(v.getValue().synsets.isEmpty())
					synset_total = synset_total.append("-\t").append("-");
				else{
					Synset s = null;
					if(s==null)
						synset_total = synset_total.append(v.getValue().synsets.get(0).toString()+"\t").append("-");
					else
						synset_total = synset_total.append("-\t").append(s.toString());
				}
				ResultPrinter.addLine(v.getValue().word+"\t"+
						v.getValue().translates + "\t"+
						vizinhos.size() + "\t" + 
						vizinhos.toString() + "\t" +  
						print(neighbors)+ "\t"+
						synset_total.toString());
			}

		}
	}
	
	
	
	/**
	 * Runs the grouped variant with no grouper; any exception is printed and an empty list
	 * returned, so a failure looks the same as a sentence with no matching words.
	 */
	public List<Word> disambiguateWithWindow(List<Word> input, 
			int window_size, 
			EdgeBuilder edge_builder,
			int mode,
			String grammaticalClass){
		try {
			return disambiguateWithWindow(null,input,window_size,edge_builder,mode,grammaticalClass);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new ArrayList<Word>();
	}

	public List<Word> disambiguateWithWindow(WSDGrouper wsdGrouper,List<Word> input, 
			int window_size, 
			EdgeBuilder edge_builder,
			int mode,
			String grammaticalClass) throws Exception {
		List<Word> output = new ArrayList<Word>();
		graph = new Graph<Word, Integer,Integer,Integer>();

		ArrayList<Word> words = new ArrayList<Word>();
		// Copies the caller's list into a fresh ArrayList before the graph builder receives it.
		words.addAll(input);

		Build.buildWindowGraph_2(graph,
				words, window_size, edge_builder);

		WeightEdgeComparator comparator = new WeightEdgeComparator();
		List<Word> neighbors = new ArrayList<Word>(window_size);
		ArrayList<String> vizinhos = new ArrayList<String>();
		boolean isGrouped = false;
		if(ResultPrinter.canWrite())
		ResultPrinter.addLine("Palavra\tVN\tTraduções\tN_Vizinhos\tVizinhos\tContexto\tGrouped\tSynset_Ac\tSynset");
		// Must run after the graph is built and before the scan, because it fills each Word's
		// context, which is read below when a VerbNet class is set.
		if(wsdGrouper != null){
			wsdGrouper.groupAndGetContext(graph,window_size);
		} else {
			System.out.println("Grouping is not possible");
		}
		for(Vertice<Word, Integer> v : graph.getVertices()){
			// Exact, case-sensitive tag match; vertices of other classes are neither reported nor
			// returned.
			if(v.getValue().tag.compareTo(grammaticalClass)==0){
				isGrouped = false;
				neighbors = new ArrayList<Word>();
				int count = 0;
				// A non-empty VerbNet class means the grouper supplied a context, and only its
				// first list is used.
				if(!v.getValue().getVnClass().equals("")){
					vizinhos.clear();
					List<Word> nAuxs = v.getValue().getContext().get(0);
					// Sorts the stored context list in place by descending importance, e.g. 0.2,
					// 0.9, 0.5 becomes 0.9, 0.5, 0.2, so the first window_size words kept are the
					// most important.
					Collections.sort(nAuxs, new Comparator<Word>() {
						public int compare(Word o1, Word o2) {
							if(o1.getImportance()>o2.getImportance())
								return -1;
							if(o1.getImportance()<o2.getImportance())
								return 1;
							return 0;
						}
					});

					for(Word word : nAuxs){
						if(count < window_size){
							neighbors.add(word);
							count++;
						}
						// Every context word is listed with its importance, not only the ones kept
						// as neighbours.
						vizinhos.add(word.word+"-"+word.getImportance());
					}
					// Replaces the word's context with an empty list once it has been consumed.
					v.getValue().setContext(new ArrayList<List<Word>>());
					isGrouped = true;
				}else{
					vizinhos.clear();
					LinkedList<Edge> edges = v.edges();
					// Without a grouped context, the heaviest edges supply the neighbours, using
					// the same descending-weight order as the deprecated method.
					Collections.sort(edges, comparator);
					for(Edge<Integer,Integer> e : edges){
						if(count < window_size){
							if(e.getV().equals(v))
								neighbors.add(e.getU().getValue());
							else
								neighbors.add(e.getV().getValue());
							count++;
						}
						// Records each neighbour word with its edge weight, e.g. a neighbour
						// joined by weight 4 is listed as word-4.
						if(e.getV().equals(v))
							vizinhos.add(e.getU().getValue().word+"-"+e.getRelation());
						else
							vizinhos.add(e.getV().getValue().word+"-"+e.getRelation());
					}

				}
				StringBuilder synset_total = new StringBuilder("");
				// -1 means no sense chosen; it stays -1 when the word has no synsets at all.
				int pos  = -1;			
				if(v.getValue().synsets.isEmpty())
					synset_total = synset_total.append("-\t").append("-");
				else{
					// When Lesk returns -1, the first synset goes into the Synset_Ac column and
					// "-" into Synset; otherwise the chosen synset goes into the last column.
					pos = new WSDLesk().leskWsd(v.getValue(), neighbors,mode);
					if(pos==-1)
						synset_total = synset_total.append(v.getValue().synsets.get(0).toString()+"\t").append("-");
					else
						synset_total = synset_total.append("-\t").append(v.getValue().synsets.get(pos).toString());
				}
				// Stored even when it is -1, so readers of the returned words must check for that
				// value before indexing synsets.
				v.getValue().setSynsetSelected(pos);
				output.add(v.getValue());
				if(ResultPrinter.canWrite())
				ResultPrinter.addLine(v.getValue().word+"\t"+
						v.getValue().getVnClass() + "\t"+
						v.getValue().translates + "\t"+
						vizinhos.size() + "\t" + 
						vizinhos.toString() + "\t" +  
						print(neighbors)+ "\t"+
						isGrouped+"\t"+
						synset_total.toString());
			}

		}

		return output;
	}
	
	
	@Deprecated
	public String print(Word[] words){
		String output = "";
		for(Word w : words){
			if(w==null)
				break;
			try {
				if(!w.tag.trim().equals(""))
					output = output + " " + Lemmar.lemma(w.word, w.tag);
				else
					output = output + " " + "-";
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return output;
	}
	
	/**
	 * Same output as the array version, used for the list of neighbours built in the grouped
	 * method.
	 */
	public String print(List<Word> words){
		String output = "";
		for(Word w : words){
			if(w==null)
				break;
			try {
				if(!w.tag.trim().equals(""))
					output = output + " " + Lemmar.lemma(w.word, w.tag);
				else
					output = output + " " + "-";
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return output;
	}

}
