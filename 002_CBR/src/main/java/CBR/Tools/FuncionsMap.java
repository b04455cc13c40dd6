package CBR.Tools;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Funcions de cerca de claus segons el valor associat en un diccionari.
 * @param <TKey> El tipus de les claus del diccionari.
 * @param <TValue> El tipus dels valors del diccionari, que han de ser comparables.
 */
public class FuncionsMap<TKey,TValue extends Comparable<TValue>>{

    /**
     * Retorna la clau associada al valor màxim que hi hagi en el diccionari pasat per
     * paràmetre. Si hi hagués més d'un element que compleixi la condició és retornat el primer
     * de la llista, segons l'ordre d'iteració del diccionari.
     * Si el diccionari estigués buit, es llança una excepció.
     * @see #clauValorMaximRandom(java.util.Map)
     * @see #clauValorMinim(java.util.Map)
     * @see #clauValorMinimRandom(java.util.Map)
     * @param map El diccionari en el que es realitzarà la cerca de la clau amb valor màxim.
     * @return L'objecte del tipus corresponent a la clau (del tipus TKey).
     */
    public TKey clauValorMaxim(Map<TKey,TValue> map){
        // An empty map gives an empty list, so get(0) throws IndexOutOfBoundsException. Among tied
        // keys the first in map iteration order wins.
        return clausValorMaxim(map).get(0);
    }

    /**
     * Retorna una clau de manera aleatòria entre totes les que tinguin associat el
     * valor màxim que hi ha en el diccionari passat com a paràmetre. En el cas que n'hi
     * hagués més d'un, es recolliran totes les claus que hi hagi i se'n retornarà una
     * a l'atzar.
     * @see #clauValorMaxim(java.util.Map)
     * @see #clauValorMinim(java.util.Map)
     * @see #clauValorMinimRandom(java.util.Map)
     * @param map El diccionari en el que es farà la cerca aleatòria.
     * @return L'objecte que correspon amb la clau amb associat al màxim valor associat que hi hagi.
     */
    public TKey clauValorMaximRandom(Map<TKey,TValue> map){
        List<TKey> maxKeys = clausValorMaxim(map);
        Random r = new Random();
        // A new Random is made on each call. An empty map makes nextInt(0) throw
        // IllegalArgumentException.
        return maxKeys.get(r.nextInt(maxKeys.size()));
    }

    /**
     * Es cerca en el diccionari passat com a paràmetre totes les claus que tinguin el
     * valor màxim associat. Aquestes claus es retornen en una llista.
     * @see #clausValorMaximOMinim(java.util.Map, boolean)
     * @param map El diccionari en el que es cercarà el màxim.
     * @return Una llsita amb totes les claus que tinguin el valor màxim associat.
     */
    public List<TKey> clausValorMaxim(Map<TKey,TValue> map){
        return clausValorMaximOMinim(map,true);
    }


    /**
     * Retorna la clau associada al valor mínim que hi hagi en el diccionari pasat per
     * paràmetre. Si hi hagués més d'un element que compleixi la condició és retornat el primer
     * de la llista, segons l'ordre d'iteració del diccionari.
     * Si el diccionari estigués buit, es llança una excepció.
     * @see #clauValorMaxim(java.util.Map)
     * @see #clauValorMaximRandom(java.util.Map)
     * @see #clauValorMinimRandom(java.util.Map)
     * @param map El diccionari en el que es realitzarà la cerca de la clau amb valor mínim.
     * @return L'objecte del tipus corresponent a la clau (del tipus TKey).
     */
    public TKey clauValorMinim(Map<TKey,TValue> map){
        return clausValorMinim(map).get(0);
    }

    /**
     * Retorna una clau de manera aleatòria entre totes les que tinguin associat el
     * valor mínim que hi ha en el diccionari passat com a paràmetre. En el cas que n'hi
     * hagués més d'un, es recolliran totes les claus que hi hagi i se'n retornarà una
     * a l'atzar.
     * @see #clauValorMaxim(java.util.Map)
     * @see #clauValorMaximRandom(java.util.Map)
     * @see #clauValorMinim(java.util.Map)
     * @param map El diccionari en el que es farà la cerca aleatòria.
     * @return L'objecte que correspon amb la clau amb associat al mínim valor associat que hi hagi.
     */
    public TKey clauValorMinimRandom(Map<TKey,TValue> map){
        List<TKey> maxKeys = clausValorMinim(map);
        Random r = new Random();
        // Same rules as clauValorMaximRandom. An empty map makes nextInt(0) throw.
        return maxKeys.get(r.nextInt(maxKeys.size()));
    }

    /**
     * Es cerca en el diccionari passat com a paràmetre totes les claus que tinguin el
     * valor mínim associat. Aquestes claus es retornen en una llista.
     * @see #clausValorMaximOMinim(java.util.Map, boolean)
     * @param map El diccionari en el que es cercarà el mínim.
     * @return Una llsita amb totes les claus que tinguin el valor mínim associat.
     */
    public List<TKey> clausValorMinim(Map<TKey,TValue> map){
        return clausValorMaximOMinim(map,false);
    }


    /**
     * Per al tipus de diccionari passat com a paràmetre cerca el valor màxim o el mínim que
     * hi hagi dins. Aquest valor és el que canviarà segons si la cerca és per màxim o per
     * mínim. Si es cerca el màxim, la cerca es realitzarà per tots els valors i a cada iteració
     * es canviarà el punter en cas que es trobi un valor major al registrat. Al final, les claus
     * que tinguin el més gran, s'hauran registrat totes. La cerca del mínim funciona de la mateixa
     * manera però al revés.
     * @see #clausValorMaxim(java.util.Map)
     * @see #clausValorMinim(java.util.Map)
     * @param map El diccionari en el que es cercarà.
     * @param maxim Si és true es cercarà el màxim, si és falç el mínim.
     * @return Una llista amb les claus que tinguin el valor cercat.
     */
    private List<TKey> clausValorMaximOMinim(Map<TKey,TValue> map, boolean maxim){
        // signe flips compareTo so one loop serves both searches. When seeking the minimum, a
        // smaller value gives a positive product.
        int signe = (maxim)?1:-1;
        List<TKey> max_min_keys = new LinkedList<TKey>();
        TValue max_min_value = null;

        for (Map.Entry<TKey, TValue> entry : map.entrySet())
        {
            
            // A strictly better value discards the keys gathered so far. The first entry always
            // starts the list. A null value throws NullPointerException on compareTo.
            if ((max_min_value==null) || (entry.getValue().compareTo(max_min_value)*signe>0)){
                max_min_keys.clear();
                max_min_value = entry.getValue();
            }
            // This also runs right after a reset, so the entry that set the new extreme is added
            // too.
            if (entry.getValue().compareTo(max_min_value)==0)
                max_min_keys.add(entry.getKey());
        }
        // For the maximum, {a=3, b=5, c=5} gives [b, c] in iteration order. An empty map gives an
        // empty list.
        return max_min_keys;
    }

}
