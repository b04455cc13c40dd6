package CBR.Distances.Global;

import CBR.Models.DistancesVector;
import CBR.Models.Individual;
import CBR.Models.Population;

/**
 * Classe per a calcular les distancies globals utilitzant l'algoritme de la mitja ponderada 
 */
public class DistanceGlobalWM extends DistanceGlobal{
	
	/**
	 * Classe que implementa la interfase DistanceGlobal
	 * Aquesta classe calcula la mitja ponderada de les distancies locals de l'individu a cada altre individu de pob
	 * @param ind individu del que es volen calcular les distancies
	 * @return vector de distancies desde l'individu ind
	 * @param pob Conjunt d'individus que s'utilitzarà per a calcular les distancies
	 * @param classe l'atribut classificador
	 */
	@Override
	public DistancesVector calculate(Individual ind,Population pob,String classe){
		int cens;
		DistancesVector res;
		Float[] tmp;
		Float n;
		Float sum;
		Float pes;
		
		cens = pob.census();
		res = new DistancesVector(cens);
		res.getIndividual(ind.getId().toString());
		
		for (Individual ind2 : pob){
			sum = new Float(0);
			tmp = calculateIndividualDist(ind,ind2,pob.getAttributes());
			
			//Media
			n = new Float(0);
			for (int k=0;k<tmp.length;k++){
				// The weight is read for every attribute, but it only takes effect for non-class
				// attributes with a non-null local distance.
				pes = new Float(pob.getAttribute(k).getPes());
				if (!pob.getAttribute(k).getId().equalsIgnoreCase(classe)) {
					if (tmp[k]!=null) {
						sum += pes * tmp[k];
						n += pes;
					}
				}
			}
			// Example: weights 2 and 1 with distances 0.5 and 1.0 give (1.0 + 1.0) / 3 ≈ 0.667. If
			// nothing is counted, 0 / 0 gives NaN.
			res.setDistance(ind2,new Float(sum/n));
		}
		return res;
	}
}
