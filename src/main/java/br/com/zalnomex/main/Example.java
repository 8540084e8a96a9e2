/*
 * Runs semantic role labelling and syntactic parsing over one fixed text, the directory named C48
 * and its file D1_C48_Folha.txt, and prints what comes out. The text is split into sentences and
 * written as a .seg file in the SRL folder, and SRL runs on that file. The non-empty label lists
 * are printed, one line per label. Each sentence whose SRL output contains a labelled argument is
 * then written alone to sentence_input.txt, parsed, and its parser XML output loaded, and the
 * subcategorization frames found are gathered and printed as word_scf. Any exception stops the
 * whole walk and is printed.
 */
package br.com.zalnomex.main;

import br.com.zalnomex.syntax.Extractor;
import br.com.zalnomex.syntax.SRLExtractor;
import br.com.zalnomex.syntax.Token;

import edu.br.nlp.tools.preprocessing.PreProcessor;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Example{
	
	/**
	 * Keeps only names ending in ".txt"; the match is case-sensitive.
	 */
	FileFilter txt_filter = new FileFilter(){
		public boolean accept(File file) {
			return file.getName().endsWith(".txt");
        }
	};
	
	/**
	 * Default paths, replaced by main when at least two arguments are given; srlFolder is joined
	 * directly to file names, so it must end with a separator.
	 */
	String fld  = "/home/researcher/Dropbox/Proyectos_Disertacion/CSTNews_Test";
	String srlFolder = "/home/researcher/Documentos/srl/src/SRL/";

	public static void main(String[] args){
		Example ex = new Example();
		// With a single argument both defaults are kept; the separator is appended only to the SRL
		// folder argument.
		if (args.length > 1) { ex.fld = args[0]; ex.srlFolder = args[1] + File.separator; }
		ex.all();
	}
	
	
	
	public void all(){
		
		PreProcessor preprocessor = new PreProcessor();
		File folder = new File(fld);
		List<String> sentences = null;
		File segFile=null;
		Extractor syntaxExtractor = new Extractor(srlFolder);
		
		SRLExtractor srlExtractor = new SRLExtractor(srlFolder);
		
		try {
			// listFiles returns null when fld is not a readable directory, and the resulting
			// exception lands in the outer handler.
			for (final File cluster : folder.listFiles()) {
				if (cluster.isDirectory()) {
					if (cluster.getName().equals("C48")){
					System.out.println(cluster.getName());
					List<String> nameFiles = new ArrayList<String>();
					 
					for (final File text : cluster.listFiles(txt_filter)) {
						if (text.getName().equals("D1_C48_Folha.txt")){
							nameFiles.add("# "+text.getName().replace(".txt", ""));
							sentences = preprocessor.getRawSentences(text);
							// For example D1_C48_Folha.txt becomes srlFolder + "D1_C48_Folha.seg".
							String segFilePath = srlFolder + text.getName().replace(".txt", ".seg");
							 segFile = new File(segFilePath); 
							 preprocessor.writeSegmentedText(segFile, sentences);

							    List<List<String>> srlBySentence = new ArrayList<List<String>>();
								System.out.println("SRL annotation of "+text.getName()+" has started...");
								List<String> lsSemanticRoles = srlExtractor.executeSRL(segFile);
								for (String semanticRoles : lsSemanticRoles) {
									List<String> semanticRoleLabels = srlExtractor.getSemanticRoleLabelling(semanticRoles);
									if (semanticRoleLabels !=null){
										if (semanticRoleLabels.size()!=0){
										srlBySentence.add(semanticRoleLabels);
										}
									}
									
								}
								System.out.println("SRL annotation of "+text.getName()+" finished");
								System.out.println("List of verb with arguments");
								for (List<String> sentenceLabels : srlBySentence) {
									for (String srl : sentenceLabels) {
										System.out.println(srl);
									}
								}
								
								File fileForPalavras = new File(srlFolder + "sentence_input.txt");
								   List<Token> tokens = new ArrayList<Token>();
								// Starts at -1 and is incremented before use, so the first
								// sentence reads entry 0; lsSemanticRoles must hold one entry per
								// sentence, in the same order, or get throws.
								int sentenceIndex =-1;
								for (String sentence : sentences) {
									sentenceIndex+=1;
									// Only sentences with at least one labelled argument are parsed
									if (lsSemanticRoles.get(sentenceIndex).contains("</ARG>")){
									try {
										// Creates the file only if it does not exist;
										// writeSegmentedText below fills it.
										fileForPalavras.createNewFile();
									} catch (IOException e) {

										e.printStackTrace();
									}
								
								    List<String> s = new ArrayList<String>();
								    s.add(sentence);
								    
								    preprocessor.writeSegmentedText(fileForPalavras, s);
										syntaxExtractor.syntacticParse(fileForPalavras);
										// Reads the parser result from utils/input.xml under the
										// SRL folder, tied to this sentence and source file name.
										syntaxExtractor.loadPalavrasOutput(srlFolder+File.separator+"utils"+File.separator+"input.xml", sentence,text.getName());
										
										// Frames from every parsed sentence pile up in one list.
										tokens.addAll(syntaxExtractor.getAllSubcategorizationFrames());
									
								    segFile.delete();
								}
									
							
									}
								// Printed once, after all sentences of the file are handled.
								for (Token token : tokens) {
									System.out.println(token.getWord()+"_"+token.getScf());
								}
						
					
					}
					}
				}
			}
			}		
		} catch (Exception e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		}

	}
	

}
