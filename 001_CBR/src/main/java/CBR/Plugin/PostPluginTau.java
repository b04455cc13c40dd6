/*
 * Averages tau results in two levels. For each set, the Classificacio files in that set's own ExpT
 * folder are read and averaged into that set's ConfusionsMitjana. Those set averages are then
 * averaged into ExpT/Confusions. The points from the final matrix are plotted with tau into
 * ExpT/grafica.png.
 */
package CBR.Plugin;

import CBR.Interprets.Interpret;

import Resultats.MatConf;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * Plugin Tau. Si s'ha fet servir el parametre Tau el resultat final 
 * es separa en dos sets de dades
 */
public class PostPluginTau extends PostPlugin{
    
    @Override
    public boolean llancable(String dir){
	// Returns true if any entry name ends with xpT; a null list from the directory gives false.
	File f= new File(dir);
	String[] llista=f.list();
	if(llista!=null){
	    for(int i=0; i<llista.length;i++){
		
		if(llista[i].endsWith("xpT")){
		    return true;
		}
	    }
	}
	return false;
    }
   
    @Override
	public void TGrafic(Interpret Inte)throws UnsupportedEncodingException, IOException {
	File dir = new File(Inte.obtenirDirectoriDades());
	File dirT = new File(Inte.obtenirDirectoriDades()+"/ExpT");
	
	String [] llistat;
	String [] llistatT;

	llistat = dir.list(new PostPlugin.Filtre("set")); 
	llistatT = dirT.list(new PostPlugin.Filtre("Classificacio"));
	MatConf[] mc_mitjana = new MatConf[llistat.length];
	for(int i=0;i<llistat.length;i++){
	    // Each set's files are listed from its own ExpT folder, so sets may hold different numbers
	    // of files.
	    dirT=  new File(Inte.obtenirDirectoriDades()+"/"+llistat[i]+"/ExpT");
	    llistatT = dirT.list(new PostPlugin.Filtre("Classificacio"));
	    MatConf [] MC = new MatConf[llistatT.length];
	    for(int j=0;j<llistatT.length;j++){
		MC[j]= new MatConf(Inte.obtenirDirectoriDades()+"/"+llistat[i]+"/ExpT/"+llistatT[j]);
		MC[j].GeneraConfusions();
	    }
	    mc_mitjana[i]= new MatConf();
	    mc_mitjana[i].MitjanaMatrius(MC,Inte.obtenirDirectoriDades()+"/"+llistat[i]+"/ExpT/ConfusionsMitjana");
	}
	MatConf matT = new MatConf();
	
	// Made before the top-level average, which writes its Confusions file into this folder.
	File et = new File(Inte.obtenirDirectoriDades()+"/ExpT");
	if(!et.exists()){
	    et.mkdir();
	}
	matT.MitjanaMatrius(mc_mitjana,Inte.obtenirDirectoriDades()+"/ExpT/Confusions");

	// Tau is the parsed reuse parameter, or 0 when it is absent; non-numeric text makes parseFloat
	// throw.
	if(Inte.retornaParamReuse()!=null){
	    matT.CarregaTau(Float.parseFloat(Inte.retornaParamReuse()));
	}
	else{
	    matT.CarregaTau(0);
	}
	// Unlike the K and delta plugins, the points are taken with obtenirPunts.
	float punts2[][]=matT.obtenirPunts();
	matT.plotejarambtau(punts2,matT.obteTau(),Inte.obtenirDirectoriDades()+"/ExpT/grafica.png");	

    
    }
}
