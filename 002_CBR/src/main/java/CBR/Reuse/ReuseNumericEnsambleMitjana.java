/*
 * Predicts each test individual's numeric class as the plain mean of the class values of its
 * selected training cases; classificacions then holds these predictions under "Predit" beside the
 * individuals' actual values as the real classification.
 */
package CBR.Reuse;

import CBR.Models.Individu;
import CBR.Models.Poblacio;
import CBR.Models.Resultats.Classificacio;
import CBR.Models.Resultats.ClassificacioParametres;
import CBR.Models.Resultats.MatriuDistancies;
import CBR.Models.Resultats.SeleccioIndividus;

public class ReuseNumericEnsambleMitjana extends Reuse {

    @Override
    public void reuse(Poblacio test, Poblacio train, MatriuDistancies matriu_distancia_global, SeleccioIndividus seleccio, String classe) {
        classificacio = new Classificacio();
        Classificacio real = new Classificacio();
        for(Individu ind : test){
            float resultat = 0;
            for( Individu indSel : seleccio.getSeleccio(ind)){
                String sValor = indSel.obteAtribut(classe).toString();
                float valor = Float.parseFloat(sValor);
                resultat += valor;
            }
            // For example, values 2, 4 and 9 over three selections give 15 / 3 = 5.0; every value
            // must parse as a float.
            resultat = resultat / (float) seleccio.nSeleccions(ind);
            real.classifica(ind,ind.obteAtribut(classe).toString());
            classificacio.classifica(ind,String.valueOf(resultat));
        }
        classificacions = new ClassificacioParametres();
        classificacions.setClassificacioReal(real);
        classificacions.afegirClassificacio("Predit",classificacio);
    }
}
