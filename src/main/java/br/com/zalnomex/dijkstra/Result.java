/*
 * Keeps the lowest value reported so far and the index array that produced it, guarded by the
 * object's lock.
 */
package br.com.zalnomex.dijkstra;

public class Result {
	Integer [] indexesSelected;
	int minimum;
	
	public Result(int size){
		this.indexesSelected = new Integer[size];
		this.minimum = Integer.MAX_VALUE;
	}
	
	public synchronized Integer [] getIndexesSelected() {
		return indexesSelected;
	}

	public synchronized int getMinimum() {
		return minimum;
	}

	public synchronized void setMinimum(Integer[] indexesSelected, int min) {
		// Only a strictly lower value replaces the pair, so on a tie the first array is kept.
		if (min < minimum){
			this.minimum = min;
			this.indexesSelected = indexesSelected;
		}
	}
}
