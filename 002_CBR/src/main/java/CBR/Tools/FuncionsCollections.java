package CBR.Tools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Classe amb funcions auxiliars per a col·leccions.
 *
 * @param <T> El tipus d'els continguts de les col·leccions.
 */
public class FuncionsCollections<T> {

    /**
     * Converteix un array d'objectes del tipus del paràmetre a un objecte del
     * tipus {@code ArrayList}.
     * @param llista L'array que es copiarà a l'ArrayList.
     * @return Un objecte del tipus {@code ArrayList}
     */
    public ArrayList<T> toArrayList(T [] llista){
        // Copies into a new ArrayList so the result can grow, unlike the fixed-size list
        // Arrays.asList returns.
        return new ArrayList<T>(Arrays.asList(llista));
    }

    /**
     * Conta quants elements de cada classe hi ha, i retorna un mapa amb
     * el conteig per cada element de la col·lecció passada per paràmetre.
     * @param col La col·lecció on es realitaren els conteigs.
     * @return Un mapa amb els conteigs. Per cada element de la col·lecció
     * trobem com a clau un objecte del tipus que conté la col·lecció, i com
     * a valor associat tenim el nombre d'ocurrències del mateix.
     */
    public  Map<T,Integer> contaQuants(Collection<T> col){
        // Keys are compared by equals/hashCode, so [x, y, x] gives {x=2, y=1}. An empty collection
        // gives an empty map.
        Map<T,Integer> map = new HashMap<T,Integer>();
        for (T key : col)
        {
            if (!map.containsKey(key))
                map.put(key,1);
            else
                map.put(key, map.get(key)+ 1);
        }
        return map;
    }

}
