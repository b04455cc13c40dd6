package Belrovo.Experiments;

import CBR.Exceptions.FactoryException;

import VelleTix.Exceptions.FileFormatException;

import java.io.IOException;
import java.util.Properties;

/**
 * Classe factoria que en base al nom d'una classe experiment retorna una instancia d'aquesta classe.
 * 
 */
public class ExperimentFactory {
    Properties parametres;

    public ExperimentFactory() throws FileFormatException, IOException {
    }

    /**
     * tipus is a simple class name inside Belrovo.Experiments. The class needs a public
     * no-argument constructor.
     */
    public Experiment Factory(String tipus) throws FactoryException{
        try{
            // Only classes visible to the system class loader can be found.
            ClassLoader c = ClassLoader.getSystemClassLoader();
            Class cl = c.loadClass("Belrovo.Experiments." + tipus);
            // A class that does not extend Experiment throws ClassCastException, which is not
            // wrapped in FactoryException.
            Experiment i = (Experiment) cl.newInstance();
            return i;
        }catch(NoClassDefFoundError ncdfe){
            throw new FactoryException("[ERROR]> No es troba la definicio de Belrovo.Experiments." + tipus + " o no existeix.");
        }catch(ClassNotFoundException cnfe){
            throw new FactoryException("[ERROR]> La Classe Belrovo.Experiments." + tipus + " no existeix.");
        }catch (InstantiationException ie) {
            throw new FactoryException("[ERROR]> No s'ha pogut instanciar la Classe Belrovo.Experiments." + tipus+".");
        } catch (IllegalAccessException iae) {
            throw new FactoryException("[ERROR]> No es te acces a la Classe Belrovo.Experiments." + tipus+".");
        }
    }
}
