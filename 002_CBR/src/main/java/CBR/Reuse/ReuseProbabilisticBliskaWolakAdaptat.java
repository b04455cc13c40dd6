/*
 * Supplies the probabilistic sweep with gamma values: for each test individual, taken by position,
 * gamma is the share of its selected training cases labelled positiu, so any threshold below gamma
 * marks the individual positive. The zero parameter labels everyone negatiu, and the final
 * threshold labels everyone positiu.
 */
package CBR.Reuse;

import CBR.Models.Individu;
import CBR.Models.Poblacio;
import CBR.Models.Resultats.Classificacio;
import CBR.Models.Resultats.MatriuDistancies;
import CBR.Models.Resultats.SeleccioIndividus;

import java.math.BigDecimal;

public class ReuseProbabilisticBliskaWolakAdaptat extends ReuseProbabilistic {

    @Override
    protected BigDecimal[] calculaGamma(Poblacio test, Poblacio train, SeleccioIndividus seleccio, MatriuDistancies matriu_distancia_global, String classe) {
        BigDecimal pre_gamma[] = new BigDecimal[test.cens()];
        // Gamma és la proporció de seleccionats amb etiqueta positiva
        for (int i = 0; i < test.cens(); i++) {
            int nSeleccions = seleccio.nSeleccions(i);
            if (nSeleccions == 0) {
                // An individual with no selected cases gets gamma 1, which is above every
                // threshold under 1.
                pre_gamma[i] = new BigDecimal(1);
            } else {
                int positius = 0;
                for (int j = 0; j < nSeleccions; j++) {
                    // A missing class attribute counts as not positive.
                    Object o = seleccio.getSeleccio(i, j).obteAtribut(classe);
                    if (o != null && o.toString().equals(positiu))
                        positius++;
                }
                BigDecimal tmp_positius = new BigDecimal(positius);
                BigDecimal tmp_seleccio = new BigDecimal(nSeleccions);
                // The explicit scale of 16 digits avoids the ArithmeticException that a plain
                // divide throws for non-terminating quotients; 3 positives of 4 give 0.75, and 1
                // of 3 gives 0.3333333333333333.
                pre_gamma[i] = tmp_positius.divide(tmp_seleccio, 16, BigDecimal.ROUND_HALF_UP);
            }
        }
        return pre_gamma;
    }

    @Override
    protected String classificacioZero() {
        return negatiu;
    }

    @Override
    protected Classificacio classificaUltim(Poblacio test, BigDecimal llindar, BigDecimal[] gamma) {
        Classificacio c = new Classificacio();
        for (Individu ind : test) {
            c.classifica(ind.getId().toString(), positiu);
        }
        return c;
    }
}
