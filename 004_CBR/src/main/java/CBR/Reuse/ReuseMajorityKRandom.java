/*
 * Classifies a case by a vote among its first k selected neighbours, counting each class attribute
 * string, and picks the winning label through MapFunctions.highestValueKeyRandom over those
 * counts.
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
 * Implements the "majority of k" reuse technique, breaking ties at random
 */
public class ReuseMajorityKRandom extends Reuse {

	private int k;

	public ReuseMajorityKRandom(int k) {
		this.k = k;
	}

	@Override
	public String reuse(Individual individu, Population pop, DistancesVector distances, List<Individual> selection,
			String sclass) {
		// get highest key from a map/dictionary like structure
		// key, counts
		MapFunctions<String, Integer> fm = new MapFunctions<String, Integer>();
		// store counts
		HashMap<String, Integer> counts = new HashMap<String, Integer>();

		// Needs at least k individuals in selection; only these first k vote, though later ones
		// still enlarge the divisor below.
		for (int i = 0; i < k; i++) {
			Individual ind = selection.get(i);
			String s = ind.getAttribute(sclass).toString();

			if (counts.containsKey(s)) {
				counts.put(s, counts.get(s) + 1);
			} else {
				counts.put(s, 1);
			}
		}

		this.classificacio = fm.highestValueKeyRandom(counts);
		float quants = counts.get(this.classificacio);

		// For example, labels A, A, B with k=3 and 6 selected give A with weight 2/6.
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
