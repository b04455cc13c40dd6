/*
 * Abstract float score for two objects; DistanciaLocal.calcula delegates here when either value is
 * null.
 */
package CBR.Desconegut;

public abstract class Desconeguts {

	public abstract float calcula(Object a, Object b);

}
