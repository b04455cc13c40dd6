/*
 * Global Euclidean distance. For each test/train pair it squares every non-null attribute distance
 * except the class attribute, sums them and stores the square root; attribute distances 3 and 4
 * give sqrt(9+16) = 5. Attribute types come from the test population.
 */
package CBR.Distancies;

import CBR.MatriuDistancies;
import CBR.Poblacio;

public class DistanciaGlobalEuclidiana extends DistanciaGlobal {

	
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
							sum = sum + (float) Math.pow(tmp[k].floatValue(), 2);
						}
					}
				}
				res.setDistancia(test.RetornaIndividu(i),train.RetornaIndividu(j),new Float(Math.sqrt(sum)));
			}
		}
		return res;
	}

}
