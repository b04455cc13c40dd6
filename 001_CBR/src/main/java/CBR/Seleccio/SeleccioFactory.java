package CBR.Seleccio;

import CBR.Exceptions.FactoryException;

/**
 * <p> Creacio de la seleccio a partir d'un String. </p>
 */

public class SeleccioFactory {
    /**
     * Generador de la seleccio segons la string
     * @param tipus string amb l'algorisme de la seleccio
     * @return classe de la seleccio
     * @exception FactoryException excepcio mitjançant la qual entra el problema
     */
    public Seleccio Factory(String tipus)throws FactoryException
    {
        Seleccio sel=null;

        try{
            ClassLoader c=ClassLoader.getSystemClassLoader();
            // There is no null or empty check here. The name is resolved inside CBR.Seleccio and
            // needs an accessible no-argument constructor. A non-Seleccio class fails the cast
            // uncaught.
            Class cl=c.loadClass("CBR.Seleccio."+tipus);
            //carreguem la classe que es retorna
            sel=(Seleccio)cl.newInstance();

            return sel;
        }catch(ClassNotFoundException cnfe)
        {
            throw new FactoryException("[ERROR]> La Classe CBR.Desconegut."+tipus+" no existeix.");
        }catch(InstantiationException ie)
        {
            throw new FactoryException("[ERROR]> No s'ha pogut instanciar la Classe CBR.Desconegut."+tipus+".");
        }catch(IllegalAccessException iae)
        {
            throw new FactoryException("[ERROR]> No es te acces a la Classe CBR.Desconegut."+tipus+".");
        }
    }
}
