package CBR.Retain;

/**
 * La classe RetainFactory s'encarregara d'instanciar les diferents classes de retain requerides.
 *
 */
public class RetainFactory {
	public RetainFactory() {
            
    }
        
    public Retain  Factory(String tipus) throws ClassNotFoundException, InstantiationException, IllegalAccessException  {
        Retain r = null;

        ClassLoader c = ClassLoader.getSystemClassLoader();
        // tipus is a simple class name inside CBR.Retain, and the class needs a public no-argument
        // constructor.
        Class cl = c.loadClass("CBR.Retain."+tipus);
        r = (Retain)cl.newInstance();
        return r;
    }
}
