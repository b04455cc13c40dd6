/*
 * Loads every file of the source directory as a population and, for each of nSets sets, has the
 * generator build a multi-test group that is written under destination/SetI. Each set gets one
 * Test CSV per valors entry and, for each source population, a packJ folder with its Train and
 * Romanent CSVs.
 */
package Belrovo.GrupTest;

import CBR.Grup.GeneradorMultiTest;
import CBR.Models.GrupMultiTest;
import CBR.Models.Poblacio;

import VelleTix.CSV;
import VelleTix.Exceptions.FileFormatException;

import java.io.File;
import java.io.IOException;
import java.util.Map;

/**
 * Classe que implementa la interficie de GeneracioGrupsTest, i es encarregada de generar grups de multitest.
 */
public class GeneracioMultiTest extends GeneracioGrupsTest <GeneradorMultiTest> {

    public GeneracioMultiTest(GeneradorMultiTest generador) {
        super(generador);
    }

    public void GeneraTests(int n, int nSets, String source, String destination, String classe, Map<String, String> valors) throws IOException, FileFormatException {
        this.casos = 0;
        // Recuperem les poblacions
        File f = new File(source);
        File [] files = f.listFiles();
        // Population j is written to folder packJ, so the order returned by listFiles decides the
        // pack numbering.
        Poblacio [] poblacions = new Poblacio[files.length];
        for (int i = 0; i < files.length; i++) {
            poblacions[i] = CSV.llegirPoblacio(files[i].getAbsolutePath());
        }
        // Generem els tests
        for (int i = 0; i < nSets; i++) {
            f = new File(destination + "/Set" + i);
            f.mkdirs();
            // The keys of valors are the labels passed to the generator; the values only name the
            // Test files.
            GrupMultiTest gmt = this.generador.GeneraTest(poblacions, n, classe, valors.keySet());
            // Guardem els tests
            for (Map.Entry<String, String> valor : valors.entrySet()) {
                CSV.guardarPoblacio(gmt.obteTest(valor.getKey()), destination + "/Set" + i + "/Test" + valor.getValue() + ".csv");
            }
            for (int j = 0; j < poblacions.length; j++) {
                String dir = destination + "/Set" + i + "/pack" + j;
                f = new File(dir);
                f.mkdirs();
                CSV.guardarPoblacio(gmt.obteTrain(j), dir + "/Train.csv");
                CSV.guardarPoblacio(gmt.obteRomanent(j), dir + "/Romanent.csv");
            }
            // Ends as the index of the last set written, e.g. 2 for nSets of 3.
            this.casos = i;
        }
    }
}
