/*
 * Stand-in for nlputil's English stop list (the original library is not
 * available): a list of common English function words.
 */
package nlputil.stoplist;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class StopListEn {

	static final Set<String> STOP_WORDS = new HashSet<String>(Arrays.asList(("a about above after again against all am an and any are as at "
			+ "be because been before being below between both but by can could did do does doing down during each few for from "
			+ "further had has have having he her here hers herself him himself his how i if in into is it its itself just me more "
			+ "most my myself no nor not now of off on once only or other our ours ourselves out over own same she should so some "
			+ "such than that the their theirs them themselves then there these they this those through to too under until up "
			+ "very was we were what when where which while who whom why will with would you your yours yourself yourselves "
			+ "one's someone something s t").split(" ")));

	public void removeStopWord(ArrayList<String> words) {
		Iterator<String> iterator = words.iterator();
		while (iterator.hasNext()) {
			if (STOP_WORDS.contains(iterator.next().toLowerCase())) {
				iterator.remove();
			}
		}
	}
}
