/*
 * Reads one population from source and has the generator split it into test groups by atribut and
 * the labels in valors. Each group is written to folder desti/I as a Romanent CSV, one Test CSV
 * per label and a Train CSV.
 */
package Belrovo.GrupTest;

import CBR.Grup.GeneradorTestDiscret;
import CBR.Models.GrupTest;
import CBR.Models.Poblacio;

import VelleTix.CSV;
import VelleTix.Exceptions.FileFormatException;

import java.io.File;
import java.io.IOException;
import java.util.Map;

public class GeneracioTestDiscret extends GeneracioGrupsTest <GeneradorTestDiscret>{

    public GeneracioTestDiscret (GeneradorTestDiscret generador){
        super(generador);
    }

    @Override
    public void GeneraTests(int n, int m, String source, String desti, String atribut, Map<String, String> valors) throws IOException, FileFormatException {
        Poblacio taula;
        taula = CSV.llegirPoblacio(source);
        File directori = new File(desti);
        // mkdir creates only the last level, so the parent of desti must already exist.
        directori.mkdir();
        GrupTest[] grups = this.generador.GeneraTests(taula, n, m, atribut, valors.keySet());
        for(int i = 0; i<grups.length; i++){
            directori = new File(desti+"//"+i);
            directori.mkdir();
            System.out.println("Grabem Romanent");
            System.out.println(desti);
            CSV.guardarPoblacio(grups[i].obteRomanent(), desti+"//"+i+"//Romanent.csv");
            System.out.println ("Romanent Gravat");
            for(Map.Entry<String, Poblacio> entry : grups[i].obteTests().entrySet()){
                String etiqueta = entry.getKey();
                // File names use the value mapped to each label, so a label missing from valors
                // gives the name Testnull.csv.
                CSV.guardarPoblacio(entry.getValue(), desti+"//"+i+"//Test" + valors.get(etiqueta) + ".csv");}
            CSV.guardarPoblacio(grups[i].obteTrain(), desti+"//"+i+"//Train.csv");
            // Left at the last group index; casos is not reset here, so it keeps an earlier value
            // when no group is returned.
            this.casos = i;
            System.out.println ("CASOS ================================================" + this.casos);
        }
        System.gc();
    }
}
