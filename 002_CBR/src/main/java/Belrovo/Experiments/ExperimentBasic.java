package Belrovo.Experiments;

import CBR.CBR_2;
import CBR.Exceptions.FactoryException;

import VelleTix.Exceptions.FileFormatException;
import VelleTix.Exceptions.MissingDataException;

import java.io.IOException;

/**
 *
 * Experiment basic amb implementacions buides dels mètodes d'Experiment.
 * 
 */
public class ExperimentBasic extends Experiment{
    /**
     * Implementacio buida de la lectura de la seccio [Dades].
     *
     * @throws IOException
     * @throws MissingDataException
     * @throws FileFormatException
     */
    @Override
    public void seccioDades() throws IOException, MissingDataException, FileFormatException {
        
    }
    
    /**
     * Implementacio buida del preproces.
     *
     * @throws FileFormatException
     */
    @Override
    public void preproces() throws FileFormatException,FactoryException {
        
    }

    /**
     * Implementacio buida de la generacio del model.
     *
     * @return null.
     * @throws IOException
     * @throws FileFormatException
     */
    @Override
    public CBR_2[] generacioModel() throws IOException, FactoryException,FileFormatException {
        // Callers get null instead of models and must check for it before use.
        return null;
    }

    /**
     * Conjunt de comprovacions que es realitzen el els parametres de l'execucio abans de procedir
     * a la seva execucio.
     * @throws FileFormatException
     */
    protected void comprovaParametres() throws FileFormatException{
        
    }

    /**
     * Retorna la lista de noms de les seccions del fitxer de configuracio que ha de
     * implementar cada classe d'experiment.
     * @return null.
     */
    @Override
    public String[] parametresNecessaris() {
        // Callers get null instead of a list of section names and must handle it before iterating.
        return null;
    }
}
