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
public class ReuseProbabilisticPous extends Reuse {

	private float tau;

	public ReuseProbabilisticPous(float tau) {
		this.tau = tau;
	}

	@Override
	public String reuse(Individual individu, Population pop,
			DistancesVector distances, List<Individual> selection, String sclass) {
		
		// new BigDecimal(float) keeps the float's exact binary value, not its decimal text.
		BigDecimal tau = new BigDecimal(this.tau);
		BigDecimal gamma;
		
		// gets the size of the list to be reused
		int nSeleccions = selection.size();
		
		
		if (nSeleccions==0) {
			/*
			 * With no selected cases the reuse returns a gamma of 1. This forces the reuse
			 * to classify every new case as a positive case.
			 */
			gamma = new BigDecimal(1);
		} else {
			// pi sums the similarity 1 - distance of all selected cases; pj sums it only for cases
			// labelled positiu. With distances 0.1 (positive) and 0.6 (negative), pi = 1.3, pj =
			// 0.9 and gamma is about 0.6923.
			BigDecimal pi = new BigDecimal(0);

			BigDecimal pj = new BigDecimal(0);
			
			// Unlike the k variants, every selected case contributes here, not just the first k.
			for (Iterator<Individual> idx = selection.iterator(); idx.hasNext();) {
				float distancia;
		        Individual ind = idx.next();
				
				distancia = distances.getDistance(ind);
				
				// 1.0 is the maximum similarity
				pi = pi.add(new BigDecimal(new Double(1 - distancia)));
		        Object o = ind.getAttribute(sclass);
		        if (o != null && o.toString().equals(positiu)) {
		        	pj = pj.add(new BigDecimal(new Double(1 - distancia)));
		        	
		        }    
		    }
		
			// pi is zero when every distance is 1; as with no selected cases, gamma is then 1
			if (pi.signum() == 0) {
				gamma = new BigDecimal(1);
			} else {
				gamma = pj.divide(pi,16,BigDecimal.ROUND_HALF_UP);
			}
		}
		

		// Strictly greater: a gamma equal to tau gives negatiu. In the example above, tau 0.5
		// gives positiu with pes about 0.6923.
		if (gamma.compareTo(tau) == 1) {
			this.classificacio = this.positiu;
			this.pes = new BigDecimal(0).add(gamma);
		} else {
			// For negatiu, pes is 1 - gamma, so it is at least 1 - tau when gamma lies in [0, 1].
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
