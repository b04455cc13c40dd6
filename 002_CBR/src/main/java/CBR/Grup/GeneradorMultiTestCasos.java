/*
 * Builds a multi-population test set whose test populations are drawn once, from poblacions[0], by
 * GeneradorTestDiscretCasos and then shared by every population. Population 0 keeps the train and
 * remainder that generator produced. Each later population first loses any individual already
 * present in a test, then gets a class-balanced random train of equal size per label, with
 * everything else left in its remainder. The shared test map is widened with each later
 * population's attributes as the loop runs, and it is only registered in the result at the end.
 */
package CBR.Grup;

import CBR.Models.GrupMultiTest;
import CBR.Models.GrupTest;
import CBR.Models.Individu;
import CBR.Models.Poblacio;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class GeneradorMultiTestCasos implements GeneradorMultiTest {

        @Override
        public GrupMultiTest GeneraTest(Poblacio[] poblacions, int n, String atribut, Set<String> etiquetes) {
            GrupMultiTest gmt = new GrupMultiTest(poblacions.length);
            Poblacio p = poblacions[0];
            GeneradorTestDiscretCasos gen = new GeneradorTestDiscretCasos();
            // n is the exact number of test cases per label; that generator exits the program if
            // some label has fewer than n individuals in population 0.
            GrupTest GT = gen.GeneraTest(p, n, atribut, etiquetes);
            gmt.setTrain(GT.obteTrain(), 0);
            gmt.setRomanent(GT.obteRomanent(), 0);
            Map<String, Poblacio> Tests = GT.obteTests();
            
            //HashMap temporal reutilitzat per a totes les poblacions
            HashMap<String, Integer> counts = new HashMap<>();
            for (int i = 1; i < poblacions.length; i++) {
                Poblacio romanent = new Poblacio(poblacions[i]);
                //Traiem aquells casos que estiguin també al test    
                int k = 0;
                // k advances only when nothing was removed at position k, so the individual that
                // then sits at k is checked too.
                while (k < romanent.cens()) {
                    boolean eliminat = false;
                    for (Poblacio pob : Tests.values()) {
                        if (pob.conte(romanent.RetornaIndividu(k))) {
                            romanent.eliminarPos(k);
                            eliminat = true;
                            break;
                        }
                    }
                    if (!eliminat) {
                        k++;
                    }
                }

                for (String str : Tests.keySet()) {
                    counts.put(str, 0);
                }
                for (int j = 0; j < romanent.cens(); j++) {
                    if (romanent.RetornaIndividu(j).obteAtribut(atribut) != null) {
                        String atr = romanent.RetornaIndividu(j).obteAtribut(atribut).toString();
                        if (Tests.keySet().contains(atr)) {
                            counts.put(atr, counts.get(atr) + 1);
                        }
                    }
                }
                // The smallest label count sets the per-label train size: with counts A=7 and B=4,
                // each label gets 4 and ntrain is 8. With no labels the map is empty and
                // Collections.min throws.
                int nTrainPerClass = Collections.min(counts.values());
                int ntrain = counts.size() * nTrainPerClass;

                //A partir d'aqui hem de generar el train
                int contTrain = 0;

                Random rnd = new Random();
                Poblacio train = new Poblacio();
                Poblacio valorsDescartats = new Poblacio();

                for (String str : Tests.keySet()) {
                    counts.put(str, 0);
                }
                
                // Each draw removes the individual from romanent, and every label still holds at
                // least nTrainPerClass individuals, so the loop ends before romanent runs out.
                while (contTrain < ntrain) {
                    int pos = rnd.nextInt(romanent.cens());

                    Individu ind = romanent.RetornaIndividu(pos);
                    Object valor = ind.obteAtribut(atribut);
                    String atr = valor == null ? null : valor.toString();

                    // Individuals with a null or non-label value, or whose label quota is already
                    // full, go to valorsDescartats and are merged back into romanent after the
                    // loop.
                    if (counts.containsKey(atr) && counts.get(atr) < nTrainPerClass) {
                        train.AfegirIndividu(ind);
                        counts.put(atr, counts.get(atr) + 1);
                        contTrain++;

                    } else {
                        valorsDescartats.AfegirIndividu(ind);
                    }
                    //el treiem de la llista sempre
                    romanent.eliminarPos(pos);
                }
                //afegir els valors no utilitzats (per romanent) a romanent
                romanent.ajuntaPoblacio(valorsDescartats);
                //el train el fiquem a gmt
                train.copiaAtributs(poblacions[i].obteAtributs());
                gmt.setTrain(train, i);
                //el romanent el fiquem a gmt
                gmt.setRomanent(romanent, i);
                //Fiquem els atributs a la resta
                for (Poblacio pobl : Tests.values()) {
                    pobl.ampliarAtributsPoblacio(poblacions[i]);
                }
            }
            for (Map.Entry<String, Poblacio> entry : Tests.entrySet()) {
                gmt.setTest(entry.getValue(), entry.getKey());
            }

            return gmt;
        }
}
