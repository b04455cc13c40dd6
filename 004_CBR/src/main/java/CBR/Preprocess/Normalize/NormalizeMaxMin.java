/*
 * Rescales one numeric attribute of every individual into 0 to 1: a first pass finds the minimum
 * and maximum, and a second replaces each value by its place in that range.
 */
package CBR.Preprocess.Normalize;

import CBR.Models.Attribute;
import CBR.Models.Individual;
import CBR.Models.Population;

public class NormalizeMaxMin extends Normalize {

	@Override
	public void normalize(Population p, String id) {
		
			try {
				// Non-numeric attributes are left untouched.
				if (p.getAttribute(id).getTipus() == Attribute.NUMERIC) {
					Float min = null;
					Float max = null;
					Float atribut;
					Float atribut_normalitzat;
					// Integer values are widened to Float, and null values are skipped in both
					// passes.
					for (Individual ind1 : p.getIndividuals()) {
						if (ind1.getAttribute(id) != null){
							if (ind1.attributeClassString(id).equalsIgnoreCase("class java.lang.Integer"))
								atribut = new Float(((Integer) ind1.getAttribute(id)).intValue());
							else
								atribut = ((Float) ind1.getAttribute(id)).floatValue();
							if (min == null || min > atribut) min = atribut;
							if (max == null || max < atribut) max = atribut;
						}					
					}
					for (Individual ind2 : p.getIndividuals()) {
						if (ind2.getAttribute(id) != null){
						if (ind2.attributeClassString(id).equalsIgnoreCase("class java.lang.Integer"))
							atribut = new Float(((Integer) ind2.getAttribute(id)).intValue());
						else
							atribut = ((Float) ind2.getAttribute(id)).floatValue();
						
						// For values 2, 5 and 10, the value 5 becomes (5 - 2) / 8 = 0.375; if all
						// values are equal, each becomes 0.
						if (max - min > 0)
							atribut_normalitzat = new Float((atribut - min)/(max - min));
						else atribut_normalitzat = new Float(0);
						ind2.insertAttribute(id, atribut_normalitzat);
						}
					}

				}
			
		
				
		}catch (NullPointerException npe) {npe.printStackTrace();}
	}


}
