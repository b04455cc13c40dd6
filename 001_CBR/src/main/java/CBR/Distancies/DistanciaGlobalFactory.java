/*
 * Creates a DistanciaGlobal subclass by reflection from its simple name, prefixed with the
 * CBR.Distancies package and built with its no-argument constructor. The three reflective checked
 * exceptions each become a FactoryException with a message naming the class.
 */
package CBR.Distancies;

import CBR.Exceptions.FactoryException;

public class DistanciaGlobalFactory {
	
	public DistanciaGlobal Factory(String tipus) throws FactoryException {

		DistanciaGlobal dist = null;

		try {
			ClassLoader c = ClassLoader.getSystemClassLoader();

			Class cl = c.loadClass ("CBR.Distancies."+tipus);
			
			// A loaded class that is not a DistanciaGlobal fails this cast with a
			// ClassCastException, which propagates.
			dist=(DistanciaGlobal) cl.newInstance();
			
			return dist;
					
		} catch (ClassNotFoundException cnfe) {
			 throw new FactoryException("[ERROR]> Class CBR.Distancies."+ tipus + " does not exist.");
		} catch (InstantiationException ie) {
			 throw new FactoryException("[ERROR]> Unable to instance CBR.Distancies class."+ tipus + ".");
		} catch (IllegalAccessException iae) {
			throw new FactoryException("[ERROR]> Unable to instance CBR.Distancies class."+ tipus + ".");
		}
	}
}
