/*
 * Reads text files into lists of lines, looks up the number after a tab on the first line that
 * starts with a prefix, and appends vertex-tab-number lines in that same format. Errors are
 * printed rather than thrown, so callers get a partial or empty list, or Integer.MAX_VALUE.
 */
package br.com.zalnomex.dijkstra;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Util {
	
	/**
	 * On a missing or unreadable file the stack trace is printed and the lines read so far are
	 * returned, possibly none.
	 */
	public static List<String> readTxtFile(String path){
		List<String> lines = new ArrayList<String>();
		File archivo = null;
		FileReader fileReader = null;
		BufferedReader reader = null;
		try {
			archivo = new File (path);
			fileReader = new FileReader (archivo);
			reader = new BufferedReader(fileReader);
			String linea = "";
			while ((linea = reader.readLine()) != null) {
				lines.add(linea);				
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				// Only the FileReader is closed, which releases the file handle; null means
				// opening failed.
				if (fileReader != null){
					fileReader.close();
				}
			} catch (Exception e2) { e2.printStackTrace(); }
		}
		return lines;
	}
	
	public static List<String> readSynset(String path){
		List<String> lines = new ArrayList<String>();
		File archivo = null;
		FileReader fileReader = null;
		BufferedReader reader = null;
		try {
			archivo = new File (path);
			fileReader = new FileReader (archivo);
			reader = new BufferedReader(fileReader);
			String linea = "";
			while ((linea = reader.readLine()) != null) {
				lines.add(linea);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (fileReader != null){
					fileReader.close();
				}
			} catch (Exception e2) { e2.printStackTrace(); }
		}
		return lines;
	}
	
	/**
	 * Reads the file line by line, the same way readSynset does.
	 */
	public static List<String> writeSynset(String path){
		List<String> lines = new ArrayList<String>();
		File archivo = null;
		FileReader fileReader = null;
		BufferedReader reader = null;
		try {
			archivo = new File (path);
			fileReader = new FileReader (archivo);
			reader = new BufferedReader(fileReader);
			String linea = "";
			while ((linea = reader.readLine()) != null) {
				lines.add(linea);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (fileReader != null){
					fileReader.close();
				}
			} catch (Exception e2) { 
				e2.printStackTrace(); 
			}
		}
		return lines;
	}
	
	public static int minimumFromFile(File pathU,String prefix){
		FileReader fileReader = null;
		BufferedReader reader = null;
		try {
			fileReader = new FileReader(pathU);
			reader = new BufferedReader(fileReader);
			String linea = "";
			while ((linea = reader.readLine()) != null) {
				// The first matching line wins: with prefix "A", the line "A\t7" gives 7, and
				// "AB\t3" would also match.
				if (linea.startsWith(prefix)) {					
					String[] part = linea.split("\t");
					// A line with no tab or a non-numeric second field throws; the catch then
					// falls through to Integer.MAX_VALUE.
					return Integer.parseInt(part[1]);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			try {
				if (fileReader != null){
					fileReader.close();
				}
			} catch (Exception e2) { e2.printStackTrace(); }
		}
		return Integer.MAX_VALUE;
	}
	
	public static void append(File pathU,String vertex, int aux){
		FileWriter fw;
		try {
			// The true flag opens the file in append mode, so earlier entries stay.
			fw = new FileWriter(pathU,true);
			// Writes, for example, "B\t12\n", which minimumFromFile splits on the tab.
			fw.write(vertex+"\t"+aux+"\n");
	        fw.close();
		} catch (IOException ioe) {
	    	System.err.println("IOException: " + ioe.getMessage());
	  	}
	}	
}
