/*
 * Post-processing for numeric multiple-experiment runs. It reads the Classificacio.csv of each
 * "set" entry in the data directory and saves a bar chart of relative-error means as grafica.png.
 * TractaGrafic builds the same classification array as obtenirClassificacions with its own copy of
 * the loop.
 */
package Belrovo.PostTractament;

import CBR.Models.Resultats.ClassificacioParametres;

import VelleTix.CSV;

import Valvotia.graficJFree;

import Interprets.Interpret;

import Dalvotor.FiltreInici;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;

public class PTMultiple_Experiment_Numeric extends PostTractament{

    @Override
    public boolean llencable(Interpret Inte) {
        // Accepts "Multiple_Experiment_Numeric", which PTMultiple_Experiment rejects, so at most
        // one of those two classes accepts a given method name.
        return Inte.retornaParametre("Metode").endsWith("Numeric");
    }

    private ClassificacioParametres[] obtenirClassificacions(Interpret Inte,DefaultTableModel modelo, JTable jTable1) throws FileNotFoundException, UnsupportedEncodingException, IOException{
        
        String directori_dades=Inte.obtenirDirectoriDades();
        File f = new File(directori_dades);
        String[] sets = f.list(new FiltreInici("set"));
        ClassificacioParametres [] clas= new ClassificacioParametres[sets.length];
        // Array order follows File.list, which guarantees no order, so the order of the bars can
        // differ between runs.
        for(int i=0; i< sets.length;i++){
            String set=sets[i];
            clas[i]=CSV.llegirClassificacio(directori_dades+ "/" + set+ "/"+ "Classificacio.csv");
        }
        return clas;
    }
    
    @Override
    public void TractaGrafic(Interpret Inte,DefaultTableModel modelo, JTable jTable1) throws FileNotFoundException, UnsupportedEncodingException, IOException {
        
        
        String directori_dades=Inte.obtenirDirectoriDades();
        File f = new File(directori_dades);
        // A null listing, when the data path is not a readable directory, throws at sets.length.
        String[] sets = f.list(new FiltreInici("set"));
        ClassificacioParametres [] clas= new ClassificacioParametres[sets.length];
        for(int i=0; i< sets.length;i++){
            String set=sets[i];
            clas[i]=CSV.llegirClassificacio(directori_dades+ "/" + set+ "/"+ "Classificacio.csv");
        }
        graficJFree grafic = new graficJFree();
        // The three strings are the chart title and the category and value axis labels.
        JFreeChart chart= grafic.plotRelErrBarChart(clas, "Relative error means", "set", "rel. err");   
        File fImage=new File(directori_dades+"/grafica.png");
        // An existing image from an earlier run is removed first, so the saved chart is always a
        // new file.
        if(fImage.exists()){
            fImage.delete();
        }
        fImage.createNewFile();
        // Written as a 400 by 400 pixel PNG.
        ChartUtilities.saveChartAsPNG(fImage, chart,400, 400);
        
        
    }
}
