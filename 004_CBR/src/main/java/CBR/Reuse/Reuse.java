/*
 * Base for reuse techniques that turn the neighbours selected for a case into a class label. Each
 * subclass's reuse stores its label and weight in these shared fields and returns the label, so
 * the getters report the most recent call.
 */
package CBR.Reuse;

import CBR.Models.DistancesVector;
import CBR.Models.Individual;
import CBR.Models.Population;

import java.math.BigDecimal;
import java.util.List;

/**
 * Defines the methods that a Reuse technique must have
 */
public abstract class Reuse {
	
	protected String positiu;
	protected String negatiu;
	
	protected BigDecimal pes;
	protected String classificacio;
	
	
	public BigDecimal getWeight() {
		return this.pes;
	}
	
	public String getClassification() {
		return this.classificacio;
	}
	
	public String getPositive() {
		return this.positiu;
	}
	
	public String getNegative() {
		return this.negatiu;
	}
	
	public void setPositive(String positiu) {
		this.positiu = positiu;
	}
	
	public void setNegative(String negatiu) {
		this.negatiu = negatiu;
	}
	
	/**
	 * Techniques may read positiu and negatiu here, so set them before calling.
	 */
	public abstract String reuse(Individual individu, Population pop,
			DistancesVector distances, List<Individual> selection, String sclass);

}
