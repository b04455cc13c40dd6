package VelleTix.Exceptions;

/**
 * Aquesta excepció es llançada quan el format del fitxer és incorrecte. Un bon exemple és un string
 * en comptes d'un double, o que vet tota una fila buida.
 *
 */
public class FileFormatException extends Exception{

    private static final long serialVersionUID = 42L;

    /**
     * Keeps only the message text; there is no cause, so anything that triggered the error is not
     * chained.
     */
    public FileFormatException(String msg){
        super(msg);
    }
}
