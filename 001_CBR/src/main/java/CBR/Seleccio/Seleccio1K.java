package CBR.Seleccio;

import CBR.MatriuDistancies;
import CBR.Poblacio;

/**
 * <p>Implementacio de l'algorisme de seleccio del veí més proper.</p>
 */

public class Seleccio1K extends Seleccio {

	/**
	 * Implementacio del metode de seleccio abstracta. Seleccio tots els elements del training que estan a distancia 1NN de cada element del test
	 * @param matriu matriu de distancies
	 * @param train poblacio amb la que es realitza el train
	 * @param test poblacio de test
	 * @param classe atribut classe
	 * @return resultat amb els elements que forman part de la seleccio
	 */
	public Object[][] selecciona(MatriuDistancies matriu, Poblacio train, Poblacio test, String classe) {
		//Una fila per a cada element del test, amb una sola columna
		Object[][] res=new Object[matriu.nTest()][1];
		// Each test row gets exactly one training case. The comparison is strict, so on a tie the
		// earliest index wins. At least one training case is required.
		for (int i=0;i<matriu.nTest();i++) {
			//Comencem amb el primer element del train
			res[i][0]=train.RetornaIndividu(0);
			Float minim=matriu.getDistancia(test.RetornaIndividu(i),train.RetornaIndividu(0));
			// Row counts come from matriu, so train and test must be the populations the matrix
			// was built from.
			for (int j=0;j<matriu.nTrain();j++) {
				if (minim>matriu.getDistancia(test.RetornaIndividu(i),train.RetornaIndividu(j))) {
					minim=matriu.getDistancia(test.RetornaIndividu(i),train.RetornaIndividu(j));
					res[i][0]=train.RetornaIndividu(j);
				}
			}
		}
		return res;
	}
}
