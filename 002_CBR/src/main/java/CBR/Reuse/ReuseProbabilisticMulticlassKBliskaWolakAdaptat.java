package CBR.Reuse;

import CBR.Models.Poblacio;
import CBR.Models.Resultats.MatriuDistancies;
import CBR.Models.Resultats.SeleccioIndividus;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class ReuseProbabilisticMulticlassKBliskaWolakAdaptat extends ReuseProbabilisticMulticlassK{

	/**
	 * Gives each test instance the share of each class value among its first nIndividus selected
	 * cases. Distance plays no part.
	 */
	@Override
	protected Map<String,BigDecimal>[] calculaGamma(Poblacio test, SeleccioIndividus seleccio, int nIndividus,String classe,MatriuDistancies matriu_distancia_global){
		int i,j,nSeleccions_i,nSeleccions=seleccio.nSeleccions();
        String s;

		HashMap<String, Integer> counts = new HashMap<String,Integer>();
		HashMap<String, BigDecimal> [] resultat = new HashMap[nSeleccions];

		for(i=0;i<nSeleccions;i++)
			resultat[i]= new HashMap<String, BigDecimal>();

		for(i=0;i<nSeleccions;i++){

			// si no tenim cap seleccio per a la instancia actual
			nSeleccions_i = seleccio.nSeleccions(i);
            // With no selected cases every class value gets 1, so the row is not a distribution.
            if (nSeleccions_i==0){
                for(String etiqueta:valorsClasse)
                    resultat[i].put(etiqueta, new BigDecimal(1));
            }else
            {
                // per definir el valor d'una seleccio,
                // posem a 0 el comptador per a tots els valors de la classe
                for(String etiqueta:valorsClasse)
                    counts.put(etiqueta,0);

                // nIndividus must be positive, since a limit of 0 makes the division below throw
                // ArithmeticException.
                int limit=Math.min(nIndividus, nSeleccions_i);

                // calculem quants hi ha de cada classe
                for(j=0;j<limit;j++){
                    s=seleccio.getSeleccio(i,j).obteAtribut(classe).toString();
                    // Every selected class value must be in valorsClasse, or get returns null and
                    // unboxing throws.
                    counts.put(s, counts.get(s)+1);
                }

                // la probabilitat de cada valor de la classe sera el nombre d'individus
                // d'aquest valor dividit pel numero de seleccions

                for(String etiqueta:valorsClasse){
                    BigDecimal tmp_malalts=new BigDecimal(counts.get(etiqueta));
                    BigDecimal tmp_seleccio=new BigDecimal(limit);
                    // For example, a limit of 4 with 3 of A and 1 of B gives 0.75 and 0.25, kept
                    // to 16 decimals.
                    resultat[i].put(etiqueta, tmp_malalts.divide( tmp_seleccio,16,BigDecimal.ROUND_HALF_UP));
                }
            }
		}
		return resultat;
	}

}
