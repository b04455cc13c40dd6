/*
 * Fills a test-by-train matrix with, for each pair, the square root of the summed per-attribute
 * values from calculaDistIndividus, skipping the class attribute and null entries.
 */
package CBR.Distancies.Globals;

import CBR.Models.Poblacio;
import CBR.Models.Resultats.MatriuDistancies;

public class DistanciaGlobalSequencies extends DistanciaGlobal {

	/**
	 * Calcula les distancies entre test i train
	 * 
	 * @param test
	 * @param train
	 */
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
				test.RetornaIndividu(i);
				Float[] tmp = calculaDistIndividus(test.RetornaIndividu(i), train.RetornaIndividu(j), test);
				int n = 0;
				for(int k = 0; k < tmp.length; k++)
				{
					// The attribute id comes from the test population at index k and is matched
					// case-insensitively; e.g. values 9, null and 16 give sqrt(25) = 5.
					if(!(test.getAtribut(k).getId().equalsIgnoreCase(classe)) && tmp[k] != null)
					{
						sum = sum + tmp[k];
					}
				}
				
				res.setDistancia(test.RetornaIndividu(i), train.RetornaIndividu(j), new Float(Math.sqrt(sum)));
			}
		
		return res;
	}
}
