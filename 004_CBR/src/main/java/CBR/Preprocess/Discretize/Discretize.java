package CBR.Preprocess.Discretize;

import CBR.Models.Population;

public abstract class Discretize {
	
	String atributs_mes_parametres;
	
	/**
	 * Metode que efectua el discretize segons el metode
	 * especificat a les classes que hereden d'aquesta (EqualWidth, ...)
	 */
	public void discretitze(Population p) {
		// Expects "attr1,attr2/param1,param2", and every attribute gets the same parameters.
		// setParameters must run first; a string without "/" makes temp[1] throw.
		String[] temp = atributs_mes_parametres.split("/");
		String[] atributs = temp[0].split(",");
		String[] parametres = temp[1].split(",");
		for (String s : atributs)
			makeDiscretization(p, s, parametres);
	}
	
	/**
	 * Metode per a fer la discretizacio dels atributs segons el metode
	 * que s'estigui implementant.
	 * @param p Poblacio de la qual es coneixen els valors que prenen altres atributs, 
	 * necessari per a alguns casos de discretizacio ja que s'utilitza la informacio de
	 * la resta de atributs per a alguns metodes
	 * @param atrb L'atribut que es vol discretitzar
	 * @param parametres Parametres necessaris pel metode de discretizacio
	 */
	public abstract void makeDiscretization(Population p, String atrb, String[] parametres);

	/**
	 * Metode que introdueix els parametres a l'atribut de classe.
	 * @param parametres Parametres
	 */
	public void setParameters(String parametres) {
		this.atributs_mes_parametres = parametres;
	}
	
}
