/*
 * Base of local distances: calcula uses the subclass's distancia when both values are non-null,
 * otherwise the Desconeguts set through posaDesconegut beforehand.
 */
package CBR.Distancies.Locals;

import CBR.Desconegut.Desconeguts;

public abstract class DistanciaLocal {

	Desconeguts desconegut;
	
	abstract protected float distancia(Object a, Object b);
	
	public void posaDesconegut(Desconeguts d)
	{
		desconegut = d;
	}
	
	public Float calcula(Object a, Object b)
	{
		Float res;
		if(a != null && b != null)
			res = new Float(distancia(a,b));
		else res = new Float(desconegut.calcula(a,b));
		return res;
	}
}//DistanciaLocal
