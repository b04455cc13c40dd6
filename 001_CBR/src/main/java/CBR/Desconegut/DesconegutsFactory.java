/*
 * Builds a Desconeguts subclass from its simple name by prefixing the CBR.Desconegut package,
 * loading it through the system class loader and calling its no-argument constructor. For example,
 * tipus "DesconegutsProva" yields that class. Each exception ends up as a FactoryException.
 */
package CBR.Desconegut;

import CBR.Exceptions.FactoryException;

public class DesconegutsFactory {

	public Desconeguts Factory(String tipus) throws FactoryException {

		Desconeguts dist = null;

		try {
			ClassLoader c = ClassLoader.getSystemClassLoader();

			Class cl = c.loadClass("CBR.Desconegut." + tipus);

			dist = (Desconeguts) cl.newInstance();

			return dist;

		} catch (final ClassNotFoundException cnfe) {
			throw new FactoryException("[ERROR]> La Classe CBR.Desconegut."
					+ tipus + " no existeix.");
		} catch (final InstantiationException ie) {
			throw new FactoryException(
					"[ERROR]> No s'ha pogut instanciar la Classe CBR.Desconegut."
							+ tipus + ".");
		} catch (final IllegalAccessException iae) {
			throw new FactoryException(
					"[ERROR]> No es te acces a la Classe CBR.Desconegut."
							+ tipus + ".");
		} catch (final Exception e) {
			// Any other exception keeps its message and stack trace, for example the
			// ClassCastException from a loaded class that is not a Desconeguts.
			FactoryException fe = new FactoryException(e.getMessage());
			fe.setStackTrace(e.getStackTrace());
			throw fe;
		}
	}
}
