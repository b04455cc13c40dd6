package CBR.Seleccio;

import CBR.MatriuDistancies;
import CBR.Poblacio;

/**
 * <p> Acces als parametres. </p>
 *
 */
public abstract class Seleccio {

	/**
	 * This is the raw parameter string, null until afegeixParametres is called. Each subclass
	 * parses its own format.
	 */
	protected String parametres;

	/**
	 * Metode pel que es seleccionen els individus que han de formar part de la resposta i calcula la solucio
	 * @param matriu matriu de distancies calculada
	 * @param train poblacio model de train
	 * @param test poblacio model de test
	 * @param classe atribut classe
	 * @return solucio obtinguda i el resultat seleccionat amb el posterior algorisme de reuse
	 */
	public abstract Object[][] selecciona(MatriuDistancies matriu, Poblacio train, Poblacio test, String classe);

	/**
	 * Obte els parametres que tera l'algorisme
	 * @param s string amb els parametres coma delimitadors
	 */
	public void afegeixParametres(String s) {
	    // This replaces any earlier value. Nothing is parsed here, so format errors show up only
	    // in selecciona.
	    parametres=s;
	}

	/**
	 * Retorna els parametres que defineixen l'algorisme en aquesta execucion en format string
	 * @return string amb el contingut de la variable Parametres de l'algorisme
	 */
	public String retornaParametres() {
	    return parametres;
	}

}
