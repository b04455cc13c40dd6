/*
 * Classifies a case by a plain vote among its first k selected neighbours. Each neighbour's class
 * attribute string is counted, MapFunctions.highestValueKey picks the winning label from those
 * counts, and the weight is the winner's count divided by the size of the whole selection.
 */
package CBR.Reuse;

import CBR.Models.DistancesVector;
import CBR.Models.Individual;
import CBR.Models.Population;
import CBR.Tools.MapFunctions;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the "majority of k" reuse technique
 */
public class ReuseMajorityK extends Reuse {

	private int k;

	public ReuseMajorityK(int k) {
		this.k = k;
	}

	@Override
	public String reuse(Individual individu, Population pop, DistancesVector distances, List<Individual> selection,
			String sclass) {
		// get highest key from a map/dictionary like structure
		MapFunctions<String, Integer> fm = new MapFunctions<String, Integer>();
		// store counts
		HashMap<String, Integer> counts = new HashMap<String, Integer>();

		// Requires selection to hold at least k individuals, otherwise get throws.
		for (int i = 0; i < k; i++) {
			Individual ind = selection.get(i);
			String s = ind.getAttribute(sclass).toString();

			if (counts.containsKey(s)) {
				counts.put(s, counts.get(s) + 1);
			} else {
				counts.put(s, 1);
			}
		}

		this.classificacio = fm.highestValueKey(counts);
		float quants = counts.get(this.classificacio);
		
		// Divides by selection.size(), not k: a winner with 3 votes, k=5 and 10 selected gives
		// 0.3.
		this.pes = new BigDecimal(quants / selection.size());

		return this.classificacio;
	}
	
	public void setK(int k) {
		this.k = k;
	}
	
	public int getK() {
		return this.k;
	}

}
