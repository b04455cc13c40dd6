/*
 * Builds a Reuse by loading CBR.Reuse plus the given simple class name through the system class
 * loader and calling its no-argument constructor, turning each reflection failure into a
 * FactoryException.
 */
package CBR.Reuse;

import CBR.Exceptions.FactoryException;

/**
 * La classe ReuseFactory s'encarregara d'instanciar les diferents classes de reuse requerides.
 */
public class ReuseFactory {

    /**
     * El constructor
     */
	public ReuseFactory() {
    }
    
    public Reuse Factory(String tipus) throws FactoryException {
        Reuse r = null;
        try{
        ClassLoader c = ClassLoader.getSystemClassLoader();
        Class cl = c.loadClass("CBR.Reuse."+tipus);
        // The cast throws ClassCastException, not FactoryException, when the loaded class is not a
        // Reuse.
        r = (Reuse)cl.newInstance();
        return r;
        }catch(ClassNotFoundException cnfe){
            throw new FactoryException("[ERROR]> La Classe CBR.Desconegut."+tipus+" no existeix.");
        }catch(InstantiationException ie){
            throw new FactoryException("[ERROR]> No s'ha pogut instanciar la Classe CBR.Desconegut."+tipus+".");
        }catch(IllegalAccessException iae){
            throw new FactoryException("[ERROR]> No es te acces a la Classe CBR.Desconegut."+tipus+".");
        }
    }
}
