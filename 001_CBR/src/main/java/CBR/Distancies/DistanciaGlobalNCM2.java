/*
 * Additive-offset variant of the product score. calcula builds per-attribute tables, with a value
 * range for NUMERIC attributes and a distinct-value count for TEXT or DISCRET ones, taking
 * attribute names from row 1 of the test headers. compara then multiplies one factor per attribute
 * for each test/train pair. Every step is logged to standard output.
 */
package CBR.Distancies;

import CBR.Individu;
import CBR.MatriuDistancies;
import CBR.Poblacio;

import java.util.Hashtable;
import java.util.Vector;

public class DistanciaGlobalNCM2 extends DistanciaGlobal {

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
		categoric = new Vector<String>();
		numeric = new Vector<String>();

		Capcaleres = test.obteCapcaleres();
		// INICIALITZAR
		System.out.println("INICIALITZEM");
		for (int i = 0; i < Capcaleres[0].length; i++) {
			final String atribut = (String) Capcaleres[1][i];
			if (test.retornaTipus(atribut) == Poblacio.NUMERIC) {
				final float[] taula = MaximMinim(train.obteTotsValors(atribut),
						test.obteTotsValors(atribut));

				Maxim.put(atribut, taula[0]);
				Minim.put(atribut, taula[1]);

				numeric.add(atribut);

			} else if (test.retornaTipus(atribut) == Poblacio.TEXT
					|| test.retornaTipus(atribut) == Poblacio.DISCRET) {
				Domini.put(atribut, Domini(train.obteTotsValors(atribut),
						test.obteTotsValors(atribut)));

				categoric.add(atribut);
			}
		}

		System.out.println("Calculem distancia");
		for (int i = 0; i < test.cens(); i++) {
			for (int j = 0; j < train.cens(); j++) {
				final float distancia = compara(test.RetornaIndividu(i),
						train.RetornaIndividu(j));
				System.out.println("Distancia = " + distancia);
				MD.setDistancia(test.RetornaIndividu(i),
						train.RetornaIndividu(j), distancia);
			}
		}

		return MD;
	}

	/**
	 * The numeric factor is (max - larger + 1) * (smaller - min + 1). For 4 and 6 in [0,10] it is
	 * 5*5 = 25, and two equal values at the maximum give 1*11.
	 */
	private float compara(Individu I, Individu J) {
		float res, MUL = 1.0f;

		System.out.println("####################### " + " Comparem individu I "
				+ I.getId() + " amb individu J " + J.getId());
		for (int i = 0; i < numeric.size(); i++) {
			final String a = numeric.get(i);

			Float v1 = (Float) I.obteAtribut(a);
			Float v2 = (Float) J.obteAtribut(a);

			// A missing value borrows the other one, so a single null scores like an exact match.
			// When both are null, both become 0.
			if (v1 == null) {
				v1 = v2;
			}
			if (v2 == null) {
				v2 = v1;
			}
			if (v2 == null) {
				v1 = new Float(0);
				v2 = new Float(0);
			}

			final float part1, part2; // per ser mes llegible
			part1 = Maxim.get(a) - Math.max(v1, v2) + 1;
			part2 = Math.min(v1, v2) - Minim.get(a) + 1;
			res = part1 * part2;

			MUL *= res;

			System.out.println("part1 " + part1 + " part2 " + part2);
			System.out.println("MUL = " + MUL + " Res = " + res);

		}

		for (int i = 0; i < categoric.size(); i++) {
			final String a = categoric.get(i);

			// Equal values give 2^(domain-1), while different or missing values give 2^(domain-2),
			// so a match weighs exactly twice a mismatch; with 3 distinct values that is 4 against
			// 2.
			if (I.obteAtribut(a) != null && J.obteAtribut(a) != null) {

				if (I.obteAtribut(a).equals(J.obteAtribut(a))) { // Iguals
					res = (float) Math.pow(2, (Domini.get(a) - 1f));
				} else { // No iguals
					res = (float) Math.pow(2, (Domini.get(a) - 2f));
				}

			} else { // Com maxim hi haura un null => diferents
				res = (float) Math.pow(2, (Domini.get(a) - 2f));
			}
			MUL *= res;
			System.out.println("MUL = " + MUL + " Res = " + res);

		}

		return MUL;
	}

	/**
	 * Takes the maximum and minimum over both arrays, skipping nulls; elements must be Float. With
	 * no non-null value, the ±1e9 start values come back.
	 */
	private float[] MaximMinim(Object[] a, Object[] b) {

		final float[] taula = new float[2];

		float maxim = -1000000000;
		float minim = 1000000000;

		for (int i = 0; i < a.length; i++) {
			if (a[i] != null) {
				maxim = Math.max(maxim, (Float) a[i]);
				minim = Math.min(minim, (Float) a[i]);
			}
		}
		for (int i = 0; i < b.length; i++) {
			if (b[i] != null) {
				maxim = Math.max(maxim, (Float) b[i]);
				minim = Math.min(minim, (Float) b[i]);
			}
		}

		taula[0] = maxim;
		taula[1] = minim;

		return taula;

	}

	/**
	 * Counts distinct non-null values in both arrays through a Hashtable keyed by the value
	 * itself. For example, ["a","b"] and ["b",null] give 2.
	 */
	private int Domini(Object[] a, Object[] b) {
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
