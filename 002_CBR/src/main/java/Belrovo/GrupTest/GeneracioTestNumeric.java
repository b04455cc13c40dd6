package Belrovo.GrupTest;

import CBR.Grup.GeneradorTestNumeric;
import CBR.Models.GrupTestNumeric;
import CBR.Models.Poblacio;

import VelleTix.CSV;
import VelleTix.Exceptions.FileFormatException;

import java.io.File;
import java.io.IOException;
import java.util.Map;

/**
 * Classe que implementa la interficie de GeneracioGrupsTest, i es encarregada de generar grup de tests numerica.
 */
public class GeneracioTestNumeric extends GeneracioGrupsTest <GeneradorTestNumeric> {

    public GeneracioTestNumeric (GeneradorTestNumeric generador){
        super(generador);
    }

    /**
     * Metode que genera Tests numerics, en funcio d’un atribut
     * @param n
     * @param m
     * @param source
     * @param desti
     * @param atribut
     * @param valors dada d’entrada de tipus HashMap d’etiquetes amb el seu corresponent atribut (discret).
     * @throws IOException
     * @throws FileFormatException
     */
    @Override
    public void GeneraTests(int n, int m, String source, String desti, String atribut, Map<String, String> valors) throws IOException, FileFormatException {
        Poblacio taula = CSV.llegirPoblacio(source);
        File directori = new File(desti);
        // mkdir creates one level only, so the parent of desti must already exist. Each group then
        // gets a subfolder named by its index, 0, 1, 2 and so on.
        directori.mkdir();
        GrupTestNumeric[] grups = this.generador.GeneraTests(taula, n, m, atribut);
        for(int i = 0; i<grups.length; i++){
            directori = new File(desti+"//"+i);
            directori.mkdir();
            System.out.println("Grabem Romanent");
            System.out.println(desti);
            CSV.guardarPoblacio(grups[i].obteRomanent(), desti+"//"+i+"//Romanent.csv");
            System.out.println ("Romanent Gravat");
            // The numeric split writes a single Test.csv per group, unlike the discrete one, which
            // writes one test file per label.
            CSV.guardarPoblacio(grups[i].obteTest(), desti+"//"+i+"//Test.csv");
            CSV.guardarPoblacio(grups[i].obteTrain(), desti+"//"+i+"//Train.csv");
            // Ends as the last group index, so four groups give 3. If the generator returns no
            // groups, casos keeps its earlier value.
            this.casos = i;
            System.out.println ("CASOS ================================================" + this.casos);
        }
        System.gc();
    }
}
