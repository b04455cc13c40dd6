package CBR.Reuse;

import CBR.Models.Individu;
import CBR.Models.Poblacio;
import CBR.Models.Resultats.Classificacio;
import CBR.Models.Resultats.MatriuDistancies;
import CBR.Models.Resultats.SeleccioIndividus;

/**
 * L'anomenem copia per posar-ho camí de
 * la fase de Reuse
 * Torna simplement quin és l'individu més proper en classe (no el pondera per temps, ni
 * ningún altre tipus de transformació)
 */
@Deprecated
public class ReuseCopia extends Reuse {

    /**
     * Every test individual needs at least one selected case, because position 0 is read for each
     * of them.
     */
    @Override
    public void reuse(Poblacio test, Poblacio train, MatriuDistancies matriu_distancia_global, SeleccioIndividus seleccio, String classe) {

        // This only prints the type of the first selected case of the first test individual.
        System.out.println(seleccio.getSeleccio(0,0).getClass().toString());

        classificacio = new Classificacio();

        for (Individu ind : test) {
            // La posició 0 ja es correspon a la mínima segons la fase de "Retrieve"
            // Agafem el seu valor de "classe" i el classifiquem segons això
            classificacio.classifica(ind,seleccio.getSeleccio(ind,0).obteAtribut(classe).toString());
        }
    }
}
