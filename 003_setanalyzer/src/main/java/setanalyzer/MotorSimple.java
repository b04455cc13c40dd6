/*
 * Computes the same dataset statistics as MotorPack for a simpler layout, where each set folder
 * directly holds Train.csv, TestSans.csv and TestMalalts.csv. The constructor lists the set
 * folders once, and every method takes a set index s into that list. Each method builds its file
 * path, loads a fresh Poblacio, and returns an attribute count, a row count, or five empty-field
 * statistics.
 */
package setanalyzer;

import CBR.Individu;
import CBR.Poblacio;

import java.io.File;
import java.io.IOException;

public class MotorSimple {

    String[] llistaSets;
    String directori;

    public MotorSimple(String dir){
        directori = dir;
        File f = new File(dir);
        if (f.isDirectory()){
            // The order of llistaSets follows File.list, so a given index s maps to a set whose
            // position depends on the file system.
            llistaSets = f.list();
        }
    }

    public int getTrainNFields(int s) throws IOException{
        Poblacio p = new Poblacio(directori+"/"+llistaSets[s]+"/Train.csv");
        return p.numeroAtributs();
    }

    public int getTestNFields(int s) throws IOException{
        // The test attribute count is taken from TestSans only.
        Poblacio p = new Poblacio(directori+"/"+llistaSets[s]+"/TestSans.csv");
        return p.numeroAtributs();
    }

    public int getTrainLenght(int s) throws IOException{
        Poblacio p = new Poblacio(directori+"/"+llistaSets[s]+"/Train.csv");
        return p.cens();
    }

    public int getTestLenght(int s) throws IOException{
        Poblacio p = new Poblacio(directori+"/"+llistaSets[s]+"/TestSans.csv");
        Poblacio p2 = new Poblacio(directori+"/"+llistaSets[s]+"/TestMalalts.csv");
        // The total includes the rows from both test files.
        return p.cens()+p2.cens();
    }

    // Returns {max empty fields, min empty fields, total empty fields, full subjects, empty subjects}
    public int[] maxEmptyFieldsTrain(int s) throws IOException{
        // The result array holds {max, min, total empty fields, subjects with no empty field,
        // subjects whose empty count equals the field count minus two}.
        Poblacio p = new Poblacio(directori+"/"+llistaSets[s]+"/Train.csv");
        Individu I1 = new Individu();
        int[] retorn = new int[5];
        int maxEmpty = 0;
        // The minimum starts high so the first subject sets it; an empty file returns this value.
        int minEmpty = 999999999;
        int Empty = 0;
        int natributs = p.numeroAtributs();
        int fullsubject = 0;
        int emptysubject = 0;
        for (int i=0; i<p.cens();i++){
            I1 = p.RetornaIndividu(i);
            int maxaux = 0;
            int minaux = 0;
            for (int j=0; j<natributs;j++){
                if(I1.obteAtribut(p.retornaID(j))==null){
                    maxaux++;
                    minaux++;
                    Empty++;
                }
            }
            if (maxaux > maxEmpty) maxEmpty=maxaux;
            if (minaux < minEmpty) minEmpty=minaux;
            if (maxaux==0) fullsubject++;
            // Example: with 12 attributes, a subject with 10 null fields is counted;
            // getTrainNFields reloads Train.csv on each iteration.
            if (maxaux==getTrainNFields(s)-2) emptysubject++;
        }

        retorn[0] = maxEmpty;
        retorn[1] = minEmpty;
        retorn[2] = Empty;
        retorn[3] = fullsubject;
        retorn[4] = emptysubject;
        return retorn;
    }

    // Same statistics over both test files
    public int[] maxEmptyFieldsTest(int s) throws IOException{
        Poblacio p = new Poblacio(directori+"/"+llistaSets[s]+"/TestSans.csv");
        Individu I1 = new Individu();
        int[] retorn = new int[5];
        int maxEmpty = 0;
        int minEmpty = 999999999;
        int Empty = 0;
        // natributs is fixed from TestSans and also bounds the loop over TestMalalts.
        int natributs = p.numeroAtributs();
        int fullsubject = 0;
        int emptysubject = 0;
        for (int i=0; i<p.cens();i++){
            I1 = p.RetornaIndividu(i);
            int maxaux = 0;
            int minaux = 0;
            for (int j=0; j<natributs;j++){
                if(I1.obteAtribut(p.retornaID(j))==null){
                    maxaux++;
                    minaux++;
                    Empty++;
                }
            }
            if (maxaux > maxEmpty) maxEmpty=maxaux;
            if (minaux < minEmpty) minEmpty=minaux;
            if (maxaux==0) fullsubject++;
            if (maxaux==getTestNFields(s)-2) emptysubject++;
        }

        // From here on, attribute IDs are looked up in TestMalalts, while the counters keep the
        // totals from the first file.
        p = new Poblacio(directori+"/"+llistaSets[s]+"/TestMalalts.csv");

        for (int i=0; i<p.cens();i++){
            I1 = p.RetornaIndividu(i);
            int maxaux = 0;
            int minaux = 0;
            for (int j=0; j<natributs;j++){
                if(I1.obteAtribut(p.retornaID(j))==null){
                    maxaux++;
                    minaux++;
                    Empty++;
                }
            }
            if (maxaux > maxEmpty) maxEmpty=maxaux;
            if (minaux < minEmpty) minEmpty=minaux;
            if (maxaux==0) fullsubject++;
            if (maxaux==getTestNFields(s)-2) emptysubject++;
        }

        retorn[0] = maxEmpty;
        retorn[1] = minEmpty;
        retorn[2] = Empty;
        retorn[3] = fullsubject;
        retorn[4] = emptysubject;
        return retorn;
    }

}
