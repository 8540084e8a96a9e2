/*
 * Stand-in for the NLP tools library's dictionary.BilingualDictionary (the
 * original library is not available): Portuguese lemma and tag to English
 * translations, read from a file of lines lemma<TAB>TAG<TAB>translation,translation.
 */
package edu.br.nlp.tools.dictionary;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BilingualDictionary {

	static final BilingualDictionary INSTANCE = new BilingualDictionary();

	Map<String, List<String>> translations = new HashMap<String, List<String>>();

	public static BilingualDictionary getInstance() {
		return INSTANCE;
	}

	public void load(File file) {
		try {
			for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
				String[] parts = line.split("\t");
				if (parts.length == 3) {
					List<String> english = new ArrayList<String>();
					for (String translation : parts[2].split(",")) {
						english.add(translation.trim());
					}
					translations.put(parts[0] + "\t" + parts[1], english);
				}
			}
		} catch (IOException e) {
			System.out.println("The dictionary can't be read: " + e.getMessage());
		}
	}

	public List<String> getTranslations(String lemma, String tag) {
		List<String> english = translations.get(lemma + "\t" + tag);
		return english == null ? new ArrayList<String>() : english;
	}
}
