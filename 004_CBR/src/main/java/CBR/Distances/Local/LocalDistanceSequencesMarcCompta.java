/*
 * Scores how much of the second sequence's itemsets reappear in the first in matching order. Both
 * strings are split into itemsets, and each list is filtered to items the other also contains. A
 * table of Pair entries tracks the best match count at each position, and the last entry's count
 * over the second sequence's itemset total is subtracted from 1.
 */
package CBR.Distances.Local;

import CBR.Tools.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *
 * Clase per avaluar distàncies de seqüències d'itemsets
 * 
 */
public class LocalDistanceSequencesMarcCompta extends LocalDistance {

    @Override
    public float distancia(Object a, Object b) {

        String s1 = a.toString();
        String s2 = b.toString();

        s1 = s1.replaceAll("<", "");
        s2 = s2.replaceAll("<", "");
        s1 = s1.replaceAll(">", "");
        s2 = s2.replaceAll(">", "");
        s1 = s1.replaceAll("\\(", "");
        s2 = s2.replaceAll("\\(", "");

        String[] ts1 = s1.split("\\)");
        String[] ts2 = s2.split("\\)");

        // Counts all of b's itemsets, including ones absent from a, as the denominator.
        float nItemsPatro = ts2.length;

        HashMap hs1 = new HashMap();
        HashMap hs2 = new HashMap();
        List<String> seq1 = new ArrayList<String>();
        List<String> seq2 = new ArrayList<String>();

        for (String s : ts1) {
            hs1.put(s, new Object());
        }

        for (String s : ts2) {
            hs2.put(s, new Object());
        }

        // The names cross: seq2 holds a's shared itemsets in a's order and seq1 holds b's in b's
        // order; for example a <(x)(y)(z)> and b <(z)(x)> give seq2 [x,z] and seq1 [z,x].
        for (String s : ts1) {
            if (hs2.containsKey(s)) {
                seq2.add(s);
            }
        }

        for (String s : ts2) {
            if (hs1.containsKey(s)) {
                seq1.add(s);
            }
        }

        // Having no shared itemset gives the maximum distance of 1.
        if (seq2.isEmpty()) {
            return 1;
        }

        Pair[] vector = new Pair[seq2.size()];
        for (int i = 0; i < vector.length; i++) {
            vector[i] = new Pair();
        }

        // Each start i in seq1 scans seq2, advancing indexA on each case-insensitive match and
        // adding one to p's count; vector[j] keeps the larger count, and a miss copies p forward
        // when p beats vector[j].
        for (int i = 0; i < seq1.size(); i++) {
            int indexA = i;
            Pair p = new Pair();
            for (int j = 0; j < seq2.size(); j++) {
                if (indexA < seq1.size()
                        && seq1.get(indexA).equalsIgnoreCase(seq2.get(j))) {
                    Pair resultat = new Pair();
                    resultat.primer = indexA + 1;
                    resultat.segon = p.segon + 1;
                    if (resultat.segon > vector[j].segon) {
                        vector[j].primer = resultat.primer;
                        vector[j].segon = resultat.segon;
                    } else if (resultat.segon == vector[j].segon && p.primer > resultat.primer) {
                        vector[j].primer = resultat.primer;
                        vector[j].segon = resultat.segon;
                    }
                    indexA++;
                } else if (vector[j].segon < p.segon || (vector[j].segon == p.segon && vector[j].primer > p.primer)) {
                    vector[j].primer = Math.min(indexA + 1, seq1.size());
                    vector[j].segon = p.segon;
                }
                p.primer = vector[j].primer;
                p.segon = vector[j].segon;
            }
        }

        return (1 - (vector[vector.length - 1].segon / nItemsPatro));
    }
}
