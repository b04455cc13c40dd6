/*
 * Builds a Normalitzacio from a class name by reflection and turns each lookup or construction
 * failure into a FactoryException.
 */
package CBR.Normalitzar;

import CBR.Exceptions.FactoryException;

public class NormalitzacioFactory {
	public Normalitzacio Factory(String tipus) throws FactoryException {
		Normalitzacio dist = null;
		try {
			ClassLoader c = ClassLoader.getSystemClassLoader();
			// tipus is a simple class name inside CBR.Normalitzar, such as "NormalitzacioMaxMin",
			// and it needs a public no-argument constructor.
			Class cl = c.loadClass("CBR.Normalitzar." + tipus);
			dist = (Normalitzacio)cl.newInstance();
			return dist;
		} catch (ClassNotFoundException cnfe) {
			throw new FactoryException("[ERROR]> La Classe CBR.Normalitzar." + tipus + " no existeix.");
		} catch (InstantiationException ie) {
			throw new FactoryException("[ERROR]> No s\'ha pogut instanciar la Classe CBR.Normalitzar." + tipus + ".");
		} catch (IllegalAccessException iae) {
			throw new FactoryException("[ERROR]> No es te acces a la Classe CBR.Normalitzar." + tipus + ".");
		}
	}
}
