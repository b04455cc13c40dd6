/*
 * Weighted mean distance. Each non-class, non-null attribute distance is multiplied by the test
 * population's weight for that attribute, and the sum is divided by the sum of those weights. For
 * example, weights 2 and 1 on distances 0.5 and 1 give (1+1)/3 ≈ 0.667.
 */
package CBR.Distancies;

import CBR.MatriuDistancies;
import CBR.Poblacio;

public class DistanciaGlobalWM extends DistanciaGlobal {

	
	public MatriuDistancies calcula(Poblacio test,Poblacio train, String classe) {
		int censTest=test.cens();
		int censTrain=train.cens();
		MatriuDistancies res=new MatriuDistancies(censTest,censTrain);
		for (int i=0;i<censTest;i++) {
			for (int j=0;j<censTrain;j++) {
				Float sum=new Float(0);
				Float [] tmp=calculaDistIndividus(test.RetornaIndividu(i),train.RetornaIndividu(j),test);
				Float n=new Float(0);
				for(int k=0;k<tmp.length;k++) {
					Float pes=new Float(test.retornaPes(k));
					if (!(test.retornaID(k).equalsIgnoreCase(classe))) {
						if (tmp[k]!=null) {
							sum+=pes*tmp[k];
							n+=pes;
						}
					}
				}
				res.setDistancia(test.RetornaIndividu(i),train.RetornaIndividu(j), new Float(sum/n));
			}
		}
		return res;
	}

	
}
