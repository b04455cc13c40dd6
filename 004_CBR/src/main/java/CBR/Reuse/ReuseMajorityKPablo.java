package CBR.Reuse;

import CBR.Models.DistancesVector;
import CBR.Models.Individual;
import CBR.Models.Population;
import CBR.Tools.MapFunctions;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Implements the "majority of k" reuse technique with a distance criterium to break ties
 */
public class ReuseMajorityKPablo extends Reuse {

	private int k;

	public ReuseMajorityKPablo(int k) {
		this.k = k;
	}

	@Override
	public String reuse(Individual individu, Population pop, DistancesVector distances, List<Individual> selection,
			String sclass) {
		
		//Distancia a la que estàn els veins. Si es incrementa de 1 en 1 no caldria tenir en compte el DistancesVector introduit, ja que ho faria implicitament
		int dist=0;
		
		// get highest key from a map/dictionary like structure
		MapFunctions<String, Integer> fm = new MapFunctions<String, Integer>();
		// store counts
		HashMap<String, Integer> counts = new HashMap<String, Integer>();
		
		//Store distance
		Map<String, Integer> proximitat = new HashMap<String, Integer>();
		//Map utilitzat pels maxims
		Map<String, Integer> maxsMap = new HashMap<String, Integer>();
		
		List<String> maxs;
		
		String etiqueta;

		// dist is each vote's position in selection. proximitat sums those positions per label.
		// For labels A,B,A,B, A scores 0+2 = 2 and B scores 1+3 = 4.
		for (int i = 0; i < k; i++) {
			Individual ind = selection.get(i);
			String s = ind.getAttribute(sclass).toString();

			if (counts.containsKey(s)) {
				counts.put(s, counts.get(s) + 1);
				proximitat.put(s, proximitat.get(s) + dist);
			} else {
				counts.put(s, 1);
				proximitat.put(s, dist);
			}
			dist++;
		}
		
		//Obtention dels maxims en funció d'un map
		maxs = fm.highestValueKeys (counts);

		//Filtrat dels maxims en funció de la distancia
		for (Iterator<String> iter = maxs.listIterator(); iter.hasNext(); ) {
		    etiqueta = iter.next();
		    
		    // Only the labels tied on the top count are kept here, with their position sums.
		    maxsMap.put(etiqueta, proximitat.get(etiqueta));
		   
		}
		//El primer valor es retornat sempre es considera el de valor inferior en funció de la proximitat
		maxs = fm.lowestValueKeys(maxsMap);
		
		// Among tied labels, the one with the lowest position sum wins, so A beats B in the
		// example above. If the sums are also equal, lowestValueKeys decides the order.
		this.classificacio = maxs.get(0);
		float quants = counts.get(this.classificacio);

		// pes divides by the whole selection size, not by k. It is never higher than k /
		// selection.size().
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
