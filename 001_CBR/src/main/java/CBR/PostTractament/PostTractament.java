/*
 * Base for the post-processing steps. By default a step never applies and its two actions do
 * nothing, so each subclass overrides them. Filtre lists directory entries by name prefix.
 */
package CBR.PostTractament;

import CBR.Interprets.Interpret;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * La classe PostTractament implementa les funcionalitats comunes a totes les classes la seva classe derivada.
 */
public class PostTractament {
	/**
	 * Subclasses return true when the run's Metode parameter names them.
	 */
	public boolean llencable(Interpret inte){
		return false;
	}
        public void Tracta(Interpret Inte) throws FileNotFoundException, UnsupportedEncodingException, IOException {

	}
        
        public void TractaGrafic(Interpret Inte, DefaultTableModel modelo, JTable jTable1) throws FileNotFoundException, UnsupportedEncodingException, IOException {
	}

	/**
	 * Accepts names that start with the given prefix, case-sensitively: with set, set1 passes and
	 * Set1 does not.
	 */
	protected static class Filtre implements FilenameFilter{
		String Inici;

		Filtre(String inici){
			this.Inici=inici;
		}

		public boolean accept(File dir, String name){
			if (name.startsWith(this.Inici)){
				return true;
			}else{
				return false;
			}
		}
	}
}
