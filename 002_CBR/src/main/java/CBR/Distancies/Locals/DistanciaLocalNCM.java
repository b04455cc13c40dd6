/*
 * Local distance whose distancia is always 0 for present values.
 */
package CBR.Distancies.Locals;

public class DistanciaLocalNCM extends DistanciaLocal {

	public DistanciaLocalNCM()
	{}

	@Override
	protected float distancia(Object a, Object b)
	{
		return 0;
	}

}
