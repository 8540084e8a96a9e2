/*
 * Disambiguates verb senses in text files with one of three algorithms and returns the outcome as
 * JSON; main maps command-line arguments onto it and writes the JSON to res.out. The constructor
 * picks the algorithm from a method code, sets the WordNet directory property and loads the shared
 * bilingual dictionary from bidic_final.dic in the working directory. Each execute method casts
 * wsdMethod to one concrete class, so the code given to the constructor must match the method
 * called: 0 for executeLesk, 1 or 3 for executeNobrega, 2 for executeAgirreSoroa. With mode 1,
 * setWsdGrouper must run before any execute call, since wsdGrouper is only set there.
 */
package br.com.zalnomex.main;

import br.com.zalnomex.graphs.WSDAgirreSoroa;
import br.com.zalnomex.overlapping.WSDLesk;
import br.com.zalnomex.overlapping.WSDNobrega;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import edu.br.nlp.tools.dictionary.BilingualDictionary;
import edu.br.nlp.tools.graphs.build.edgeBuild.WeightEdge;
import edu.br.nlp.tools.model.Paragraph;
import edu.br.nlp.tools.model.Text;
import edu.br.nlp.tools.model.Word;
import edu.br.nlp.tools.preprocessing.PreProcessor;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

public class VSDisambiguator
{
	WSDMethod		wsdMethod;
	PreProcessor	preProcessor;
	WSDGrouper		wsdGrouper;
	BilingualDictionary bilingualDictionary;
	
	// 1 = Agrupar, 0 = nao agrupar
	int				mode;
	
	/**
	 * Returned in place of JSON when an execute method catches an exception.
	 */
	final static String EXECUTION_ERROR = "<b> There's an problem in the execution. Please, Try again. <b>";
	
	public VSDisambiguator(String wordnet_dir, int method, int mode){
		this.setWsdMethod(method);
		System.setProperty("wordnet.database.dir", wordnet_dir);
		preProcessor = new PreProcessor();
		this.mode = mode;
		
		File bidic = new File("bidic_final.dic");
		System.out.println(bidic.getAbsolutePath());
		
		// getInstance hands back a shared dictionary, so load fills that shared instance.
		bilingualDictionary = BilingualDictionary.getInstance();
		bilingualDictionary.load(bidic);
	}
	
	public void setWsdGrouper(int allVerbs, int includedCopula, int includedOtherCos, int minimumCluster){
		// The third grouper argument is fixed at 0; the other four are passed through in order.
		this.wsdGrouper = new WSDGrouper(allVerbs, includedCopula, 0, includedOtherCos, minimumCluster);
	}
	
	/**
	 * Codes 1 and 3 both give the Nobrega method; any unknown code falls back to Lesk.
	 */
	public void setWsdMethod(int method){
		switch (method) {
		case 0:
			wsdMethod = new WSDLesk();
			break;
		case 1: 
			wsdMethod = new WSDNobrega();
			break;
		case 2:
			wsdMethod = new WSDAgirreSoroa();
			break;
		case 3:
			wsdMethod = new WSDNobrega();
			break;
		default:
			wsdMethod = new WSDLesk();
			break;
		}
	}
	
	/**
	 * Each cast throws ClassCastException unless wsdMethod is a WSDLesk.
	 */
	private void setWindowAndWeight(int left_side, int right_side, int w_left, int w_right){
		((WSDLesk)wsdMethod).setLeft_side(left_side);
		((WSDLesk)wsdMethod).setRight_side(right_side);
		((WSDLesk)wsdMethod).setW_left(w_left);
		((WSDLesk)wsdMethod).setW_right(w_right);	
	}
	
	public String executeLesk(File f){
		String output = "";
		try 
		{
			List<Word> lsWords = preProcessor.preProcessing(f);
			if ( mode == 1){
				// Grouping runs first and reuses the Lesk window sizes and weights, so grouping
				// and disambiguation see the same context.
				wsdGrouper.groupAndGetUniqueContext(lsWords, ((WSDLesk)wsdMethod).getLeft_side(), ((WSDLesk)wsdMethod).getRight_side(),
						((WSDLesk)wsdMethod).getW_left(), ((WSDLesk)wsdMethod).getW_right());
			}
			((WSDLesk)wsdMethod).disambiguate(lsWords, "VERB", 2);
			output = format(preProcessor.getText(), lsWords);
			
		} catch (Exception e) {
			e.printStackTrace();
			output = EXECUTION_ERROR;
		}
		return output;
	}
	
	/**
	 * Runs personalized PageRank over each paragraph's words with 30 iterations and damping 0.85;
	 * the PageRank data must be loaded beforehand, as main does.
	 */
	public String executeAgirreSoroa(File f){
		int nIterations=30;
		float damping=0.85f;
		String classGramatical = "VERB";
		List<Word> words = null;
		try {
			Text text = preProcessor.preProcessingBysentence(f);
			if (mode ==1){
				wsdGrouper.groupAndGetASContext(text, 1);
			}
			words = new ArrayList<Word>();
			// Paragraphs are disambiguated one at a time and their words joined in order.
			for (Paragraph paragraph : text.getParagraphs()) 
			{
				
				System.out.println(paragraph.getWords().toString());
				((WSDAgirreSoroa)wsdMethod).pPr_w2w(paragraph.getWords(), nIterations, damping, classGramatical);
				words.addAll(paragraph.getWords());
			}
			
		} catch (Exception e1) {
			e1.printStackTrace();
			return EXECUTION_ERROR;
		}
		
		// getText gives the text from the last preprocessing call, here the single file f.
		return format(preProcessor.getText(), words);
	}
	
	/**
	 * Preprocesses every file into one word list, with a null after each file's words, and
	 * disambiguates verbs over it with a window of 3.
	 */
	public String executeNobrega(File[] fs){
		WeightEdge<Word,Integer,Integer,Integer> edge_builder = new WeightEdge<Word,Integer,Integer,Integer>();
	    int window = 3;
	    int execution = 2;
		List<Word> words = null;
		List<Word> finalWords = null;
		List<String> texts = null;
		try 
		{
			words = new ArrayList<Word>();
			finalWords = new ArrayList<Word>();
			texts = new ArrayList<String>(); 
			for (File text:fs){
			words.addAll(preProcessor.preProcessing(text));
			// getText is read right after each file is preprocessed, so texts follows the order of
			// fs.
			texts.add(preProcessor.getText());
			// null marks the boundary between texts
			words.add(null);
			}
			if (mode == 1){
				finalWords.addAll(((WSDNobrega)wsdMethod).disambiguateWithWindow(wsdGrouper,words, window, edge_builder, execution, "VERB"));
			}else{
				finalWords.addAll(((WSDNobrega)wsdMethod).disambiguateWithWindow(words, window, edge_builder, execution, "VERB"));			
			}
		} 
		catch (Exception e) {
			e.printStackTrace();
			return EXECUTION_ERROR;
		}
		
		return format(texts, finalWords);
	}
	
	/**
	 * Every word adds one sense entry, with an empty string for non-verbs, so entries line up with
	 * lsWords. A verb "correr" whose selected synset is 0 gives "correr = " plus that synset's
	 * text; a selection of -1 or no synsets gives "correr =  There's no sense".
	 */
	private String format(String text, List<Word> lsWords)
	{
		Gson gson = new GsonBuilder().create();
		Output output = new Output();
		
		output.addText(text);
		
		for (Word w : lsWords) 
		{
			String tw = "";
			if (w.getTag().equals("VERB")) {
						
				if (w.synsets != null && w.synsets.size() != 0) 
				{
					if (w.getSynsetSelected() != -1) 
					{
						tw = w.getWord() + " = " + w.synsets.get(w.getSynsetSelected()).toString();
					}
					else 
					{
						tw = w.getWord() + " = " + " There's no sense";
					}
				} 
				else 
				{
					tw = w.getWord() + " = " + " There's no sense";
				}
			}

			output.addSense(tw);
		}
		
		return gson.toJson(output);
	}
	
	/**
	 * Unlike the single-text format, only verbs add sense entries, and all input texts are listed
	 * before them.
	 */
	private String format(List<String> texts, List<Word> lsWords)
	{
		Gson gson = new GsonBuilder().create();
		Output output = new Output();
		
		for (String text : texts) 
		{
			output.addText(text);
		}

		for (Word w : lsWords) 
		{
			String tw = "";
			if (w.getTag().equals("VERB")) {
			if (w.synsets != null && w.synsets.size() != 0) 
			{
				if (w.getSynsetSelected() != -1) 
				{
					tw = w.getWord() + " = " + w.synsets.get(w.getSynsetSelected()).toString();
				}
				else 
				{
					tw = w.getWord() + " = " + " There's no sense";
				}
			} 
			else 
			{
				tw = w.getWord() + " = " + " There's no sense";
			}
			output.addSense(tw);
			}
			
		}
		
		return gson.toJson(output);
	}
	
	/**
	 * Writes the text and a line break, replacing the file; failures are printed, not thrown.
	 */
	public static void write(File f, String text) 
	{
		FileWriter fichero = null;
		PrintWriter pw = null;
		try
		{
			fichero = new FileWriter(f);
			pw = new PrintWriter(fichero);
			pw.println(text);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		finally
		{
		   try 
		   {
		   if (null != fichero)
			  fichero.close();
		   } 
		   catch (Exception e2) 
		   {
			  e2.printStackTrace();
		   }
		}
	}
	
	/**
	 * Arguments are method code, mode, then one or more input file paths.
	 */
	public static void main(String[] args)
	{
		//Diretorio do WordNet 3.x
		String wordnet_dir = "." + File.separator + "WordNet-3.0" + File.separator + "dict";
		String [] relations = new String[2];
		//Diretorio das relacoes semanticas do WordNet 3.0
		relations[0] = "./sources/wnet30_rels.txt";
		relations[1] = "./sources/wnet30g_rels.txt";
		//0 = Lesk, 1 = Nobrega, 2 = AgirreSoroa
		int method = Integer.parseInt(args[0]);
		// Mode 0 = nao agrupar, 1 = agrupar
		int mode = Integer.parseInt(args[1]);
		//Path de conteudo a ser desambiguado

		File f = null;
		File[] fs = null;
		// f is set only when exactly one path is given; fs takes every path from the third
		// argument on.
		if (args.length == 3)
			f = new File(args[2]);
		if(args.length >= 3)
		{
			fs = new File[args.length - 2];
			for (int i = 0; i < args.length - 2; i++) 
			{
				fs[i] = new File(args[i + 2]);
			}
		}
		//Disambiguador PT_WSD 
		VSDisambiguator vsDisambiguator = new VSDisambiguator(wordnet_dir, method, mode);
		// Grouper settings: allVerbs 0, includedCopula 0, includedOtherCos 0, minimum cluster size
		// 3.
		if( mode == 1){
			//Agrupador WSD
			vsDisambiguator.setWsdGrouper(0, 0, 0, 3);		
		}
		// Kept when the method code is not 0, 1 or 2, so code 3 writes this message.
		String text = "ERROR: There is not disambiguation";
		switch (method) 
		{
		case 0:
			// Lesk context: 1 word to the left, 2 to the right, both sides weighted 1.
			vsDisambiguator.setWindowAndWeight(1, 2, 1, 1);
			text = vsDisambiguator.executeLesk(f);
			
			break;
		case 1:
			text = vsDisambiguator.executeNobrega(fs);
			
			break;
		// PageRank relations are loaded and the transition matrix is built before
		// executeAgirreSoroa needs them.
		case 2:
			((WSDAgirreSoroa)vsDisambiguator.wsdMethod).loadPageRank(relations);
			((WSDAgirreSoroa)vsDisambiguator.wsdMethod).getPageRank().initTransitionMatrix();
			text = vsDisambiguator.executeAgirreSoroa(f);
			break;
		default:
			break;
		}
		
		// Written to res.out in the working directory.
		File res = new File("res.out");
		
		write(res, text);
		
	}
}
