/*
 * Supplies empty implementations of every Interpret step: seccioDades and preproces do nothing,
 * comprovaParametres accepts any configuration, and generacioModel returns null, so no result
 * directory is set and no model is built.
 */
package CBR.Interprets;

import CBR.CBR_2;
import CBR.Exceptions.FactoryException;
import CBR.Exceptions.FileFormatException;
import CBR.Exceptions.MissingDataException;

import java.io.IOException;

/**
 * Class defining basic intrepret methods.
 *
 */
public class InterpretBasic extends Interpret {

    /**
     * Init working environment, working directories.
     */
    public void seccioDades() throws IOException, MissingDataException, FileFormatException{

    }

    @Override
    public void preproces() throws FileFormatException,FactoryException{

    }

    /**
     * Creates the CBR.
     */
    public CBR_2 generacioModel() throws IOException, FactoryException, FileFormatException{

        CBR_2 cbr = null;

        return cbr;
    }

    protected void comprovaParametres() throws FileFormatException{

    }
}
