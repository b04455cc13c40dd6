package CBR.Distances.Global;

import CBR.Models.DistancesVector;
import CBR.Models.Individual;
import CBR.Models.Population;

/**
 * Classe per a calcular les distancies globals utilitzant la mitja de les distancies locals 
 */

public class DistanceGlobalMean extends DistanceGlobal{
	
	/**
	 * Classe que implementa la interfase DistanceGlobal
	 * Aquesta classe calcula la mitja de les distancies locals de l'individu a cada altre individu de pob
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
		Float sum;
		int n;
		
		cens = pob.census();
		res = new DistancesVector(cens);
		res.getIndividual(ind.getId().toString());
		
		for (Individual ind2 : pob){
			sum = new Float(0);
			tmp = calculateIndividualDist(ind,ind2,pob.getAttributes());
			
			//Media
			n = 0;
			// Only non-null entries of non-class attributes count, toward both sum and n, with
			// entry i paired to pob.getAttribute(i).
			for (int i=0;i<tmp.length;i++){
				if (!pob.getAttribute(i).getId().equalsIgnoreCase(classe))
					if (tmp[i]!=null){
						sum += tmp[i];
						n ++;
					}
			}

			// Example: 0.2, 0.4 and 0.9 give 1.5 / 3 = 0.5. If nothing is counted, n is 0 and the
			// float division gives NaN.
			res.setDistance(ind2,new Float((float)sum / n));
		}
		return res;
	}
}
