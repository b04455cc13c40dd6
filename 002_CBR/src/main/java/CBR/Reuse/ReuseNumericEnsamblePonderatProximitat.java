/*
 * Predicts a numeric class value as a rank-weighted mean: each test individual's selected cases
 * weigh k, k−1, …, 1 in selection order, divided by k(k+1)/2 so the weights sum to one;
 * predictions go under "Predit" beside the actual values.
 */
package CBR.Reuse;

import CBR.Models.Individu;
import CBR.Models.Poblacio;
import CBR.Models.Resultats.Classificacio;
import CBR.Models.Resultats.ClassificacioParametres;
import CBR.Models.Resultats.MatriuDistancies;
import CBR.Models.Resultats.SeleccioIndividus;

public class ReuseNumericEnsamblePonderatProximitat extends Reuse {

    @Override
    public void reuse(Poblacio test, Poblacio train, MatriuDistancies matriu_distancia_global, SeleccioIndividus seleccio, String classe){
        classificacio = new Classificacio();
        Classificacio real = new Classificacio();
        for(Individu ind : test){
            float resultat = 0;
            // k(k+1) is always even, so the integer division is exact; with k = 3 the divisor is
            // 6.
            int k = seleccio.nSeleccions(ind);
            // Suma dels pesos 1..k: k(k+1)/2
            float sumatori = (k * (k + 1))/2;
            int i = 0;
            for( Individu indSel : seleccio.getSeleccio(ind)){
                String sValor = indSel.obteAtribut(classe).toString();
                // Worked case with k = 3 and values 10, 4, 1: weights 3/6, 2/6 and 1/6 give 5 +
                // 1.33 + 0.17 = 6.5.
                float valor = Float.parseFloat(sValor);
                // Atès que l'últim (més llunyà element) es queda amb el pes
                // més petit, se li traurà l'index segons la iteració
                resultat += valor * ((k-i)/sumatori);
                i++;
            }
            real.classifica(ind, ind.obteAtribut(classe).toString());
            classificacio.classifica(ind,String.valueOf(resultat));
        }
        classificacions = new ClassificacioParametres();
        classificacions.setClassificacioReal(real);
        classificacions.afegirClassificacio("Predit",classificacio);
    }
}
