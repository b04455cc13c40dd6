package CBR.Revise;

import CBR.Exceptions.FactoryException;

/**
 * <p>Creacio de revise a partir d'un String.</p>
 */
public class ReviseFactory {
    /**
     * Generacio del alg
     * @param tipus tipus de algorisme que s'han de generar
     * @exception FactoryException exepcio mitjançant la qual entra el problema que s'ha generat a la factoria
     * @return l'algorisme a partir d'una string
     */
    public Revise Factory(String tipus) throws FactoryException
    {
        Revise r=null;
        try {
            // A null, empty, single-space or "null" name (in any case) returns null instead of
            // throwing.
            if ((tipus!=null)&&!(tipus.equals(" "))&&!(tipus.equals(""))&&!(tipus.equalsIgnoreCase("null"))) {
                ClassLoader c=ClassLoader.getSystemClassLoader();
                // The name is a simple class name inside CBR.Revise, loaded by the system class
                // loader. It needs an accessible no-argument constructor. A class that is not a
                // Revise fails the cast with an uncaught ClassCastException.
                Class cl=c.loadClass("CBR.Revise."+tipus);
                //carreguem la classe que es retorna
                r=(Revise)cl.newInstance();

            }
            return r;
        }catch(ClassNotFoundException cnfe) {
            throw new FactoryException("[ERROR]> La Classe CBR.Revise."+tipus+" no existeix.");
        }catch(InstantiationException ie) {
            throw new FactoryException("[ERROR]> No s'ha pogut instanciar la Classe CBR.Revise."+tipus+".");
        }catch(IllegalAccessException iae) {
            throw new FactoryException("[ERROR]> No es te acces a la Classe CBR.Revise."+tipus+".");
        }
    }
}
