package CBR.Distances.Global;

import CBR.Models.DistancesVector;
import CBR.Models.Individual;
import CBR.Models.Population;

/**
 * Classe que implementa DistanceGlobal per a atributs tipus Sequence.
 */
public class DistanceGlobalSequences extends DistanceGlobal{
	
	/**
	 * Classe que implementa la interfase DistanceGlobal
	 * Aquesta classe calcula la arrel de la suma de les distancies locals de l'individu a cada altre individu de pob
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
		
		cens = pob.census();
		res = new DistancesVector(cens);
		res.getIndividual(ind.getId().toString());
		
		for (Individual ind2 : pob){
			sum = new Float(0);
			tmp = calculateIndividualDist(ind,ind2,pob.getAttributes());
			
			// Observa todas las distancias y las suma
			for (int k=0;k<tmp.length;k++){
				// Entry k is paired with pob.getAttribute(k). The class attribute and null entries
				// are left out.
				if (!pob.getAttribute(k).getId().equalsIgnoreCase(classe))
					if (tmp[k]!=null)
						sum += tmp[k];
				
			}
			// Local distances are summed without squaring before the root is taken. Example: 9 and
			// 16 give sqrt(25) = 5.
			res.setDistance(ind2,new Float(Math.sqrt(sum)));
		}
		return res;
	}
	
}
