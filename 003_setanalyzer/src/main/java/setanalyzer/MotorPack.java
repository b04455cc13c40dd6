/*
 * Reports on a directory tree of data sets split into packs, where each set folder holds pack
 * subfolders with a Train.csv plus set-level TestSans.csv and TestMalalts.csv files. The
 * constructor lists the set folders and takes the pack names from the first set only, so every
 * method indexes a set by s and a pack by p into those two arrays. Each method builds a path from
 * these names, loads the file into a new Poblacio, and returns attribute counts, row counts or
 * per-subject empty-field statistics. Nothing is cached, so every call reads its files again.
 */
package setanalyzer;

import CBR.Individu;
import CBR.Poblacio;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;

public class MotorPack {
    
    String[] llistaSets;
    String directori;
    String[] llistaPacks;

    public MotorPack(String dir){
        directori = dir;
        File f = new File(dir);
        if (f.isDirectory()){
            llistaSets = f.list();
        }
        // Pack names are read only from the first listed set and then reused for every set;
        // File.list gives no guaranteed order, so which set is first depends on the file system.
        File f2 = new File(dir+"/"+llistaSets[0]);
        // Filtre keeps only entries whose names begin with "pack".
        llistaPacks = f2.list(new Filtre("pack"));
        System.out.println("Llista "+f2+"llistapacks size"+llistaPacks.length);
        
    }

    public int getTrainNFields(int s, int p) throws IOException{
        // The attribute count comes from the header of this pack's training file.
        Poblacio po = new Poblacio(directori+"/"+llistaSets[s]+"/"+llistaPacks[p]+"/Train.csv");
        return po.numeroAtributs();
    }

    public int getTestNFields(int s, int p) throws IOException{
        // Like getTrainNFields, this reads the pack's Train.csv.
        Poblacio po = new Poblacio(directori+"/"+llistaSets[s]+"/"+llistaPacks[p]+"/Train.csv");
        return po.numeroAtributs();
    }

    public int getTrainLenght(int s, int p) throws IOException{
        Poblacio po = new Poblacio(directori+"/"+llistaSets[s]+"/"+llistaPacks[p]+"/Train.csv");
        return po.cens();
    }

    public int getTestLenght(int s, int p) throws IOException{
        // The pack index p is not used; the result adds the row counts of the set's two test
        // files.
        Poblacio po = new Poblacio(directori+"/"+llistaSets[s]+"/TestSans.csv");
        Poblacio po2 = new Poblacio(directori+"/"+llistaSets[s]+"/TestMalalts.csv");
        return po.cens()+po2.cens();
    }

    // Returns {max empty fields, min empty fields, total empty fields, full subjects, empty subjects}
    public int[] maxEmptyFieldsTrain(int s, int pack) throws IOException{
        // Each subject is one row; a field is empty when obteAtribut returns null for the
        // attribute ID at index j.
        Poblacio p = new Poblacio(directori+"/"+llistaSets[s]+"/"+llistaPacks[pack]+"/Train.csv");
        Individu I1 = new Individu();
        int[] retorn = new int[5];
        int maxEmpty = 0;
        // A large starting value lets the first subject's count replace it; with no rows it is
        // returned unchanged.
        int minEmpty = 999999999;
        int Empty = 0;
        int natributs = p.numeroAtributs();
        int fullsubject = 0;
        int emptysubject = 0;
        for (int i=0; i<p.cens();i++){
            I1 = p.RetornaIndividu(i);
            // maxaux and minaux are always incremented together, so both hold the same per-subject
            // empty count.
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
            // Here getTrainNFields builds a new Poblacio from the same file for every subject.
            // With 10 attributes, a subject with 8 empty fields counts as an empty subject.
            if (maxaux==getTrainNFields(s,pack)-2) emptysubject++;
        }

        retorn[0] = maxEmpty;
        retorn[1] = minEmpty;
        retorn[2] = Empty;
        retorn[3] = fullsubject;
        retorn[4] = emptysubject;
        return retorn;
    }

    // Same statistics over both test files, using the pack's training attributes
    public int[] maxEmptyFieldsTest(int s, int pack) throws IOException{
        // Attribute IDs come from the pack's training file p2, so test rows are only checked for
        // attributes that training defines.
        Poblacio p2 = new Poblacio(directori+"/"+llistaSets[s]+"/"+llistaPacks[pack]+"/Train.csv");
        Poblacio p = new Poblacio(directori+"/"+llistaSets[s]+"/TestSans.csv");
        Individu I1 = new Individu();
        int[] retorn = new int[5];
        int maxEmpty = 0;
        int minEmpty = 999999999;
        int Empty = 0;
        int natributs = p2.numeroAtributs();
        int fullsubject = 0;
        int emptysubject = 0;
        for (int i=0; i<p.cens();i++){
            I1 = p.RetornaIndividu(i);
            int maxaux = 0;
            int minaux = 0;
            for (int j=0; j<natributs;j++){
                if(I1.obteAtribut(p2.retornaID(j))==null){
                    maxaux++;
                    minaux++;
                    Empty++;
                }
            }
            if (maxaux > maxEmpty) maxEmpty=maxaux;
            if (minaux < minEmpty) minEmpty=minaux;
            if (maxaux==0) fullsubject++;
            if (maxaux==getTestNFields(s,pack)-2) emptysubject++;
        }

        // The second loop adds into the same counters, so all five results cover both test files
        // together.
        p = new Poblacio(directori+"/"+llistaSets[s]+"/TestMalalts.csv");

        for (int i=0; i<p.cens();i++){
            I1 = p.RetornaIndividu(i);
            int maxaux = 0;
            int minaux = 0;
            for (int j=0; j<natributs;j++){
                if(I1.obteAtribut(p2.retornaID(j))==null){
                    maxaux++;
                    minaux++;
                    Empty++;
                }
            }
            if (maxaux > maxEmpty) maxEmpty=maxaux;
            if (minaux < minEmpty) minEmpty=minaux;
            if (maxaux==0) fullsubject++;
            if (maxaux==getTestNFields(s,pack)-2) emptysubject++;
        }

        retorn[0] = maxEmpty;
        retorn[1] = minEmpty;
        retorn[2] = Empty;
        retorn[3] = fullsubject;
        retorn[4] = emptysubject;
        return retorn;
    }

    /**
     * The prefix match is case-sensitive and applies only to the entry name, not to its path.
     */
    private static class Filtre implements FilenameFilter{

        String Inici;
        Filtre(String inici){
            Inici=inici;
        }

        public boolean accept(File dir, String name){
            return name.startsWith(Inici);
        }

    }

}
