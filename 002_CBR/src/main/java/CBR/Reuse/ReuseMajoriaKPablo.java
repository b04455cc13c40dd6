package CBR.Reuse;

import CBR.Models.Individu;
import CBR.Tools.FuncionsMap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReuseMajoriaKPablo extends ReuseMajoriaK {
    /**
     * Ties on count go to the label whose positions add up to the smallest total. For example,
     * A,B,A,B gives A 0+2=2 and B 1+3=4, so A wins.
     */
    @Override
    public String classifica(Individu[] individus, int max, String classe) {
        // Només es compten les etiquetes que apareixen entre els max primers
        // individus, de manera que no cal la llista de possibles etiquetes.
        int dist = 0;
        FuncionsMap<String, Integer> fm = new FuncionsMap<>();
        Map<String, Integer> counts = new HashMap<>();
        Map<String, Integer> proximitat = new HashMap<>();
        Map<String, Integer> maxsMap = new HashMap<>();
        for (int i = 0; i < max; i++) {
            String s = individus[i].obteAtribut(classe).toString();
            // counts and proximitat always get keys together, so proximitat.get cannot miss.
            if (counts.containsKey(s)) {
                counts.put(s, counts.get(s) + 1);
                // Suma quant s'ha separat
                proximitat.put(s, proximitat.get(s) + dist);
            } else {
                counts.put(s, 1);
                proximitat.put(s, dist);
            }
            dist++;
        }

        // Troba el valor màxim
        List<String> maxs = fm.clausValorMaxim(counts);

        // Agafa només aquestes etiquetes més el valor de proximitat
        for (String etiqueta : maxs) {
            maxsMap.put(etiqueta, proximitat.get(etiqueta));
        }

        // De totes aquestes retorna la que tingui un mínim de proximitat
        maxs = fm.clausValorMinim(maxsMap);

        return maxs.get(0);
    }
}
