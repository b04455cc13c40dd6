/*
 * Base for discretisers. afegirParametres stores an "attributes/parameters" string, and
 * discretitza splits it and calls realitzaDiscretitzacio once per attribute with the same
 * parameter array.
 */
package CBR.Discretitzar;

import CBR.Poblacio;

public abstract class Discretitzar {

	String atributs_mes_pareametres;

	public void discretitza(final Poblacio p) {

		// format: "atribut1,atribut2,.../parametre1,parametre2,..."
		final String[] temp = atributs_mes_pareametres.split("/");
		final String[] atributs = temp[0].split(",");

		final String[] parametres = temp[1].split(",");

		for (final String s : atributs) {

			System.out.println("\t\tDiscretizando: " + s);
			realitzaDiscretitzacio(p, s, parametres);
		}
	}

	public abstract void realitzaDiscretitzacio(Poblacio p, String atributs,
			String[] parametres);

	/**
	 * Must be called before discretitza, and the string needs a '/' so that temp[1] exists.
	 */
	public void afegirParametres(final String parametres) {

		atributs_mes_pareametres = parametres;

	}
}
