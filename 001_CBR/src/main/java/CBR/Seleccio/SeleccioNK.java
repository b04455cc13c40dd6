package CBR.Seleccio;

import CBR.MatriuDistancies;
import CBR.Poblacio;

/**
 * <p> K-Vei's mes propers. </p>
 */

public class SeleccioNK extends Seleccio{

	/**
	 * Implementacio de Vei
	 * @param matriu matriu de distancies
	 * @param train poblacio de train
	 * @param test poblacio de test
	 * @param classe attribut classe
	 * @return resultat de la seleccio amb l'algorisme implementat
	 */
        @Override
	public Object[][] selecciona(MatriuDistancies matriu, Poblacio train, Poblacio test, String classe) {
		// parametres must be a plain integer k. Anything else throws NumberFormatException.
		int n=Integer.parseInt(this.parametres);
		String[][] s_propers=matriu.getNPropers(n);
		// The width is taken from the first row, so every row is assumed to have the same length
		// and at least one row must exist.
		Object[][] propers=new Object[s_propers.length][s_propers[0].length];

		//Tradueix la matriu de Strings a Objectes
		for(int i=0;i<s_propers.length;i++){
			for(int j=0;j<s_propers[i].length;j++){
				propers[i][j]=train.RetornaIndividu(s_propers[i][j]);
			}
		}
		return propers;
	}
}
