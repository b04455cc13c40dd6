package CBR.Interprets;

import CBR.Exceptions.FactoryException;
import CBR.Exceptions.FileFormatException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Clase encargada de construir los interpretes.
 */
public class InterpretFactory {

	/**
	 * Objecte amb les dades
	 */
    Properties parametres;

    /**
     * Constructor
     *
     * @param fitxer_configuracio  Directory of configuration file
     * @exception FileFormatException
     * @exception IOException
     */
    public InterpretFactory (String fitxer_configuracio) throws FileFormatException, IOException{

        // Only Metode is checked here. All other keys are validated by the chosen interpreter when
        // it loads the configuration.
        File file_in = new File(fitxer_configuracio);

        /* comprovacions per validesa del fitxer */
		if (!file_in.exists()){
			throw new IOException("[ERROR]> Fitxer " +
					fitxer_configuracio + ": no existeix.");
        }

        if (file_in.isDirectory()){
            throw new IOException("[ERROR]> Fitxer " +
                    fitxer_configuracio + ": es un directori.");
        }

		if (!file_in.canRead()){
            throw new IOException("[ERROR]> Fitxer " +
                    fitxer_configuracio + ": no es pot llegir.");
        }

		/* Carrega fitxers de configuracio */
		parametres = new Properties();
		FileInputStream in_stream = new FileInputStream(file_in);
		try {
			// The stream is closed even when load throws.
			parametres.load(in_stream);
		} finally {
			in_stream.close();
		}

		// Solo compruebo que el elemento Metodo (requerido) exista, el resto
		// de comprobaciones se deliga a las subclases
		if (parametres.getProperty("Metode") == null){
			throw new IOException("[ERROR]> Fitxer de configuracio no especifica el metode de treball.");
		}

    }

    /**
     * Retorna l'Interpret de la classe corresponent.
     *
     * @return Interpret de la classe corresponent
     * @exception FactoryException
     */
    public Interpret Factory() throws FactoryException{

        Interpret i = null;

        // Metode is a simple class name in CBR.Interprets. For example, "Batch" loads
        // CBR.Interprets.Batch.
        String tipus = parametres.getProperty("Metode");

        try{
	        ClassLoader loader = ClassLoader.getSystemClassLoader();
            // The class needs an accessible no-argument constructor.
            Class clazz = loader.loadClass("CBR.Interprets." + tipus);
            // A loaded class that is not an Interpret raises ClassCastException, which these
            // catches do not wrap.
            i = (Interpret) clazz.newInstance();
        }
        catch (NoClassDefFoundError ncdfe){
            throw new FactoryException("[ERROR]> No es troba la definicio de CBR.Interprets." + tipus + " o no existeix.");
        }
        catch (ClassNotFoundException cnfe){
            throw new FactoryException("[ERROR]> La Classe CBR.Interprets." + tipus + " no existeix.");
        }
        catch (InstantiationException ie){
            throw new FactoryException("[ERROR]> No s'ha pogut instanciar la Classe CBR.Interprets." + tipus + ".");
        }
        catch (IllegalAccessException iae){
            throw new FactoryException("[ERROR]> No es te acces a la Classe CBR.Interprets." + tipus + ".");
        }

        return i;
    }
}
