/*
 * Declares an empty interface with no methods in the Valvotia package.
 */
package Valvotia;

public interface DinamicGraphic {

}
