/*
 * Post-processing for multiple-experiment runs. It averages the binarised confusion matrices of
 * every "set" entry in the data directory and plots one curve per label. TractaGrafic first calls
 * obtenirMat, which reads each entry's Classificacio.csv, averages the per-entry lists with
 * ConfusioBinaria.mitjanaMatrius and saves each averaged matrix. It then feeds that array into the
 * per-label point and tau calculations and the dialog plot, which saves a PNG in the data
 * directory.
 */
package Belrovo.PostTractament;

import CBR.Models.Resultats.ClassificacioParametres;
import CBR.Models.Resultats.ConfusioBinaria;
import CBR.Models.Resultats.ConfusioBinaritzada;

import VelleTix.CSV;

import Valvotia.graficJFree;
import Valvotia.graphics;

import Interprets.Interpret;

import Dalvotor.FiltreInici;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class PTMultiple_Experiment extends PostTractament{
    
    @Override
    public boolean llencable(Interpret Inte) {
        
        // "Multiple_Experiment" is accepted, while "Multiple_Experiment_Numeric" is rejected here
        // and left to PTMultiple_Experiment_Numeric.
        if(Inte.retornaParametre("Metode").startsWith("Multiple_Experiment")){
            if(Inte.retornaParametre("Metode").endsWith("Numeric")){
                return false;
            }else{
                return true;
            }
        }else{
            return false;
        }
    }

    private ConfusioBinaritzada[] obtenirMat(Interpret Inte,DefaultTableModel modelo, JTable jTable1) throws FileNotFoundException, UnsupportedEncodingException, IOException{
        
        String directori_dades=Inte.obtenirDirectoriDades();
        File f = new File(directori_dades);
        // File.list returns null when the path is not a readable directory, and ad.length would
        // then throw.
        String[] ad = f.list(new FiltreInici("set"));
        List<ConfusioBinaritzada>[] vec_confs = new ArrayList[ad.length];

        for (int i = 0; i < ad.length; i++) {
            // The bare entry name is kept in aux because ad[i] is overwritten with its ExpK path
            // before the CSV path is built.
            String aux = ad[i];
            ad[i] = directori_dades + "/" + ad[i] + "/ExpK";
            ClassificacioParametres cp = CSV.llegirClassificacio(directori_dades + "/" + aux + "/Classificacio.csv");
            vec_confs[i] = cp.getConfusionsBinaritzades();
        }

        // vec_confs holds one list per set, and the result is a single averaged array across all
        // of them.
        ConfusioBinaritzada[] confs = ConfusioBinaria.mitjanaMatrius(vec_confs);
        for (int i = 0; i < confs.length; i++) {
            // Files are named ConfusioBinaritzada0, ConfusioBinaritzada1 and so on, with no
            // extension, in the Confusions subdirectory.
            CSV.guardarConfusioBinaritzada(confs[i], directori_dades + "/" + "Confusions"+ "/ConfusioBinaritzada" + i);
        }
        System.gc();
        return confs;
    }

    @Override
    public void TractaGrafic(Interpret Inte,DefaultTableModel modelo, JTable jTable1) throws FileNotFoundException, UnsupportedEncodingException, IOException {
        ConfusioBinaritzada[] MC=obtenirMat(Inte, modelo, jTable1);
        // Labels come from the first averaged matrix only, so an empty result throws here.
        for (String etiqueta: MC[0].getEtiquetes()) {
            float[][] punts = ConfusioBinaria.ordenarPunts(ConfusioBinaria.obtenirPunts(MC, etiqueta));
            graphics g = new graficJFree();
            String dir = Inte.obtenirDirectoriDades()+"/grafica" + etiqueta + ".png";
            // The reuse parameter must parse as a float, or NumberFormatException is thrown before
            // the plot is drawn.
            g.plotWithTauInJDialog(punts, ConfusioBinaria.obtenirTau(MC, etiqueta), dir, Float.parseFloat(Inte.retornaParamReuse()));
        }
    }
    
    
}
