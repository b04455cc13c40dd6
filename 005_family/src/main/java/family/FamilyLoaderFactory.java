package family;

import CBR.Exceptions.FactoryException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * This file defina the class FamilyLoaderFactory.
 * We define here the factory that returns the correct FamilyLoader
 * depending on the type of the file that we want to load.
 *
 */
public class FamilyLoaderFactory {

    /**
     * The load Factory.
     *
     * @param path path to the file that contains information about he family
     * @return FamilyLoader the correct object that implements this interface.
     * @throws FactoryException if the file are not any acepted file
     */
    public FamilyLoader Factory(String path) throws FactoryException{
        // GEDCOM is tested before CSV. Both tests read only the first line of the file.
        File f = new File(path);
        FamilyLoader fl=null;
        try{
            if (isGed(f)){
                fl = new FamilyLoaderGED();
            }else if(isCSV(f)){
                fl = new FamilyLoaderCSV();
            }else{
                // This is caught just below and rethrown with the path in the message. Access
                // errors get a different message.
                throw new FactoryException("");
            }
        }catch(IOException ioe){
            throw new FactoryException("[ERROR]> Can not access to '"+path+"'.");
        }catch(FactoryException fe){
            throw new FactoryException("[ERROR]> Can not load file '"+path+"'.");
        }
        return fl;
    }

    /**
     * Auxiliar method that tests if or file is a Gedcom file.
     *
     * @param f file to the file that contains information about the family
     * @return boolean if the file isan Gedcom file
     * @throws IOException
     */
    private boolean isGed(File f) throws IOException{
        if (!f.exists())
            throw new IOException("[ERROR]> File " + f + ": does not exist.");
        if (f.isDirectory())
            throw new IOException("[ERROR]> File " + f + ": is a directory.");
        if (!f.canRead())
            throw new IOException("[ERROR]> File " + f + ": can not be readed.");
        
        BufferedReader input;
        FileInputStream a;
        InputStreamReader b;

        a = new FileInputStream(f);
        b = new InputStreamReader(a, "ISO-8859-1");
        input = new BufferedReader(b);

        String line;
        try {
            line = input.readLine();
        } finally {
            input.close();
        }
        // The whole first line must equal "0 HEAD", ignoring case. Extra spaces make it fail.
        if (line!= null && line.equalsIgnoreCase("0 HEAD"))
            return true;
        return false;
    }

    /**
     * Auxiliar method that tests if or file is a CSV file.
     *
     * @param f file to the file that contains information about the family
     * @return boolean if the file is an CSV file
     * @throws IOException
     */
    private boolean isCSV(File f) throws IOException{
        if (!f.exists())
            throw new IOException("[ERROR]> File " + f + ": does not exist.");
        if (f.isDirectory())
            throw new IOException("[ERROR]> File " + f + ": is a directory.");
        if (!f.canRead())
            throw new IOException("[ERROR]> File " + f + ": can not be readed.");

        BufferedReader input;
        FileInputStream a;
        InputStreamReader b;
        a = new FileInputStream(f);
        b = new InputStreamReader(a, "ISO-8859-1");
        input = new BufferedReader(b);

        String line;
        try {
            line = input.readLine();
        } finally {
            input.close();
        }
        // Any ';' in the first line selects CSV. The column count is checked only when loading.
        if (line!= null && (line.contains(";")))
            return true;
        else
            return false;
    }
}
