package Belrovo.Plugin;

import CBR.Models.Resultats.ConfusioBinaria;
import CBR.Models.Resultats.ConfusioBinaritzada;
import CBR.Tools.FuncionsCollections;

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

/**
 * Classe que genera el conjunt de valvotia de reseteig.
 */
public class PostPluginTau extends PostPlugin {
    /**
     * Metode que retorna un boolea que indica si l'objecte PostPluginTau es pot llançar en un directori (dir)
     * @param dir
     * @return si pot o no ser llancat.
     */
    public boolean llancable(String dir) {
        File f = new File(dir);
        String [] llista = f.list();
        if(llista!=null) {
            for (int i = 0; i < llista.length; i++) {
                // Matches any entry ending in "xpT", such as ExpT. A path that is not a listable
                // directory gives a null list and so false.
                if (llista[i].endsWith("xpT")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Metode auziliar que retorna la MCB Mitjana sobre totes les MCB que tenim de tots els experiments Tau, de tots els Sets.
     * @param Inte dada d’entrada de l’Int erpret, el seu directori de dades i les opcions de graf iques.
     * @return ConfusioBinaritzada[] Array Ordenat MCB
     * @throws UnsupportedEncodingException
     * @throws IOException
     */
    public ConfusioBinaritzada [] obtenirMat(Interpret Inte) throws UnsupportedEncodingException, IOException{
        String directori_dades = Inte.obtenirDirectoriDades();
        File dir = new File(directori_dades);
        // Unlike NK and Delta, each set lists its own ExpT files, so the sets may hold different
        // numbers of classifications.
        String[] llistat = dir.list(new FiltreInici("set"));

        FuncionsCollections<ConfusioBinaritzada> func = new FuncionsCollections<ConfusioBinaritzada>();
        List<ConfusioBinaritzada>[] mc_mitjana = new ArrayList[llistat.length];

        for(int i=0; i<llistat.length; i++) {
            File dirT = new File(directori_dades + "/" + llistat[i] + "/ExpT");
            String[] llistatT = dirT.list(new FiltreInici("Classificacio"));

            // All matrices of each file are kept, with no row dropped, and averaged position by
            // position by mitjanaMatrius.
            List<ConfusioBinaritzada>[] MC = new ArrayList[llistatT.length];
            for (int j = 0; j < llistatT.length; j++)
                MC[j] = CSV.llegirClassificacio(directori_dades + "/" + llistat[i] + "/ExpT/" + llistatT[j]).getConfusionsBinaritzades();

            // Converted to a list so that the array of per-set results can be averaged again
            // below, across sets.
            mc_mitjana[i] = func.toArrayList(ConfusioBinaria.mitjanaMatrius(MC));
            for (int j = 0; j < mc_mitjana[i].size(); j++) {
                CSV.guardarConfusioBinaritzada(mc_mitjana[i].get(j), directori_dades + "/" + llistat[i] + "/ExpT/ConfusionsMitjana/ConfusioBinaritzada" + j + ".csv");
            }

            // Each set's matrices are dropped before the next set is read, which keeps the memory
            // held by a large run down.
            System.gc();
        }
        ConfusioBinaritzada [] matT = ConfusioBinaria.mitjanaMatrius(mc_mitjana);

        File et = new File(directori_dades+"/ExpT");
        // The top-level ExpT folder receives the final averages and the plots.
        if(!et.exists())et.mkdir();
        for (int i = 0; i < matT.length; i++)
            CSV.guardarConfusioBinaritzada(matT[i], directori_dades + "/ExpT/Confusions/ConfusioBinaritzada" + i + ".csv");

        System.gc();
        return matT;
    }

    /**
     * Metode que genera el paquet de graf iques de reseteig.
     * @param Inte dada d’entrada de l’Int erpret, el seu directori de dades i les opcions de graf iques.
     * @throws UnsupportedEncodingException
     * @throws IOException
     */
    public void TGrafic(Interpret Inte) throws UnsupportedEncodingException, IOException{
        ConfusioBinaritzada [] matT =obtenirMat(Inte);

        // matT[0] supplies the labels, so the result must not be empty. One PNG is written per
        // label, and the reuse parameter must parse as a float.
        for(String etiqueta : matT[0].getEtiquetes()) {
            float[][] punts = ConfusioBinaria.ordenarPunts(ConfusioBinaria.obtenirPuntsForcats(matT, etiqueta));
            graphics g = new graficJFree();
            String dir = Inte.obtenirDirectoriDades() + "/ExpT/grafica" + etiqueta + ".png";
            g.plotWithTauInJDialog(punts, ConfusioBinaria.obtenirTau(matT, etiqueta), dir, Float.parseFloat(Inte.retornaParamReuse()));
        }

    }
}
