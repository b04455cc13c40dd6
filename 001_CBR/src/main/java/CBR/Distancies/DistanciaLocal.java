package CBR.Distancies;

import CBR.Desconegut.Desconeguts;

// Si algun dels dos valors es desconegut (null) es delega en el tractament
// de desconeguts; si no, es retorna la distancia local

public abstract class DistanciaLocal {
	Desconeguts desconegut;
	
	protected abstract float distancia(Object a, Object b);
	
	public void posaDesconegut(Desconeguts d) {
		this.desconegut=d;
	}
	
	/**
	 * Delegates to desconegut when either value is null, so posaDesconegut must be called first or
	 * that case throws NullPointerException.
	 */
	public Float calcula(Object a, Object b) {
		Float res;
		if (a!=null && b!=null) {
			res=new Float(distancia(a,b));
		} else {
			res=new Float(desconegut.calcula(a,b));
		}
	
		return res;
	}

}
