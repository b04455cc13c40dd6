/*
 * Absolute difference of two values parsed from their toString text as BigDecimal, returned as
 * float.
 */
package CBR.Distancies.Locals;

import java.math.BigDecimal;

public class DistanciaLocalEuclidiana extends DistanciaLocal {

	@Override
	public float distancia(Object a, Object b)
	{
		BigDecimal c = new BigDecimal(a.toString());
		BigDecimal d = new BigDecimal(b.toString());
		return Math.abs(c.subtract(d).floatValue());
	}
}
