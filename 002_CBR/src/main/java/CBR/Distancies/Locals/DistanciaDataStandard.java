/*
 * Distance between two GregorianCalendar dates: the absolute gap in milliseconds, as float.
 */
package CBR.Distancies.Locals;

import java.util.GregorianCalendar;

public class DistanciaDataStandard extends DistanciaLocal {

	@Override
	public float distancia(Object a, Object b) {

		GregorianCalendar a2 = (GregorianCalendar)a;
		GregorianCalendar b2 = (GregorianCalendar)b;
		return Math.abs(a2.getTimeInMillis() - b2.getTimeInMillis());
	}

}
