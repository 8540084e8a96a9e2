/*
 * Runs word sense disambiguation over a corpus folder whose subdirectories are treated as clusters
 * of .txt texts. The constructor picks one disambiguation strategy, points the WordNet property at
 * a dictionary folder and loads the shared bilingual dictionary. A grouper set later supplies the
 * grouping settings, which also name the result directories. Each execute method preprocesses
 * every text of a cluster, optionally groups verbs, and has the strategy write its output through
 * the static ResultPrinter, which must be created, opened and saved in that order for each result
 * file.
 */
package br.com.zalnomex.main;

import br.com.zalnomex.graphs.WSDAgirreSoroa;
import br.com.zalnomex.overlapping.WSDLesk;
import br.com.zalnomex.overlapping.WSDNobrega;

import edu.br.nlp.tools.dictionary.BilingualDictionary;
import edu.br.nlp.tools.graphs.build.edgeBuild.WeightEdge;
import edu.br.nlp.tools.log.ResultPrinter;
import edu.br.nlp.tools.model.Paragraph;
import edu.br.nlp.tools.model.Sentence;
import edu.br.nlp.tools.model.Text;
import edu.br.nlp.tools.model.Word;
import edu.br.nlp.tools.preprocessing.PreProcessor;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 *         This selects the corpus to extract the words and the WSD variations to performer
 */
public class WSDisambiguator {
	/**
	 * Corpus root; only its direct subdirectories are processed, each as one cluster.
	 */
	File folder;
	/**
	 * Chosen by setWsdMethod; later methods cast it to a concrete class, so the execute method
	 * called must match the strategy chosen.
	 */
	WSDMethod wsdMethod;
	/**
	 * Keeps only files whose names end in ".txt"; the check is case-sensitive, so ".TXT" files are
	 * skipped.
	 */
	FileFilter txt_filter;
	PreProcessor preProcessor;
	/**
	 * Stays null until a setWsdGrouper overload runs; every execute method except the one where
	 * useGrouping is not 1 reads it to build directory names.
	 */
	WSDGrouper wsdGrouper;
	BilingualDictionary bilingualDictionary;

	/**
	 * Maps 0 to Lesk, 1 and 3 to Nobrega, 2 to Agirre-Soroa, and any other value, negatives
	 * included, to Lesk.
	 */
	public void setWsdMethod(int method) {
		switch (method) {
		case 0:
			this.wsdMethod = new WSDLesk();
			break;
		case 1:
			this.wsdMethod = new WSDNobrega();
			break;
		case 2:
			this.wsdMethod = new WSDAgirreSoroa();
			break;
		case 3:
			this.wsdMethod = new WSDNobrega();
			break;
		default:
			this.wsdMethod = new WSDLesk();
			break;
		}
	}

	/**
	 * The method is set first, so the Agirre-Soroa instance exists before test loads its PageRank
	 * data.
	 */
	public WSDisambiguator(String corpusFolder, String wordnet_dir, int method) {
		this.setWsdMethod(method);
		// Sets a process-wide system property, so every later reader in the same JVM sees this
		// directory.
		System.setProperty("wordnet.database.dir", wordnet_dir);
		this.preProcessor = new PreProcessor();
		this.folder = new File(corpusFolder);
		this.txt_filter = new FileFilter() {
			@Override
			public boolean accept(File file) {
				return file.getName().endsWith(".txt");
			}
		};

		// Resolved against the working directory; its absolute path is printed so a wrong start
		// folder is easy to spot.
		File bidic = new File("bidic_final.dic");
		System.out.println(bidic.getAbsolutePath());
		// getInstance returns a shared instance, so loading here affects any other user of the
		// dictionary.
		this.bilingualDictionary = BilingualDictionary.getInstance();
		this.bilingualDictionary.load(bidic);
	}

	public void setWsdGrouper(int allVerbs, int includedCopula,
			int includedVN, int includedOtherCos, int minimumCluster) {
		this.wsdGrouper = new WSDGrouper(allVerbs, includedCopula, includedVN,
				includedOtherCos, minimumCluster);
	}

	/**
	 * Same as the five-argument overload with includedVN fixed at 0.
	 */
	public void setWsdGrouper(int allVerbs, int includedCopula,
			int includedOtherCos, int minimumCluster) {
		this.wsdGrouper = new WSDGrouper(allVerbs, includedCopula, 0,
				includedOtherCos, minimumCluster);
	}

	/**
	 * mode 0 disambiguates without grouping, mode 1 groups first; any other value only
	 * preprocesses the texts and writes nothing.
	 */
	public void executeLesk(int mode) {
		for (final File cluster : folder.listFiles()) {
			if (cluster.isDirectory()) {
				System.out.println(cluster.getName());
				// The directory name encodes the grouper settings, e.g. 1,1,0,0,5 gives
				// "./result_1_1_0_0_5", so each variation writes to its own folder.
				File res = new File("./result" + "_"
						+ this.wsdGrouper.getAllVerbs() + "_"
						+ this.wsdGrouper.getIncludedCopula() + "_"
						+ this.wsdGrouper.includedVN + "_"
						+ this.wsdGrouper.includedOtherCos + "_"
						+ this.wsdGrouper.getMinimumCluster());
				// mkdir creates only one level; this works because the parent is the working
				// directory, and an existing folder is reused.
				res.mkdir();
				File file = new File(res + File.separator + cluster.getName());
				file.mkdir();
				List<ArrayList<Word>> words = new ArrayList<>();
				List<String> nameFiles = new ArrayList<>();
				try {
					// nameFiles and words are filled in the same order, so index j matches a
					// file's label to its word list later.
					for (File text : cluster.listFiles(this.txt_filter)) {
						nameFiles.add("# " + text.getName().replace(".txt", ""));
						ArrayList<Word> lsWords = preProcessor
								.preProcessing(text);
						words.add(lsWords);
					}
					if (mode == 0)
						this.executeWordsOverlapping(true,
								res.getAbsolutePath(), cluster.getName(),
								nameFiles, words);
					if (mode == 1) {
						this.executeWordsOverlapping(false,
								res.getAbsolutePath(), cluster.getName(),
								nameFiles, words);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * executionMode 1 writes under the grouper-named folder and passes the grouper to the
	 * strategy; 0 writes under "./result/<cluster>" without grouping; any other value leaves file
	 * null.
	 */
	public void executeNobrega(int executionMode) {
		WeightEdge<Word, Integer, Integer, Integer> edge_builder = new WeightEdge<Word, Integer, Integer, Integer>();
		String[] lsModes = { "G-T", "S-T" };
		// Only a window size of 3 is tried.
		int[] janelas = { 3 };

		for (final File cluster : folder.listFiles()) {
			if (cluster.isDirectory()) {
				System.out.println(cluster.getName());
				File res = null;
				File file = null;
				if (executionMode == 1) {
					res = new File("./result" + "_"
							+ this.wsdGrouper.getAllVerbs() + "_"
							+ this.wsdGrouper.getIncludedCopula() + "_"
							+ this.wsdGrouper.includedVN + "_"
							+ this.wsdGrouper.includedOtherCos + "_"
							+ this.wsdGrouper.getMinimumCluster());
					res.mkdir();
					file = new File(res.getAbsolutePath() + File.separator
							+ cluster.getName());
					file.mkdir();
				}
				if (executionMode == 0) {
					file = new File("./result" + "/" + cluster.getName());
					file.mkdirs();
				}
				ArrayList<Word> words = new ArrayList<Word>();
				try {
					for (File text : cluster.listFiles(this.txt_filter)) {
						// All texts of a cluster go into one flat list, with a null appended after
						// each text's words.
						words.addAll(preProcessor.preProcessing(text));
						words.add(null);

					}
					// The loop runs once with mode 2, which picks lsModes[1], so the file is named
					// like "<cluster>_3_S-T".
					for (int mode = 2; mode < 3; mode++) {
						for (int j : janelas) {
							ResultPrinter
									.createNewResultFile(file.getAbsolutePath()
											+ File.separator
											+ cluster.getName() + "_" + j + "_"
											+ lsModes[mode - 1]);
							ResultPrinter.openResultFile();
							// Casting requires method 1 or 3, the only choices that build a
							// WSDNobrega.
							if (executionMode == 1)
								((WSDNobrega) this.wsdMethod)
										.disambiguateWithWindow(
												this.wsdGrouper, words, j,
												edge_builder, mode, "VERB");
							if (executionMode == 0)
								((WSDNobrega) this.wsdMethod)
										.disambiguateWithWindow(words, j,
												edge_builder, mode, "VERB");
							// Saving after each window closes that result file before the next one
							// is created.
							ResultPrinter.saveResult();
						}
					}
				} catch (IOException e) {
					e.printStackTrace();
					System.out.println("Excecao: " + e.getMessage());
				} catch (Exception e) {
					e.printStackTrace();
					System.out.println("Excecao> " + e.getMessage());
				}
				System.out.println("\n\nFim do: " + cluster.getName()
						+ "\nTempo da API do tradutor");
			}
		}

	}

	@SuppressWarnings("unused")
	@Deprecated
	public void executeVerbDistanceAndWordOverlapping(String clusterName,
			List<String> nameFiles, List<ArrayList<Word>> words) {
		// Each entry produces its own result file; its position plus one is passed as the fifth
		// argument to disambiguate, so "G-T" gets 1 and "GS2" gets 6.
		String[] modes = new String[] { "G-T", "S-T", "GS-T", "G-G", "S-S",
				"GS2" };
		int i = 1;
		System.out.println(new Date());
		// Grouping runs on every word list before any result file is written.
		for (ArrayList<Word> ls_word : words)
			this.wsdGrouper.groupAndDisambiguate(ls_word);
		System.out.println(new Date());

		for (String mode : modes) {
			try {
				// The path is relative to the working directory and uses the cluster name as
				// folder, which must already exist.
				ResultPrinter.createNewResultFile(clusterName
						+ File.separator + clusterName + "_" + mode);
				ResultPrinter.openResultFile();
				ResultPrinter
						.addLine("Palavra\tTraduções\tSynsets\tVizinhos\tGrouping\tSynset_Ac\tSynset");
				int j = 0;
				for (ArrayList<Word> ls_word : words) {
					ResultPrinter.addLine(nameFiles.get(j));
					((WSDLesk) this.wsdMethod).disambiguate(ls_word, "VERB", 2,
							2, i, 1, 1);
					j++;
				}
				i++;
				ResultPrinter.saveResult();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		System.out.println(new Date());
	}

	/**
	 * Assumes wsdMethod is a WSDLesk and that pathResult/clusterName exists, as executeLesk
	 * creates it.
	 */
	public void executeWordsOverlapping(boolean ignoreClustering,
			String pathResult, String clusterName, List<String> nameFiles,
			List<ArrayList<Word>> words) {
		String[] modes = new String[] { "S-T" };
		// The index passed to disambiguate starts at 2; with the single "S-T" mode only the value
		// 2 is used.
		int i = 2;
		System.out.println(new Date());
		// Grouping reads the Lesk window sides and weights, so setWindowAndWeight must run before
		// this when clustering is not ignored.
		if (!ignoreClustering)
			for (ArrayList<Word> ls_word : words)
				this.wsdGrouper.groupAndGetUniqueContext(ls_word,
						((WSDLesk) this.wsdMethod).getLeft_side(),
						((WSDLesk) this.wsdMethod).getRight_side(),
						((WSDLesk) this.wsdMethod).getW_left(),
						((WSDLesk) this.wsdMethod).getW_right());
		System.out.println(new Date());

		for (String mode : modes) {
			try {
				ResultPrinter.createNewResultFile(pathResult + File.separator
						+ clusterName + File.separator + clusterName + "_"
						+ mode);
				ResultPrinter.openResultFile();
				ResultPrinter
						.addLine("Palavra\tVN\tTraduções\tSynsets\tVizinhos\tGrouping\tSynset_Ac\tSynset");
				int j = 0;
				for (ArrayList<Word> ls_word : words) {
					// Each text's label line precedes the lines the strategy writes for that text.
					ResultPrinter.addLine(nameFiles.get(j));
					((WSDLesk) this.wsdMethod).disambiguate(ls_word, "VERB", i);

					j++;
				}
				i++;
				ResultPrinter.saveResult();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		System.out.println(new Date());
	}

	/**
	 * Mirrors executeWordsOverlapping but uses the multiple-context grouping and disambiguation,
	 * and its header has an extra VizinhosAdd column.
	 */
	public void executeWordsMultipleOverlapping(boolean ignoreClustering,
			String pathResult, String clusterName, List<String> nameFiles,
			List<ArrayList<Word>> words) {
		String[] modes = new String[] { "S-T" };
		int i = 2;
		System.out.println(new Date());
		if (!ignoreClustering)
			for (ArrayList<Word> ls_word : words)
				this.wsdGrouper.groupAndGetUniqueMultipleContext(ls_word,
						((WSDLesk) this.wsdMethod).getLeft_side(),
						((WSDLesk) this.wsdMethod).getRight_side(),
						((WSDLesk) this.wsdMethod).getW_left(),
						((WSDLesk) this.wsdMethod).getW_right());
		System.out.println(new Date());

		for (String mode : modes) {
			try {
				ResultPrinter.createNewResultFile(pathResult + File.separator
						+ clusterName + File.separator + clusterName + "_"
						+ mode);
				ResultPrinter.openResultFile();
				ResultPrinter
						.addLine("Palavra\tVN\tTraduções\tSynsets\tVizinhos\tVizinhosAdd\tGrouping\tSynset_Ac\tSynset");
				int j = 0;
				for (ArrayList<Word> ls_word : words) {
					ResultPrinter.addLine(nameFiles.get(j));
					((WSDLesk) this.wsdMethod)
							.disambiguateUsingMultipleContext(ls_word, "VERB",
									i);

					j++;
				}
				i++;
				ResultPrinter.saveResult();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		System.out.println(new Date());
	}

	/**
	 * mode 1 disambiguates paragraph by paragraph, any other value sentence by sentence;
	 * useGrouping 1 groups verbs and writes under the grouper-named folder; executionMode 0 writes
	 * only the header and file labels. test loads the PageRank relations and transition matrix
	 * before calling this.
	 */
	public void executeAgirreSoroa(int mode, int useGrouping,
			String[] relations, int executionMode) {
		// Fixed Personalized PageRank settings: 30 iterations and a damping factor of 0.85 for
		// every call.
		final int nIterations = 30;
		final float damping = 0.85f;
		final String classGramatical = "VERB";
		try {
			// A single try wraps the whole cluster loop, so an exception ends processing of all
			// remaining clusters.
			for (final File cluster : folder.listFiles()) {
				if (cluster.isDirectory()) {
					System.out.println(cluster.getName());
					File res = null;
					File file = null;
					if (useGrouping == 1) {
						res = new File("./result_as" + "_"
								+ this.wsdGrouper.getAllVerbs() + "_"
								+ this.wsdGrouper.getIncludedCopula() + "_"
								+ this.wsdGrouper.includedVN + "_"
								+ this.wsdGrouper.includedOtherCos + "_"
								+ this.wsdGrouper.getMinimumCluster());
						res.mkdir();
						file = new File(res.getAbsolutePath() + File.separator
								+ cluster.getName());
						file.mkdir();
					} else {
						// mkdirs also creates "./result_as" when it is missing.
						file = new File("./result_as" + "/" + cluster.getName());
						file.mkdirs();
					}

					List<Text> texts = new ArrayList<>();
					List<String> nameFiles = new ArrayList<>();

					for (File text : cluster.listFiles(this.txt_filter)) {
						System.out.println(text.getName());
						nameFiles.add("# " + text.getName().replace(".txt", ""));
						Text t = this.preProcessor
								.preProcessingBysentence(text);
						texts.add(t);
					}
					// Grouping needs the same mode, so paragraph or sentence grouping matches the
					// units disambiguated below.
					if (useGrouping == 1) {
						for (Text text : texts)
							this.wsdGrouper.groupAndGetASContext(text, mode);
					} else
						System.out
								.println("No grouping verbs according Levin Classes");
					// One result file per cluster, named after the cluster inside its own folder.
					ResultPrinter.createNewResultFile(file.getAbsolutePath()
							+ File.separator + cluster.getName());
					ResultPrinter.openResultFile();
					ResultPrinter
							.addLine("Palavra\tVN\tTraduções\tSynsets\tContext\tisGrouped\taddContext\tILI_1\tSynset_1\tILI_2\tSynset_2\tILI_3\tSynset_3\tILI_4\tSynset_4\t");
					int j = 0;
					for (Text text : texts) {
						System.out.println(nameFiles.get(j));
						ResultPrinter.addLine(nameFiles.get(j));
						if (executionMode != 0) {
							if (mode == 1)
								for (Paragraph paragraph : text
										.getParagraphs()) {
									System.out.println(paragraph.getWords()
											.toString());
									((WSDAgirreSoroa) this.wsdMethod).pPr_w2w(
											paragraph.getWords(), nIterations,
											damping, classGramatical);
								}
							else
								for (Sentence sentence : text.getSentences()) {
									System.out.println(sentence.getWords()
											.toString());
									((WSDAgirreSoroa) this.wsdMethod).pPr_w2w(
											sentence.getWords(), nIterations,
											damping, classGramatical);
								}
						}
						j++;
					}
					ResultPrinter.saveResult();
					System.out.println("\n\nFim do: Tempo da API do tradutor");
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("Excecao: " + e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Excecao> " + e.getMessage());
		}
	}

	/**
	 * Only the cluster named "C11" is preprocessed by sentence; the resulting lists stay local to
	 * the method and nothing is written.
	 */
	public void syntacticParse() {
		try {
			for (final File cluster : folder.listFiles()) {
				if (cluster.isDirectory() && cluster.getName().equals("C11")) {
					System.out.println(cluster.getName());
					List<Text> texts = new ArrayList<>();
					List<String> nameFiles = new ArrayList<>();
					for (File text : cluster.listFiles(this.txt_filter)) {
						System.out.println(text.getName());
						nameFiles.add("# " + text.getName().replace(".txt", ""));
						Text t = this.preProcessor
								.preProcessingBysentence(text);
						texts.add(t);
					}
				}
			}
		} catch (Exception e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		}

	}

	/**
	 * Passing the command-line arguments on lets test use them as corpus and WordNet folders.
	 */
	public static void main(String[] args) {
		test(args);
	}

	/**
	 * args[0] replaces the corpus folder and args[1] the WordNet dictionary folder; missing ones
	 * fall back to built-in paths.
	 */
	static public void test(String... args) {
		// Set this variable in the right way
		String corpusFolder = args.length > 0 ? args[0] : "/home/user/Dropbox/Proyectos_Disertacion/CSTNews_Test";
		// Used as the Lesk or Nobrega mode, and passed as useGrouping to executeAgirreSoroa.
		int mode = 1;
		/**
		 * 0-> para lesk, 1-> para nobrega, 2-> para agirre-soroa e 3-> Elsayed
		 * et al - nobrega com context window
		 */
		int method = 2;
		String wordnet_dir = args.length > 1 ? args[1] : File.separator + "home" + File.separator + "user"
				+ File.separator + "Dropbox" + File.separator
				+ "Proyectos_Disertacion" + File.separator + "WordNet-3.0"
				+ File.separator + "dict";
		/**
		 * Grouping Nodes verbs?
		 */
		int allVerbs = 0;
		/**
		 * Grouping the verb "be"?
		 */
		int includedBe = 0;
		/**
		 * Grouping verbs having a verbal neighbor?
		 */
		int includedVN = 0;
		/**
		 * Consider only one context for measuring similarity
		 */
		int includedOtherCos = 0;
		/**
		 * - Minimum number of verbs to be considered a cluster
		 */
		int minimumCluster = 3;
		/**
		 * Mode Paragraph = 1 and Sentence = 0
		 */
		int sentenceOrParagraph = 1;

		// Each array is one grouper setting in constructor order; the two entries differ only in
		// minimum cluster size, 5 versus 7, and so write to separate result folders.
		List<Integer[]> variations = new ArrayList<>();
		Integer[] var = new Integer[5];
		// allVerbs, includedCopula, includedVN, includedOtherCos, clusterMin
		var[0] = 1;
		var[1] = 1;
		var[2] = 0;
		var[3] = 0;
		var[4] = 5;
		variations.add(var);

		var = new Integer[5];
		var[0] = 1;
		var[1] = 1;
		var[2] = 0;
		var[3] = 0;
		var[4] = 7;
		variations.add(var);

		// Both relation files are read relative to the working directory from "./sources".
		String pathRelations = "./sources" + "/" + "wnet30_rels.txt";
		String pathGRelations = "./sources" + "/" + "wnet30g_rels.txt";
		String[] relations = new String[2];
		relations[0] = pathRelations;
		relations[1] = pathGRelations;
		/**
		 * 0-> no disambiguation; 1 -> to compute Personalized PageRank
		 * between connected relations
		 */
		int executionMode = 1;

		// Window sides and weights for Lesk only: left 1, right 2, left weight 1, right weight 1.
		List<Integer[]> configurations = new ArrayList<>();
		Integer[] config = new Integer[4];
		config[0] = 1;
		config[1] = 2;
		config[2] = 1;
		config[3] = 1;
		configurations.add(config);

		WSDisambiguator wsdDisambiguator = new WSDisambiguator(corpusFolder,
				wordnet_dir, method);
		// Every window configuration is combined with every grouping variation, so one
		// configuration and two variations give two Lesk runs.
		if (method == 0) {
			for (Integer[] confs : configurations) {
				wsdDisambiguator.setWindowAndWeight(confs[0], confs[1],
						confs[2], confs[3]);
				for (Integer[] vars : variations) {
					wsdDisambiguator.setWsdGrouper(vars[0], vars[1], vars[2],
							vars[3], vars[4]);
					wsdDisambiguator.executeLesk(mode);
				}
			}
		}
		if (method == 1) {
			for (Integer[] vars : variations) {
				wsdDisambiguator.setWsdGrouper(vars[0], vars[1], vars[2],
						vars[3], vars[4]);
				wsdDisambiguator.executeNobrega(mode);
			}
		}
		// With sentenceOrParagraph 1 and mode 1, each variation disambiguates by paragraph with
		// grouping on.
		if (method == 2) {
			((WSDAgirreSoroa) wsdDisambiguator.wsdMethod)
					.loadPageRank(relations);
			((WSDAgirreSoroa) wsdDisambiguator.wsdMethod).getPageRank()
					.initTransitionMatrix();
			for (Integer[] vars : variations) {
				wsdDisambiguator.setWsdGrouper(vars[0], vars[1], vars[2],
						vars[3], vars[4]);
				wsdDisambiguator.executeAgirreSoroa(sentenceOrParagraph, mode,
						relations, executionMode);
			}

		}
	}

	/**
	 * Valid only when wsdMethod is a WSDLesk, i.e. method 0 or an unmatched value; otherwise the
	 * first cast throws ClassCastException.
	 */
	private void setWindowAndWeight(int left_side, int right_side, int w_left,
			int w_right) {
		((WSDLesk) this.wsdMethod).setLeft_side(left_side);
		((WSDLesk) this.wsdMethod).setRight_side(right_side);
		((WSDLesk) this.wsdMethod).setW_left(w_left);
		((WSDLesk) this.wsdMethod).setW_right(w_right);
	}
}
