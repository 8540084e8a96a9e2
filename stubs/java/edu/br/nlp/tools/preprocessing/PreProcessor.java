/*
 * Stand-in for the NLP tools library's preprocessing.PreProcessor (the original
 * library is not available): splits a Portuguese text into paragraphs (at blank
 * lines), sentences and tokens, lemmatises and tags each token (Lemmar),
 * translates it (BilingualDictionary) and looks up the WordNet synsets of the
 * translations for its part of speech.
 */
package edu.br.nlp.tools.preprocessing;

import edu.br.nlp.tools.dictionary.BilingualDictionary;
import edu.br.nlp.tools.model.Paragraph;
import edu.br.nlp.tools.model.Sentence;
import edu.br.nlp.tools.model.Text;
import edu.br.nlp.tools.model.Word;
import edu.smu.tspell.wordnet.Synset;
import edu.smu.tspell.wordnet.SynsetType;
import edu.smu.tspell.wordnet.WordNetDatabase;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PreProcessor {

	static final Pattern TOKEN = Pattern.compile("\\p{N}+(?:[.,]\\p{N}+)*|[\\p{L}\\p{N}]+(?:[-'][\\p{L}\\p{N}]+)*|\\S");

	String text;

	/** The text of the last file or string pre-processed. */
	public String getText() {
		return text;
	}

	public ArrayList<Word> preProcessing(File file) throws IOException {
		return preProcessing(read(file));
	}

	public ArrayList<Word> preProcessing(String input) throws IOException {
		return new ArrayList<Word>(toText(input).getWords());
	}

	public Text preProcessingBysentence(File file) throws IOException {
		return toText(read(file));
	}

	public List<String> getRawSentences(File file) throws IOException {
		List<String> sentences = new ArrayList<String>();
		for (String paragraph : paragraphs(read(file))) {
			sentences.addAll(sentences(paragraph));
		}
		return sentences;
	}

	public void writeSegmentedText(File file, List<String> sentences) throws IOException {
		Files.write(file.toPath(), sentences, StandardCharsets.UTF_8);
	}

	String read(File file) throws IOException {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	Text toText(String input) throws IOException {
		this.text = input;
		Text result = new Text();
		for (String rawParagraph : paragraphs(input)) {
			Paragraph paragraph = new Paragraph();
			for (String rawSentence : sentences(rawParagraph)) {
				Sentence sentence = new Sentence();
				Matcher matcher = TOKEN.matcher(rawSentence);
				while (matcher.find()) {
					sentence.getWords().add(word(matcher.group()));
				}
				paragraph.getSentences().add(sentence);
			}
			result.getParagraphs().add(paragraph);
		}
		return result;
	}

	List<String> paragraphs(String input) {
		List<String> paragraphs = new ArrayList<String>();
		for (String paragraph : input.split("\\n\\s*\\n")) {
			if (!paragraph.trim().isEmpty()) {
				paragraphs.add(paragraph.trim().replaceAll("\\s+", " "));
			}
		}
		return paragraphs;
	}

	List<String> sentences(String paragraph) {
		List<String> sentences = new ArrayList<String>();
		for (String sentence : paragraph.split("(?<=[.!?])\\s+")) {
			if (!sentence.isEmpty()) {
				sentences.add(sentence);
			}
		}
		return sentences;
	}

	Word word(String form) throws IOException {
		String[] lemmaAndTag = Lemmar.lemmaAndTag(form);
		Word word = new Word(lemmaAndTag[0], lemmaAndTag[1]);
		word.translates = BilingualDictionary.getInstance().getTranslations(word.word, word.tag);
		SynsetType type = synsetType(word.tag);
		if (type != null) {
			for (String translation : word.translates) {
				for (Synset synset : WordNetDatabase.getFileInstance().getSynsets(translation, type)) {
					if (!word.synsets.contains(synset)) {
						word.synsets.add(synset);
						word.ilis.add(synset.getIli());
					}
				}
			}
		}
		return word;
	}

	static SynsetType synsetType(String tag) {
		switch (tag) {
		case "VERB":
			return SynsetType.VERB;
		case "NOUN":
			return SynsetType.NOUN;
		case "ADJ":
			return SynsetType.ADJECTIVE;
		case "ADV":
			return SynsetType.ADVERB;
		default:
			return null;
		}
	}
}
