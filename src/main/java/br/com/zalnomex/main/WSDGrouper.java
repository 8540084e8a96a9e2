/*
 * Groups verb occurrences by the VerbNetBR classes of their lemmas, then either picks one sense
 * index per verb or attaches neighbouring words to each verb as context. Every public entry point
 * first runs the same greedy grouping. Verbs outside the exclusion list built in the constructor
 * are mapped to their classes. The class with the most verbs is taken, its verbs are removed from
 * all other classes, and this repeats until no class holds two or more. Groups of at least
 * minimumCluster verbs are then either disambiguated, by searching combinations of one ilis entry
 * per verb for the lowest summed pairwise Dijkstra distance, or given context from sentences,
 * paragraphs, a graph or word windows, with results written back onto the Word objects.
 */
package br.com.zalnomex.main;

import br.com.zalnomex.dijkstra.Dijkstra;
import br.com.zalnomex.overlapping.WSDLesk;
import br.edu.vn.VerbNetBR;

import edu.br.nlp.tools.graphs.graph.Edge;
import edu.br.nlp.tools.graphs.graph.Graph;
import edu.br.nlp.tools.graphs.graph.Vertice;
import edu.br.nlp.tools.model.Paragraph;
import edu.br.nlp.tools.model.Sentence;
import edu.br.nlp.tools.model.Text;
import edu.br.nlp.tools.model.Word;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class WSDGrouper {

	/**
	 * Supplies the class list for each verb lemma; one instance is created per grouper in the
	 * constructor.
	 */
	VerbNetBR vnBr;

	/**
	 * Static, so one Dijkstra object serves every grouper through the static distance helpers.
	 */
	static Dijkstra dijkstra = new Dijkstra();

	/**
	 * Orders edges by descending relation value, comparing the int-cast weights by subtraction.
	 */
	private class WeightEdgeComparator implements Comparator<Edge> {

		@Override
		public int compare(Edge o1, Edge o2) {
			return (int) o2.getRelation() - (int) o1.getRelation();
		}
	}

	/**
	 * Pairwise distance cache keyed "a_b". It is static, so distances computed by one grouper are
	 * reused by all. It is a concurrent map, so puts and lookups from several threads do not
	 * corrupt it.
	 */
	static Map<String, Integer> distances = new ConcurrentHashMap<String, Integer>();
	/**
	 * Lemmas skipped by every grouping method, matched exactly against Word.getWord(); filled only
	 * in the constructor.
	 */
	List<String> lightVerbsRestricted = new ArrayList<String>();
	/**
	 * Disambiguation results keyed by the string form of the set of distinct verbs, so a repeated
	 * cluster skips the search.
	 */
	Map<String, Integer[]> verbIndexes = new HashMap<String, Integer[]>();

	/**
	 * When 1, grouping asks VerbNetBR for all classes of a verb; any other value makes it call
	 * getClassesByVerbWithoutOtherCos.
	 */
	int includedOtherCos;
	/**
	 * Groups smaller than this are skipped by the group-and-* methods; 0 also lets through groups
	 * emptied by the ilis filter.
	 */
	int minimumCluster;
	int includedCopula;
	int allVerbs; 

	int includedVN;
	
	/**
	 * Only the value 0 of allVerbs or includedCopula adds the matching lemmas to the exclusion
	 * list. Since the list is built only here, later setter calls change the stored flag but not
	 * which verbs are skipped.
	 */
	public WSDGrouper(int allVerbs, int includedCopula, int includedVN,
			int includedOtherCos, int minimumCluster) {
		this.vnBr = new VerbNetBR();
		
		this.allVerbs = allVerbs; 
		this.includedCopula = includedCopula;
		this.includedVN = includedVN;
		
		// Both "pôr" and "por" are listed, so the accented and unaccented spellings are both
		// skipped.
		if (allVerbs == 0){
			lightVerbsRestricted.add("dar");
			lightVerbsRestricted.add("fazer");
			lightVerbsRestricted.add("levar");
			lightVerbsRestricted.add("passar");
			lightVerbsRestricted.add("pôr");
			lightVerbsRestricted.add("por");
			lightVerbsRestricted.add("ter");
			lightVerbsRestricted.add("tomar");
		}
		if (includedCopula == 0){
			lightVerbsRestricted.add("ser");
			lightVerbsRestricted.add("estar");
			lightVerbsRestricted.add("continuar");
			lightVerbsRestricted.add("parecer");
			lightVerbsRestricted.add("permanecer");
			lightVerbsRestricted.add("tornar");
			lightVerbsRestricted.add("virar");
			lightVerbsRestricted.add("andar");
			lightVerbsRestricted.add("ficar");
		}

		
		this.includedOtherCos = includedOtherCos;
		this.minimumCluster = minimumCluster;
	}

	/**
	 * Only words tagged exactly "VERB" take part; a verb may first sit in several classes, but
	 * after the greedy loop it belongs to at most one group. Example: A={v1,v2,v3}, B={v3,v4},
	 * C={v4,v5}. A wins with 3, leaving B={v4} and C={v4,v5}. C wins with 2, leaving B empty. No
	 * class then has more than one verb, so B is dropped and v4 ends up only in C.
	 */
	public Map<String, List<Word>> grouping(List<Word> verbs) {
		Map<String, List<Word>> verbsObjectByClass = new HashMap<String, List<Word>>();
		Map<String, List<Word>> groups = new HashMap<String, List<Word>>();

		List<String> verbClasses;

		for (Word verb : verbs) {
			if (verb.getTag().equals("VERB")) {
				if (!this.lightVerbsRestricted.contains(verb.getWord())) {
					if (includedOtherCos == 1) {
						verbClasses = vnBr.getClassesByVerb(verb.getWord());
					} else {
						verbClasses = vnBr.getClassesByVerbWithoutOtherCos(verb
								.getWord());
					}
					for (String verbClasse : verbClasses) {
						List<Word> words = new ArrayList<Word>();
						// The list is shared with the map entry, so adding to it updates the class
						// in place; the put matters only for a new class.
						if (verbsObjectByClass.containsKey(verbClasse)) {
							words = verbsObjectByClass.get(verbClasse);
						}
						// A Word equal (by equals) to one already listed is not added twice to the
						// same class.
						if (!words.contains(verb)) {
							words.add(verb);
						}
						verbsObjectByClass.put(verbClasse, words);
					}
				}
			}
		}

		String maxClass = getMaxGroup(verbsObjectByClass);
		// getMaxGroup returns an empty string once no class has two or more verbs, which ends the
		// loop.
		while (!maxClass.trim().equals("")) {
			List<Word> words = verbsObjectByClass.get(maxClass);
			groups.put(maxClass, words);
			verbsObjectByClass.remove(maxClass);
			// Removing the chosen verbs from every remaining class keeps each verb in one group
			// and shrinks competing classes before the next pick. Replacing values of existing
			// keys does not disturb the key iteration.
			for (String cl : verbsObjectByClass.keySet()) {
				List<Word> auxs = verbsObjectByClass.get(cl);
				auxs.removeAll(words);
				verbsObjectByClass.put(cl, auxs);
			}

			maxClass = getMaxGroup(verbsObjectByClass);
		}

		// Verbs with an empty ilis list are dropped last, so a group may end with fewer than two
		// verbs or none. disambiguate therefore never sees a verb with no ilis entries from this
		// path.
		for (String cl : groups.keySet()) {
			List<Word> auxs = new ArrayList<Word>();
			for (Word word : groups.get(cl)) {
				if (word.ilis.size() != 0)
					auxs.add(word);
			}
			groups.put(cl, auxs);
		}

		return groups;
	}

	/**
	 * Same greedy grouping as grouping, but it works with positions in lsWords, so repeated
	 * occurrences of one lemma stay distinct. Classes are ranked by distinct lemma strings instead
	 * of by occurrences.
	 */
	public Map<String, List<Integer>> groupingWithFilter(List<Word> lsWords) {
		Map<String, List<Integer>> verbsObjectByClass = new HashMap<String, List<Integer>>();
		Map<String, List<Integer>> groups = new HashMap<String, List<Integer>>();

		List<String> verbClasses;
		// Starts at -1 and is incremented before any check, so i equals the index of w in lsWords,
		// even for skipped words.
		int i = -1;
		for (Word w : lsWords) {
			i++;
			if (w.getTag().equals("VERB")) {
				if (!this.lightVerbsRestricted.contains(w.getWord())) {
					if (includedOtherCos == 1) {
						verbClasses = vnBr.getClassesByVerb(w.getWord());
					} else {
						verbClasses = vnBr.getClassesByVerbWithoutOtherCos(w
								.getWord());

					}
					for (String verbClasse : verbClasses) {
						List<Integer> posWords = new ArrayList<Integer>();
						if (verbsObjectByClass.containsKey(verbClasse)) {
							posWords = verbsObjectByClass.get(verbClasse);
						}
						if (!posWords.contains(i)) {
							posWords.add(i);
						}
						verbsObjectByClass.put(verbClasse, posWords);
					}
				}
			}
		}

		String maxClass = getMaxGroupWithFilter(verbsObjectByClass, lsWords);
		while (!maxClass.trim().equals("")) {
			List<Integer> posWords = verbsObjectByClass.get(maxClass);
			groups.put(maxClass, posWords);
			verbsObjectByClass.remove(maxClass);
			for (String cl : verbsObjectByClass.keySet()) {
				List<Integer> auxs = verbsObjectByClass.get(cl);
				auxs.removeAll(posWords);
				verbsObjectByClass.put(cl, auxs);
			}

			maxClass = getMaxGroupWithFilter(verbsObjectByClass, lsWords);
		}

		// Positions index back into lsWords, so the ilis filter looks each word up there.
		for (String cl : groups.keySet()) {
			List<Integer> auxs = new ArrayList<Integer>();
			for (Integer j : groups.get(cl)) {
				if (lsWords.get(j).ilis.size() != 0)
					auxs.add(j);
			}
			groups.put(cl, auxs);
		}

		return groups;

	}

	/**
	 * Runs the same steps as grouping on the words returned by text.getWords().
	 */
	public Map<String, List<Word>> groupUsingRestriction(Text text) {
		Map<String, List<Word>> verbsObjectByClass = new HashMap<String, List<Word>>();
		Map<String, List<Word>> groups = new HashMap<String, List<Word>>();

		List<String> verbClasses;

		List<Word> verbs = text.getWords();
		for (Word verb : verbs) {
			if (verb.getTag().equals("VERB")) {
				if (!this.lightVerbsRestricted.contains(verb.getWord())) {
					if (includedOtherCos == 1) {
						verbClasses = vnBr.getClassesByVerb(verb.getWord());
					} else {
						verbClasses = vnBr.getClassesByVerbWithoutOtherCos(verb
								.getWord());
					}
					for (String verbClasse : verbClasses) {
						List<Word> words = new ArrayList<Word>();
						if (verbsObjectByClass.containsKey(verbClasse)) {
							words = verbsObjectByClass.get(verbClasse);
						}
						if (!words.contains(verb)) {
							words.add(verb);
						}
						verbsObjectByClass.put(verbClasse, words);
					}
				}
			}
		}

		String maxClass = getMaxGroup(verbsObjectByClass);
		while (!maxClass.trim().equals("")) {
			List<Word> words = verbsObjectByClass.get(maxClass);
			groups.put(maxClass, words);
			verbsObjectByClass.remove(maxClass);
			for (String cl : verbsObjectByClass.keySet()) {
				List<Word> auxs = verbsObjectByClass.get(cl);
				auxs.removeAll(words);
				verbsObjectByClass.put(cl, auxs);
			}

			maxClass = getMaxGroup(verbsObjectByClass);
		}

		for (String cl : groups.keySet()) {
			List<Word> auxs = new ArrayList<Word>();
			for (Word word : groups.get(cl)) {
				if (word.ilis.size() != 0)
					auxs.add(word);
			}
			groups.put(cl, auxs);
		}

		return groups;
	}

	/**
	 * max starts at 1, so a class needs at least two verbs to win. With a strict greater-than,
	 * ties go to whichever class the HashMap iterates first, and "" comes back when none
	 * qualifies.
	 */
	private String getMaxGroup(Map<String, List<Word>> verbsByClass) {
		String maxClass = "";
		int max = 1;
		for (String cl : verbsByClass.keySet()) {
			if (verbsByClass.get(cl).size() > max) {
				maxClass = cl;
				max = verbsByClass.get(cl).size();
			}
		}
		return maxClass;
	}

	/**
	 * Counts distinct word strings per class. Three positions that all hold "correr" score 1 and
	 * are never chosen, while "correr" and "jogar" score 2.
	 */
	private String getMaxGroupWithFilter(Map<String, List<Integer>> verbsByClass,
			List<Word> words) {
		String maxClass = "";
		int max = 1;
		for (String cl : verbsByClass.keySet()) {
			List<String> aux = new ArrayList<String>();
			List<Integer> posWords = verbsByClass.get(cl);
			for(int i : posWords){
				if(!aux.contains(words.get(i).word)){
					aux.add(words.get(i).word);
				}
			}
			if (aux.size() > max) {
				maxClass = cl;
				max = aux.size();
			}
		}
		return maxClass;
	}

	/**
	 * Shows List.remove(Object) on a list of lists. target holds w3, w5, w1, w2 in the same order
	 * as the second list, and ArrayList equality is element-wise, so that second list is removed
	 * and the remaining two are printed again.
	 */
	public static void main(String[] args) {
		List<Word> words = new ArrayList<Word>();
		List<List<Word>> ws = new ArrayList<List<Word>>();
		List<Word> target = new ArrayList<Word>();

		Word w1 = new Word("correr", "VERB");
		Word w2 = new Word("correr", "VERB");
		Word w3 = new Word("caminhar", "VERB");
		Word w4 = new Word("jogar", "VERB");
		Word w5 = new Word("caminhar", "VERB");
		Word w6 = new Word("bater", "VERB");
		Word w7 = new Word("caminhar", "NOUN");
		Word w8 = new Word("caminhar", "VERB");
		Word w9 = new Word("ir", "NOUN");

		words.add(w1);
		words.add(w2);
		words.add(w3);
		words.add(w4);
		words.add(w5);
		words.add(w6);
		words.add(w7);
		words.add(w8);
		words.add(w9);
		ws.add(words);

		words = new ArrayList<Word>();
		words.add(w3);
		words.add(w5);
		words.add(w1);
		words.add(w2);
		target.add(w3);
		target.add(w5);
		target.add(w1);
		target.add(w2);
		ws.add(words);

		words = new ArrayList<Word>();
		words.add(w1);
		words.add(w7);
		ws.add(words);

		for (List<Word> list : ws) {
			System.out.println(list);
		}
		ws.remove(target);
		System.out.println("_____________");
		for (List<Word> list : ws) {
			System.out.println(list);
		}

	}

	/**
	 * Each group of at least minimumCluster verbs gets one disambiguate call, and the chosen
	 * indexes are copied onto the matching words in the caller's list.
	 */
	public void groupAndDisambiguate(List<Word> words) {
		Map<String, List<Word>> map = this.grouping(words);
		List<Word> verbs;
		Integer[] indexes;
		String verbClass;
		for (Iterator<String> iterator = map.keySet().iterator(); iterator.hasNext();) {
			verbClass = iterator.next();
			verbs = map.get(verbClass);
			if (verbs.size() >= minimumCluster) {
				indexes = this.disambiguate(verbs);
				assignSynset(words, verbs, indexes);
			}
		}
	}

	/**
	 * A sentence becomes context when it contains any verb of the group. Mode 0 then excludes the
	 * verb's own sentence and any sentence containing that verb; any other mode excludes the
	 * verb's whole paragraph.
	 */
	public void groupAndGetASContext(Text text, int mode) {
		List<Sentence> contexts;
		List<Word> verbs;
		Map<String, List<Word>> map = grouping(text.getWords());
		for (String verbClass : map.keySet()) {
			contexts = new ArrayList<Sentence>();
			verbs = map.get(verbClass);
			if (verbs.size() >= minimumCluster) {
				System.out.println("Getting context from : " + verbs.toString());

				for (Sentence sentence : text.getSentences()) {
					if (sentence.containsAnyWord(verbs)) {
						contexts.add(sentence);
					}
				}
				if (mode == 0)
					analyzeBySentence(text, verbs, contexts, verbClass);
				else
					analyzeByParagraph(text, verbs, contexts, verbClass);
			}
		}
	}

	/**
	 * Walks every word of every paragraph. Each group occurrence gets a one-element context list,
	 * and the class is set only when that context is non-empty.
	 */
	private void analyzeByParagraph(Text text, List<Word> verbs,
			List<Sentence> contexts, String vnClass) {

		for (int i = 0; i < text.getParagraphs().size(); i++) {
			for (int z = 0; z < text.getParagraphs().get(i).getSentences()
					.size(); z++) {

				for (int j = 0; j < text.getParagraphs().get(i).getSentences()
						.get(z).getWords().size(); j++) {

					if (verbs.contains(text.getParagraphs().get(i)
							.getSentences().get(z).getWords().get(j))) {

						List<List<Word>> ctxs = new ArrayList<List<Word>>();
						List<Word> c = getASContext(text.getParagraphs().get(i)
								.getSentences().get(z).getWords().get(j), text
								.getParagraphs().get(i), text.getParagraphs()
								.get(i).getSentences().get(z), contexts);
						ctxs.add(c);

						text.getParagraphs().get(i).getSentences().get(z)
								.getWords().get(j).setContext(ctxs);

						if (c != null && c.size() != 0) {
							text.getParagraphs().get(i).getSentences().get(z)
									.getWords().get(j).setVnClass(vnClass);
						}

					}

				}
			}
		}

	}

	/**
	 * Same walk as analyzeByParagraph, but over text.getSentences() and using the sentence-level
	 * context.
	 */
	private void analyzeBySentence(Text text, List<Word> verbs,
			List<Sentence> contexts, String vnClass) {
		for (int i = 0; i < text.getSentences().size(); i++) {
			for (int j = 0; j < text.getSentences().get(i).getWords().size(); j++) {
				if (verbs.contains(text.getSentences().get(i).getWords().get(j))) {
					List<List<Word>> ctxs = new ArrayList<List<Word>>();
					List<Word> c = getASContext(text.getSentences().get(i)
							.getWords().get(j), text.getSentences().get(i),
							contexts);
					ctxs.add(c);
					text.getSentences().get(i).getWords().get(j)
							.setContext(ctxs);

					if (c != null && c.size() != 0) {
						text.getSentences().get(i).getWords().get(j)
								.setVnClass(vnClass);
					}

				}
			}
		}
	}

	/**
	 * Unions the words of every context sentence that is not the analyzed one and does not contain
	 * this word. The HashSet removes duplicates but leaves the result in no fixed order.
	 */
	private List<Word> getASContext(Word word, Sentence analyzedSentence,
			List<Sentence> contexts) {
		Set<Word> auxWords = new HashSet<Word>();
		for (Sentence sentence : contexts) {
			if (!(analyzedSentence.equals(sentence))
					&& !sentence.containsWord(word)) {
				for (Word word2 : sentence.getWords()) {
					auxWords.add(word2);
				}
			}
		}
		List<Word> words = new ArrayList<Word>(auxWords);
		return words;
	}

	/**
	 * Skips context sentences in the same paragraph, plus the sentence itself. Keeps first-seen
	 * order while removing duplicates with a linear contains check.
	 */
	private List<Word> getASContext(Word word, Paragraph paragraph,
			Sentence sentence, List<Sentence> contexts) {
		List<Word> words = new ArrayList<Word>();

		for (Sentence aux : contexts) {
			if (!paragraph.contains(aux) && !sentence.equals(aux)) {
				for (Word word2 : aux.getWords()) {
					if (!words.contains(word2))
						words.add(word2);
				}
			}
		}
		return words;
	}

	/**
	 * Builds context from graph neighbours instead of text. Neighbour words of group vertices are
	 * collected as edges, and edges that Edge.equals reports as equal are merged by adding their
	 * relations. Every group vertex then receives a copy of each collected neighbour, carrying the
	 * accumulated relation as its importance.
	 */
	public void groupAndGetContext(Graph<Word, Integer, Integer, Integer> graph,
			int window_size) {
		List<Word> words = new ArrayList<Word>();
		for (Vertice<Word, Integer> v : graph.getVertices()) {
			words.add(v.getValue());
		}

		Map<String, List<Word>> map = grouping(words);
		List<Word> verbs;
		String verbClass;
		LinkedList<Edge<Integer, Integer>> edges;
		for (Iterator<String> iterator = map.keySet().iterator(); iterator.hasNext();) {
			verbClass = iterator.next();
			verbs = map.get(verbClass);
			if (verbs.size() >= minimumCluster) {
				edges = new LinkedList<Edge<Integer, Integer>>();
				System.out.println("Getting context from : " + verbs.toString());
				Word w;
				Edge<Integer, Integer> edge;
				for (Vertice<Word, Integer> v : graph.getVertices()) {
					if (verbs.contains(v.getValue())) {
						for (Edge<Integer, Integer> e : v.edges()) {
							// Picks the endpoint opposite v, whichever side of the edge v is
							// stored on.
							if (e.getV().equals(v)) {
								w = e.getU().getValue();
							} else {
								w = e.getV().getValue();
							}

							// Both ends of the new edge hold the neighbour word, so the edge
							// stands for that word alone and its relation carries the weight to
							// accumulate.
							Vertice<Word, Integer> vu = new Vertice<Word, Integer>(
									w);
							Vertice<Word, Integer> vv = new Vertice<Word, Integer>(
									w);
							edge = new Edge<Integer, Integer>(vu, vv, false,
									e.getRelation());
							if (!edges.contains(edge)) {
								edges.add(edge);
							} else {
								int pos = edges.indexOf(edge);
								edges.get(pos).setRelation(
										edges.get(pos).getRelation()
												+ edge.getRelation());
							}

						}
					}
				}
				// Runs after all edges of the group are merged, so every group vertex sees the
				// totals. Copies keep word, tag, translates and synsets but get their own
				// importance.
				for (Vertice<Word, Integer> v : graph.getVertices()) {
					if (verbs.contains(v.getValue())) {
						v.getValue().setVnClass(verbClass);
						for (Edge<Integer, Integer> e : edges) {
							Word aux = new Word(e.getV().getValue().word, e.getV().getValue().tag);
							aux.translates = e.getV().getValue().translates;
							aux.synsets = e.getV().getValue().synsets;
							aux.setImportance(e.getRelation());
							v.getValue().addWordToContext(0, aux);
						}
					}
				}
			}
		}
	}

	/**
	 * Each occurrence receives the windows of every other occurrence of its group, as separate
	 * lists. Example: group verbs at positions 2, 7 and 12 give windows W2, W7 and W12, and
	 * position 7 is set to [W2, W12].
	 */
	public void groupAndGetMultipleContext(List<Word> words, int window_left,
			int window_right, int weight_left, int weight_right) {
		Map<String, List<Word>> map = grouping(words);

		List<Word> verbs;
		String verbClass;
		for (Iterator<String> iterator = map.keySet().iterator(); iterator.hasNext();) {
			verbClass = iterator.next();
			verbs = map.get(verbClass);
			if (verbs.size() >= minimumCluster) {
				System.out.println("Getting context from : " + verbs.toString());
				List<Word> neighbors = new ArrayList<Word>();
				List<List<Word>> contexts = new ArrayList<List<Word>>();
				List<Word> nbrs;
				Map<String, List<Word>> hashPos = new HashMap<String, List<Word>>();
				for (int i = 0; i < words.size(); i++) {
					if (verbs.contains(words.get(i))) {
						nbrs = WSDLesk.getContext(words, i, window_left,
								window_right, weight_left, weight_right);
						hashPos.put(i + "", nbrs);
						neighbors.addAll(nbrs);
						contexts.add(neighbors);
						// A fresh list per occurrence keeps each window a separate entry in
						// contexts.
						neighbors = new ArrayList<Word>();
					}
				}
				for (int i = 0; i < words.size(); i++) {
					if (verbs.contains(words.get(i))) {
						List<List<Word>> ctxs = contexts;
						List<List<Word>> finalContexts = new ArrayList<List<Word>>();
						if (hashPos.containsKey(i + "")) {
							// The occurrence's own window is recognised by string form, so another
							// occurrence whose window prints the same is left out too.
							for (List<Word> ctx : ctxs) {
								if (!ctx.toString().equals(
										hashPos.get(i + "").toString()))
									finalContexts.add(ctx);
							}

						}
						words.get(i).setVnClass(verbClass);
						words.get(i).setContext(finalContexts);
					}
				}
			}
		}
	}

	/**
	 * Like groupAndGetMultipleContext, but the other occurrences' windows are merged into one
	 * list. Duplicates are removed by equals, keeping first-seen order.
	 */
	public void groupAndGetUniqueMultipleContext(List<Word> words,
			int window_left, int window_right, int weight_left,
			int weight_right) {
		Map<String, List<Word>> map = grouping(words);

		List<Word> verbs;
		String verbClass;
		for (Iterator<String> iterator = map.keySet().iterator(); iterator.hasNext();) {
			verbClass = iterator.next();
			verbs = map.get(verbClass);
			if (verbs.size() >= minimumCluster) {
				System.out.println("Getting context from : " + verbs.toString());
				List<Word> neighbors = new ArrayList<Word>();
				List<List<Word>> contexts = new ArrayList<List<Word>>();
				List<Word> nbrs;
				Map<String, List<Word>> hashPos = new HashMap<String, List<Word>>();
				for (int i = 0; i < words.size(); i++) {
					if (verbs.contains(words.get(i))) {
						nbrs = WSDLesk.getContext(words, i, window_left,
								window_right, weight_left, weight_right);
						hashPos.put(i + "", nbrs);
						neighbors.addAll(nbrs);
						contexts.add(neighbors);
						neighbors = new ArrayList<Word>();
					}
				}
				for (int i = 0; i < words.size(); i++) {
					if (verbs.contains(words.get(i))) {
						List<List<Word>> ctxs = contexts;
						List<List<Word>> finalContexts = new ArrayList<List<Word>>();
						List<Word> finalCtxs = new ArrayList<Word>();
						if (hashPos.containsKey(i + "")) {
							for (List<Word> ctx : ctxs) {
								if (!ctx.toString().equals(
										hashPos.get(i + "").toString())) {
									for (Word word : ctx) {
										if (!finalCtxs.contains(word)) {
											finalCtxs.add(word);
										}
									}
								}
							}
						}

						// Always a one-element list; it is empty when the group has a single
						// occurrence.
						finalContexts.add(finalCtxs);
						words.get(i).setVnClass(verbClass);
						words.get(i).setContext(finalContexts);
					}
				}
			}
		}
	}

	/**
	 * Pools the windows of all group occurrences and keeps the most frequent words via getContext.
	 * Every occurrence then gets the same context list object.
	 */
	public void groupAndGetUniqueContext(List<Word> words, int window_left,
			int window_right, int weight_left, int weight_right) {
		Map<String, List<Word>> map = grouping(words);

		List<Word> verbs;
		String verbClass;
		for (Iterator<String> iterator = map.keySet().iterator(); iterator.hasNext();) {
			verbClass = iterator.next();
			verbs = map.get(verbClass);
			if (verbs.size() >= minimumCluster) {
				System.out.println("Getting context from : " + verbs.toString());
				List<Word> neighbors = new ArrayList<Word>();
				for (int i = 0; i < words.size(); i++) {
					if (verbs.contains(words.get(i))) {
						neighbors.addAll(WSDLesk.getContext(words, i,
								window_left, window_right, weight_left,
								weight_right));
					}
				}
				// Only the top three pooled words by frequency survive.
				neighbors = getContext(neighbors, 3);
				List<List<Word>> contexts = new ArrayList<List<Word>>();
				contexts.add(neighbors);
				for (int i = 0; i < words.size(); i++) {
					if (verbs.contains(words.get(i))) {

						words.get(i).setVnClass(verbClass);
						words.get(i).setContext(contexts);
					}
				}
			}
		}
	}

	/**
	 * Deduplicates by toString, sets each kept word's importance to its count in neighbors
	 * (counted with equals), sorts by importance descending and returns at most limit words.
	 * Example: [a, b, a, c, a, b] with limit 2 gives a:3, b:2, c:1 and returns [a, b].
	 */
	private List<Word> getContext(List<Word> neighbors, int limit) {
		if (neighbors.size() == 0) {
			return new ArrayList<Word>();
		}
		List<Word> lsNeighbors = new ArrayList<Word>();
		List<String> lsKeys = new ArrayList<String>();
		for (Word key : neighbors) {
			if (!lsKeys.contains(key.toString())) {
				lsKeys.add(key.toString());
				// Importance is written onto the first Word object seen for each key, which the
				// caller's lists also hold.
				key.setImportance(Collections.frequency(neighbors, key));
				lsNeighbors.add(key);
			}
		}

		// Collections.sort is stable, so words with equal counts keep their first-seen order.
		Collections.sort(lsNeighbors, new Comparator<Word>() {
			@Override
			public int compare(Word o1, Word o2) {
				if (o1.getImportance() > o2.getImportance())
					return -1;
				else if (o1.getImportance() < o2.getImportance())
					return 1;
				else
					return 0;

			}
		});

		if (limit > lsNeighbors.size()) {
			return lsNeighbors;
		}
		// subList returns a view backed by lsNeighbors, not a new list.
		return lsNeighbors.subList(0, limit);
	}

	/**
	 * indexes is parallel to verbs. indexOf uses equals and returns the first match, so a word
	 * equal to several entries takes the index of the first.
	 */
	private void assignSynset(List<Word> ls_word, List<Word> verbs,
			Integer[] indexes) {

		int pos;
		for (Word word : ls_word) {
			pos = verbs.indexOf(word);
			if (pos != -1) {
				word.setSynsetSelected(indexes[pos]);
			}
		}

	}

	/**
	 * Searches combinations of one ilis entry per verb, in the order increase produces, for the
	 * lowest summed pairwise distance. Only a strictly smaller sum replaces the best, so the first
	 * combination reaching the minimum wins. Returns one index per verb, all 0 if no combination
	 * was scored.
	 */
	public Integer[] disambiguate(List<Word> verbs) {

		Set<Word> words = new HashSet<Word>();

		for (Word v : verbs) {

			words.add(v);
		}

		if (this.verbIndexes.containsKey(words.toString())) {
			return this.verbIndexes.get(words.toString());
		}

		int min = Integer.MAX_VALUE;
		Integer[] indexesSelected = new Integer[verbs.size()];

		// total is the product of the ilis sizes: sizes 3, 4 and 5 give 60 combinations. If any
		// size is 0, total is 0 and neither search loop runs.
		long total = 1;
		Integer[] indexes = new Integer[verbs.size()];

		for (int i = 0; i < indexes.length; i++) {
			indexes[i] = 0;
			indexesSelected[i] = 0;
			total = total * verbs.get(i).ilis.size();
		}
		System.out.println("Disambiguating : " + verbs.toString() + "\t"
				+ total);

		long nCombinations = 0;

		long restrictionMinimum = 500000;
		// Below 9,000,000 combinations every one is scored; otherwise the search stops after
		// 500,000 consecutive combinations without a new minimum.
		if (total < 9000000) {

			while (nCombinations < total) {
				List<String> ilisToDisambiguate = new ArrayList<String>();

				for (int i = 0; i < indexes.length; i++) {

					ilisToDisambiguate.add(verbs.get(i).ilis.get(indexes[i]));
				}

				int minDistance = getMinimumDistances(ilisToDisambiguate);

				if (minDistance < min) {
					min = minDistance;
					for (int i = 0; i < indexes.length; i++) {
						indexesSelected[i] = indexes[i];
					}
				}

				increase(indexes, verbs);
				nCombinations++;
			}
		} else {
			int contMinimum = 0;
			while (nCombinations < total && contMinimum != restrictionMinimum) {
				List<String> ilisToDisambiguate = new ArrayList<String>();

				for (int i = 0; i < indexes.length; i++) {
					ilisToDisambiguate.add(verbs.get(i).ilis.get(indexes[i]));
				}

				int minDistance = getMinimumDistances(ilisToDisambiguate);

				if (minDistance < min) {
					min = minDistance;
					for (int i = 0; i < indexes.length; i++) {
						indexesSelected[i] = indexes[i];
					}
					// Each improvement resets the counter, so the cutoff counts only combinations
					// scored since the last new minimum.
					contMinimum = 0;
				} else {
					contMinimum++;
				}
				increase(indexes, verbs);
				nCombinations++;

			}
		}
		System.out.println(new Date());
		// Cached under the set's string form, so a later call with the same distinct verbs returns
		// this array directly.
		this.verbIndexes.put(words.toString(), indexesSelected);

		for (Integer integer : indexesSelected) {
			System.out.print(integer + "\t");

		}
		System.out.println();
		return indexesSelected;

	}

	/**
	 * Advances indexes like an odometer whose last position turns fastest, each digit wrapping at
	 * its verb's ilis size. Example: sizes [2, 3] and indexes [0, 2] become [1, 0]; from [1, 2]
	 * every digit wraps and the array returns to [0, 0].
	 */
	private void increase(Integer[] indexes, List<Word> verbs) {
		for (int i = indexes.length - 1; i >= 0; i--) {
			if (verbs.get(i).ilis.size() - 1 > indexes[i]) {
				indexes[i]++;
				break;
			} else {
				indexes[i] = 0;
			}

		}
	}

	/**
	 * Sums the distance over every unordered pair, so n entries need n(n-1)/2 lookups (3 entries,
	 * 3 pairs). A pair is looked up under "a_b" and then "b_a" before Dijkstra is run, and only
	 * the order first computed is stored.
	 */
	public static int getMinimumDistances(List<String> ilisToDisambiguate) {
		int dist;
		int sumDistance = 0;
		for (int i = 0; i < ilisToDisambiguate.size() - 1; i++) {
			for (int j = i + 1; j < ilisToDisambiguate.size(); j++) {
				if (!distances
						.containsKey(ilisToDisambiguate.get(i) + "_"
								+ ilisToDisambiguate.get(j))) {
					if (!distances
							.containsKey(ilisToDisambiguate.get(j) + "_"
									+ ilisToDisambiguate.get(i))) {
						dist = dijkstra.distance(
								ilisToDisambiguate.get(i),
								ilisToDisambiguate.get(j));
						sumDistance += dist;
						distances.put(ilisToDisambiguate.get(i) + "_"
								+ ilisToDisambiguate.get(j), dist);
					} else {
						sumDistance += distances.get(ilisToDisambiguate.get(j)
								+ "_" + ilisToDisambiguate.get(i));
					}
				} else {
					sumDistance += distances.get(ilisToDisambiguate.get(i)
							+ "_" + ilisToDisambiguate.get(j));
				}

			}
		}

		return sumDistance;

	}

	/**
	 * Sums dijkstra.get for each unordered pair directly, without the static distance cache.
	 */
	private int getMinimumDistances_new(List<String> ilisToDisambiguate) {
		int sumDistance = 0;

		for (int i = 0; i < ilisToDisambiguate.size() - 1; i++) {
			for (int j = i + 1; j < ilisToDisambiguate.size(); j++) {
				sumDistance += dijkstra.get(ilisToDisambiguate.get(i),
						ilisToDisambiguate.get(j));
			}
		}
		return sumDistance;

	}

	public int getIncludedOtherCos() {
		return includedOtherCos;
	}

	public void setIncludedOtherCos(int includedOtherCos) {
		this.includedOtherCos = includedOtherCos;
	}

	public int getMinimumCluster() {
		return minimumCluster;
	}

	public void setMinimumCluster(int minimumCluster) {
		this.minimumCluster = minimumCluster;
	}

	public int getIncludedCopula() {
		return includedCopula;
	}

	public void setIncludedCopula(int includedCopula) {
		this.includedCopula = includedCopula;
	}

	public int getAllVerbs() {
		return allVerbs;
	}

	/**
	 * Stores the flag only; the exclusion list built in the constructor is left unchanged.
	 */
	public void setAllVerbs(int allVerbs) {
		this.allVerbs = allVerbs;
	}

	public int getIncludedVN() {
		return includedVN;
	}

	public void setIncludedVN(int includedVN) {
		this.includedVN = includedVN;
	}

	

}
