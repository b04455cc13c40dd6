/*
 * Turns two sequence strings into lists of item labels, matches items of s2 right to left against
 * s1, adds a power of two per match position and scales the sum between the least and greatest
 * sums possible. Identical lists give 0; no matches or one empty list give 1.
 */
package CBR.Distancies.Locals;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;

public class DistanciaLocalSequenciesDIST4MADCAPPablo extends DistanciaLocal {

    public DistanciaLocalSequenciesDIST4MADCAPPablo(){}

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

        // Example: "<(1-A)(2-B)>" becomes "1-A)2-B)", splits into "1-A" and "2-B", then keeps "A"
        // and "B"; an empty string yields no items.
        String[] ts1 = st1.isEmpty() ? new String[0] : st1.split("\\)");
        String[] ts2 = st2.isEmpty() ? new String[0] : st2.split("\\)");

        for(int i = 0; i < ts1.length; i++)
            ts1[i] = ts1[i].split("-")[1];

        for(int i = 0; i < ts2.length; i++)
            ts2[i] = ts2[i].split("-")[1];


        ArrayList<String> s1 = new ArrayList<String>();
        ArrayList<String> s2 = new ArrayList<String>();

        for(String s: ts1)
            s1.add(s);

        for(String s: ts2)
            s2.add(s);

        return distanciaLlistes(s1, s2);
    }

    private float distanciaLlistes(ArrayList<String> s1, ArrayList<String> s2)
    {
        if(s1.size() <= 0 && s2.size() <= 0)
            return 0;
        else if(s1.size() <= 0 || s2.size() <= 0)
            return 1;

        MathContext mc = new MathContext(16);
        BigDecimal ans = new BigDecimal(0);
        BigDecimal two = new BigDecimal(2);
        int index = 0;

        // index moves past each match, so later searches look nearer the start of s1; a missing
        // item adds 2^s1.size().
        for(int i = s2.size() - 1; i >= 0; i--)
        {
            int newIndex = search(index, s2.get(i), s1);
            ans = ans.add(two.pow(newIndex, mc), mc);

            if(newIndex < s1.size())
                index = newIndex + 1;
        }

        // min is 2^k - 1 for k the shorter length, max is 2^s1.size() times s2.size(), and max
        // always exceeds min. E.g. s1 = s2 = [A,B] sums 1+2 = 3 = min, giving 0.
        BigDecimal min = min(s1, s2);
        BigDecimal max = max(s1, s2);

        // Normalitza el resultat entre el minim i el maxim possibles
        ans = ans.subtract(min, mc);
        ans = ans.divide(max.subtract(min, mc), mc);

        return ans.floatValue();
    }

    public float similitude(ArrayList<String> s1, ArrayList<String> s2)
    {
        return 1 - distanciaLlistes(s2, s1);
    }

    private int search(int start, String e, ArrayList<String> s1)
    {
        int ans;

        // Scans s1 case-insensitively from index size-1-start down to 0 and returns the match's
        // distance from the end, or s1.size() if absent.
        for(ans = s1.size() - 1 - start; ans >= 0 && !e.equalsIgnoreCase(s1.get(ans)); ans--);

        if(ans < 0)
            ans = s1.size();
        else
        {
            ans = s1.size() - 1 - ans;
        }

        return ans;
    }

    private BigDecimal max(ArrayList<String> s1, ArrayList<String> s2)
    {
        BigDecimal ans, two = new BigDecimal(2);

        ans = two.pow(s1.size());
        ans = ans.multiply(new BigDecimal(s2.size()));

        return ans;
    }

    private BigDecimal min(ArrayList<String> s1, ArrayList<String> s2)
    {
        BigDecimal two = new BigDecimal(2);
        BigDecimal ans = new BigDecimal(0);

        for(int i = 0; i < Math.min(s1.size(), s2.size()); i++)
            ans = ans.add(two.pow(i));

        return ans;
    }
}
