package family;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * This file defina the class FamilyLoaderGED that implements the interface FamilyLoader.
 * FamilyLoaderGED implements the FamilyLoader interface that only define a load method.
 * FamilyLoaderGED implements this interface to load families from Gedcom files.
 *
 */
public class FamilyLoaderGED implements FamilyLoader {

    /**
     * The main method of this class. This method reads a file and creates a Family object with the information
     * of the family defined in this flie.
     *
     * @param path path to the file that contains information about he family
     * @return Family loaded family
     * @throws IOException
     */
    public Family load(String path) throws IOException {
        // Lines are handled in file order. SEX, _INFO, CONT, _GENSTAT and DEAT apply to the most
        // recent INDI person. HUSB, WIFE and CHIL apply to the current family record.
        Family fam = null;
        Hashtable<Integer,Person> people = new Hashtable<Integer,Person>();
        Person  p=null, husb = null, wife = null, chil = null;

        ArrayList<ArrayList<String>> data = loadGED(path);
        for(int i=0; i< data.size(); i++){
            for(int j=0; j<data.get(i).size(); j++){
                String aux = data.get(i).get(j);
                if (aux.startsWith("0") && aux.endsWith("INDI")){
                    // The id is the text between the first pair of '@' without its first
                    // character. For example, "0 @I12@ INDI" gives "I12" and then 12.
                    String aux2 = aux.split("@")[1];
                    p = new Person(Integer.parseInt(aux2.substring(1)));
                    people.put(Integer.parseInt(aux2.substring(1)),p);
                }else if (aux.startsWith("1 SEX")){
                    // Character 6 follows "1 SEX ", so "1 SEX F" gives 'F'.
                    p.setSex(aux.charAt(6));
                }else if(aux.startsWith("1 _INFO")){
                    // Skips "1 _INFO ". Each CONT line below adds a further info entry rather than
                    // extending this one.
                    p.setInfo(aux.substring(8));
                }else if(aux.startsWith("2 CONT")){
                    p.setInfo(aux.length() > 7 ? aux.substring(7) : "");
                }else if(aux.startsWith("1 _GENSTAT")){
                    // Skips "1 _GENSTAT ".
                    p.setGeneticState(aux.substring(11));
                }else if(aux.startsWith("1 HUSB")){
                    String aux2;
                    aux2 = aux2 = aux.split("@")[1];
                    // Lookups use only the map filled so far, so an individual must appear before
                    // any family that references it.
                    husb = people.get(Integer.parseInt(aux2.substring(1)));
                }else if(aux.startsWith("1 WIFE")){
                    String aux2;
                    aux2 = aux2 = aux.split("@")[1];
                    wife = people.get(Integer.parseInt(aux2.substring(1)));
                    // Linking uses the husband, so HUSB must come before WIFE. husb and wife are
                    // not reset between records, so a family without a HUSB line reuses the
                    // previous one's.
                    husb.setSpouse(wife);
                    wife.setSpouse(husb);
                }else if(aux.startsWith("1 CHIL")){
                    String aux2;
                    aux2 = aux2 = aux.split("@")[1];
                    // CHIL needs both husb and wife already set in this or an earlier record.
                    chil = people.get(Integer.parseInt(aux2.substring(1)));
                    husb.setChild(chil);
                    wife.setChild(chil);
                    chil.setFather(husb);
                    chil.setMother(wife);
                }else if(aux.startsWith("1 DEAT")){
                    p.setDead(true);
                }
            }
        }

        fam = new Family();
        fam.setPeopel(people);
        fam.setRoots();
        return fam;
    }

    /**
     * Auxiliar method that loads the file into an ArrayList.
     *
     *
     * @param path path to the file that contains information about he family
     * @return ArrayList with all the data
     * @throws IOException
     */
    private ArrayList<ArrayList<String>> loadGED(String path) throws IOException{
        ArrayList<ArrayList<String>> data = new ArrayList<ArrayList<String>>();
        ArrayList<String> aux = null;

        File file_in = new File(path);
        if (!file_in.exists())
            throw new IOException("[ERROR]> File " + path + ": does not exist.");
        if (file_in.isDirectory())
            throw new IOException("[ERROR]> File " + path + ": is a directory.");
        if (!file_in.canRead())
            throw new IOException("[ERROR]> File " + path + ": can not be readed.");

        BufferedReader input = openFile(file_in);
        try {
        int k=0;
        String line = input.readLine();
        while (line != null) {
            if (line.startsWith("0")){
                aux = new ArrayList<String>();
                data.add(aux);
                k++;
            }
            aux.add(line);

            line = input.readLine();
        }  
       
        return data;
        } finally {
            input.close();
        }
    }

    private BufferedReader openFile(File f) throws IOException{
        FileInputStream a = new FileInputStream(f);
        InputStreamReader b = new InputStreamReader(a, "ISO-8859-1");
        BufferedReader input = new BufferedReader(b);
        return input;
    }

}
