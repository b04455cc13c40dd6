/*
 * Turns two itemset-sequence strings into lists of item labels and scores how far their order
 * differs. distanciaLlistes walks the second list from its end and finds each label in the first
 * list past the previous hit. It sums two to the power of each offset and rescales the sum between
 * min and max, so matching order scores 0 and no shared labels score 1.
 */
package CBR.Distances.Local;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;

/**
 *
 * Classe per avaluar distàncies de seqüències d'itemsests
 * 
 */
@SuppressWarnings("unchecked")
public class LocalDistanceSequencesDIST4MADCAPPablo extends LocalDistance {

    /**
     * Parameters are swapped here: a's text becomes st1, the first list.
     */
    @Override
    public float distancia(Object b, Object a) {

        String st1 = a.toString();
        String st2 = b.toString();

        st1 = st1.replaceAll("<", "");
        st2 = st2.replaceAll("<", "");

        st1 = st1.replaceAll(">", "");
        st2 = st2.replaceAll(">", "");

        st1 = st1.replaceAll("\\(", "");
        st2 = st2.replaceAll("\\(", "");

        // An empty string yields no itemsets, because splitting it would give one blank entry with
        // no '-' part.
        String[] ts1 = st1.isEmpty() ? new String[0] : st1.split("\\)");
        String[] ts2 = st2.isEmpty() ? new String[0] : st2.split("\\)");

        for (int i = 0; i < ts1.length; i++) {
            // Each itemset needs a '-'; only the text between the first '-' and any second '-' is
            // kept.
            ts1[i] = ts1[i].split("-")[1];
        }

        for (int i = 0; i < ts2.length; i++) {
            ts2[i] = ts2[i].split("-")[1];
        }

        ArrayList<String> s1 = new ArrayList();
        ArrayList<String> s2 = new ArrayList();

        for (String s : ts1) {
            s1.add(s);
        }

        for (String s : ts2) {
            s2.add(s);
        }

        return distanciaLlistes(s1, s2);
    }

    private float distanciaLlistes(ArrayList<String> s1, ArrayList<String> s2) {
        if (s1.size() <= 0 && s2.size() <= 0) {
            return 0;
        }
        if (s1.size() > 0 && s2.size() > 0) {

            MathContext mc = new MathContext(16);

            BigDecimal ans = new BigDecimal(0);

            BigDecimal two = new BigDecimal(2);

            int index = 0;

            for (int i = (s2.size() - 1); i >= 0; i--) {

                int newIndex = this.search(index, s2.get(i), s1);
                ans = ans.add(two.pow(newIndex, mc), mc);
                // A miss returns s1.size(), so index stays put and later labels search the same
                // range.
                if (newIndex < s1.size()) {
                    index = newIndex + 1;
                }
            }

            BigDecimal min = this.min(s1, s2);
            BigDecimal max = this.max(s1, s2);

            // With s1=[A,B] and s2=[B], the sum is 2^0=1, min 1 and max 4, giving 0; s2=[C] gives
            // a sum of 4 and a result of 1.
            ans = ans.subtract(min, mc);
            ans = ans.divide(max.subtract(min, mc), mc);

            return ans.floatValue();
        } else {
            return 1;
        }
    }

    public float similitude(ArrayList<String> s1, ArrayList<String> s2) {
        return 1 - distanciaLlistes(s2, s1);
    }

    private int search(int start, String e, ArrayList<String> s1) {
        int ans;

        // Scans from offset start, counted from the end, toward the front; a hit is turned back
        // into its offset from the end.
        for (ans = (s1.size() - 1 - start); (ans >= 0) && (!e.equalsIgnoreCase(s1.get(ans))); ans--);

        if (ans < 0) {
            ans = s1.size();
        } else {
            ans = s1.size() - 1 - ans;
        }

        return ans;
    }

    private BigDecimal max(ArrayList<String> s1, ArrayList<String> s2) {
        BigDecimal ans = new BigDecimal(2).pow(s1.size());
        ans = ans.multiply(new BigDecimal(s2.size()));

        return ans;
    }

    private BigDecimal min(ArrayList<String> s1, ArrayList<String> s2) {
        BigDecimal two = new BigDecimal(2);
        BigDecimal ans = new BigDecimal(0);

        for (int i = 0; i < Math.min(s1.size(), s2.size()); i++) {
            ans = ans.add(two.pow(i));
        }

        return ans;
    }
}
