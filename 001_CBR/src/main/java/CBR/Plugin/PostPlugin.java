package CBR.Plugin;

import CBR.Interprets.Interpret;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * Post-plugin bàsic. Petra per a recollir tots els resultats a partir de tots els sets de dades
 * d'un mateix CBR.
 */
public class PostPlugin {
    
    /**
     * Funció principal del plugin, de moment no dóna cap resultat. És només per a que l'Interpret
     * el pugui canviar depenent de quin tipus de K és
     * @param Inte Objecte Interpret que fa servir el plugin
     * @throws java.io.UnsupportedEncodingException
     * @throws java.io.IOException
     */
    public void TGrafic(Interpret Inte)throws UnsupportedEncodingException, IOException {

    }

    /**
     * Funció per a guardar si un plugin es pot llançar bé o no.
     * Segons les dades que hi ha al directori principal
     * @param dir Directori principal
     * @return Retorna true si el directori conté les dades necessàries per a que funcioni el plugin.
     * False altrament.
     */
    public boolean llancable(String dir){
	// The base plugin never reports itself as launchable; subclasses override this with their own
	// directory check.
	return false;
    }

    /**
     * Filtre de noms de fitxer que accepta els que comencen per un prefix donat.
     */
    protected static class Filtre implements FilenameFilter {  
	String Inici;
	Filtre (String inici) { 
	    Inici=inici;
	} 
	
	/**
	 * The match is case-sensitive and looks only at the start of the name; dir is ignored.
	 */
	public boolean accept(File dir, String name) {  
	    return name.startsWith(Inici); 
	} 
    }   
}
