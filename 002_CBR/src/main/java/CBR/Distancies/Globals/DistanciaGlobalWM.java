package CBR.Distancies.Globals;

import CBR.Models.Poblacio;
import CBR.Models.Resultats.MatriuDistancies;

/**
 * Global distance as weighted mean of the locals
 * 
 * Global distance as sum_(i=0)^n w_i*local(i) / sum_(i=0)^n w_i, where local(i) is the local distance of the i feature
 * and w_i is the weight of the i atribute of the population
 *
 */
public class DistanciaGlobalWM extends DistanciaGlobal {

	@Override
	public MatriuDistancies calcula(Poblacio test, Poblacio train, String classe)
	{
		int censTest = test.cens();
		int censTrain = train.cens();
		
		MatriuDistancies res = new MatriuDistancies(censTest, censTrain);
		
		for(int i = 0; i < censTest; i++)
			for(int j = 0; j < censTrain; j++)
			{
				Float sum = new Float(0);					
				Float[] tmp = calculaDistIndividus(test.RetornaIndividu(i), train.RetornaIndividu(j), test);
				Float n = new Float(0);
				// Only non-class, non-null locals add to both the weighted sum and the weight
				// total. For example, weights 2 and 1 with locals 0.5 and 1 give (1+1)/3 ≈ 0.667.
				for(int k = 0; k < tmp.length; k++)
				{
					Float pes = new Float(test.getAtribut(k).getPes());
					// Si no es la classe i no es desconegut
					if(!(test.getAtribut(k).getId().equalsIgnoreCase(classe)) && tmp[k] != null)
					{
						sum = sum + (pes * tmp[k]);
						n = n + pes;
					}					
				}								
								
				// If no attribute contributes, both sum and n are 0 and the float division gives
				// NaN.
				res.setDistancia(test.RetornaIndividu(i), train.RetornaIndividu(j), new Float(sum / n));				
			}
		
		return res;
	}
}
