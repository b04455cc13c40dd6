/*
 * Post-processing for a single experiment. It reads one Classificacio.csv from the data directory
 * and shows it in the given JTable, with one row per individual: its id, its real class, then its
 * label under each classification. obtenirMat fills the table and writes each non-null confusion
 * matrix before returning the binarised list. TractaGrafic saves that list next to the matrices
 * and draws one plot per label.
 */
package Belrovo.PostTractament;

import CBR.Models.Resultats.Classificacio;
import CBR.Models.Resultats.ClassificacioParametres;
import CBR.Models.Resultats.Confusio;
import CBR.Models.Resultats.ConfusioBinaria;
import CBR.Models.Resultats.ConfusioBinaritzada;

import VelleTix.CSV;

import Valvotia.graficJFree;
import Valvotia.graphics;

import Interprets.Interpret;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class PTSingle_Experiment extends PostTractament {

    public PTSingle_Experiment() {
    }

    @Override
    public boolean llencable(Interpret Inte) {
        // Any name with this prefix passes, including "Single_Experiment_Numeric", which
        // PTMultiple_Experiment_Numeric also accepts.
        if (Inte.retornaParametre("Metode").startsWith("Single_Experiment")) {
            return true;
        } else {
            return false;
        }
    }

    private List<ConfusioBinaritzada> obtenirMat(Interpret Inte, DefaultTableModel modelo, JTable jTable1) throws FileNotFoundException, UnsupportedEncodingException, IOException {
        String directori_dades = Inte.obtenirDirectoriDades();
        ClassificacioParametres c = CSV.llegirClassificacio(directori_dades + "/" + "Classificacio.csv");

        // Two fixed columns plus one per classification, so 3 classifications give 5 columns.
        String[] noms = new String[c.getNClassificacions() + 2];
        
        noms[0] = "Id";
        
        noms[1] = "Real Class";
        // Parameter names become headers from column 2 onward, and arraycopy throws if
        // getParametres holds fewer than getNClassificacions items.
        System.arraycopy(c.getParametres().toArray(), 0, noms, 2, c.getNClassificacions());
        
        // Rows are sized by getNIndividus while i counts getIds, so more ids than individuals
        // would overflow the array.
        String[][] valors = new String[c.getNIndividus()][noms.length];
        int i = 0;
        for (String id : c.getIds()) {
            valors[i][0] = id;
            Classificacio clas = c.getClassificacioReal();
            valors[i][1] = clas.getClassificacio(id);
            int j = 2;
            // j advances once per classification the iteration yields, filling the cells to the
            // right of the real class.
            for (Classificacio classif : c) {
                valors[i][j] = classif.getClassificacio(id);
                j++;
            }

            i++;
        }
        // Reassigning modelo changes only the local parameter, so the caller's model is untouched
        // and only the table gets the new one.
        modelo = new DefaultTableModel(valors, noms);
        jTable1.setModel(modelo);
        TableColumn column = null;
        column = jTable1.getColumnModel().getColumn(0);
        column.setPreferredWidth(150);
        column = jTable1.getColumnModel().getColumn(1);
        column.setPreferredWidth(150);
        // With 5 columns this sets the width of column 4, the last classification.
        column = jTable1.getColumnModel().getColumn(noms.length - 1);
        column.setPreferredWidth(100);
        DefaultTableCellRenderer tcr = new DefaultTableCellRenderer();
        tcr.setHorizontalAlignment(SwingConstants.CENTER);
        // i is reused as a column index here and reset below for the file numbering.
        for (i = 0; i < noms.length; i++) {
            jTable1.getColumnModel().getColumn(i).setCellRenderer(tcr);
        }
        i = 0;
        // i advances even for null entries, so file numbers match list positions: a null second
        // matrix gives Confusio0.csv and Confusio2.csv.
        for (Confusio conf : c.getConfusions()) {
            if (conf != null) {
                CSV.guardarConfusio(conf, directori_dades + "/" + "confusions" + "/Confusio" + i + ".csv");
            }
            i++;
        }
        return c.getConfusionsBinaritzades();
    }

    @Override
    public void TractaGrafic(Interpret Inte, DefaultTableModel modelo, JTable jTable1) throws FileNotFoundException, UnsupportedEncodingException, IOException {

        List<ConfusioBinaritzada> mat = obtenirMat(Inte, modelo, jTable1);

        // Binarised matrices go into the same "confusions" subdirectory as the plain ones written
        // by obtenirMat.
        String directori_dades = Inte.obtenirDirectoriDades() + "/" + "confusions";
        int i = 0;
        for (ConfusioBinaritzada me : mat) {
            CSV.guardarConfusioBinaritzada(me, directori_dades + "/" + "ConfusioBinaritzada" + i + ".csv");
            i++;
        }

        ConfusioBinaritzada[] mat2 = mat.toArray(new ConfusioBinaritzada[mat.size()]);

        // Labels come from the first matrix only, so an empty list throws here.
        for (String etiqueta : mat2[0].getEtiquetes()) {
            float[][] punts = ConfusioBinaria.ordenarPunts(ConfusioBinaria.obtenirPunts(mat2, etiqueta));
            graphics g = new graficJFree();
            String dir = Inte.obtenirDirectoriDades() + "/grafica" + etiqueta + ".png";
            // A reuse value that is not a float throws NumberFormatException before that label's
            // plot is drawn.
            g.plotWithTauInJDialog(punts, ConfusioBinaria.obtenirTau(mat2, etiqueta), dir, Float.parseFloat(Inte.retornaParamReuse()));
        }
    }

}
