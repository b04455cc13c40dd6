package CBR.Preprocess.Discretize;

import CBR.Models.Attribute;
import CBR.Models.Individual;
import CBR.Models.Population;

import java.math.BigDecimal;
import java.math.MathContext;

public class DiscretizeEqualWidthIntervalBinning extends Discretize {

	@Override
	public void makeDiscretization(Population p, String atrb, String[] parametres) {
		// parametres[0] is the number of intervals. Attribute values must be Integer.
		BigDecimal parametre = new BigDecimal(parametres[0]);
		int num_atributs = p.countAttributes();
		int i = 0, j = 0;
		BigDecimal min = null;
		BigDecimal max = null;
		for (Individual ind1 : p.getIndividuals()) {
			if (ind1.getAttribute(atrb) != null){
				BigDecimal atribut = new BigDecimal(((Integer) ind1.getAttribute(atrb)).intValue());
				if (min == null || min.compareTo(atribut) > 0) min = atribut;
				if (max == null || max.compareTo(atribut) < 0) max = atribut;
			}
		}
		
		// Amplada de cada interval: el rang dividit pel nombre d'intervals, arrodonit cap amunt
		BigDecimal d = (min == null) ? new BigDecimal(0) : new BigDecimal(Math.ceil(max.subtract(min).divide(parametre, MathContext.DECIMAL64).doubleValue()));
		BigDecimal atribut;
		
		for (Individual ind2 : p.getIndividuals()) {
			if (ind2.getAttribute(atrb) != null) {
				atribut = new BigDecimal(((Integer) ind2.getAttribute(atrb)).intValue());
				// Bins count upward from min. For example, min 0, max 10 and 3
				// intervals give d = ceil(3.33) = 4, so value 9 passes 4, 8, 12 and lands in bin
				// 3. A value equal to min, or any value when d is 0, lands in bin 0.
				i = 0;
				if(d.compareTo(new BigDecimal(0)) != 0) {
					BigDecimal decimal = min;
					while (decimal.compareTo(atribut) < 0) {		
						decimal = decimal.add(d);
						i++;
					}
				}
				ind2.insertAttribute(atrb, i);
			}
		}
		
		i = 0;
		boolean sortir = false;
		while (i < num_atributs && !sortir) {
			if (p.getAttribute(i).getId().equalsIgnoreCase(atrb)) {
				// Type 0 makes Normalize.normalize(Population), which handles only type 1, skip
				// this attribute. Preprocess discretizes before it normalizes.
				p.getAttribute(i).setTipus(Attribute.DISCRET);
				sortir = true;
			}
			i++;
		}
	}
	
}
