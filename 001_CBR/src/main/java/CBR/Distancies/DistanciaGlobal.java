/*
 * Base for whole-case distances. posaDistancia installs one local distance for NUMERIC attributes
 * and one for DISCRET attributes, and both helpers choose between them by the attribute type
 * recorded in a Poblacio. Subclasses implement calcula to fill a MatriuDistancies from test and
 * train cases. posaDistancia must run before either helper, because both call the stored locals.
 */
package CBR.Distancies;

import CBR.Individu;
import CBR.MatriuDistancies;
import CBR.Poblacio;

public abstract class DistanciaGlobal {
	
	protected DistanciaLocal dist_numeric;
	protected DistanciaLocal dist_discret;
	
	public void posaDistancia(DistanciaLocal d_num, DistanciaLocal d_disc) {
		dist_numeric = d_num;
		dist_discret = d_disc;
	}
	
	public abstract MatriuDistancies calcula(Poblacio test,Poblacio train, String classe);
	
	/**
	 * Holds one attribute's local distances, with a row per pobA case and a column per pobB case.
	 * The attribute type is read from pobA only, and any type other than NUMERIC or DISCRET
	 * returns null instead of a matrix.
	 */
	protected Float[][] calculaDistAtribut(Poblacio pobA, Poblacio pobB, String atribut) {
		int censA=pobA.cens();
		int censB=pobB.cens();
		Float[][] mat_distancies=new Float[censA][censB];
		
		int tipus=pobA.retornaTipus(atribut);
		if (tipus==Poblacio.NUMERIC) {
			for (int i=0; i<censA; i++) {
				for (int j=0; j<censB; j++) {
					Object a = pobA.RetornaIndividu(i).obteAtribut(atribut);
					Object b = pobB.RetornaIndividu(j).obteAtribut(atribut);
					mat_distancies[i][j] = new Float(dist_numeric.calcula(a, b)
							.floatValue());
				}
			}
		} else if (tipus==Poblacio.DISCRET) {
			for (int i=0; i<censA; i++) {
				for (int j=0; j<censB; j++) {
					Object a = pobA.RetornaIndividu(i).obteAtribut(atribut);
					Object b = pobB.RetornaIndividu(j).obteAtribut(atribut);
					mat_distancies[i][j] = new Float(dist_discret.calcula(a, b)
							.floatValue());
				}
			}
		} else {
			mat_distancies=null;
		}
		
		return mat_distancies;
	}
	
	
	/**
	 * Gives per-attribute distances between two cases, indexed like p's attributes. Entries for
	 * other types stay null, so callers can skip them.
	 */
	protected Float[] calculaDistIndividus(Individu a, Individu b, Poblacio p)	{
		
		Object[] tipus= p.obteCapcaleres()[2];
		int n_atributs=p.numeroAtributs();
		Float[] res=new Float[n_atributs];
		for (int i=0;i<n_atributs;i++) {
			if (p.retornaTipus(i)==Poblacio.NUMERIC) {
				res[i] = new Float(dist_numeric.calcula(a.obteAtribut(p.retornaID(i)),
						b.obteAtribut(p.retornaID(i))).floatValue());
			} else if (p.retornaTipus(i)==Poblacio.DISCRET) {
				 res[i]=new Float(dist_discret.calcula(a.obteAtribut(p.retornaID(i)),b.obteAtribut(p.retornaID(i))).floatValue());
			} else {
				res[i]=null;
			}
		}
		return res;
	}
}
