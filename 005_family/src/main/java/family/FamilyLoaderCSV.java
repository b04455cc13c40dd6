package family;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * This file defina the class FamilyLoaderCSV that implements the interface FamilyLoader.
 * FamilyloadrCSV extends the FamiluLoader interface that only define a load method.
 * FamilyLoaderCSV implements this interface to load families from CSV files. 
 *
 */
public class FamilyLoaderCSV implements FamilyLoader{

    /**
     * The main method of this class. This method reads a file and creates a Family object with the information
     * of the family defined in this flie.
     *
     * @param path path to the file that contains information about he family
     * @return Family loaded family
     * @throws IOException
     */
    public Family load(String path) throws IOException{
        // Rows become people first and links second, so a row may refer to a relative defined
        // further down the file.
        Family fam = new Family();
        Object[][] data = loadCSV(path);

        Hashtable<Integer,Person> people = new Hashtable<Integer,Person>();
        Hashtable<Integer,Integer[]> relations = new Hashtable<Integer,Integer[]>();
        // Recorremos todas las filas obviando la primera
        for (int i = 1; i < data.length; i++) {
            // Column 0 holds the id (Integer), column 1 the sex (a single character) and column 48
            // the genetic state. Columns 45, 46 and 47 hold the mother, father and spouse ids, and
            // blank cells become null. The casts require these types, so a two-letter sex cell,
            // which becomes a String, fails here.
            Person p = new Person(((Integer)data[i][0]).intValue(),((Character)data[i][1]).charValue(),((String)data[i][48]));
            Integer[] relation = new Integer[3];
            relation[0]= (Integer) data[i][45];
            relation[1]= (Integer) data[i][46];
            relation[2]= (Integer) data[i][47];

            // A repeated id replaces the earlier person and its relations.
            people.put(p.getId(),p);
            relations.put(p.getId(),relation);
        }

        // Every id referenced in columns 45 to 47 must exist as a row, because the lookup result
        // is used directly.
        Enumeration e = people.elements();
        while(e.hasMoreElements()){
            Person p = (Person)e.nextElement();
            Integer[] relation = relations.get(p.getId());
            // MUM DAD SPOUSE in Integer Array
            if (relation[0] != null) {
                // Tiene madre vamos a añadirle al hijo y a la madre
                Person aux = people.get(relation[0]);
                p.setMother(aux);
                aux.setChild(p);
            }
            if (relation[1] != null) {
                // Tiene padre
                Person aux = people.get(relation[1]);
                p.setFather(aux);
                aux.setChild(p);
            }
            if (relation[2] != null) {
                // Tiene spouse
                Person aux = people.get(relation[2]);
                // The spouse link is set on both sides. When both rows name each other, it is
                // simply set twice.
                p.setSpouse(aux);
                aux.setSpouse(p);
            }
        }
        fam.setPeopel(people);
        fam.setRoots();
        return fam;
    }

    /**
     * Auxiliar method that loads the file into an matrix.
     * 
     *
     * @param f path to the file that contains information about he family
     * @return Object a matrix with all the informacion in the file
     * @throws IOException
     */
    private Object[][] loadCSV(String f) throws IOException{
        BufferedReader entrada;
        FileInputStream a;
        InputStreamReader b;
        int i, j, long_ant = 0;
        Object[][] matriu;
        File file_in;

        file_in = new File(f);
        if (!file_in.exists())
            throw new IOException("[ERROR]> File " + f + ": does not exist.");
        if (file_in.isDirectory())
            throw new IOException("[ERROR]> File " + f + ": is a directory.");
        if (!file_in.canRead())
            throw new IOException("[ERROR]> File " + f + ": can not be readed.");

        //Contem quantes linies hi ha
        a = new FileInputStream(file_in);
        b = new InputStreamReader(a, "ISO-8859-1");
        entrada = new BufferedReader(b);

        i = 0;
        String linia = entrada.readLine();
        while (linia != null) {
            i++;
            linia = entrada.readLine();
        }
        entrada.close();

        //Obrim de nou el fitxer i comprovem que hi hagi el mateix nombre
        //de columnes en totes les files
        String[][] dades = new String[i][0];
        a = new FileInputStream(file_in);
        b = new InputStreamReader(a, "ISO-8859-1");
        entrada = new BufferedReader(b);
        try {
        i = 0;
        linia = entrada.readLine();
        while (linia != null) {
            // Trailing empty fields are kept, so a row whose last cells are blank counts all its
            // fields.
            dades[i] = linia.split(";", -1);

            if (i == 0) {
                long_ant = dades[i].length;
            } else {
                if (long_ant !=dades[i].length) {
                    throw new IOException("[ERROR]> Unespected data format");
                }
                long_ant = dades[i].length;
            }

            i++;
            linia = entrada.readLine();
        }
        } finally {
            entrada.close();
        }


        //Copiem les dades a una matriu
        matriu = new Object[dades.length][dades[0].length];
        for (i = 0; i < dades.length; i++) {
            for (j = 0; j < dades[i].length; j++) {
                // The cell type is tried in order: Integer, then Float, then a single character,
                // then blank (null), then String. So "7" becomes an Integer, "3.5" a Float, "M" a
                // Character, and a lone space a Character rather than null.
                try {
                    matriu[i][j] = new Integer(dades[i][j]);
                } catch (Exception e) {
                    try {
                        matriu[i][j] = new Float(dades[i][j]);
                    } catch (Exception e2) {
                        if (dades[i][j].length() == 1) {
                            matriu[i][j] = new Character(dades[i][j].charAt(0));
                        } else if (dades[i][j].trim().equalsIgnoreCase("")) {
                            matriu[i][j] = null;
                        } else {
                            matriu[i][j] = new String(dades[i][j]);
                        }
                    }
                }
            }
        }
        return matriu;
    }
}
