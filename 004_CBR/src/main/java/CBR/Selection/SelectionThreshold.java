/*
 * Selects from a population the individuals picked by the distance vector's getThresholdNearest
 * for the stored threshold t, which setThreshold can change between calls.
 */
package CBR.Selection;

import CBR.Models.DistancesVector;
import CBR.Models.Individual;
import CBR.Models.Population;

import java.util.List;

public class SelectionThreshold implements Selection {

	private float t; //Llindar utilitzat per seleccionar els individus més propers.
	
	public SelectionThreshold(float t) {
		this.t = t;
	}
	
	/**
	 * Only the distances and pop arguments are used; ind and classe play no part in the result.
	 */
	public List<Individual> select(DistancesVector distances, Individual ind, Population pop, String classe) {
		return pop.getIndividuals(distances.getThresholdNearest(t));
	}
	
	public void setThreshold(float t) {
		this.t = t;
	}
	
	public float getThreshold() {
		return this.t;
	}

}
