/*
 * Checked exception that carries only a message string about missing data.
 */
package VelleTix.Exceptions;

public class MissingDataException extends Exception{

    private static final long serialVersionUID = 42L;

    public MissingDataException(String msg){
        super(msg);
    }
}
