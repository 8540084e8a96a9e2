/*
 * Stand-in for VerbNet.Br (the original library is not available): the
 * VerbNet classes of Portuguese verbs, read from the resource
 * br/edu/vn/verbnetbr.txt (one verb a line: lemma<TAB>class,class).
 */
package br.edu.vn;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VerbNetBR {

	static final String OTHER_COS = "other_cos-45.4";

	Map<String, List<String>> classes = new HashMap<String, List<String>>();

	public VerbNetBR() {
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(
				VerbNetBR.class.getResourceAsStream("/br/edu/vn/verbnetbr.txt"), StandardCharsets.UTF_8))) {
			String line;
			while ((line = reader.readLine()) != null) {
				String[] parts = line.split("\t");
				if (parts.length == 2) {
					classes.put(parts[0], Arrays.asList(parts[1].split(",")));
				}
			}
		} catch (IOException e) {
			throw new IllegalStateException("VerbNet.Br data can't be read", e);
		}
	}

	public List<String> getClassesByVerb(String verb) {
		List<String> verbClasses = classes.get(verb);
		return verbClasses == null ? new ArrayList<String>() : new ArrayList<String>(verbClasses);
	}

	public List<String> getClassesByVerbWithoutOtherCos(String verb) {
		List<String> verbClasses = getClassesByVerb(verb);
		verbClasses.remove(OTHER_COS);
		return verbClasses;
	}
}
