/*
 * Rescales one numeric attribute of every individual in two passes: it subtracts the smallest
 * value and divides by the largest value, not by the range.
 */
package CBR.Preprocess.Normalize;

import CBR.Models.Attribute;
import CBR.Models.Individual;
import CBR.Models.Population;

public class NormalizePablo extends Normalize
{
	public void normalize(Population p, String id)
	{
		int i = 0;
		p.countAttributes();
		
		i = p.getAttributeIndex(id);
			if (p.getAttribute(i).getTipus() == Attribute.NUMERIC)
			{
				float min = Float.MAX_VALUE;
				float max = -Float.MAX_VALUE;
				float atribut;
				for (Individual ind1 : p.getIndividuals())
				{	
					// Lookups use the stored attribute id, since getAttributeIndex matched the
					// given name ignoring case.
					String ident = p.getAttribute(i).getId();
					if(ind1.getAttribute(ident)!=null){
						if (ind1.attributeClassString(ident).equalsIgnoreCase("class java.lang.Integer"))
							atribut = (((Integer) ind1.getAttribute(ident)).intValue());
						else
							atribut = (Float) ind1.getAttribute(ident);
					if (min > atribut)
						min = atribut;
					if (max < atribut)
						max = atribut;
					}
				}
				Float atribut_normalitzat;
				for (Individual ind2 : p.getIndividuals())
				{
					String ident = p.getAttribute(i).getId();
					if(ind2.getAttribute(ident)!=null){
						if (ind2.attributeClassString(ident).equalsIgnoreCase("class java.lang.Integer"))
							atribut = (((Integer) ind2.getAttribute(ident)).intValue());
						else
							atribut = (Float) ind2.getAttribute(ident);

					// For values 2, 5 and 10, the value 5 becomes (5 - 2) / 10 = 0.3; when the
					// largest value is zero or negative, every value becomes 0.
					if (max > 0)
						atribut_normalitzat = new Float((atribut - min)/max);
					else atribut_normalitzat = new Float(0);
					ind2.insertAttribute(ident, atribut_normalitzat);
					}

				}
			}
		
	}

}
