/*
 * Computes, for each test case, the similarity-weighted share (one minus distance) of its
 * retrieved training cases whose class attribute equals positiu. classificaUltim then labels each
 * test case positiu when its score is strictly above the threshold and negatiu otherwise. It pairs
 * gamma[i] with the i-th case the population's iterator yields. A test case with no retrieved
 * cases, or with zero total similarity, scores 1.
 */
package CBR.Reuse;

import CBR.Models.Individu;
import CBR.Models.Poblacio;
import CBR.Models.Resultats.Classificacio;
import CBR.Models.Resultats.MatriuDistancies;
import CBR.Models.Resultats.SeleccioIndividus;

import java.math.BigDecimal;

public class ReuseProbabilisticPous extends ReuseProbabilistic{

	@Override
	public BigDecimal[] calculaGamma(Poblacio test, Poblacio train, SeleccioIndividus seleccio, MatriuDistancies matriu_distancia_global, String classe){
		BigDecimal [] pre_gamma = new BigDecimal[test.cens()];
		// per cada individu de test
		// per cada un dels seleccionats
		for(int i=0;i<test.cens();i++){
			// Unlike the multiclass version, every retrieved case is used, with no cap.
			int nIndividus=seleccio.nSeleccions(i);
			if (nIndividus==0)
				pre_gamma[i]=new BigDecimal(1);
			else {
				Float distancia;
				Object o;
				BigDecimal pi=new BigDecimal(0);
				BigDecimal pj=new BigDecimal(0);
				for(int j=0;j<nIndividus;j++){
					// distancia entre l'individu de test i el seleccionat
					distancia=matriu_distancia_global.getDistancia(test.RetornaIndividu(i),seleccio.getSeleccio(i,j));
					pi=pi.add(new BigDecimal(new Double((1-distancia)).doubleValue()));
					o = seleccio.getSeleccio(i,j).obteAtribut(classe);
					// A case with a missing class value adds to the total similarity but not to
					// the positive sum, which lowers the score. Example: 0.9 positive and 0.3
					// negative give 0.9 / 1.2 = 0.75.
					if (o != null && o.toString().equals(positiu))
						pj=pj.add(new BigDecimal(new Double((1-distancia)).doubleValue()));
				}
				// comprovem si les similituds del test al training juntes no son 0, per evitar dividir entre 0
				if (pi.floatValue()!=0)
					pre_gamma[i]=pj.divide(pi,16,BigDecimal.ROUND_HALF_UP);
				else
					pre_gamma[i]=new BigDecimal(1);
			}
		}
		return pre_gamma;
	}

	@Override
	protected String classificacioZero(){
		return positiu;
	}

	@Override
	protected Classificacio classificaUltim(Poblacio test, BigDecimal llindar, BigDecimal[] gamma) {
		Individu ind;
		int i=0;
		Classificacio c = new Classificacio();
		for (Individu ind2 : test) {
			ind = ind2;
			// compareTo returning 1 means strictly greater, so a score equal to llindar gets
			// negatiu.
			c.classifica(ind.getId().toString(), ((gamma[i].compareTo(llindar)==1)?positiu:negatiu));
			i++;
		}
		return c;
	}
	
	@Deprecated
	private int cercaIndividu(Poblacio pob, Individu i){
		int k=0;
		while(!pob.RetornaIndividu(k).toString().equalsIgnoreCase(i.toString())) k++;
		return k;
	}
}
