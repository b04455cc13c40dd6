/*
 * Turns each test case's retrieved training cases into one score per class value, weighting each
 * retrieved case by its similarity (one minus its distance) to the test case. calculaGamma
 * overrides the parent's hook and returns one map per selection index, keyed by each value in
 * valorsClasse. A test case with no retrieved cases, or whose similarities sum to zero, gets 1 for
 * every class.
 */
package CBR.Reuse;

import CBR.Models.Poblacio;
import CBR.Models.Resultats.MatriuDistancies;
import CBR.Models.Resultats.SeleccioIndividus;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class ReuseProbabilisticMulticlassKPous extends ReuseProbabilisticMulticlassK{

	@Override
	protected Map<String,BigDecimal>[] calculaGamma(Poblacio test, SeleccioIndividus seleccio, int nIndividus,String classe,MatriuDistancies matriu_distancia_global){
		int i,nSeleccions_i,nSeleccions=seleccio.nSeleccions();
		BigDecimal pi;
		HashMap<String, BigDecimal> pj = new HashMap<String,BigDecimal>();
		HashMap<String, BigDecimal> [] resultat = new HashMap[nSeleccions];
		for(i=0;i<nSeleccions;i++)
			resultat[i]= new HashMap<String, BigDecimal>();

        for(i=0;i<nSeleccions;i++){
            nSeleccions_i = seleccio.nSeleccions(i);
            // si no tenim cap seleccio per a la instancia actual
            if (nSeleccions_i==0){
                for(String etiqueta:valorsClasse)
                    resultat[i].put(etiqueta, new BigDecimal(1));
            }else
            {
				// pj is shared by all test cases, so it is reset here before each one is summed.
				pi=new BigDecimal(0);

				// inicalitzem el probabilitat de cada valor a 0
				for(String etiqueta:valorsClasse)
					pj.put(etiqueta, new BigDecimal(0));

				// acumulem la similitud (1-distancia) total i la de cada valor de la classe
				int limit=Math.min(nIndividus, nSeleccions_i);
				for(int j=0;j<limit;j++){
					Float distancia = matriu_distancia_global.getDistancia(test.RetornaIndividu(i),seleccio.getSeleccio(i,j));
					pi=pi.add(new BigDecimal(new Double((1-distancia)).doubleValue()));
					String s=seleccio.getSeleccio(i,j).obteAtribut(classe).toString();
					pj.put(s, pj.get(s).add(new BigDecimal(new Double((1-distancia)).doubleValue())));
				}
				// Example: similarities 0.8 for class A and 0.4 for class B give pi 1.2, so A
				// scores 0.667 and B 0.333, rounded half up at 16 decimals.
				for(String etiqueta:valorsClasse)
					if (pi.floatValue()!=0)
						resultat[i].put(etiqueta, pj.get(etiqueta).divide(pi,16,BigDecimal.ROUND_HALF_UP));
					else
						resultat[i].put(etiqueta, new BigDecimal(1));
			}
		}
		return resultat;
	}
}
