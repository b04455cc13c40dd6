/*
 * Selects, for each test case, the training cases that the distance matrix reports within a
 * distance threshold. The threshold is read as a float from parametres, and each row is mapped
 * back to individuals the same way as in SeleccioNK.
 */
package CBR.Seleccio;

import CBR.Models.Individu;
import CBR.Models.Poblacio;
import CBR.Models.Resultats.MatriuDistancies;
import CBR.Models.Resultats.SeleccioIndividus;

public class SeleccioThreshold extends Seleccio{

	public SeleccioThreshold(){
		super();
	}

	@Override
	public SeleccioIndividus selecciona(MatriuDistancies matriu, Poblacio train, Poblacio test, String classe){

		SeleccioIndividus sel = new SeleccioIndividus();
		int i,j;

		//cridem una funcio de la matriu de distancies que ens retorni els propers dins del llindar
		String [][] s_propers=matriu.getThresholdPropers(this.retornaLlindar().floatValue());

		for (i=0; i<s_propers.length; i++){
			Individu[] propers=new Individu[s_propers[i].length];
			Individu ind=test.RetornaIndividu(matriu.getTest()[i]);
			for (j=0;j<s_propers[i].length;j++){
				propers[j]=train.RetornaIndividu(s_propers[i][j]);
			}
			sel.setSeleccio(ind, propers);
		}

		return sel;

	}

	/**
	 * Surrounding whitespace is trimmed before parsing; a null or non-numeric parametres throws.
	 */
	private Float retornaLlindar(){
		return new Float(parametres.trim());
	}
}
