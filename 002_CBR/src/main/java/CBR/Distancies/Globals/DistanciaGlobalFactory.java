package CBR.Distancies.Globals;

import CBR.Exceptions.FactoryException;

/**
 * Fàbrica de Distancies Globals.
 */
public class DistanciaGlobalFactory {

    /**
     * Mètode que realitza el factory.
     * @param tipus String amb el nom de la classe de distancia global que es vol obtenir.
     * @return Distancia global.
     */
       public DistanciaGlobal Factory(String tipus) throws FactoryException{

       	  // tipus is a simple class name inside CBR.Distancies.Globals, loaded through the system
       	  // class loader. The class needs a public no-argument constructor. A cast failure for a
       	  // class that is not a DistanciaGlobal is not caught here.
       	  DistanciaGlobal dist=null;

          try {
             ClassLoader c = ClassLoader.getSystemClassLoader();
             Class cl = c.loadClass("CBR.Distancies.Globals."+tipus);
             dist = (DistanciaGlobal) cl.newInstance();
          } catch (ClassNotFoundException cnfe){
              throw new FactoryException("[ERROR]> Class CBR.Distancies.Globals."+tipus+" does not exist.");
          } catch (InstantiationException ie){
              throw new FactoryException("[ERROR]> Unable to instance class CBR.Distancies.Globals."+tipus+".");
	  } catch (IllegalAccessException iae){
              throw new FactoryException("[ERROR]> Unable to instance class CBR.Distancies.Globals."+tipus+".");
          }

          return dist;
       }
}
