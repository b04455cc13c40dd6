package CBR.Retain;

/**
 * Implements the "not retain at all" mechanism
 */
public class RetainNever implements Retain {

}
