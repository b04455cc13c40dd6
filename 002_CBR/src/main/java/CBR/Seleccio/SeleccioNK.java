/*
 * Selects the n nearest training cases for each test case, with n parsed from parametres as an
 * integer; a non-numeric setting throws NumberFormatException.
 */
package CBR.Seleccio;

import CBR.Models.Individu;
import CBR.Models.Poblacio;
import CBR.Models.Resultats.MatriuDistancies;
import CBR.Models.Resultats.SeleccioIndividus;

public class SeleccioNK extends Seleccio{

	
	public SeleccioNK(){
		super();
	}
	
	
	@Override
	public SeleccioIndividus selecciona(MatriuDistancies matriu, Poblacio train, Poblacio test, String classe){
		
		SeleccioIndividus sel = new SeleccioIndividus();
		int i,j,n = Integer.parseInt(parametres);
		String [][] s_propers=matriu.getNPropers(n);
		
		for (i=0; i<s_propers.length; i++){
			// Row i of the result belongs to the test case that getTest()[i] identifies, and its
			// entries identify training cases.
			Individu ind=test.RetornaIndividu(matriu.getTest()[i]);
			Individu[] propers=new Individu[s_propers[i].length];
			for (j=0;j<s_propers[i].length;j++){
				propers[j]=train.RetornaIndividu(s_propers[i][j]);
			}
			sel.setSeleccio(ind, propers);
		}
		
		return sel;
		
	}
}
