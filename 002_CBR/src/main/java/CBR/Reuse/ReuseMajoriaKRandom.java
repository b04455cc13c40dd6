package CBR.Reuse;

import CBR.Models.Individu;
import CBR.Tools.FuncionsMap;

import java.util.HashMap;

/**
 * Retorna la classificació d'un individu del test segons la classe majoritària
 * que tingui el conjunt k més proper. En cas d'empat, "tri a l'atzar"
 */
public class ReuseMajoriaKRandom extends ReuseMajoriaK {
    /**
     * This is the same vote as the parent class, but ties are left to clauValorMaximRandom.
     */
    @Override
    public String classifica(Individu[] individus, int max, String classe) {
        // No cal una llista amb les possibles etiquetes: només es compten
        // les que apareixen entre els max primers individus.
        FuncionsMap<String, Integer> fm = new FuncionsMap<>();
        HashMap<String, Integer> counts = new HashMap<>();
        for (int i = 0; i < max; i++) {
            String s = individus[i].obteAtribut(classe).toString();
            if (counts.containsKey(s)) {
                counts.put(s, counts.get(s) + 1);
            }
            else {
                counts.put(s, 1);
            }
        }
        return fm.clauValorMaximRandom(counts);
    }
}
