/*
 * Distance between two GregorianCalendar values: the absolute difference of their millisecond
 * times, as a float.
 */
package CBR.Distancies;

import java.util.GregorianCalendar;

public class DistanciaDataStandard extends DistanciaLocal {

	@Override
	public float distancia(Object a, Object b) {
		return Math.abs(((GregorianCalendar) a).getTimeInMillis()
				- ((GregorianCalendar) b).getTimeInMillis());
	}
}
