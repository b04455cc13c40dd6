/*
 * Global distance as the plain mean of per-attribute distances for each test/train pair, skipping
 * the class attribute and any null entry. For example, distances 0.2, 0.4 and a null give
 * (0.2+0.4)/2 = 0.3.
 */
package CBR.Distancies;

import CBR.MatriuDistancies;
import CBR.Poblacio;

public class DistanciaGlobalMitjana extends DistanciaGlobal {

	
	public MatriuDistancies calcula(Poblacio test,Poblacio train, String classe) {
		int censTest=test.cens();
		int censTrain=train.cens();
		MatriuDistancies res=new MatriuDistancies(censTest,censTrain);
		for (int i=0;i<censTest;i++) {
			for (int j=0;j<censTrain;j++) {
				Float sum=new Float(0);
				Float [] tmp=calculaDistIndividus(test.RetornaIndividu(i),train.RetornaIndividu(j),test);
				int n=0;
				for(int k=0;k<tmp.length;k++) {
					if (!(test.retornaID(k).equalsIgnoreCase(classe))) {
						if (tmp[k]!=null) {
							sum+=tmp[k];
							n++;
						}
					}
				}
				res.setDistancia(test.RetornaIndividu(i),
						train.RetornaIndividu(j), new Float(sum / n));
			}
		}
		return res;
	}
}
