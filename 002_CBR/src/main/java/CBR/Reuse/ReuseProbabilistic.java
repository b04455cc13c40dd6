package CBR.Reuse;

import CBR.Models.Individu;
import CBR.Models.Poblacio;
import CBR.Models.Resultats.Classificacio;
import CBR.Models.Resultats.ClassificacioParametres;
import CBR.Models.Resultats.MatriuDistancies;
import CBR.Models.Resultats.SeleccioIndividus;

import java.math.BigDecimal;

/**
 * Reuse probabilístic: cada individu del test té un valor gamma i es classifica
 * com a positiu si gamma supera el llindar tau, i com a negatiu altrament.
 */
public abstract class ReuseProbabilistic extends Reuse {

    /**
     * One value per test individual, in the same order the test population is iterated.
     */
    protected BigDecimal[] gamma;

    protected abstract BigDecimal[] calculaGamma(Poblacio test, Poblacio train, SeleccioIndividus seleccio, MatriuDistancies matriu_distancia_global, String classe);
    /**
     * Retorna l'etiqueta amb què es classifiquen tots els individus per al
     * paràmetre 0.
     *
     * @return L'etiqueta de la classificació del paràmetre 0.
     */
    protected abstract String classificacioZero();

    /**
     * This builds the entry for the end of the sweep (fi). A subclass decides it, so it does not
     * come from the strict comparison.
     */
    protected abstract Classificacio classificaUltim(Poblacio test, BigDecimal llindar, BigDecimal[] gamma);

    @Override
    public void reuse(Poblacio test, Poblacio train, MatriuDistancies matriu_distancia_global, SeleccioIndividus seleccio, String classe) {
        classificacions = new ClassificacioParametres();
        // Utilitzem un format "pas, tau"
        BigDecimal pas = new BigDecimal(parametres.split(",")[0]);
        BigDecimal tau = new BigDecimal(parametres.split(",")[1]);
        // Partim de l'al·legació que [0, 1] com a màxim
        BigDecimal contador = new BigDecimal(parametres.split(",")[0]);
        BigDecimal fi = new BigDecimal(1);
        String param;
        Classificacio real = new Classificacio();
        Classificacio aux = new Classificacio();
        // La classificació per al paràmetre 0 acostuma a ser la dolenta
        for (Individu ind : test) {
            real.classifica(ind, ind.obteAtribut(classe).toString());
            aux.classifica(ind, classificacioZero());
        }
        classificacions.setClassificacioReal(real);
        classificacions.afegirClassificacio("0", aux);
        // gamma is indexed by j in test iteration order. calculaGamma must return one value per
        // test individual in that same order.
        gamma = calculaGamma(test, train, seleccio, matriu_distancia_global, classe);
        pesos = new BigDecimal[gamma.length];
        // For pas 0.25 the keys are "0.25", "0.50" and "0.75", then "1". BigDecimal.add keeps the
        // scale, so the text keeps its trailing zero.
        while (contador.compareTo(fi) == -1) {
            param = contador.toString();
            aux = new Classificacio();
            int j = 0;
            for (Individu ind : test) {
                // The comparison is strict, so gamma equal to the threshold counts as negative.
                aux.classifica(ind.getId().toString(), (gamma[j].compareTo(contador) == 1) ? positiu : negatiu);
                j++;
            }

            classificacions.afegirClassificacio(param, aux);
            contador = contador.add(pas);
        }
        // Classificació de l'últim element (fi)
        param = fi.toString();
        aux = classificaUltim(test, fi, gamma);
        classificacions.afegirClassificacio(param, aux);

        param = tau.toString();
        classificacio = new Classificacio();
        int j = 0;
        for (Individu ind : test) {
            // The weight is the confidence in the chosen label: gamma for positive and 1−gamma for
            // negative. For gamma 0.3 with tau 0.5, the label is negative and the weight is 0.7.
            if (gamma[j].compareTo(tau) == 1) {
                classificacio.classifica(ind.getId().toString(), positiu);
                pesos[j] = new BigDecimal(gamma[j].toString());
            } else {
                classificacio.classifica(ind.getId().toString(), negatiu);
                pesos[j] = new BigDecimal(1).subtract(gamma[j]);
            }
            j++;
        }
        classificacions.afegirClassificacio(param, classificacio);
    }
}
