/*
 * Product score built from one factor per attribute. calcula first scans the test headers. For
 * NUMERIC attributes it records the maximum and minimum over the train and test values, and for
 * TEXT or DISCRET attributes it counts the distinct non-null values. These tables are fields,
 * rebuilt on every call, which compara then reads for each test/train pair.
 */
package CBR.Distancies;

import CBR.Individu;
import CBR.MatriuDistancies;
import CBR.Poblacio;

import java.util.Hashtable;
import java.util.Vector;

public class DistanciaGlobalNCM extends DistanciaGlobal {

	private Hashtable<String, Float> Maxim;
	private Hashtable<String, Float> Minim;
	private Hashtable<String, Integer> Domini;
	private Object[][] Capcaleres;
	private Vector<String> categoric;
	private Vector<String> numeric;

	@Override
	public MatriuDistancies calcula(Poblacio test, Poblacio train, String classe) {
		final MatriuDistancies MD = new MatriuDistancies(test.cens(),
				train.cens());
		Maxim = new Hashtable<String, Float>();
		Minim = new Hashtable<String, Float>();
		Domini = new Hashtable<String, Integer>();
		
		categoric=new Vector<String>();
		numeric=new Vector<String>();
		Capcaleres = test.obteCapcaleres();
		for (int i = 0; i < Capcaleres[0].length; i++) {
			String atribut = test.retornaID(i);
			if (test.retornaTipus(atribut) == Poblacio.NUMERIC) {
				final float[] taula = maximMinim(train.obteTotsValors(atribut),
						test.obteTotsValors(atribut));
				Maxim.put(atribut, taula[0]);
				Minim.put(atribut, taula[1]);
				numeric.add(atribut);
			} else if (test.retornaTipus(atribut) == Poblacio.TEXT
					|| test.retornaTipus(atribut) == Poblacio.DISCRET) {
				Domini.put(atribut, domini(train.obteTotsValors(atribut),
						test.obteTotsValors(atribut)));
				categoric.add(atribut);
			}
		}

		for (int i = 0; i < test.cens(); i++) {
			for (int j = 0; j < train.cens(); j++) {
				final float distancia = compara(test.RetornaIndividu(i),
						train.RetornaIndividu(j));
				MD.setDistancia(test.RetornaIndividu(i),
						train.RetornaIndividu(j), distancia);
			}
		}

		return MD;
	}

	/**
	 * Multiplies one factor per recorded attribute into MUL, starting at 1; numeric values must be
	 * Float. For v1=4 and v2=6 in range [0,10]: part1 = 10-6 = 4, part2 = 4-0 = 4 and divisor =
	 * (10-4)*(4-0) = 24, so the factor is 16/24 ≈ 0.667.
	 */
	private Float compara(Individu I, Individu J) {
		Float MUL = new Float(1.0f);

		for (int i = 0; i < numeric.size(); i++) {
			final String a = numeric.get(i);

			final Float v1 = (Float) I.obteAtribut(a);
			final Float v2 = (Float) J.obteAtribut(a);

			float res;
			if (v1 != null && v2 != null) {
				float part1, part2, divisor;
				part1 = Maxim.get(a) - Math.max(v1, v2);
				part2 = Math.min(v1, v2) - Minim.get(a);
				divisor = (Maxim.get(a) - v1) * (v1 - Minim.get(a));

				// The divisor is zero when v1 sits on a range end. Then equal values give 1, and
				// otherwise the factor is the span outside both values over the range width: v1=0
				// and v2=4 in [0,10] give (6+0)/10 = 0.6. A zero-width range means v1 equals v2,
				// so it takes the 1 branch.
				if (divisor == 0) {
					res = (v1.floatValue() == v2.floatValue()) ? 1.0f
							: (part1 + part2) / (Maxim.get(a) - Minim.get(a));
				} else {
					res = ((part1 * part2) / divisor);
				}
				System.out.println("part1 " + part1 + " part2 " + part2
						+ " divisor " + divisor);
				System.out.println("MUL = " + MUL + " Res = " + res);
			} else {
				// A missing numeric value leaves the product unchanged.
				res = 1.0f;
				System.out.println("null!!!");
			}

			MUL = MUL * res;
		}

		for (int i = 0; i < categoric.size(); i++) {
			final String a = categoric.get(i);
			final float res;
			if (I.obteAtribut(a) != null && J.obteAtribut(a) != null) {
				if (I.obteAtribut(a).equals(J.obteAtribut(a))) {
					res = 1.0f;
				} else {
					res = 0.5f;
				}
			} else {
				// When either value is missing the factor is 2^(domain size - 2), so a domain of 3
				// distinct values gives 2 and a domain of 1 gives 0.5.
				res = (float) Math.pow(2, (Domini.get(a) - 2f));
			}

			MUL = MUL * res;
		}

		return MUL;
	}

	/**
	 * Takes the maximum and minimum over both arrays, skipping nulls; elements must be Float. If
	 * neither array has a non-null value, the ±1e9 start values are returned as they are.
	 */
	private float[] maximMinim(Object[] a, Object[] b) {

		final float[] taula = new float[2];

		float maxim = -1000000000;
		float minim = 1000000000;

		for (int i = 0; i < a.length; i++) {
			if (a[i] != null) {
				maxim = (maxim > (Float) a[i]) ? maxim : (Float) a[i];
				minim = (minim < (Float) a[i]) ? minim : (Float) a[i];
			}
		}
		for (int i = 0; i < b.length; i++) {
			if (b[i] != null) {
				maxim = (maxim > (Float) b[i]) ? maxim : (Float) b[i];
				minim = (minim < (Float) b[i]) ? minim : (Float) b[i];
			}
		}

		taula[0] = maxim;
		taula[1] = minim;

		return taula;

	}

	/**
	 * Counts the distinct non-null values across both arrays, by equals and hashCode. For example,
	 * ["a","b",null] and ["b","c"] give 3.
	 */
	private int domini(Object[] a, Object[] b) {
		int domini = 1;
		final Hashtable<Object, Object> aux = new Hashtable<Object, Object>();

		for (int i = 0; i < a.length; i++) {
			if (a[i] != null && aux.get(a[i]) == null) {
				aux.put(a[i], a[i]);
			}
		}
		for (int i = 0; i < b.length; i++) {
			if (b[i] != null && aux.get(b[i]) == null) {
				aux.put(b[i], b[i]);
			}
		}

		domini = aux.size();

		return domini;
	}

}
