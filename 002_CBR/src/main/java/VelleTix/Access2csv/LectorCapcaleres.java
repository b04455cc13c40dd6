/*
 * Looks up the ';'-separated header text for a table name.
 */
package VelleTix.Access2csv;

public interface LectorCapcaleres {
	
	public String CercaCapcalera(String taula)throws Exception;
	
}
