/*
 * Collects values per individual under a shared list of column headers and writes them out as a
 * semicolon-separated table. Add headers before individuals, because each row vector is sized from
 * the header count at that moment. Values are then appended in header order, and rows keep the
 * order in which ids were first added.
 */
package CBR;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.util.Hashtable;
import java.util.Vector;

public class Classificacio {
    private Vector<String> pob;
    private Vector<Object> capcalera;
    private Hashtable<String,Vector<Object>> data;

    public Classificacio(int n_ind, int n_cap) {
        this.pob=new Vector<String>(n_ind);
        this.capcalera=new Vector<Object>(n_cap);
        this.data=new Hashtable<String, Vector<Object>>(n_ind);
    }

    public void addCapcalera(Object classificacio) {
        capcalera.add(classificacio);
    }

    public void addIndividu(String id) {
        // Re-adding a known id keeps its position but replaces its row with an empty one, which
        // discards earlier values.
        if(!pob.contains(id)) pob.add(id);
        data.put(id,new Vector<Object>(capcalera.size()));
    }

    public void addIndividu(Individu ind) {
        this.addIndividu(ind.toString());
    }

    public void addClassificacio (String id, Object classificacio) {
        // Throws NullPointerException if the id was never added.
        data.get(id).add(classificacio);
    }

    public void addClassificacio (Individu ind, Object classificacio) {
        this.addClassificacio(ind.toString(), classificacio);
    }

    public void guardaClassificacioCSV(String path) throws IOException {
        String directori;
        // For example, "out" becomes "out.csv", and "out.csv" stays as it is.
        if(!path.endsWith(".csv")) directori=path + ".csv";
        else directori=path;
        File file_out=new File(directori);
        if(file_out.isDirectory()) throw new IOException("[ERROR]> File " + directori + ": is a directory.");
        // Existing files are never overwritten.
        if(file_out.exists()) throw new IOException("[ERROR]> File " + directori + ": already exists.");
        PrintStream sortida;
        try {
            sortida=new PrintStream(new FileOutputStream(file_out),false,"ISO-8859-1");
        }
        catch (UnsupportedEncodingException uee) {
            // Falls back to the platform default charset.
            sortida=new PrintStream(new FileOutputStream(file_out));
        }
        int i;
        for(i=0;i<capcalera.size();i++) {
            // The header row starts with ';' so that headers line up with the value columns after
            // the leading id column.
            sortida.print(";"+capcalera.get(i));
        }
        sortida.println();
        for(i=0; i<pob.size(); i++) {
            sortida.print(pob.get(i));
            Vector<Object> tmp=data.get(pob.get(i));
            for(int j=0; j<tmp.size(); j++)
                sortida.print(";"+tmp.get(j));
            sortida.println();
        }
        sortida.close();
    }
}
