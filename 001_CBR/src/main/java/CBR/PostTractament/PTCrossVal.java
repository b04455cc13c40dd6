/*
 * For cross-validation runs, gathers the fold subdirectories of the data directory whose names
 * start with set and combines their results into one Confusions file. Tracta passes the fold
 * directories to StringMitanaMatrius. TractaGrafic instead builds a MatConf from each fold's
 * Classificacio.csv, averages them with MitjanaMatrius, loads the written Confusions file back,
 * optionally takes tau from the reuse parameter, and plots grafica.png.
 */
package CBR.PostTractament;

import CBR.Interprets.Interpret;

import Resultats.MatConf;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * La classe PTCrossVal s'encarregara de realitzar el post experiment sobre els resultats obtinguts amb el metode de cross Validation
 */
public class PTCrossVal extends PostTractament  {
    
    public void Tracta(Interpret Inte) throws FileNotFoundException, UnsupportedEncodingException, IOException {
        MatConf MC = new MatConf ();
        File f = new File(Inte.obtenirDirectoriDades());
        // list returns bare names such as set1, so each is prefixed with the data directory before
        // use.
        String[] ad = f.list(new Filtre("set"));
        for (int i=0;i<ad.length;i++){
            ad[i]=Inte.obtenirDirectoriDades()+"/"+ad[i];
        }
        MC.StringMitanaMatrius(ad, Inte.obtenirDirectoriDades()+"/Confusions");
	}
    
    public boolean llencable(Interpret inte){
        if (inte.retornaParametre("Metode").equalsIgnoreCase("CrossValidation")){
            return true;
        }else{
            return false;
        }
    }
    
    public void TractaGrafic(Interpret Inte, DefaultTableModel modelo, JTable jTable1) throws FileNotFoundException, UnsupportedEncodingException, IOException{
        MatConf MC = new MatConf ();
        MatConf MC2 = new MatConf ();
        File f = new File(Inte.obtenirDirectoriDades());
        String[] ad = f.list(new Filtre("set"));
        MatConf MC3[]=new MatConf[ad.length];
        for (int i=0;i<ad.length;i++){
            String aux = ad[i];
            ad[i]=Inte.obtenirDirectoriDades()+"/"+ad[i]+"/ExpK";
            // aux keeps the bare fold name because ad[i] was overwritten on the line before.
            MC2 = new MatConf(Inte.obtenirDirectoriDades()+"/"+aux+"/Classificacio.csv");
            MC3[i] = MC2;
            MC3[i].GeneraConfusions();
        }
        MC.MitjanaMatrius(MC3, Inte.obtenirDirectoriDades()+"/Confusions");
        
        // Reloading the file just written means the points come from the averaged matrix, not from
        // a single fold.
        MC.CarregaMatConf(Inte.obtenirDirectoriDades()+"/Confusions");
        
        float punts[][] = MC.obtenirPunts();
        // Without a reuse parameter the plot uses whatever tau MC already holds.
        if (Inte.retornaParamReuse()!=null){
            MC.CarregaTau(Float.parseFloat(Inte.retornaParamReuse()));
        }
     
        MC.plotejarambtau(punts, MC.obteTau(),Inte.obtenirDirectoriDades()+"/grafica.png");
    }
	        
        
}
