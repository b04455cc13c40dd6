/*
 * Makes a two-way decision between the positive and negative labels set through the base setters.
 * Gamma is the share of all selected individuals whose class attribute equals the positive label,
 * or 1 when nothing is selected. A gamma strictly above tau chooses positive with weight gamma;
 * anything else chooses negative with weight 1 minus gamma.
 */
package CBR.Reuse;

import CBR.Models.DistancesVector;
import CBR.Models.Individual;
import CBR.Models.Population;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;

/**
 * Implements the "probabilistic reuse with threshold" reuse technique
 */
public class ReuseProbabilisticBliskaWolakAdapted extends Reuse {

	private float tau;

	public ReuseProbabilisticBliskaWolakAdapted(float tau) {
		this.tau = tau;
	}

	@Override
	public String reuse(Individual individu, Population pop,
			DistancesVector distances, List<Individual> selection, String sclass) {
		BigDecimal tau = new BigDecimal(this.tau);
		BigDecimal gamma;

		int nSeleccions = selection.size();

		if (nSeleccions==0) {
			/*
			 * With no selected cases the reuse returns a gamma of 1. This forces the reuse
			 * to classify every new case as a positive case.
			 */
			gamma = new BigDecimal(1);
			
		} else {
			int positius = 0;
			String positiu=this.positiu;
			
			for (Iterator<Individual> idx = selection.iterator(); idx.hasNext();) {
		        Individual ind = idx.next();
		        Object o = ind.getAttribute(sclass);
		        // A missing class attribute counts as not positive.
		        if (o != null && o.toString().equals(positiu)) {
		        	positius++;
		        }    
		    }
			
			BigDecimal tmp_positius = new BigDecimal(positius);
			BigDecimal tmp_seleccio = new BigDecimal(nSeleccions);
			
			gamma = tmp_positius.divide(tmp_seleccio,16,BigDecimal.ROUND_HALF_UP);
		}
		

		// compareTo returns 1 only when gamma exceeds tau: 3 of 4 positive gives 0.75, which is
		// positive when tau is 0.5, but negative with weight 0.25 when tau is 0.75.
		if (gamma.compareTo(tau) == 1) {
			this.classificacio = this.positiu;
			this.pes = new BigDecimal(0).add(gamma);
		} else {
			this.classificacio = this.negatiu;
			this.pes = new BigDecimal(1).subtract(gamma);
		}

		return this.classificacio;
	}
	
	public void setTau(float tau) {
		this.tau = tau;
	}
	
	public float getTau() {
		return this.tau;
	}

}
