/*
 * Creates a Discretitzar subclass by reflection from its simple name, prefixed with the
 * CBR.Discretitzar package and built with its no-argument constructor. The three reflective
 * checked exceptions each become a FactoryException with a message naming the class.
 */
package CBR.Discretitzar;

import CBR.Exceptions.FactoryException;

public class DiscretitzarFactory {
	
	public Discretitzar Factory(String tipus) throws FactoryException {

		Discretitzar dist = null;

		try {
			ClassLoader c = ClassLoader.getSystemClassLoader();

			Class cl = c.loadClass ("CBR.Discretitzar."+tipus);
			
			// A loaded class that is not a Discretitzar fails this cast, and the resulting
			// ClassCastException propagates unchanged.
			dist=(Discretitzar) cl.newInstance();
			
			return dist;
					
		} catch (ClassNotFoundException cnfe) {
			 throw new FactoryException("[ERROR]> Class CBR.Discretitzar."+ tipus + " does not exist.");
		} catch (InstantiationException ie) {
			 throw new FactoryException("[ERROR]> Unable to instance CBR.Discretitzar class."+ tipus + ".");
		} catch (IllegalAccessException iae) {
			throw new FactoryException("[ERROR]> Unable to instance CBR.Discretitzar class."+ tipus + ".");
		}
	}
}
