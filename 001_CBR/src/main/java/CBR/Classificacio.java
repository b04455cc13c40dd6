package CBR;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * <p>
 * Es una estructura basica de dades que es fa servir per emmagatzemar el resultat
 * de les classificacions del k-NN.
 * </p>
 *
 */
public class Classificacio
{
    /**
     * Identificadors dels individus, en ordre d'insercio.
     */
    private Vector<String> pob;
    /**
     * Es tracta de la columnes.
     */
    private Vector<Object> capcalera;
    /**
     * Taula Hash.
     */
    private Hashtable<String,Vector<Object>> data;
    /**
     * Constructor publica de la Classe Classificacio, on s'especifica el nombre
     * Aproximat d'individus i columnes.
     * @param n_ind
     * @param n_cap
     */
    public Classificacio(int n_ind, int n_cap)
    {
        // The sizes are capacity hints only.
        pob = new Vector<String>(n_ind);
        capcalera = new Vector<Object>(n_cap);
        data = new Hashtable<String,Vector<Object>>(n_ind);
    }
    /**
     * Afageix un camp de la capcalera, ja creada.
     * @param classificacio indicador de classe.
     */
    public void addCapcalera(Object classificacio)
    {
        capcalera.add(classificacio);
    }
    /**
     * Afageix un individu per classificar.
     * @param id
     */
    public  void addIndividu( String id)
    {
        //Comprovant si existeix a pob el id
        if(!pob.contains(id))
        {
            // A duplicate id is not listed twice.
            pob.add(id);
        }
        //Index per guardar la seva classificacio
        data.put(id, new Vector<Object>(capcalera.size()));
    }
    public  void addIndividu( Individu ind)
    {
        String id = ind.toString();
        addIndividu(id);
    }
    /**
     * Afageix una classe a un individu determinat.
     * @param id Identificador de l'individu.
     * @param classificacio Classificacio
     */
    public void addClassificacio(String id, Object classificacio)
    {
        // The id must have been added first, or get returns null and add throws.
        data.get(id).add(classificacio);
    }
    public void addClassificacio(Individu ind, Object classificacio)
    {
        addClassificacio(ind.toString(),classificacio);
    }
    /**
     * Funcio que guarda completament la classificaio sota un fitxer en format CSV.
     * @param path Fitxer on es guardara la classificacio.
     */
    public void guardaClassificacioCSV(String path)throws IOException
    {
        String directori;
        //Prioritat al fichero introducido: guardaCSV(out.csv) -> out.csv
        if(!path.endsWith(".csv")) directori=path+".csv"; else directori=path;

        File file_out = new File(directori);
        if(file_out.isDirectory())
            throw new IOException("[ERROR]> File "+directori+": is a directory.");
        if(file_out.exists())
            throw new IOException("[ERROR]> File "+directori+": already exists.");
        PrintStream sortida;
        try
        {
            sortida = new PrintStream(new FileOutputStream(file_out),false,"ISO-8859-1");
        }
        catch(UnsupportedEncodingException uee)
        {
            System.out.println("[ERROR]>Unsuported encoding exception"+uee.getMessage());
            // Falls back to the platform default encoding.
            sortida = new PrintStream(new FileOutputStream(file_out));
        }
        //Pintem la capcalera
        int i = 0;
        for(i = 0; i < capcalera.size(); ++i)
            sortida.print(";"+capcalera.get(i));
        sortida.println();
        //Pintem les dades
        for(i = 0; i < pob.size(); ++i)
        {
            //Extreiem l'identificador primer
            sortida.print(pob.get(i));
            //Classificacions d'aquest individu
            Vector<Object> tmp = data.get(pob.get(i));
            for(int j = 0; j < tmp.size(); ++j)
            {
                sortida.print(";"+tmp.get(j));
            }
            sortida.println();
        }
        sortida.close();
    }
}
