package CBR.Desconegut;

public class DesconegutsProva extends Desconeguts {

	/**
	 * Metode que posa els desconeguts als valors que correspon. Hi ha 4
	 * situacions possibles (a,b) a=null, b=null -> distancia = 0 a=null,
	 * b!=null -> distancia = 1 a!=null, b=null -> distancia = 1 a!=null,
	 * b!=null -> distancia = -999.999
	 * 
	 * @param a
	 *            a comparar
	 * @param b
	 *            b a comparar
	 * @return -999999 si a,b !=null
	 */
	@Override
	public float calcula(Object a, Object b) {

		if (a == null && b == null) {

			return 0;

		} else if (a == null && b != null) {

			return 1;

		} else if (a != null && b == null) {

			return 1;

		} else {

			// DistanciaLocal only delegates here when a value is null, so calls from there never
			// reach this branch.
			return -999999.0f;

		}
	}
}
