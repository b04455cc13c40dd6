package CBR.Exceptions;

/**
 * Aquesta excepcio saltarà sempre que detecti que l'arxiu que li hem donat
 * no es correcte.
 */
public class FileFormatException extends Exception {
  /**
   * A fixed serial version keeps serialized instances readable while the fields stay unchanged.
   */
  private static final long serialVersionUID = 42L;
  public FileFormatException(String msg) {
    super(msg);
  }
}
