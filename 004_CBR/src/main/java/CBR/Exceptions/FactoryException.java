package CBR.Exceptions;

/**
 * Excepció que es llença si hi ha agún problema a la Factory
 * 
 */
public class FactoryException extends Exception {

    /**
     * A fixed serialVersionUID keeps serialized instances readable after recompiling.
     */
    private static final long serialVersionUID = 42L;

    public FactoryException(String msg) {
        super(msg);
    }

}
