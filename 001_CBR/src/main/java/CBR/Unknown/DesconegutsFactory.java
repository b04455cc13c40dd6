package CBR.Unknown;

import CBR.Exceptions.FactoryException;

public class DesconegutsFactory
{
    public DesconegutsFactory()
    {
    }

    /**
     * Metode que retorna un objecte de tipus Desconeguts.
     * @param tipus String amb el tipus de desconegut que es vol obtenir.
     * @return objecte amb el tipus de desconegut demanat.
     * @throws FactoryException si no existeix la classe desconeguda o no s'ha pogut instanciar amb exit.
     */
    public Desconeguts Factory(String tipus) throws FactoryException
    {
        Desconeguts dist = null;
        try
        {
            ClassLoader c = ClassLoader.getSystemClassLoader();
            // The name is prefixed with CBR.Unknown, so tipus must be a bare simple class name.
            // newInstance also needs a public no-argument constructor.
            Class cl = c.loadClass("CBR.Unknown." + tipus);
            dist = (Desconeguts)cl.newInstance();
            return dist;
        } catch (ClassNotFoundException cnfe)
        {
            throw new FactoryException("[ERROR]> La Classe CBR.Unknown." + tipus + " no existeix.");
        }catch (InstantiationException ie)
        {
            throw new FactoryException("[ERROR]> No s'ha pogut instanciar la Classe CBR.Unknown." + tipus + ".");
        }catch(IllegalAccessException iae)
        {
            throw new FactoryException("[ERROR]> No es te acces a la Classe CBR.Unknown."+tipus+".");
        }catch(Exception e)
        {
            FactoryException fe = new FactoryException(e.getMessage());
            fe.setStackTrace(e.getStackTrace());
            throw fe;
        }
    }
}
