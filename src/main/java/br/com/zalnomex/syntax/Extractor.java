/*
 * Reads a parser's XML output (body, then s, then graph with terminals and nonterminals) into
 * Token objects plus the nonterminals element. From those it derives a subcategorization frame
 * string for each non-auxiliary verb, such as NP_V_PP[lemma]. loadPalavrasOutput has to run before
 * getVerbs or getAllSubcategorizationFrames, since both read the terminals and noTerminals it
 * fills. syntacticParse runs an external script from srlFolder through the shell.
 */
package br.com.zalnomex.syntax;

import edu.br.nlp.tools.preprocessing.Util;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;

public class Extractor {

	/**
	 * Directory the shell changes into before running syntactic_test.py.
	 */
	String srlFolder;
	/**
	 * Replaced by a new list at every load, so tokens never accumulate across files.
	 */
	List<Token> terminals;
	/**
	 * Nonterminals element of the sentence last read; it stays null until a load succeeds and
	 * keeps its old value when a file is skipped.
	 */
	Element noTerminals;

	final static String VERB_TAG = "v";

	public Extractor(String srlFolder) {
		this.srlFolder = srlFolder;
		terminals = new ArrayList<Token>();
	}

	/**
	 * Parses the file with external entity and DTD loading switched off; IO and parse errors are
	 * printed and leave terminals empty or partly filled.
	 */
	public void loadPalavrasOutput(String file, String aux, String fileName)  {
		terminals = new ArrayList<Token>();

		SAXBuilder builder = new SAXBuilder();
		// external entities and DTDs are not resolved
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		File xmlFile = new File(file);

		try {
			Document document = builder.build(xmlFile);
			Element rootNode = document.getRootElement();
			Element body = rootNode.getChild("body");
			List<Element> sentences = body.getChildren("s");
			// Files with more than one sentence are skipped, leaving terminals empty.
			if(sentences.size()>1)
				return;

			for (int i = 0; i < sentences.size(); i++) {
				Element sentence = sentences.get(i);
				Element graph = sentence.getChild("graph");
				Element ts = graph.getChild("terminals");

				for(Element terminal : ts.getChildren()) {
					Token t  = new Token(terminal.getAttributeValue("id"), 
							terminal.getAttributeValue("word"), 
							terminal.getAttributeValue("lemma"), 
							terminal.getAttributeValue("pos"));
					// The extra attribute carries markers such as "aux", which getVerbs tests.
					t.setExtra(terminal.getAttributeValue("extra"));
					terminals.add(t);
				}

				noTerminals = graph.getChild("nonterminals");
			}

		} catch (IOException io) {
			System.out.println(io.getMessage());
		} catch (JDOMException jdomex) {
			System.out.println(jdomex.getMessage());
		}
	}

	public List<Token> getVerbs() {
		List<Token> verbs = new ArrayList<Token>();
		for (Token token : terminals) {
			// A verb is any token whose POS begins with "v" and whose extra text has no "aux".
			if (token.getPos().startsWith(VERB_TAG) && !token.getExtra().contains("aux")) {				
				verbs.add(token);
			}
		}
		return verbs;
	}

	/**
	 * Fills each verb's frame in place; the frame is null for verbs not found under a usable vp.
	 */
	public List<Token> getAllSubcategorizationFrames() {
		List<Token> verbs = getVerbs();

		for (Token verb : verbs) {		
			String scf = getSubcategorizationFrame(verb);
			verb.setScf(scf);
		}
		
		return verbs;
	}

	private String getSubcategorizationFrame(Token verb) {
		String vpId = "";

		// Stage one: find a vp nonterminal with a child edge pointing at the verb's id; the last
		// match in document order wins.
		for (Element nt : noTerminals.getChildren()) {
			if (nt.getAttributeValue("cat").equals("vp")) {
				for(Element edge : nt.getChildren()) {

					if(edge.getAttributeValue("idref").equals(verb.getId())) {
						vpId = nt.getAttributeValue("id");
					}
				}
			}
		}

		if (vpId.equals("")) {
			return null;
		}

		// Stage two: move up to a vp with more than one child that points at vpId. vpId is updated
		// during the scan, so a parent listed later can be climbed to in the same pass.
		for (Element nt : noTerminals.getChildren()) {
			for (Element edge : nt.getChildren()) {

				/*
				 * @edge:<edge label="HD" idref="n510"/>
				 * 
				 * @nt:
				 *	<nt id="n510" cat="vp">
				 *the noTerminal with id="n510" has more than one child, then
				 *we get this id.
				 * 
				 * 
				 * @edge:<edge label="HD" idref="n510"/>
				 * 
				 * @nt:
				 * <nt id="n511" cat="vp">
				 * The problem is, exists this node [n510] more than once and between the two
				 * nt that are VP, we are always getting the last one.
				 * So, we getting always n511
				 */

				if (edge.getAttributeValue("idref").equals(vpId) && nt.getChildren().size()>1 && nt.getAttributeValue("cat").equals("vp")) {
					//um VP que tem mais de um filho.
					vpId = nt.getAttributeValue("id");
				}
			}
		}

		Element rootSCF = null;
		// Stage three: the frame root is the last nonterminal with an edge to vpId, and its
		// children are the frame slots.
		for (Element nt : noTerminals.getChildren()) {
			for (Element edge : nt.getChildren()) {
				if (edge.getAttributeValue("idref").equals(vpId)) {
					rootSCF = nt;
				}
			}
		}

		if (rootSCF == null) {
			return null;
		}

		String scf = "";      
		for (Element edge : rootSCF.getChildren()) {
			// Takes the idref text from index 3 on, modulo 100, as an index into the nonterminals;
			// e.g. "n510" gives "0" and so the first child.
			int mod = Integer.parseInt(edge.getAttributeValue("idref").substring(3)) % 100;
			if (mod >= noTerminals.getChildren().size()) {
				continue;
			}

			Element frame = noTerminals.getChildren().get(mod);

			// A PP slot is labelled with the lemma of its first child's terminal: digits 507 give
			// 7, so terminals.get(6).
			if (frame.getAttributeValue("cat").equals("pp")) {
				String prepositionId = frame.getChildren().get(0).getAttributeValue("idref");
				int aux = Integer.parseInt(prepositionId.substring(3))%100;
				Token preposition = terminals.get(aux-1);

				scf = scf + frame.getAttributeValue("cat").toUpperCase() + "["+
						preposition.getLemma() +"]_";
			} else if(frame.getAttributeValue("cat").equals("vp")) {
				scf = scf + "V_";
			} else {
				scf = scf + frame.getAttributeValue("cat").toUpperCase() + "_";
			}
		}

		// An empty frame gives null; otherwise the trailing underscore is cut, so "NP_V_PP[de]_"
		// becomes "NP_V_PP[de]".
		if (scf.trim().length() == 0) {
			return null;
		}
		return scf.substring(0, scf.length()-1);
	}

	public List<Token> getTerminals() {
		return terminals;
	}

	public void setTerminals(List<Token> terminals) {
		this.terminals = terminals;
	}

	public Element getNoTerminals() {
		return noTerminals;
	}

	public void setNoTerminals(Element noTerminals) {
		this.noTerminals = noTerminals;
	}	

	/**
	 * Runs ./syntactic_test.py in srlFolder on the file's name, not its path, with each embedded
	 * quote rewritten as '\'' so the shell reads the name literally. Standard output is read and
	 * dropped, then the call waits for the error reader; exceptions are printed.
	 */
	public void syntacticParse(File file) {
		// the file name is single-quoted for the shell
		String [] cmd = { "/bin/sh", "-c", "cd " + srlFolder + "; ./syntactic_test.py "
				+ "'" + file.getName().replace("'", "'\\''") + "'" };
		Process pr;
		try {
			pr = Runtime.getRuntime().exec(cmd);
			FutureTask<String> errorReader = SRLExtractor.readError(pr);
			Util.readBuffer(new BufferedReader(new InputStreamReader(pr.getInputStream())));
			errorReader.get();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads a fixed relative file with an empty folder and uses no result.
	 */
	public static void main(String args[]) {
		String file = "./input_palavras.xml";
		Extractor extractor = new Extractor("");
		extractor.loadPalavrasOutput(file, "", "");

	}

}
