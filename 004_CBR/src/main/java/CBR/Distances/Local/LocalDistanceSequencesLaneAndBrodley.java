package CBR.Distances.Local;

/**
 *
 * Classe per avaluar distancies entre seqüències d'itemsests (Segons Lane i Brodley).
 * 
 */
@SuppressWarnings("unchecked")
public class LocalDistanceSequencesLaneAndBrodley extends LocalDistance {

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

        for (int i = 0; i < ts1.length; i++) {
            ts1[i] = ts1[i].split("-")[1];
        }
        for (int i = 0; i < ts2.length; i++) {
            ts2[i] = ts2[i].split("-")[1];
        }

        // Only sequences with the same number of itemsets are compared; any other pair is at
        // distance 1.
        if (ts1.length == ts2.length) {
            float nItems = ts1.length;
            int distancia = 0;
            int increment = 1;
            // A run of consecutive equal positions adds 1, 2, 3, and so on. A mismatch resets the
            // increment to 1, so the first match after it adds 1.
            for (int i = 0; i < nItems; i++) {
                if (ts1[i].equalsIgnoreCase(ts2[i])) {
                    distancia += increment;
                    increment += 1;

                } else {
                    increment = 1;
                }
            }
            // Divides by n(n+1)/2, the score when all positions match. For 3 matching itemsets,
            // 6/6 gives distance 0.
            return (1 - (distancia / ((nItems * (nItems + 1)) / 2)));
        } else {
            return 1;
        }
    }
}
