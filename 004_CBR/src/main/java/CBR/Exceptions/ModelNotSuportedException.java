package CBR.Exceptions;

/**
 * Excepció que es llença si no es suporta el model passat com a paràmetre
 * 
 */
public class ModelNotSuportedException  extends Exception{
    /**
     * A fixed serialVersionUID keeps serialized instances readable after recompiling.
     */
    private static final long serialVersionUID = 42L;

    public ModelNotSuportedException (String msg) {
        super(msg);
    }
}
