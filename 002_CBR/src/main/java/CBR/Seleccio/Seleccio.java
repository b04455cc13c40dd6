/*
 * Base for strategies that choose training cases for each test case; subclasses may parse the text
 * afegeixParametres stores, so set it before selecciona.
 */
package CBR.Seleccio;

import CBR.Models.Poblacio;
import CBR.Models.Resultats.MatriuDistancies;
import CBR.Models.Resultats.SeleccioIndividus;

public abstract class Seleccio {

	protected String parametres;

	public abstract SeleccioIndividus selecciona(MatriuDistancies matriu, Poblacio train, Poblacio test, String classe);

	public void afegeixParametres(String s){
		parametres=s;
	}
	public String retornaParametres(){
		return parametres;
	}
}
