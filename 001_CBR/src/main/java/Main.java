/*
 * Entry point that picks a mode from the command-line arguments. With no arguments it launches the
 * CancApp Swing application. "--traductor" with source, destination and header arguments reads a
 * database over an ODBC connection and writes a CSV file after console confirmations. "--fconf"
 * with a file runs the configuration interpreter through loading, checking, preprocessing and
 * model generation, in that order. Any other arguments print the help. Separately,
 * creaPoblacionsDesDelsAtributs asks for a population file and an output folder and uses
 * creaPoblacioAtribut to save one identifier/class/attribute population for each typed attribute.
 */
import CBR.Exceptions.FileFormatException;
import CBR.Individu;
import CBR.Interprets.Interpret;
import CBR.Interprets.InterpretFactory;
import CBR.Poblacio;

import Visual.CancApp;

import access2csv.ConexioODBC;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import javax.swing.JFileChooser;

/**
 * Punt d'entrada de l'aplicacio.
 */
public class Main 
{
    /**
     * Demana una poblacio i un directori de sortida, i guarda una poblacio per cada atribut.
     * @throws IOException
     */
    public static void creaPoblacionsDesDelsAtributs() throws IOException, FileFormatException
    {
        JFileChooser jfc = new JFileChooser();

        // Cancelling either dialog writes nothing, yet "DONE!" is still printed.
        int returnedValue = jfc.showOpenDialog(null);
        if(returnedValue == JFileChooser.APPROVE_OPTION)
        {
            File source = jfc.getSelectedFile();
            Poblacio p = new Poblacio(source.getCanonicalPath());
            // The class attribute and the positive value are fixed in code, not chosen by the
            // user.
            p.setClasse("A1_1_1#8");
            p.setPositive(1);

            jfc = new JFileChooser();
            jfc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            returnedValue = jfc.showOpenDialog(null);
            if(returnedValue == JFileChooser.APPROVE_OPTION)
            {
                File dest = jfc.getSelectedFile();
                if(!dest.exists())
                    dest.mkdir();

                System.out.print("Processing...");
                // The returned headers are discarded here; creaPoblacioAtribut reads them again
                // for each attribute.
                p.obteCapcaleres();
                // Starts at column 1 because column 0 is the identifier, and skips columns whose
                // type code is -1. Files are named by column index, so column 3 gives
                // Population3.csv.
                for(int i = 1; i < p.numeroAtributs(); ++i)
                {
                    if(p.retornaTipus(i) != -1)
                        creaPoblacioAtribut(p, i).GuardaPoblacio(dest.getCanonicalPath() + File.separator + "Population" + i + ".csv");
                }
            }
        }
        
        System.out.println("\tDONE!");
    }
    /**
     * Crea una poblacio amb l'identificador, la classe i l'atribut indicat.
     * @param p
     * @param attr
     * @return
     */
    public static Poblacio  creaPoblacioAtribut(Poblacio p, int attr)
    {
        Poblacio ans = new Poblacio();
        Object [][] cap = p.obteCapcaleres();
        // Four header rows by three columns: column 0 copies the identifier's header entries,
        // column 1 the class's, and column 2 the chosen attribute's.
        Object [][] tmp = new Object[4][3];
        int classe = p.cercaAtribut(p.getClasse().toString());

        tmp[0][0] = cap[0][0];tmp[1][0] = cap[1][0];
        tmp[2][0] = cap[2][0];tmp[3][0] = cap[3][0];

        tmp[0][1] = cap[0][classe];tmp[1][1] = cap[1][classe];
        tmp[2][1] = cap[2][classe];tmp[3][1] = cap[3][classe];

        tmp[0][2] = cap[0][attr];tmp[1][2] = cap[1][attr];
        tmp[2][2] = cap[2][attr];tmp[3][2] = cap[3][attr];

        ans.copiaCapcaleres(tmp);
        for(int i = 0; i < p.cens();++i)
        {
            Individu aux = new Individu();
            // Header row 1 supplies the attribute names used as keys. The identifier is inserted
            // first, so it becomes the new individual's id. If an individual has no identifier
            // value, the first value actually inserted becomes its id instead. Missing values are
            // skipped.
            if(null != p.RetornaIndividu(i).obteAtribut(tmp[1][0].toString()))
                aux.insertaAtribut(tmp[1][0].toString(),p.RetornaIndividu(i).obteAtribut(tmp[1][0].toString()));
            if(null != p.RetornaIndividu(i).obteAtribut(tmp[1][1].toString()))
                aux.insertaAtribut(tmp[1][1].toString(),p.RetornaIndividu(i).obteAtribut(tmp[1][1].toString()));
            if(null != p.RetornaIndividu(i).obteAtribut(tmp[1][2].toString()))
                aux.insertaAtribut(tmp[1][2].toString(),p.RetornaIndividu(i).obteAtribut(tmp[1][2].toString()));
            ans.AfegirIndividu(aux);
        }
        return ans;
    }
    /**
     * Funcio Main de l'aplicacio.
     * @param args
     * Arguments per linea de comandes:
     *      --traductor SOURCEMDB DESTCSV CAPCALERES : Funcions per a traduir de MDB a CSV.
     *      --fconf FITXER : Executa el fitxer de configuracio.
     */
    public static void main(String[] args) throws Exception
    {																																
        try
        {
                System.setProperty("file.encoding", "ISO-8859-1");
        if(args.length == 0) 
        {
            CancApp.launch(CancApp.class, args);
        }
        else if(args.length == 4 && args[0].equalsIgnoreCase("--traductor"))
        {
        	ConexioODBC cancer = null;
                try
                {
                    String src = args[1], dest = args[2], capcaleres = args[3];
                    // The same history count is passed to every macro builder below.
                    int n_historials = 2;
                    File check = new File(dest);
                    if(check.isDirectory())
                    {
                        throw new IOException("[ERROR]> El fitxer de sortida es un directori.");
                    }
                    if(check.exists())
                    {
                        System.out.println("[WARNING]> El fitxer de sortida ja existeix.");
                        System.out.println("         > Sobreescriure? [s/n]");
                        // Reads a single character; only a lowercase 's' deletes the existing
                        // file, and any other answer exits with status 0 without writing.
                        char c = (char)System.in.read();
                        if(c =='s') 
                        {
                            // Consumes the rest of the typed line up to the newline or end of
                            // input, so the later "Continuar?" prompt reads a fresh character.
                            for(int r = c; r != '\n' && r != -1; r = System.in.read());
                            check.delete();
                        }
                        else
                        {
                            System.exit(0);
                        }
                    }
                    for(int i = 0; i < args.length;++i)
                        System.out.println(args[i]);
                    cancer = new ConexioODBC(src);
                    cancer.CreaConexion();
                    System.out.println();
                    cancer.MostraInformacio();
                    System.out.println();
                    System.out.println("Continuar? [s/n]");
                    char caracter = 0;
                    caracter = (char)System.in.read();
                    // Only 's' writes the output; any other answer closes the connection and
                    // leaves no destination file.
                    if(caracter == 's')
                    {																																												
                        PrintStream salida = new PrintStream(new FileOutputStream(dest),false,"ISO-8859-1");
                        try
                        {
			// Sections are written in a fixed order: description, IDs, types, weights, then CSV
			// data. The finally block closes the stream even if a section fails.
			cancer.CreaMacroDescripcio(salida,capcaleres,n_historials);
                        cancer.CreaMacroID(salida,n_historials);
                        cancer.CreaMacroTipus(salida,n_historials);
                        
                        cancer.CrearPesos(salida,dest);
                        cancer.CreaMacroCSV(salida,n_historials);
                        
                        System.out.println();
                        }
                        finally
                        {
                        salida.close();
                        }
                    }
                    cancer.CierraConexion();
                } 
                catch (Exception e) 
                {
                    System.out.println("ERROR::"+e.getClass()+" - "+e.getMessage());
                    if(cancer != null)
                        cancer.CierraConexion();
                }
        }
        else if(args.length == 2 && args[0].equalsIgnoreCase("--fconf"))
        {
            // The factory chooses the interpreter for the configuration file. Each step prints its
            // status only after returning, so a failure stops the sequence at that step.
            InterpretFactory intf = new InterpretFactory(args[1]);
            Interpret inter = null;
            System.out.println("Fitxer de Configuracio: " + args[1]);
            System.out.print("\nCargando fichero...");
            inter = intf.Factory();
            inter.carregaFConf(args[1]);
            System.out.println("\t\t[OK]");
            System.out.print("Comprobando fichero...");
            inter.seccioDades();
            System.out.println("\t\t[OK]");
            System.out.print("Preprocesando datos...");
            inter.preproces();
            System.out.println("\t\t[Done]");
            System.out.println("Generando modelo...");
            inter.generacioModel();
            System.out.println("\t\t                   [Done]");
        }
        else
        {
            MostraAjuda();
        }
        }
        catch(Exception e)
        {
            System.out.println("###############################");
            System.out.println(e.getCause());
            System.out.println(e.getMessage());
            System.out.println(e.getStackTrace());
            e.printStackTrace();
            System.out.println("###############################");
        }
    }
    /**
     * Mostra les possibilitats per linia de comandes, l'aplicacio.
     */
    public static void MostraAjuda()
    {
    	System.out.println();
    	System.out.println("Funcions:");
        System.out.println("Main\t\t\t\t\t\tsense parametres per GUI grafica.");
        System.out.println("Main --traductor SOURCEMDB DESTCSV CAPCALERES\tper traducio de BBDD a CSV.");
        System.out.println();
    }
}
