/*
 * Declares an empty interface in CBR.Revise, so implementers take on no methods.
 */
package CBR.Revise;

public interface Revise {
}
