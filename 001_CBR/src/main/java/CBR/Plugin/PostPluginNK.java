/*
 * Builds the K-axis graph from the ExpK results of every set. Each set's Classificacio files,
 * whose names are taken from Set0/ExpK, are averaged one by one. Those averages go both into a
 * per-set matrix and into a running matrix, which is saved as that set's ConfusionsMitjana. The
 * per-set matrices are then merged into ExpK/ConfusiosK, and the forced points are plotted with
 * tau into ExpK/grafica.png.
 */
package CBR.Plugin;

import CBR.Interprets.Interpret;

import Resultats.MatConf;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * Plugin NK. Opera amb la K com a eix X.
 */
public class PostPluginNK extends PostPlugin{
     
    @Override
    public boolean llancable(String dir){
	// Returns true if any entry name ends with xpK; when list returns null the result is false.
	File f= new File(dir);
	String[] llista=f.list();
	if(llista!=null){
	    for(int i=0; i<llista.length;i++){
		
		if(llista[i].endsWith("xpK")){
		    return true;
		}
	    }
	}
	return false;
    }



    @Override
	public void TGrafic(Interpret Inte)throws UnsupportedEncodingException, IOException {

	File dir = new File(Inte.obtenirDirectoriDades());
	// Only Set0 is listed; the same file names are then opened under every other set.
	File dirK = new File(Inte.obtenirDirectoriDades()+"/Set0/ExpK");
	
	String [] llistat;
	String [] llistatK;

	llistat = dir.list(new PostPlugin.Filtre("set")); 
	llistatK = dirK.list(new PostPlugin.Filtre("Classificacio"));

	// The output folder is created before any output is written there.
	File ek = new File(Inte.obtenirDirectoriDades()+"/ExpK");
	if(!ek.exists()){
	    ek.mkdir();
	}
	MatConf[] MatSet = new MatConf[llistat.length];	
	MatConf MatInteriorSet = new MatConf();
	
	
	for(int i=0;i<llistat.length;i++){
	    MatSet[i]= new MatConf();
	    for(int j=0;j<llistatK.length;j++){			
		MatConf matAux = new MatConf(Inte.obtenirDirectoriDades()+"/"+llistat[i]+"/ExpK/"+llistatK[j]);
		matAux.GeneraConfusions();
		MatInteriorSet.afegirMatriu(matAux.unaMitjana());
		MatSet[i].afegirMatriu(matAux.unaMitjana());
	    }
	    MatInteriorSet.guardaConfusions(Inte.obtenirDirectoriDades()+"/"+llistat[i]+"/ExpK/ConfusionsMitjana");
	    // The running matrix is replaced after saving, so each set's ConfusionsMitjana holds only
	    // that set's files.
	    MatInteriorSet = new MatConf();
	}
	
	MatConf matFi = new MatConf();
	matFi.MitjanaMatrius(MatSet,Inte.obtenirDirectoriDades()+"/ExpK/ConfusiosK");

	// Tau comes from the reuse parameter when present, otherwise 0; a non-numeric value makes
	// parseFloat throw NumberFormatException.
	if(Inte.retornaParamReuse()!=null){
	    matFi.CarregaTau(Float.parseFloat(Inte.retornaParamReuse()));
	}
	else{
	    matFi.CarregaTau(0);
	}
	float punts2[][]=matFi.obtenirPuntsForcats();
	
	matFi.plotejarambtau(punts2,matFi.obteTau(),Inte.obtenirDirectoriDades()+"/ExpK/grafica.png");
	
    }
}
