/*
 * Builds a local distance by reflection: the type name is loaded from the CBR.Distancies package
 * through the system class loader and created with its no-argument constructor. It then gets the
 * unknown-value handler that DesconegutsFactory builds from the second name. Each reflection
 * failure is rethrown as a FactoryException naming the class.
 */
package CBR.Distancies;

import CBR.Desconegut.DesconegutsFactory;
import CBR.Exceptions.FactoryException;

public class DistanciaLocalFactory {
    public DistanciaLocalFactory() {
    }

    public DistanciaLocal Factory(String tipus, String tipus_desconegut) throws FactoryException {
        DistanciaLocal dist = null;
        DesconegutsFactory df=new DesconegutsFactory();
        try {
            ClassLoader c = ClassLoader.getSystemClassLoader();
            // tipus must be the simple class name, so "DistanciaLocalNCM" loads
            // CBR.Distancies.DistanciaLocalNCM.
            Class cl = c.loadClass("CBR.Distancies."+tipus);

            dist = (DistanciaLocal)cl.newInstance();
            dist.posaDesconegut(df.Factory(tipus_desconegut));
            return dist;

        } catch (ClassNotFoundException cnfe) {
            throw new FactoryException("[ERROR]> Class CBR.Distancies." +tipus+
                                       " does not exists.");
        } catch (InstantiationException ie) {
            throw new FactoryException("[ERROR]> Unable to instance CBR.Distancies class."+tipus+".");
        } catch (IllegalAccessException iae) {
            throw new FactoryException("[ERROR]> Unable to acces to class CBR.Distancies."+tipus+".");
        }
    }
}
