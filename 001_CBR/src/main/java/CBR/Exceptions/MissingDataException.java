package CBR.Exceptions;

/**
 * Aquesta excepcio ens avisara sempre que ens falti informacio se necessita
 */
public class MissingDataException extends Exception {
  /**
   * A fixed serial version keeps serialized instances readable while the fields stay unchanged.
   */
  private static final long serialVersionUID = 42L;
  public MissingDataException(String msg) {
    super(msg);
  }
}
