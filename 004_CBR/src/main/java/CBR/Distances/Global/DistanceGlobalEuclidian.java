package CBR.Distances.Global;

import CBR.Models.DistancesVector;
import CBR.Models.Individual;
import CBR.Models.Population;

/**
 * Classe per a calcular les distancies globals utilitzant l'algoritme de la distancia euclidiana 
 */
public class DistanceGlobalEuclidian extends DistanceGlobal{

	/**
	 * Classe que implementa la interfase DistanceGlobal
	 * Aquesta classe calcula la distancia euclidiana del individu a cada individu de pob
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
			
			// Observa todas las distancias y suma sus cuadrados
			for (int i=0;i<tmp.length;i++){
				// Entry i of tmp is paired with pob.getAttribute(i), so getAttributes() order must
				// match getAttribute(int). The class attribute is left out by a case-insensitive
				// id match.
				if (!pob.getAttribute(i).getId().equalsIgnoreCase(classe)){
                    if (tmp[i]!=null) sum += (float)Math.pow(tmp[i],2);
				}
			}
			
			// Null entries add nothing. Example: local distances 3 and 4 give sqrt(9 + 16) = 5.
			res.setDistance(ind2,new Float(Math.sqrt(sum)));
		}
		return res;
	}
}
