package CBR.Discretitzar;

import CBR.Individu;
import CBR.Poblacio;

import java.math.BigDecimal;
import java.math.MathContext;

public class DiscretitzarEqualWidthIntervalBinning extends Discretitzar {

	@Override
	public void realitzaDiscretitzacio(Poblacio p, String atrb,
			String[] parametres) {
		// Only parametres[0], the number of bins, is read.
		final BigDecimal parametre = new BigDecimal(parametres[0]);

		// numero d'atributs
		final int num_atributs = p.numeroAtributs();

		int i = 0, j = 0;
		// Values are cast to Integer; the bounds start from the first value found.
		BigDecimal min = null;
		BigDecimal max = null;

		for (final Individu ind1 : p.RetornaElements()) {
			if (ind1.obteAtribut(atrb) != null) {
				final BigDecimal atribut = new BigDecimal((Integer) ind1
						.obteAtribut(atrb));
				if (min == null || min.compareTo(atribut) > 0) {
					min = atribut;
				}
				if (max == null || max.compareTo(atribut) < 0) {
					max = atribut;
				}
			}
		}

		// amplada de cada interval
		final BigDecimal d = (min == null) ? new BigDecimal(0) : new BigDecimal(Math.ceil((max.subtract(min))
				.divide(parametre, MathContext.DECIMAL64).doubleValue()));
		for (final Individu ind2 : p.RetornaElements()) {
			if (ind2.obteAtribut(atrb) != null) {
				final BigDecimal atribut = new BigDecimal((Integer) ind2
						.obteAtribut(atrb));
				// The bin is the number of d steps from min needed to reach the value: with
				// min 3, max 17 and 3 bins, d = ceil(14/3) = 5, so 12 gets 2 and min gets 0.
				i = 0;
				// comprobamos que la anchura del intervalo sea != 0
				if (d.compareTo(new BigDecimal(0)) != 0) {
					// recorremos el intervalo buscando donde cae
					for (BigDecimal k = min; k.compareTo(atribut) < 0;) {
						k = k.add(d);
						i++;
					}
				}
				// The value is overwritten with its bin index; when d is 0 every value becomes 0.
				ind2.insertaAtribut(atrb, i);
			}
		}

		// l'atribut passa a ser discret
		i = 0;
		boolean sortir = false;
		while (i < num_atributs && !sortir) {
			if (p.retornaID(i).equalsIgnoreCase(atrb)) {
				// Only the first attribute whose ID matches, ignoring case, is marked discrete
				// (tipus 0).
				p.posaTipus(i, 0);
				sortir = true;
			} else {
				i++;
			}
		}
	}
}
