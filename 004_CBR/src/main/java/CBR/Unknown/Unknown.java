/*
 * Declares calculate, which maps two arbitrary objects to a float.
 */
package CBR.Unknown;

public interface Unknown {

	public float calculate(Object o1, Object o2);
	
}
