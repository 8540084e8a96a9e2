/*
 * Runs on its own thread and searches a slice of the combinations that pick one ili per verb,
 * starting at the given index tuple and stepping through totalPartial tuples. It scores each tuple
 * with WSDGrouper.getMinimumDistances and passes the lowest-scoring tuple and its score to
 * result.setMinimum. The indexes array is advanced in place, so the caller's array ends past the
 * slice.
 */
package br.com.zalnomex.dijkstra;

import br.com.zalnomex.main.WSDGrouper;

import edu.br.nlp.tools.model.Word;

import java.util.ArrayList;
import java.util.List;

public class Example extends Thread {
	String id;
	Integer[] indexes;
	long totalPartial;
	List<Word> verbs;
	Result result;
	public Example(String id,Integer[] i,long total, List<Word> words,Result result){
		this.id = id;
		this.totalPartial = total;
		this.indexes = i;
		this.verbs = words;
		this.result = result;
	}
	@Override
	public void run() {
		Integer [] indexesSelected = new Integer[indexes.length];
		int min = Integer.MAX_VALUE;
		for (long nCombinations=0;nCombinations<totalPartial;nCombinations++) {
			List<String> ilisToDisambiguate = new ArrayList<String>();
			for (int i=0;i<indexes.length;i++){
				ilisToDisambiguate.add(verbs.get(i).ilis.get(indexes[i]));
			}
			int minDistance = WSDGrouper.getMinimumDistances(ilisToDisambiguate);
			// Strict less-than keeps the first tuple that reaches the minimum. The copy is needed
			// because indexes keeps changing.
			if (minDistance < min){
				min = minDistance;
				for (int i=0;i<indexes.length;i++){
					indexesSelected[i] = indexes[i];
				}
			}
			increase(indexes,verbs);
		}
		// With totalPartial 0 no tuple is scored, so every slot stays null and the minimum stays
		// Integer.MAX_VALUE.
		result.setMinimum(indexesSelected,min);
	}
	// advances the index combination like an odometer, starting at the last position
	private void increase(Integer [] indexes,List<Word> words){
		for (int i=indexes.length-1;i>=0;i--) {
			// Example: with ili counts 2 and 3 and indexes [0,2], position 1 is at its last ili,
			// so it resets to 0 and position 0 steps, giving [1,0]. After the very last tuple
			// every position wraps to 0.
			if (words.get(i).ilis.size()-1 > indexes[i]) {
				indexes[i]++;
				return;
			} else {
				indexes[i] = 0;
			}
		}
	}
}
