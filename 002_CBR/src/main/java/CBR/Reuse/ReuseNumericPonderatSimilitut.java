/*
 * Builds a numeric prediction per test individual from its selected training cases, weighted by
 * how much closer each case is than the farthest one according to the global distance matrix.
 * Distances are scanned once for their maximum, minimum and sum before a second scan accumulates
 * the weighted values; predictions end up under "Predit" with the actual values as the real
 * classification.
 */
package CBR.Reuse;

import CBR.Models.Individu;
import CBR.Models.Poblacio;
import CBR.Models.Resultats.Classificacio;
import CBR.Models.Resultats.ClassificacioParametres;
import CBR.Models.Resultats.MatriuDistancies;
import CBR.Models.Resultats.SeleccioIndividus;

/**
 * Each case gets weight (max distance − its distance) / sum of those values, or equal weight when that sum is zero.
 */
public class ReuseNumericPonderatSimilitut extends Reuse {

    @Override
    public void reuse(Poblacio test, Poblacio train, MatriuDistancies matriu_distancia_global, SeleccioIndividus seleccio, String classe) {
        classificacio = new Classificacio();
        Classificacio real = new Classificacio();

        for (Individu ind : test) {
            float max_distancia = 0;
            // Float.MAX_VALUE ensures the first distance becomes the minimum.
            float min_distancia = Float.MAX_VALUE;
            float sum_distancia = 0;
            for (Individu indSel : seleccio.getSeleccio(ind)) {
                float distancia = matriu_distancia_global.getDistancia(ind, indSel);
                if (distancia > max_distancia)
                    max_distancia = distancia;
                if (distancia < min_distancia)
                    min_distancia = distancia;
                sum_distancia += distancia;
            }
            // Similitut
            float sum_similitut = (max_distancia * seleccio.nSeleccions(ind)) - sum_distancia;
            // sum_similitut is Σ(max − distance): distances 0, 2, 4 give 4·3 − 6 = 6 and
            // similarities 4, 2, 0, so values 5, 8, 20 yield 5·4/6 + 8·2/6 + 0 = 6.0.
            float resultat = 0;
            for (Individu indSel : seleccio.getSeleccio(ind)) {
                String sValor = indSel.obteAtribut(classe).toString();
                float valor = Float.parseFloat(sValor);
                float distancia = matriu_distancia_global.getDistancia(ind, indSel);
                // The farthest selected case always gets similarity 0, so it adds nothing unless all cases are equally distant.
                float similitut = max_distancia - distancia;
                // Equal distances, for example a single selected case, make every similarity 0, so
                // the mean over nSeleccions is used instead of dividing by zero.
                if (sum_similitut == 0 || max_distancia == min_distancia)
                    resultat += valor / seleccio.nSeleccions(ind);
                else
                    resultat += (valor * (similitut / sum_similitut));
            }
            real.classifica(ind, ind.obteAtribut(classe).toString());
            classificacio.classifica(ind, String.valueOf(resultat));
        }
        classificacions = new ClassificacioParametres();
        classificacions.setClassificacioReal(real);
        classificacions.afegirClassificacio("Predit", classificacio);
    }
}
