/*
 * Runs an external semantic role labelling script, test.py, from a configured folder through
 * /bin/sh and collects its standard output. It also turns sentences annotated with ARG tags into
 * one argument-structure string per verb. readError drains the process's error stream on a
 * separate thread while the caller reads standard output, and Extractor reuses it.
 */
package br.com.zalnomex.syntax;

import edu.br.nlp.tools.preprocessing.Util;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SRLExtractor {

	/**
	 * Directory the shell changes into before running test.py.
	 */
	String srlFolder;
        
	public SRLExtractor(String srl) {
            srlFolder = srl;
	}
        
        /**
         * Passes only the file's name, so the script resolves it relative to srlFolder. Returns
         * standard output split into lines; after an exception the result is a single empty
         * string, and Arrays.asList gives a fixed-size list.
         */
        public List<String> executeSRL(File file) {
            // the file name is single-quoted for the shell
            String [] cmd = { "/bin/sh", "-c", "cd " + srlFolder + "; ./test.py "
                    + "'" + file.getName().replace("'", "'\\''") + "'" };
            long init = new Date().getTime();
            Process pr;
            String results = "";
            try {
                pr = Runtime.getRuntime().exec(cmd);
                FutureTask<String> errorReader = readError(pr);
                results = Util.readBuffer(new BufferedReader(new InputStreamReader(pr.getInputStream())));
                String error = errorReader.get();
                // A non-empty error stream is reported, but the output read so far is still
                // returned.
                if (!error.equals("")){
                    System.err.println("There is an error: "+ error);
                }
                long end = new Date().getTime();

                Util.formatTimeDifference(init, end);
            } catch (Exception e) {
                e.printStackTrace();
            }

            String[] result = results.split("\n");
            return Arrays.asList(result);
        }

        /**
         * Takes a full path, returns silently if nothing exists there, and prints the script's
         * output instead of returning it.
         */
        public void executeSRL(String path) {

            File f = new File(path);
            if(!f.exists()){
                    return;
            }

            // the path is single-quoted for the shell
            String [] cmd = { "/bin/sh", "-c", "cd " + srlFolder + "; ./test.py "
                    + "'" + f.getPath().replace("'", "'\\''") + "'" };
            long init = new Date().getTime();
            Process pr;
            try {
                pr = Runtime.getRuntime().exec(cmd);
                FutureTask<String> errorReader = readError(pr);
                String result = Util.readBuffer(new BufferedReader(new InputStreamReader(pr.getInputStream())));
                String error = errorReader.get();
                System.out.println(result);
                if (!error.equals("")){
                    System.err.println("There is an error: "+ error);
                }
                long end = new Date().getTime();
                Util.formatTimeDifference(init, end);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // the error output is read while the standard output is, so that a full pipe stalls neither
        static FutureTask<String> readError(final Process pr) {
            // Reads the whole error stream into one string, so get() blocks until the process
            // closes stderr.
            FutureTask<String> errorReader = new FutureTask<String>(new Callable<String>() {
                public String call() throws IOException {
                    return Util.readBuffer(new BufferedReader(new InputStreamReader(pr.getErrorStream())));
                }
            });
            // Started before the caller reads standard output, so both streams are drained at
            // once.
            new Thread(errorReader).start();
            return errorReader;
        }

        /**
         * The first argument overrides the SRL folder and the second the input file; missing
         * arguments fall back to the built-in defaults.
         */
        public static void main(String args[]) {		
            String srlFolder = args.length > 0 ? args[0] : "/home/wsduser/Documentos/srl/src/SRL/";
            SRLExtractor srlExtractor = new SRLExtractor(srlFolder);
            File f = new File(args.length > 1 ? args[1] : "/home/wsduser/Documentos/srl/src/SRL/test.txt");
            srlExtractor.executeSRL(f.getAbsolutePath());		
        }       
	
	/**
	 * Parses each annotated sentence in order; the per-sentence lists the overload returns are not
	 * collected here.
	 */
	public void getSemanticRoleLabelling(List<String> lsSemanticRoles) {
		
		for (String annotatedSentence : lsSemanticRoles ) {
			getSemanticRoleLabelling(annotatedSentence);
		}
	}

	public List<String> getSemanticRoleLabelling(String annotatedSentence) {
		
		// Sentences without a closing ARG tag carry no roles and yield an empty list.
		if(!annotatedSentence.contains("</ARG>")){
                    return new ArrayList<String>();
		}
		
                List <String> verbStructure = new ArrayList<String>();
                                
		// Group 1 is the suffix after V in the tag value and group 2 is the verb's text, so
		// <ARG="V3">comeu</ARG> is stored as "3-comeu".
		String patternVerb = "<ARG=\"V(.*?)\">(.*?)<\\/ARG>";
		Pattern pattern = Pattern.compile(patternVerb); 
		Matcher match = pattern.matcher(annotatedSentence);
                
                String output = "";		
                List<String> pos_verbs = new ArrayList<String>();
                
		while (match.find()) { 
                    pos_verbs.add(match.group(1)+"-"+match.group(2));
		} 		
                
                for ( String pos_verb : pos_verbs ){
					
                    // Splits on "-", giving the suffix at index 0 and the verb text at index 1.
                    String[] posVerb = pos_verb.split("-");
                    // Matches every A or V tag whose value ends with this verb's suffix, with up
                    // to six characters between. With suffix 3, "V3" gives V_, "AM-TMP3" gives
                    // ADJ_ and "A03" gives ARG_.
                    String patternArgs = "<ARG=\"[AV](.{0,6})" + posVerb[0] + "\">" ;
                    pattern = Pattern.compile(patternArgs);
                    match = pattern.matcher(annotatedSentence);
                        
                    String res = "";
                    while (match.find()) {		
			String argument = match.group(1);
			if (argument.trim().equals("")) {
                            res = res + "V_";
			} else if (argument.trim().startsWith("M")) {							
                            res = res + "ADJ_";
			} else {
                            res = res + "ARG_";
			}
                    }
                    
                    // With no match the entry is just "verb_"; otherwise the trailing underscore
                    // is cut, e.g. "comeu_ARG_V_ARG".
                    if (res.length() == 0)
                    {
			output = posVerb[1] + "_";
                    }
                    else 
                    {
			output = posVerb[1] + "_" + res.substring(0, res.length() - 1);
                    }
                    
                    verbStructure.add(output);
			
                }
                
                return verbStructure;
	}
}
