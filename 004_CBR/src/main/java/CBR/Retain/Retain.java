package CBR.Retain;

/**
 * Defines the types of retain
 */
public interface Retain {

}
