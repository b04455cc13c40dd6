package CBR.Reuse;

import CBR.Models.Individu;
import CBR.Models.Poblacio;
import CBR.Models.Resultats.Classificacio;
import CBR.Models.Resultats.ClassificacioNegativa;
import CBR.Models.Resultats.ClassificacioParametres;
import CBR.Models.Resultats.ClassificacioPositiva;
import CBR.Models.Resultats.MatriuDistancies;
import CBR.Models.Resultats.SeleccioIndividus;
import CBR.Tools.FuncionsMap;

import java.math.BigDecimal;
import java.util.HashMap;

/**
 * Retorna la classificació d'un individu del test segons la classe majoritària
 * que tingui el conjunt k més proper
 */
public class ReuseMajoriaK extends Reuse {
    /**
     * Each test individual needs at least max(k, 10) selected cases, because classifica reads that
     * many positions.
     */
    @Override
    public void reuse(Poblacio test, Poblacio train, MatriuDistancies matriu_distancia_global, SeleccioIndividus seleccio, String classe) {

        // String k serà el mateix per tots (és el k de k-NN)
        Integer k = new Integer(parametres);
        // S'avaluen com a mínim els valors de k de 1 a 10
        Integer k2 = k < 10 ? 10 : k;

        // Keys: "0" is all negative, "1".."k2" are majority votes over the first p cases, and k2+1
        // is all positive. For k=3 the keys are "0", "1" to "10" and "11".
        classificacions = new ClassificacioParametres();

        Classificacio c = new Classificacio();
        for (Individu ind : test) {
            c.classifica(ind, ind.obteAtribut(classe).toString());
        }
        classificacions.setClassificacioReal(c);

        // Classifiquem-ho tot com a "negatiu" (canviar depenent de la classe en principi)
        classificacions.afegirClassificacio("0", new ClassificacioNegativa());

        Integer p = 1;
        for (; p <= k2; p++) {
            c = new Classificacio();
            for (Individu ind : test) {
                c.classifica(ind, classifica(seleccio.getSeleccio(ind), p, classe));
            }
            // When the loop ends, p is k2+1, which is the key for the all-positive entry.
            classificacions.afegirClassificacio(p.toString(), c);
        }

        // Al final ho posem tot com a "positiu"
        classificacions.afegirClassificacio(p.toString(), new ClassificacioPositiva());

        // Assignem les classificacions en funció del paràmetre k emprat
        classificacio = classificacions.getClassificacio(k.toString());
        // També s'assigna la classificació al paràmetre que se li passa
        classificacions.afegirClassificacio(k.toString(), classificacio);

        // This must run after the entry for k is stored, because it reads that entry.
        calculaPesos(classificacions, seleccio, k.toString(), classe);
    }

    /**
     * One weight per id, in the order of real.getIds(). The weight is the share of the whole
     * selection that has the predicted label. For example, 7 of 10 matches gives 0.7.
     */
    protected void calculaPesos(ClassificacioParametres clas, SeleccioIndividus seleccio, String param, String classe) {
        Classificacio real = clas.getClassificacioReal();
        pesos = new BigDecimal[real.getIds().size()];
        int i = 0;
        int quants;
        Individu[] sel;
        for (String id : real.getIds()) {
            sel = seleccio.getSeleccio(id);
            quants = contaQuantsClasse(sel, clas.getClassificacio(param).getClassificacio(id), classe);
            pesos[i++] = new BigDecimal(((float)quants/sel.length));
        }
    }

    private static int contaQuantsClasse(Individu[] individus, String etiqueta, String classe) {
        int k = 0;
        for (int i = 0; i < individus.length; i++) {
            if (individus[i].obteAtribut(classe).toString().equals(etiqueta)) {
                k++;
            }
        }
        return k;
    }

    /**
     * Only positions 0..max-1 vote. If max is 0, the map is empty. How ties are broken depends on
     * clauValorMaxim.
     */
    public String classifica(Individu[] individus, int max, String classe) {
        // No cal una llista amb les possibles etiquetes: només es compten
        // les que apareixen entre els max primers individus.
        FuncionsMap<String, Integer> fm = new FuncionsMap<>();
        HashMap<String, Integer> counts = new HashMap<>();
        for (int i = 0; i < max; i++) {
            Individu individu = individus[i];

            String s = individu.obteAtribut(classe).toString();
            if (counts.containsKey(s)) {
                counts.put(s, counts.get(s) + 1);
            }
            else {
                counts.put(s, 1);
            }
        }
        return fm.clauValorMaxim(counts);
    }
}
