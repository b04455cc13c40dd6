/*
 * Distance 0 when the values are equal under equals, else 1.
 */
package CBR.Distancies.Locals;

public class DistanciaLocalBooleana extends DistanciaLocal{

	@Override	
	public float distancia(Object a, Object b)
	{
		return a.equals(b) ? 0 : 1;
	}

}
