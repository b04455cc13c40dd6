/*
 * For each set directory, reads every Classificacio file under its ExpD folder and adds each
 * file's averaged confusions to a per-set matrix and to a running matrix. The running matrix is
 * saved as that set's ConfusionsMitjana. All per-set matrices are then averaged into
 * ExpD/ConfusiosK and plotted against tau.
 */
package CBR.Plugin;

import CBR.Interprets.Interpret;

import Resultats.MatConf;

import java.io.File;
import java.io.IOException;

/**
 * Plugin delta. Guarda una gràfica per la seva execució.
 */
public class PostPluginDelta extends PostPlugin{
    /**
     * Funció principal, guarda les dades en una gràfica a partir de les dades dels sets.
     * @throws java.io.IOException
     */
    public void TGrafic(Interpret Inte)throws IOException {
	File dir = new File(Inte.obtenirDirectoriDades());
	// File names are listed once from Set0/ExpD and then looked up under every set, so each set is
	// expected to hold the same names.
	File dirK = new File(Inte.obtenirDirectoriDades()+"/Set0/ExpD");
	
	String [] llistat;
	String [] llistatK;

	llistat = dir.list(new PostPlugin.Filtre("set")); 
	llistatK = dirK.list(new PostPlugin.Filtre("Classificacio"));

	// The output folder must exist before MitjanaMatrius and the plot write into it.
	File ek = new File(Inte.obtenirDirectoriDades()+"/ExpD");
	if(!ek.exists()){
	    ek.mkdir();
	}
	MatConf[] MatSet = new MatConf[llistat.length];	
	MatConf MatInteriorSet = new MatConf();
	
	
	for(int i=0;i<llistat.length;i++){
	    MatSet[i]= new MatConf();
	    for(int j=0;j<llistatK.length;j++){			
		MatConf matAux = new MatConf(Inte.obtenirDirectoriDades()+"/"+llistat[i]+"/ExpD/"+llistatK[j]);
		matAux.GeneraConfusions();
		MatSet[i].afegirMatriu(matAux.unaMitjana());
		MatInteriorSet.afegirMatriu(matAux.unaMitjana());
	    }
	    MatInteriorSet.guardaConfusions(Inte.obtenirDirectoriDades()+"/"+llistat[i]+"/ExpD/ConfusionsMitjana");
	    // A fresh matrix is created for each set, so the next set's average starts empty.
	    MatInteriorSet = new MatConf();
	}
	
	MatConf matFi = new MatConf();
	matFi.MitjanaMatrius(MatSet,Inte.obtenirDirectoriDades()+"/ExpD/ConfusiosK");

	// A reuse parameter, when present, is parsed as tau, otherwise tau is 0; a non-numeric value
	// makes parseFloat throw.
	if(Inte.retornaParamReuse()!=null){
	    matFi.CarregaTau(Float.parseFloat(Inte.retornaParamReuse()));
	}
	else{
	    matFi.CarregaTau(0);
	}
	float punts2[][]=matFi.obtenirPuntsForcats();
	
	matFi.plotejarambtau(punts2,matFi.obteTau(),Inte.obtenirDirectoriDades()+"/ExpD/grafica.png");
    }
    
    @Override
    public boolean llancable(String dir){
	// Returns true if any entry name ends with xpD; if list returns null for the directory, the
	// result is false.
	File f= new File(dir);
	String[] llista=f.list();
	if(llista!=null){
	    for(int i=0; i<llista.length;i++){
		
		if(llista[i].endsWith("xpD")){
		    return true;
		}
	    }
	}
	return false;
    }
}
