/*
 * Builds one binary confusion matrix per Classificacio file of experiment K in each set, combines
 * these across sets and plots one curve per label. obtenirMat reads each setN/ExpK file, collapses
 * its matrices with unaMitjana and writes each set's results to that set's ConfusionsMitjana
 * folder. It then combines all sets with mitjanaMatrius and writes the result to ExpK/ConfusionsK
 * at the data root. TGrafic calls obtenirMat and saves a PNG per label under ExpK.
 */
package Belrovo.Plugin;

import CBR.Models.Resultats.ConfusioBinaria;
import CBR.Models.Resultats.ConfusioBinaritzada;

import VelleTix.CSV;

import Valvotia.graficJFree;
import Valvotia.graphics;

import Interprets.Interpret;

import Dalvotor.FiltreInici;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class PostPluginNK extends PostPlugin {
    /**
     * Returns true as soon as one entry of dir has a name ending in xpK; a missing or unreadable
     * dir yields a null listing and so false.
     */
    public boolean llancable(String dir) {
        File f = new File(dir);
        String [] llista = f.list();
        if(llista != null) {
            for (int i = 0; i < llista.length; i++) {
                if (llista[i].endsWith("xpK")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Obtenim la MCB Mitjana de les k classificacions per a cada set de test.
     * @param Inte objecte Interpret que conté el directori de dades.
     * @return
     * @throws UnsupportedEncodingException
     * @throws IOException
     */
    public ConfusioBinaritzada [] obtenirMat (Interpret Inte) throws UnsupportedEncodingException, IOException {
        String directori_dades = Inte.obtenirDirectoriDades();
        File dir = new File(directori_dades);
        File dirK = new File(directori_dades + "/set0/ExpK");
        // The Classificacio names are listed from set0 only and then read in every set. Each set
        // needs the same file names under ExpK.
        String[] llistat = dir.list(new FiltreInici("set"));
        String[] llistatK = dirK.list(new FiltreInici("Classificacio"));

        File ek = new File(directori_dades+"/ExpK");
        if(!ek.exists()) ek.mkdir();

        // Holds one list per set, where entry j is the reduced matrix of Classificacio file j; for
        // example, 3 sets with 4 files give 3 lists of 4.
        List<ConfusioBinaritzada>[] MatSet = new ArrayList[llistat.length];
        List<ConfusioBinaritzada> MatInteriorSet = new ArrayList<>();

        int j;
        for (int i = 0; i < llistat.length; i++) {
            MatSet[i] = new ArrayList<>();
            for (j = 0; j < llistatK.length; j++) {
                List<ConfusioBinaritzada> matAux = CSV.llegirClassificacio(directori_dades + "/" + llistat[i] + "/ExpK/" + llistatK[j]).getConfusionsBinaritzades();
                matAux.remove(matAux.size() - 1);// Treiem la informacio de qualitat
                // Collapses the remaining matrices of one file into a single matrix, which is
                // added both to this set's output list and to MatSet.
                ConfusioBinaritzada mitjana = ConfusioBinaria.unaMitjana(matAux);
                MatInteriorSet.add(mitjana);
                MatSet[i].add(mitjana);
            }
            j = 0;
            String path = directori_dades + "/" + llistat[i] + "/ExpK/ConfusionsMitjana";
            for (ConfusioBinaritzada mat : MatInteriorSet) {
                CSV.guardarConfusioBinaritzada(mat, path + "/ConfusioBinaritzada" + j + ".csv");
                j++;
            }
            // Emptied so the next set's files start again at ConfusioBinaritzada0.
            MatInteriorSet.clear();
        }

        // The combined array is written in order under ExpK/ConfusionsK and also drives the plots.
        ConfusioBinaritzada [] matFi = ConfusioBinaria.mitjanaMatrius(MatSet);

        j = 0;
        String s = directori_dades + "/ExpK/ConfusionsK";
        for(ConfusioBinaritzada mat : matFi){
            CSV.guardarConfusioBinaritzada(mat,s +"/ConfusioBinaritzada" + j + ".csv");j++;
        }
        System.gc();

        return matFi;
    }

    public void TGrafic(Interpret Inte) throws UnsupportedEncodingException, IOException{
        ConfusioBinaritzada [] matFi =obtenirMat(Inte);


        // Needs a non-empty matFi, since labels are taken from its first matrix; the reuse
        // parameter from Inte is parsed as a float for each plot.
        for(String etiqueta : matFi[0].getEtiquetes()) {
            float[][] punts = ConfusioBinaria.ordenarPunts(ConfusioBinaria.obtenirPuntsForcats(matFi, etiqueta));
            graphics g = new graficJFree();
            String dir = Inte.obtenirDirectoriDades() + "/ExpK/grafica" + etiqueta + ".png";
            g.plotWithTauInJDialog(punts, ConfusioBinaria.obtenirTau(matFi, etiqueta), dir, Float.parseFloat(Inte.retornaParamReuse()));
        }

    }
}
