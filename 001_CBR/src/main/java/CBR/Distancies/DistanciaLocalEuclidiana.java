/*
 * Absolute difference of two values, each parsed as a BigDecimal from its toString text;
 * non-numeric text throws NumberFormatException.
 */
package CBR.Distancies;

import java.math.BigDecimal;

public class DistanciaLocalEuclidiana extends DistanciaLocal {

	@Override
	public float distancia(Object a, Object b) {
		final BigDecimal c = new BigDecimal(a.toString());
		final BigDecimal d = new BigDecimal(b.toString());
		return Math.abs(c.subtract(d).floatValue());
	}

}
