/*
 * For runs whose Metode is Batch, turns the single Classificacio.csv in the data directory into
 * confusion results. The file is handed to MatConf, GeneraConfusions runs, and guardaConfusions
 * writes a confusions file beside it. TractaGrafic does the same work after first loading that CSV
 * into a centred Swing table, and then plots the points from MatConf, with its tau, to
 * grafica.png.
 */
package CBR.PostTractament;

import CBR.Interprets.Interpret;
import CBR.Matriu;

import Resultats.MatConf;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * La classe PTBatch s'encarregara de realitzar el postexperiment quan les dades utilitzades estan sense dividir.
 */
public class PTBatch extends PostTractament {
    
    /**
     * The comparison ignores case, so a Metode of batch or BATCH also selects this class.
     */
    public boolean llencable(Interpret inte){
        if (inte.retornaParametre("Metode").equalsIgnoreCase("Batch")){
            return true;
        }else{
            return false;
        }
    }
    
    public void Tracta(Interpret Inte) throws FileNotFoundException, UnsupportedEncodingException, IOException{
        Matriu m1 = new Matriu(Inte.obtenirDirectoriDades()+"/Classificacio.csv");
        MatConf mat = new MatConf(Inte.obtenirDirectoriDades()+"//Classificacio.csv");
        // The same call order is used in TractaGrafic: GeneraConfusions first, then
        // guardaConfusions.
        mat.GeneraConfusions();
        mat.guardaConfusions(Inte.obtenirDirectoriDades()+"//confusions");
        
	}
    
    public void TractaGrafic(Interpret Inte, DefaultTableModel modelo, JTable jTable1) throws FileNotFoundException, UnsupportedEncodingException, IOException{
        /*
        * Preprocessa com si estigués en grafic i recull l'objecte matriu per actualitzar la taula grafica.
        */
		Matriu m = new Matriu (Inte.obtenirDirectoriDades()+"/Classificacio.csv");
		// Reassigning the parameter does not change the caller's model; the new model reaches the
		// screen only through jTable1.setModel.
		modelo = new DefaultTableModel(m.getValors(), m.getNoms());
		jTable1.setModel(modelo);
		TableColumn column = null;
		column = jTable1.getColumnModel().getColumn(0);
		column.setPreferredWidth(150);
		column = jTable1.getColumnModel().getColumn(1);
		column.setPreferredWidth(150);
		// With only two columns the last column is column 1, so its width of 150 is replaced by
		// 100; at least two columns are needed for these lookups.
		column = jTable1.getColumnModel().getColumn(m.getNoms().length-1);
		column.setPreferredWidth(100);
		// One renderer instance is shared by every column, so all cells are centred.
		DefaultTableCellRenderer tcr = new DefaultTableCellRenderer();
		tcr.setHorizontalAlignment(SwingConstants.CENTER);
		for (int i=0;i<m.getNoms().length;i++){
			jTable1.getColumnModel().getColumn(i).setCellRenderer(tcr);
		}
                
        MatConf mat = new MatConf(Inte.obtenirDirectoriDades()+"//Classificacio.csv");
        mat.GeneraConfusions();
        mat.guardaConfusions(Inte.obtenirDirectoriDades()+"//confusions");
        
        float punts[][] = mat.obtenirPunts();
        // No tau is loaded here, so the plot uses whatever tau the MatConf built from the CSV
        // holds.
        mat.plotejarambtau(punts, mat.obteTau(), Inte.obtenirDirectoriDades()+"//grafica.png");
        
    }
}
