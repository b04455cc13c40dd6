/*
 * Runs the case-based reasoning library on /library/casos.csv. Each test reads its own copy of the
 * case base, removes one case to use as the query, normalises with max-min and computes global
 * distances from it to the remaining cases. One test selects neighbours under a threshold, and one
 * saves and rereads the base under a name without a suffix. Each test gets a fresh temporary
 * folder.
 */
package library;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import CBR.Distances.Global.DistanceGlobalEuclidian;
import CBR.Distances.Global.DistanceGlobalNCM;
import CBR.Distances.Global.DistanceGlobalNCM2;
import CBR.Distances.Local.LocalDistanceEuclidian;
import CBR.Models.DistancesVector;
import CBR.Models.Individual;
import CBR.Models.Population;
import CBR.Preprocess.Normalize.NormalizeMaxMin;
import CBR.Preprocess.Preprocess;
import CBR.Selection.SelectionThreshold;
import CBR.Unknown.UnknownTest;
import InputOutput.CSV;

import java.io.File;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The README's example of the 004 part as a library, on its sample case base. */
public class Biblioteca004Test {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void veinsDUnCas() throws Exception {
        String fitxer = new File(getClass().getResource("/library/casos.csv").toURI()).getPath();

        Population base = CSV.llegirPoblacio(fitxer);
        // Taking the query out of the base keeps it from being compared with itself, so the base
        // drops from 6 cases to 5.
        Individual cas = base.removeIndividual("c2");
        // The query and the base are normalised together over the base's ranges.
        new Preprocess(new NormalizeMaxMin(), null).preprocess(cas, base);

        LocalDistanceEuclidian numerica = new LocalDistanceEuclidian();
        // Missing values in the numeric comparison are handled by UnknownTest.
        numerica.posaDesconegut(new UnknownTest());
        DistanceGlobalEuclidian global = new DistanceGlobalEuclidian();
        global.setLocalDistanceMethods(numerica, null, null, null, null);
        DistancesVector distancies = global.calculate(cas, base, "classe");

        // With threshold 0.5, only c1 and c6 of the five ordered cases are kept, in distance
        // order.
        List<Individual> veins = new SelectionThreshold(0.5f).select(distancies, cas, base, "classe");

        assertEquals(5, base.census());
        // Ordered nearest first.
        assertArrayEquals(new String[]{"c1", "c6", "c3", "c5", "c4"}, distancies.getOrderedTrain().toArray());
        // c2 = (22, 52), c1 = (20, 50): (0.05, 0.04) after max-min over edat 20..60 and pes 50..100
        assertEquals(Math.sqrt(0.05 * 0.05 + 0.04 * 0.04), distancies.getDistance("c1"), 1e-5);
        assertEquals("[c1, c6]", veins.toString());
    }

    @Test
    public void desaILlegeixAmbElMateixNomSenseSufix() throws Exception {
        String fitxer = new File(getClass().getResource("/library/casos.csv").toURI()).getPath();
        String copia = new File(tmp.getRoot(), "copia").getPath();

        // Saved under a name with no suffix, and read back under that same name.
        CSV.guardarPoblacio(CSV.llegirPoblacio(fitxer), copia);

        // All six cases come back, so nothing is lost between writing and reading.
        assertEquals(6, CSV.llegirPoblacio(copia).census());
    }

    @Test
    public void ncmDUnCasAlMaximDelRang() throws Exception {
        String fitxer = new File(getClass().getResource("/library/casos.csv").toURI()).getPath();
        Population base = CSV.llegirPoblacio(fitxer);
        Individual cas = base.removeIndividual("c4");
        new Preprocess(new NormalizeMaxMin(), null).preprocess(cas, base);

        // c4 is removed first, so the distances are to the other five.
        DistancesVector distancies = new DistanceGlobalNCM().calculate(cas, base, "classe");

        // c4 = (60, 100) is the maximum of both ranges; c3 = (40, 80) gives 0.5 * 0.6, times 0.5
        // for the id and 1 for the same classe
        assertEquals(0.15f, distancies.getDistance("c3"), 1e-5);
    }

    @Test
    public void ncm2DUnCasSenseValor() throws Exception {
        String fitxer = new File(getClass().getResource("/library/casos.csv").toURI()).getPath();
        Population base = CSV.llegirPoblacio(fitxer);
        Individual cas = base.removeIndividual("c5");
        new Preprocess(new NormalizeMaxMin(), null).preprocess(cas, base);

        DistancesVector distancies = new DistanceGlobalNCM2().calculate(cas, base, "classe");

        // One entry per remaining case: the five cases left after c5 is removed.
        assertEquals(5, distancies.popSize());
    }
}
