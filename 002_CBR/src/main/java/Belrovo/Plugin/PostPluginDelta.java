/*
 * Reduces the binary confusion matrices of experiment D, first within each setN/ExpD and then
 * across sets, and plots one curve per label. obtenirMat collapses each Classificacio file's
 * matrices into one with unaMitjana, writes each set's results to its ConfusionsMitjana folder,
 * combines the sets with mitjanaMatrius and writes that result under ExpD/ConfusionsK at the data
 * root. TGrafic calls obtenirMat and draws one PNG per label from what it returns.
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
import java.util.ArrayList;
import java.util.List;

public class PostPluginDelta extends PostPlugin {
    /**
     * True as soon as one entry name in dir ends with xpD; a dir that cannot be listed gives a
     * null listing and so false.
     */
    public boolean llancable(String dir) {
        File f = new File(dir);
        String [] llista = f.list();
        if(llista != null) {
            for (int i = 0; i < llista.length; i++) {
                if (llista[i].endsWith("xpD")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Metode que guarda les coordenades de la corba ROC Media del experiment D i les escriu a un Fitxer CSV
     * @param Inte
     * @return
     * @throws IOException
     */
    public ConfusioBinaritzada[] obtenirMat(Interpret Inte) throws IOException{
        String directori_dades = Inte.obtenirDirectoriDades();
        File dir = new File(directori_dades);
        File dirK = new File(directori_dades + "/set0/ExpD");
        // The Classificacio file names are taken from set0 only, and the same names are then read
        // in every set. Each set must therefore hold the same files.
        String[] llistat = dir.list(new FiltreInici("set"));
        String[] llistatK = dirK.list(new FiltreInici("Classificacio"));

        File ek = new File(directori_dades+"/ExpD");
        if(!ek.exists()) ek.mkdir();

        // MatSet[i] collects one reduced matrix per Classificacio file of set i and is the input
        // to the cross-set step.
        List<ConfusioBinaritzada> [] MatSet = new ArrayList[llistat.length];
        List<ConfusioBinaritzada> MatInteriorSet = new ArrayList<>();

        int j;
        for (int i = 0; i < llistat.length; i++) {
            MatSet[i] = new ArrayList<>();
            for (j = 0; j < llistatK.length; j++) {
                List<ConfusioBinaritzada> matAux = CSV.llegirClassificacio(directori_dades + "/" + llistat[i] + "/ExpD/" + llistatK[j]).getConfusionsBinaritzades();
                matAux.remove(matAux.size() - 1);// Treiem la informacio de qualitat
                ConfusioBinaritzada mitjana = ConfusioBinaria.unaMitjana(matAux);
                MatSet[i].add(mitjana);
                MatInteriorSet.add(mitjana);
            }
            j = 0;
            String path = directori_dades + "/" + llistat[i] + "/ExpD/ConfusionsMitjana";
            // MatInteriorSet holds only this set's results, so ConfusioBinaritzadaJ matches
            // Classificacio file j; it is cleared afterwards so numbering restarts at 0 for the
            // next set.
            for (ConfusioBinaritzada mat : MatInteriorSet) {
                CSV.guardarConfusioBinaritzada(mat, path + "/ConfusioBinaritzada" + j + ".csv");
                j++;
            }
                MatInteriorSet.clear();
        }

        // Its elements are written in order as ConfusioBinaritzada0, 1 and so on, and the same
        // array is returned to TGrafic.
        ConfusioBinaritzada [] matFi = ConfusioBinaria.mitjanaMatrius(MatSet);

        j = 0;
        String s = directori_dades + "/ExpD/ConfusionsK";
        for(ConfusioBinaritzada mat : matFi){
            CSV.guardarConfusioBinaritzada(mat,s +"/ConfusioBinaritzada" + j + ".csv");j++;
        }
        System.gc();

        return matFi;
    }


    @Override
    public void TGrafic(Interpret Inte) throws IOException {
        ConfusioBinaritzada [] matFi = obtenirMat(Inte);
        // Labels come from the first matrix, so at least one Classificacio file must exist; the
        // reuse parameter must parse as a float or parseFloat throws.
        for(String etiqueta : matFi[0].getEtiquetes()) {
            float[][] punts = ConfusioBinaria.ordenarPunts(ConfusioBinaria.obtenirPuntsForcats(matFi, etiqueta));
            graphics g = new graficJFree();
            String dir = Inte.obtenirDirectoriDades() + "/ExpD/grafica" + etiqueta + ".png";
            g.plotWithTauInJDialog(punts, ConfusioBinaria.obtenirTau(matFi, etiqueta), dir, Float.parseFloat(Inte.retornaParamReuse()));
        }
    }
}
