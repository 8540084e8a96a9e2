/*
 * Chooses a WordNet sense for each word carrying a given tag by gloss overlap: each candidate
 * synset's text is tokenized, cleared of stop-listed words and compared with texts built from
 * neighbouring words, and the synset with the highest weighted overlap wins. The disambiguate
 * variants find the target words and gather a context, either a window cut by getContext or the
 * word's own stored context. They then call one of the scoring methods and write one tab-separated
 * line per target to ResultPrinter. The mode argument picks the candidate's text (1 and 4
 * definition, 2 and 5 usage examples, 3 and 6 both), and modes 4 to 6 compare against the
 * neighbours' own synset texts instead of their translations. getContext writes weights onto
 * shared Word objects that the list-based scorers later read back.
 */
package br.com.zalnomex.overlapping;

import br.com.zalnomex.main.WSDMethod;

import edu.br.nlp.tools.log.ResultPrinter;
import edu.br.nlp.tools.model.Word;
import edu.br.nlp.tools.preprocessing.Lemmar;
import edu.br.nlp.tools.preprocessing.Util;
import edu.smu.tspell.wordnet.Synset;
import edu.smu.tspell.wordnet.WordNetDatabase;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nlputil.Tokenizer;
import nlputil.stoplist.StopListEn;

public class WSDLesk implements WSDMethod
{
	/**
	 * Applied to each candidate synset's tokenized text in every scoring method, so the words it
	 * lists do not add to the overlap.
	 */
	private StopListEn en_stoplist;
	WordNetDatabase wn;
	/**
	 * left_side and right_side are window sizes and w_left and w_right per-side weights, read only
	 * by the list-based disambiguate variants when they call getContext; the seven-argument
	 * variant takes its own values as parameters.
	 */
	int left_side;
	int right_side;
	int w_left;
	int w_right;
	
	
	/**
	 * Defaults give two neighbours on each side, each weighted 1.
	 */
	public WSDLesk() 
	{	
		this.wn=WordNetDatabase.getFileInstance();
		this.left_side=2;
		this.right_side=2;
		this.w_left=1;
		this.w_right=1;
		this.en_stoplist= new StopListEn();
	}
	
	/**
	 * Takes the window and weights from its arguments and only reports the chosen synset in the
	 * output line without storing it on the word. Targets whose synset is already selected skip
	 * scoring and report that synset with isGrouping left true.
	 */
	public void disambiguate(final List<Word> words, final String gramatical_class, final int window_left, final int window_right, final int mode, final int weight_left, final int weight_right) throws Exception {
		// One buffer reused for all targets and not cleared between them: slots 0 to window_left-1
		// hold left neighbours, the rest right ones.
		final Word[] neighbors = new Word[window_left + window_right];
        for (int i = 0; i < words.size(); ++i) {
            if (words.get(i).tag.compareTo(gramatical_class) == 0) {
                StringBuilder synset_total = new StringBuilder("");
                boolean isGrouping = true;
                if (!words.get(i).hasSynsetSelected()) {
                    isGrouping = false;
                    int cont = 0;
                    // Walks leftward, skipping tokens whose first character is not a letter, and
                    // pads with empty Words once past the list start so exactly window_left slots
                    // fill. Example: tokens [A, ",", B, target] with window_left 2 give [B, A];
                    // with 3 they give [B, A, empty].
                    for (int j = i - 1; cont < window_left; --j) {
                        if (j > -1) {
                            if (Character.isLetter(words.get(j).word.charAt(0))) {
                                neighbors[cont] = words.get(j);
                                ++cont;
                            }
                        }
                        else {
                            neighbors[cont] = new Word("", "");
                            ++cont;
                        }
                    }
                    // The same walk to the right fills the remaining window_right slots, padding
                    // past the list end.
                    for (int j = i + 1; cont < window_left + window_right; ++j) {
                        if (j < words.size()) {
                            if (Character.isLetter(words.get(j).word.charAt(0))) {
                                neighbors[cont] = words.get(j);
                                ++cont;
                            }
                        }
                        else {
                            neighbors[cont] = new Word("", "");
                            ++cont;
                        }
                    }
                    // The last two output columns are a fallback synset used when scoring gave
                    // none, then the chosen synset; "-" marks an empty column.
                    if (words.get(i).synsets.isEmpty()) {
                        synset_total.append("-\t").append("-");
                    }
                    else {
                        // middle is the index of the first right-side slot, so leskWsd weights
                        // slots below it with weight_left and the rest with weight_right.
                        final int middle = window_left;
                        final Synset s = leskWsd(words.get(i), neighbors, mode, middle, weight_left, weight_right);
                        // null means the window offered nothing to compare, so the target's first
                        // synset goes into the fallback column.
                        if (s == null) {
                            synset_total.append(words.get(i).synsets.get(0).toString() + "\t").append("-");
                        }
                        else {
                            synset_total.append("-\t").append(s.toString());
                        }
                    }
                }
                else {
                    synset_total.append("-\t").append(words.get(i).synsets.get(words.get(i).getSynsetSelected()).toString());
                }
                // Columns: word, translations, candidate synsets, lemmatised neighbours,
                // isGrouping, then the two synset columns.
                ResultPrinter.addLine(words.get(i).getWord() + "\t" + words.get(i).translates + "\t" + words.get(i).synsets + "\t" + this.print(neighbors) + "\t" + isGrouping + "\t" + synset_total);
            }
        }
    }
    
    /**
     * Uses the window settings from the fields. A word with an empty VN class gets a sentence
     * window from getContext and isGrouping false; otherwise its stored context lists are scored
     * as they are. The chosen index is stored through setSynsetSelected, including -1 when the
     * scorer found nothing to compare.
     */
    public void disambiguate(final List<Word> words, final String gramatical_class, final int mode) throws Exception {
        List<List<Word>> neighbors = new ArrayList<List<Word>>();
        for (int i = 0; i < words.size(); ++i) {
            if (words.get(i).tag.compareTo(gramatical_class) == 0) {
                StringBuilder synset_total = new StringBuilder("");
                boolean isGrouping = true;
                if (words.get(i).getVnClass().equals("")) {
                    final List<Word> ctx = getContext(words, i, this.left_side, this.right_side, this.w_left, this.w_right);
                    neighbors.add(ctx);
                    isGrouping = false;
                }
                else {
                    // neighbors now refers to the word's own list, so anything added to neighbors
                    // would land in that stored list; the reset at the end of the iteration stops
                    // that.
                    neighbors = words.get(i).getContext();
                }
                if (words.get(i).synsets.isEmpty()) {
                    synset_total.append("-\t").append("-");
                }
                else {
                    int indexSynset = 0;
                    // If scoring throws, the trace is printed and index 0 is kept, so the first
                    // synset is selected.
                    try {
                        indexSynset = this.leskWsdMultipleContext(words.get(i), neighbors, mode);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                    words.get(i).setSynsetSelected(indexSynset);
                    // The first synset is shown in the fallback column while -1 stays stored on
                    // the word.
                    if (indexSynset == -1) {
                        synset_total.append(words.get(i).synsets.get(0).toString() + "\t").append("-");
                    }
                    else {
                        synset_total.append("-\t").append(words.get(i).synsets.get(indexSynset).toString());
                    }
                }
                // The line is written only when ResultPrinter allows it; the selection on the word
                // is made either way.
                if (ResultPrinter.canWrite()) {
                    ResultPrinter.addLine(words.get(i).getWord() + "\t" + words.get(i).getVnClass() + "\t" + words.get(i).translates + "\t" + words.get(i).synsets + "\t" + this.printMultipleContext(neighbors) + "\t" + isGrouping + "\t" + synset_total);
                }
                // A fresh list for the next target, so windows do not pile up across targets.
                neighbors = new ArrayList<List<Word>>();
            }
        }
    }
    
    /**
     * Like the three-argument disambiguate, but the sentence window from getContext is built for
     * every target. The word's stored context, present only with a non-empty VN class, goes
     * separately as neighborsVN so the scorer can weigh the two sources differently. isGrouping is
     * false only when there is no VN class.
     */
    public void disambiguateUsingMultipleContext(final List<Word> words, final String gramatical_class, final int mode) throws Exception {
        List<List<Word>> neighbors = new ArrayList<List<Word>>();
        for (int i = 0; i < words.size(); ++i) {
            if (words.get(i).tag.compareTo(gramatical_class) == 0) {
                StringBuilder synset_total = new StringBuilder("");
                boolean isGrouping = true;
                List<List<Word>> neighborsVN;
                if (words.get(i).getVnClass().equals("")) {
                    final List<Word> ctx = getContext(words, i, this.left_side, this.right_side, this.w_left, this.w_right);
                    neighbors.add(ctx);
                    isGrouping = false;
                    neighborsVN = null;
                }
                else {
                    neighborsVN = words.get(i).getContext();
                    final List<Word> ctx = getContext(words, i, this.left_side, this.right_side, this.w_left, this.w_right);
                    neighbors.add(ctx);
                }
                if (words.get(i).synsets.isEmpty()) {
                    synset_total.append("-\t").append("-");
                }
                else {
                    int indexSynset = 0;
                    try {
                        // Same fallback as the three-argument variant: on an exception index 0 is
                        // kept.
                        indexSynset = this.leskWsdMultipleContext(words.get(i), neighbors, neighborsVN, mode);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                    words.get(i).setSynsetSelected(indexSynset);
                    if (indexSynset == -1) {
                        synset_total.append(words.get(i).synsets.get(0).toString() + "\t").append("-");
                    }
                    else {
                        synset_total.append("-\t").append(words.get(i).synsets.get(indexSynset).toString());
                    }
                }
                // Adds a column for the stored context; printMultipleContext turns null into an
                // empty string.
                ResultPrinter.addLine(words.get(i).getWord() + "\t" + words.get(i).getVnClass() + "\t" + words.get(i).translates + "\t" + words.get(i).synsets + "\t" + this.printMultipleContext(neighbors) + "\t" + this.printMultipleContext(neighborsVN) + "\t" + isGrouping + "\t" + synset_total);
                neighbors = new ArrayList<List<Word>>();
                neighborsVN = null;
            }
        }
    }
	
	/**
	 * Returns left neighbours nearest first, then right neighbours nearest first, always
	 * window_left + window_right entries, skipping tokens that do not start with a letter and
	 * padding with empty Words beyond either end. Each returned Word is the same object as in
	 * words and gets setWeight, so a token that neighbours two targets keeps the weight from the
	 * latest call. Example: [A, ",", B, T, C] at i=3 with 2 and 2 gives [B, A, C, empty].
	 */
	public static List<Word> getContext(final List<Word> words, final int i, final int window_left, final int window_right, final int weight_left, final int weight_right) {
        final List<Word> neighbors = new ArrayList<Word>();
        int cont = 0;
        Word neighbor = null;
        for (int j = i - 1; cont < window_left; --j) {
            if (j > -1) {
                // Every token reached must have a non-empty word, since its first character is
                // read; padding Words are never tested here.
                if (Character.isLetter(words.get(j).word.charAt(0))) {
                    neighbor = words.get(j);
                    neighbor.setWeight(weight_left);
                    neighbors.add(neighbor);
                    ++cont;
                }
            }
            else {
                neighbor = new Word("", "");
                neighbor.setWeight(weight_left);
                neighbors.add(neighbor);
                ++cont;
            }
        }
        for (int j = i + 1; cont < window_left + window_right; ++j) {
            if (j < words.size()) {
                if (Character.isLetter(words.get(j).word.charAt(0))) {
                    neighbor = words.get(j);
                    neighbor.setWeight(weight_right);
                    neighbors.add(neighbor);
                    ++cont;
                }
            }
            else {
                neighbor = new Word("", "");
                neighbor.setWeight(weight_right);
                neighbors.add(neighbor);
                ++cont;
            }
        }
        return neighbors;
    }
	
	/**
	 * Returns the target synset whose text best overlaps the context slots. It returns null when
	 * the non-null neighbours hold no translations (modes 1 to 3) or no synsets (modes 4 to 6),
	 * and also in modes 4 to 6 when their synset texts hold nothing beyond brackets and spaces.
	 * Ties and all-zero scores go to the earliest synset, so index 0 is returned when nothing
	 * overlaps.
	 */
	public Synset leskWsd(final Word target, final Word[] context, final int mode, final int middle, final int weight_left, final int weight_right) {
        int cont = 0;
        for (final Word context_word : context) {
            if (context_word != null) {
                // A zero total means no neighbour can give any overlap, so the search is skipped.
                cont += (mode > 3) ? context_word.synsets.size() : context_word.translates.size();
            }
        }
        if (cont == 0) {
            return null;
        }
        int max_value = 0;
        int synset_index = 0;
        for (int index = 0; index < target.synsets.size(); ++index) {
            // Modes other than 1 to 6 leave the candidate text empty.
            String text = "";
            switch (mode) {
                case 1:
                case 4: {
                    text = target.synsets.get(index).getDefinition();
                    break;
                }
                case 2:
                case 5: {
                    // Arrays.asList(...).toString() renders the examples as "[a, b]", brackets
                    // included.
                    text = Arrays.asList(target.synsets.get(index).getUsageExamples()).toString();
                    break;
                }
                case 3:
                case 6: {
                    text = target.synsets.get(index).getDefinition() + Arrays.asList(target.synsets.get(index).getUsageExamples()).toString();
                    break;
                }
            }
            final ArrayList<String> synset_label = Tokenizer.tokenizer(text);
            this.en_stoplist.removeStopWord(synset_label);
            int sum = 0;
            int cont_context = 0;
            int sum_context = 0;
            // cont_context advances for every slot, null or not, so it equals the array index and
            // the left/right weight split follows slot position.
            for (final Word context_word : context) {
                if (context_word != null) {
                    String textCompare = "";
                    // Modes 4 to 6 join the matching text of all the neighbour's synsets; every
                    // other mode uses the neighbour's translations list as text.
                    switch (mode) {
                        case 4: {
                            for (final Synset synset_context : context_word.synsets) {
                                textCompare = textCompare + synset_context.getDefinition() + " ";
                            }
                            break;
                        }
                        case 5: {
                            for (final Synset synset_context : context_word.synsets) {
                                textCompare = textCompare + Arrays.asList(synset_context.getUsageExamples()).toString() + " ";
                            }
                            break;
                        }
                        case 6: {
                            for (final Synset synset_context : context_word.synsets) {
                                textCompare = textCompare + synset_context.getDefinition() + " " + Arrays.asList(synset_context.getUsageExamples()).toString() + " ";
                            }
                            break;
                        }
                        default: {
                            textCompare = context_word.translates.toString();
                            break;
                        }
                    }
                    if (mode > 3) {
                        // Counts real text only: String.replace drops every bracket left by list
                        // printing. In mode 5, for example, a neighbour whose synsets lack
                        // examples gives "[] [] ", which reduces to an empty string and adds 0.
                        sum_context += textCompare.trim().replace("[", "").trim().replace("]", "").trim().length();
                    }
                    if (cont_context < middle) {
                        // Example with middle 2 and weights 2 and 1: per-slot overlaps [1, 0, 3,
                        // 0] give 2*1 + 2*0 + 1*3 + 1*0 = 5.
                        sum += weight_left * Util.comumWords(synset_label.toString(), textCompare);
                    }
                    else {
                        sum += weight_right * Util.comumWords(synset_label.toString(), textCompare);
                    }
                }
                ++cont_context;
            }
            // sum_context depends only on the context, so this test gives the same answer for
            // every synset and ends the method at the first one.
            if (mode > 3 && sum_context == 0) {
                return null;
            }
            // A strict comparison with max_value starting at 0 means ties keep the earlier synset
            // and a score of 0 never replaces index 0.
            if (sum > max_value) {
                max_value = sum;
                synset_index = index;
            }
        }
        return target.synsets.get(synset_index);
    }
	
	/**
	 * Same scoring over a list, but it returns an index, or -1 where the array version returns
	 * null. Each neighbour is weighted by its own getWeight() instead of by its position, so the
	 * list should come from getContext or carry weights set otherwise.
	 */
	public int leskWsd(final Word target, final List<Word> context, final int mode) {
        int cont = 0;
        for (final Word context_word : context) {
            if (context_word != null) {
                cont += ((mode > 3) ? context_word.synsets.size() : context_word.translates.size());
            }
        }
        if (cont == 0) {
            return -1;
        }
        int max_value = 0;
        int synset_index = 0;
        for (int index = 0; index < target.synsets.size(); ++index) {
            String text = "";
            switch (mode) {
                case 1:
                case 4: {
                    text = target.synsets.get(index).getDefinition();
                    break;
                }
                case 2:
                case 5: {
                    text = Arrays.asList(target.synsets.get(index).getUsageExamples()).toString();
                    break;
                }
                case 3:
                case 6: {
                    text = target.synsets.get(index).getDefinition() + Arrays.asList(target.synsets.get(index).getUsageExamples()).toString();
                    break;
                }
            }
            final ArrayList<String> synset_label = Tokenizer.tokenizer(text);
            this.en_stoplist.removeStopWord(synset_label);
            int sum = 0;
            int sum_context = 0;
            for (final Word context_word : context) {
                if (context_word != null) {
                    String textCompare = "";
                    switch (mode) {
                        case 4: {
                            for (final Synset synset_context : context_word.synsets) {
                                textCompare = textCompare + synset_context.getDefinition() + " ";
                            }
                            break;
                        }
                        case 5: {
                            for (final Synset synset_context : context_word.synsets) {
                                textCompare = textCompare + Arrays.asList(synset_context.getUsageExamples()).toString() + " ";
                            }
                            break;
                        }
                        case 6: {
                            for (final Synset synset_context : context_word.synsets) {
                                textCompare = textCompare + synset_context.getDefinition() + " " + Arrays.asList(synset_context.getUsageExamples()).toString() + " ";
                            }
                            break;
                        }
                        default: {
                            textCompare = context_word.translates.toString();
                            break;
                        }
                    }
                    if (mode > 3) {
                        sum_context += textCompare.trim().replace("[", "").trim().replace("]", "").trim().length();
                    }
                    // The result is cast back to int after each addition, so the running sum stays
                    // an int.
                    sum = (int)(sum + context_word.getWeight() * Util.comumWords(synset_label.toString(), textCompare));
                }
            }
            if (mode > 3 && sum_context == 0) {
                return -1;
            }
            if (sum > max_value) {
                max_value = sum;
                synset_index = index;
            }
        }
        return synset_index;
    }
    
    /**
     * Scores over several context lists: empty lists are skipped, and every other word is scored
     * with its own weight and added into one score per synset. Returns -1 when there is nothing to
     * count or, in modes 4 to 6, no text characters; otherwise it returns the earliest best index.
     */
    public int leskWsdMultipleContext(final Word target, final List<List<Word>> contexts, final int mode) {
        int cont = 0;
        for (final List<Word> context : contexts) {
            if (context.size() != 0) {
                for (final Word context_word : context) {
                    if (context_word != null) {
                        cont += ((mode > 3) ? context_word.synsets.size() : context_word.translates.size());
                    }
                }
            }
        }
        if (cont == 0) {
            return -1;
        }
        int max_value = 0;
        int synset_index = 0;
        for (int index = 0; index < target.synsets.size(); ++index) {
            String text = "";
            switch (mode) {
                case 1:
                case 4: {
                    text = target.synsets.get(index).getDefinition();
                    break;
                }
                case 2:
                case 5: {
                    text = Arrays.asList(target.synsets.get(index).getUsageExamples()).toString();
                    break;
                }
                case 3:
                case 6: {
                    text = target.synsets.get(index).getDefinition() + Arrays.asList(target.synsets.get(index).getUsageExamples()).toString();
                    break;
                }
            }
            final ArrayList<String> synset_label = Tokenizer.tokenizer(text);
            this.en_stoplist.removeStopWord(synset_label);
            int sum = 0;
            int sum_context = 0;
            for (final List<Word> context : contexts) {
                if (context.size() != 0) {
                    for (final Word context_word : context) {
                        if (context_word != null) {
                            String textCompare = "";
                            switch (mode) {
                                case 4: {
                                    for (final Synset synset_context : context_word.synsets) {
                                        textCompare = textCompare + synset_context.getDefinition() + " ";
                                    }
                                    break;
                                }
                                case 5: {
                                    for (final Synset synset_context : context_word.synsets) {
                                        textCompare = textCompare + Arrays.asList(synset_context.getUsageExamples()).toString() + " ";
                                    }
                                    break;
                                }
                                case 6: {
                                    for (final Synset synset_context : context_word.synsets) {
                                        textCompare = textCompare + synset_context.getDefinition() + " " + Arrays.asList(synset_context.getUsageExamples()).toString() + " ";
                                    }
                                    break;
                                }
                                default: {
                                    textCompare = context_word.translates.toString();
                                    break;
                                }
                            }
                            if (mode > 3) {
                                sum_context += textCompare.trim().replace("[", "").trim().replace("]", "").trim().length();
                            }
                            sum = (int)(sum + context_word.getWeight() * Util.comumWords(synset_label.toString(), textCompare));
                        }
                    }
                }
            }
            if (mode > 3 && sum_context == 0) {
                return -1;
            }
            if (sum > max_value) {
                max_value = sum;
                synset_index = index;
            }
        }
        return synset_index;
    }
    
    /**
     * Blends sentence and stored contexts by lambda; the counting pre-check spans both sources, so
     * either one alone can allow scoring. Example: a sentence sum of 3 and a stored-context sum of
     * 5 give 0.9*3 + 0.1*5 = 3.2.
     */
    public int leskWsdMultipleContext(final Word target, final List<List<Word>> contexts, final List<List<Word>> contextsVN, final int mode) {
        int cont = 0;
        for (final List<Word> context : contexts) {
            if (context.size() != 0) {
                for (final Word context_word : context) {
                    if (context_word != null) {
                        cont += ((mode > 3) ? context_word.synsets.size() : context_word.translates.size());
                    }
                }
            }
        }
        // contextsVN is null for words without a VN class, hence the guard; its words add to the
        // count like the sentence ones.
        if (contextsVN != null && contextsVN.size() != 0) {
            for (final List<Word> context : contextsVN) {
                if (context.size() != 0) {
                    for (final Word context_word : context) {
                        if (context_word != null) {
                            cont += ((mode > 3) ? context_word.synsets.size() : context_word.translates.size());
                        }
                    }
                }
            }
        }
        if (cont == 0) {
            return -1;
        }
        // Starting at -1 lets a score of 0, or the negative blend a -1 from getScore produces,
        // still be taken. A -1 from getScore therefore lowers a score instead of ending the
        // search, and this method returns -1 only from the pre-check.
        float max_value = -1.0f;
        int synset_index = 0;
        for (int index = 0; index < target.synsets.size(); ++index) {
            String text = "";
            switch (mode) {
                case 1:
                case 4: {
                    text = target.synsets.get(index).getDefinition();
                    break;
                }
                case 2:
                case 5: {
                    text = Arrays.asList(target.synsets.get(index).getUsageExamples()).toString();
                    break;
                }
                case 3:
                case 6: {
                    text = target.synsets.get(index).getDefinition() + Arrays.asList(target.synsets.get(index).getUsageExamples()).toString();
                    break;
                }
            }
            final ArrayList<String> synset_label = Tokenizer.tokenizer(text);
            this.en_stoplist.removeStopWord(synset_label);
            // the sentence context weighs lambda, the VerbNet context the rest
            float score = 0.0f;
            final float lambda = 0.9f;
            score += lambda * this.getScore(synset_label, contexts, mode);
            if (contextsVN != null) {
                score += (1.0f - lambda) * this.getScore(synset_label, contextsVN, mode);
            }
            if (score > max_value) {
                max_value = score;
                synset_index = index;
            }
        }
        return synset_index;
    }
    
    /**
     * Weighted overlap of one tokenized text against every word in contexts, the shared core of
     * the blended scorer.
     */
    private int getScore(final ArrayList<String> synset_label, final List<List<Word>> contexts, final int mode) {
        // With no lists there is nothing to compare, so the context adds 0 to the blend.
        if (contexts.size() == 0) {
            return 0;
        }
        int sum = 0;
        int sum_context = 0;
        for (final List<Word> context : contexts) {
            if (context.size() != 0) {
                for (final Word context_word : context) {
                    if (context_word != null) {
                        String textCompare = "";
                        switch (mode) {
                            case 4: {
                                for (final Synset synset_context : context_word.synsets) {
                                    textCompare = textCompare + synset_context.getDefinition() + " ";
                                }
                                break;
                            }
                            case 5: {
                                for (final Synset synset_context : context_word.synsets) {
                                    textCompare = textCompare + Arrays.asList(synset_context.getUsageExamples()).toString() + " ";
                                }
                                break;
                            }
                            case 6: {
                                for (final Synset synset_context : context_word.synsets) {
                                    textCompare = textCompare + synset_context.getDefinition() + " " + Arrays.asList(synset_context.getUsageExamples()).toString() + " ";
                                }
                                break;
                            }
                            default: {
                                textCompare = context_word.translates.toString();
                                break;
                            }
                        }
                        if (mode > 3) {
                            // Same bracket-stripped length test as the other scorers, to detect
                            // neighbours whose synsets give no text.
                            sum_context += textCompare.trim().replace("[", "").trim().replace("]", "").trim().length();
                        }
                        sum = (int)(sum + context_word.getWeight() * Util.comumWords(synset_label.toString(), textCompare));
                    }
                }
            }
        }
        // -1 in modes 4 to 6 when no neighbour text remains; the caller multiplies it by its
        // lambda share.
        if (mode > 3 && sum_context == 0) {
            return -1;
        }
        return sum;
    }
    
    /**
     * Joins the lemmas of a window, each after a space, with " -" for a word whose tag is blank,
     * such as padding. Stops at the first null; a word whose lemmatisation throws IOException is
     * left out after its trace is printed.
     */
    public String printAux(final List<Word> words) {
        String output = "";
        for (final Word w : words) {
            if (w == null) {
                break;
            }
            try {
                if (!w.tag.trim().equals("")) {
                    output = output + " " + Lemmar.lemma(w.word, w.tag);
                }
                else {
                    output = output + " -";
                }
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }
        return output;
    }
    
    /**
     * Renders each non-empty list as printAux does and ends it with "|", and null input gives "".
     * A null inside a list ends only that list; for example [[B, A], []] prints as " b a|", where
     * b and a stand for the lemmas of B and A.
     */
    public String printMultipleContext(final List<List<Word>> words) {
        String output = "";
        if (words == null) {
            return output;
        }
        for (final List<Word> list : words) {
            if (list.size() != 0) {
                for (final Word w : list) {
                    if (w == null) {
                        break;
                    }
                    try {
                        if (!w.tag.trim().equals("")) {
                            output = output + " " + Lemmar.lemma(w.word, w.tag);
                        }
                        else {
                            output = output + " -";
                        }
                    }
                    catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                output = output + "|";
            }
        }
        return output;
    }
	
	/**
	 * Array form for the fixed neighbour buffer; stopping at the first null leaves out slots that
	 * were never filled.
	 */
	public String print(final Word[] words) {
        String output = "";
        for (final Word w : words) {
            if (w == null) {
                break;
            }
            try {
                if (!w.tag.trim().equals("")) {
                    output = output + " " + Lemmar.lemma(w.word, w.tag);
                }
                else {
                    output = output + " -";
                }
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }
        return output;
    }
	
	public int getLeft_side() {
		return left_side;
	}

	/**
	 * Read by the list-based variants on their next getContext call; the seven-argument
	 * disambiguate ignores it.
	 */
	public void setLeft_side(int left_side) {
		this.left_side = left_side;
	}

	public int getRight_side() {
		return right_side;
	}

	/**
	 * Same as the left side: read by the list-based variants on their next getContext call.
	 */
	public void setRight_side(int right_side) {
		this.right_side = right_side;
	}

	public int getW_left() {
		return w_left;
	}

	/**
	 * Becomes the weight stored on every left neighbour and left padding Word by getContext.
	 */
	public void setW_left(int w_left) {
		this.w_left = w_left;
	}

	public int getW_right() {
		return w_right;
	}

	/**
	 * Becomes the weight stored on every right neighbour and right padding Word by getContext.
	 */
	public void setW_right(int w_right) {
		this.w_right = w_right;
	}
}
