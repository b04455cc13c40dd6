/*
 * Command-line entry point that chooses a mode from its arguments. No arguments launches the Swing
 * application, and '--traductor SRC DEST HEADERS' reads a database through ConexioODBC and writes
 * its description, IDs, types, weights and CSV data to one ISO-8859-1 file. '--fconf FILE' loads
 * an experiment from a configuration file and runs its stages, and anything else prints help. A
 * separate helper uses file choosers to split a CSV population into one three-column population
 * per attribute.
 */
import CBR.Models.Atribut;
import CBR.Models.Individu;
import CBR.Models.Poblacio;

import Belrovo.Experiments.Experiment;

import VelleTix.Access2csv.ConexioODBC;
import VelleTix.CSV;
import VelleTix.Exceptions.FileFormatException;

import Interprets.Interpret;
import Interprets.InterpretFactory;

import Visual.CancApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import javax.swing.JFileChooser;

public class Main {

    /**
     * Mètode que permet retallar una base de dades amb la capçalera amb els atributs i ser classificada segons
     * un valor i treure una nova per a cada valor.
     * @throws java.io.IOException Fitxer d'origen no vàlid.
     * @throws VelleTix.Exceptions.FileFormatException Format del fitxer no vàlid.
     */
    public static void creaPoblacionsDesDelsAtributs() throws IOException, FileFormatException{
                // Two dialogs run in turn, first for the source CSV and then for a destination
                // folder, which is created if missing. Cancelling either dialog skips writing.
                JFileChooser jfc = new JFileChooser();

                // Carregar fitxer de dades
                int returnedValue = jfc.showOpenDialog(null);
                
                if( returnedValue == JFileChooser.APPROVE_OPTION){
                    File source = jfc.getSelectedFile();
                    Poblacio p = CSV.llegirPoblacio(source.getCanonicalPath());

                    jfc = new JFileChooser();
                    jfc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                    
                    returnedValue = jfc.showOpenDialog(null);

                    if( returnedValue == JFileChooser.APPROVE_OPTION){
                        File dest = jfc.getSelectedFile();
                        if(!dest.exists())dest.mkdir();
                        
                        System.out.print("Processing...");
                        
                        // Starts at 1 because attribute 0 is always copied by creaPoblacioAtribut.
                        // Each attribute with a defined type becomes PopulationN.csv, N being its
                        // index, so with 5 attributes all typed, files 1 to 4 are written.
                        for(int i=1;i<p.numeroAtributs();i++){
                            // -1: atribut de tipus no definit
                            if(p.getAtribut(i).getTipus()!=-1){
                                CSV.guardarPoblacio( creaPoblacioAtribut(p, i),
                                        dest.getCanonicalPath()+File.separator+"Population"+i+".csv");
                            }
                        }
                    }
                }
                // This is printed even when a dialog was cancelled.
                System.out.println("\tDONE!");
    }

     /**
      * Per tal de crear una poblacio només amb un atribut.
      * @param p
      * @param attr
      * @return
      */
    public static Poblacio creaPoblacioAtribut( Poblacio p, int attr){
        // Copies header attribute 0, the requested attribute and attribute 2, so the source
        // population needs at least three attributes. Index 2 holds the class.
        Poblacio ans = new Poblacio();
        Atribut[] cap = p.obteAtributs();
        Atribut[] tmp = new Atribut[3];

        tmp[0] = new Atribut(cap[0]);
        tmp[1] = new Atribut(cap[attr]);
        tmp[2] = new Atribut(cap[2]); // classe

        ans.copiaAtributs(tmp);
        for(int i=0;i<p.cens();i++){
            Individu aux = new Individu();
            // Each column is copied only when the source value is non-null, so a missing value
            // stays absent in the new individual rather than being stored as null.
            if(null!=p.RetornaIndividu(i).obteAtribut(tmp[0].getId()))
                aux.insertaAtribut(tmp[0].getId(),p.RetornaIndividu(i).obteAtribut(tmp[0].getId()));
            if(null!=p.RetornaIndividu(i).obteAtribut(tmp[1].getId()))
                aux.insertaAtribut(tmp[1].getId(),p.RetornaIndividu(i).obteAtribut(tmp[1].getId()));
            if(null!=p.RetornaIndividu(i).obteAtribut(tmp[2].getId()))
                aux.insertaAtribut(tmp[2].getId(),p.RetornaIndividu(i).obteAtribut(tmp[2].getId()));
            ans.AfegirIndividu(aux);
        }
        return ans;
    }


      /**
     * @param args the command line arguments
     */
    public static void main(String[] args) throws Exception  {
     
        // Any exception reaching the outer catch is printed with its cause, message and stack
        // trace and then swallowed, so main returns normally.
        try{
                //changeCoding
                System.setProperty("file.encoding", "ISO-8859-1");
                // sense parametres = GUI
                if (args.length==0){

                    CancApp.launch(CancApp.class, args);

                // menu
                }else if((args.length==4) && args[0].equalsIgnoreCase("--traductor")){

                    // Declared outside the try so the catch can close a connection that was opened
                    // before a failure. It stays null if the constructor itself throws.
                    ConexioODBC cancer = null;
                    try {

                        String src = args[1];
                        String dest = args[2];
                        String capcaleres = args[3];
                        int n_historials= 2;

                        // The destination must not be a directory. If the file exists, only the
                        // reply 's' goes on, and the file is replaced once both answers are 's';
                        // any other reply exits with status 0 and leaves the file untouched.
                        File check = new File(dest);
                        if (check.isDirectory()){
                            throw new IOException("[ERROR]> El fitxer de sortida es un directori.");
                        }
                        if (check.exists()){
                            System.out.println("[WARNING]> El fitxer de sortida ja existeix.");
                            System.out.println("         > Sobreescriure? [s/n]");
                            // Reads one character, then the loop consumes the rest of the line up
                            // to a newline or end of input, so the later prompt reads a fresh
                            // reply.
                            char caracter = (char) System.in.read();
                            for (int c = caracter; c != '\n' && c != -1; c = System.in.read());
                            // the file is deleted below, only when the new one is written
                            if (caracter != 's'){
                                System.exit(0);
                            }
                        }
                        
                        for (int i=0 ; i<args.length ; i++) System.out.println(args[i]);

                        cancer = new ConexioODBC(src);
                        cancer.CreaConexion();
                        System.out.println();
                        cancer.MostraInformacio();

                        // comprovar integritat fitxer
                        System.out.println();
                        // The database information shown just above lets the user check it before
                        // this confirmation.
                        System.out.println("Continuar? [s/n]");
                        char caracter ='\0';
                        // Only the first character counts. Any reply other than 's' writes nothing
                        // and goes straight to closing the connection.
                        caracter = (char) System.in.read();

                        if(caracter =='s'){

                            check.delete();
                            // The output stream is opened without auto-flush and with an explicit
                            // ISO-8859-1 charset.
                            PrintStream salida = new PrintStream (new FileOutputStream(dest),false,"ISO-8859-1");
                            // The five writers append to the same stream in this order, and the
                            // finally closes it even if one throws. CrearPesos also receives the
                            // destination path.
                            try{
                            //model de la bbdd
                            cancer.CreaMacroDescripcio(salida,capcaleres,n_historials);
                            cancer.CreaMacroID(salida,n_historials);
                            cancer.CreaMacroTipus(salida,n_historials);
                            cancer.CrearPesos(salida,dest);
                            cancer.CreaMacroCSV(salida,n_historials);

                            System.out.println();
                            }finally{
                            salida.close();
                            }
                        }

                        cancer.CierraConexion();

                    }catch (Exception e){
                        System.out.println("ERROR::"+e.getClass()+" - "+e.getMessage());
                        if (cancer != null) cancer.CierraConexion();
                    }

                }else if((args.length==2) && args[0].equalsIgnoreCase("--fconf")){

                        // Cridar interpret
                        // Llegir dades del fitxer de configuracio

                       System.out.println("Fitxer de Configuracio: "+args[1]);

                       System.out.print("\nCargando fichero...");
                       // The stages run in a fixed order: the factory builds an interpreter for
                       // the file, the interpreter supplies the Experiment, then seccioDades,
                       // preproces and generacioModel are called one after another. An exception
                       // in any stage skips the rest and goes to the outer catch.
                       Interpret inte = InterpretFactory.factory(args[1]);
                       Experiment exp = inte.getExperiment();
                       System.out.println("\t\t[OK]");

                       System.out.print("Comprobando fichero...");
                       exp.seccioDades();
                       System.out.println("\t\t[OK]");


                       System.out.print("Preprocesando datos...");
                       exp.preproces();
                       System.out.println("\t\t[Done]");
                        System.out.println("Generando modelo...");

                       exp.generacioModel();
                       System.out.println("\t\t                   [Done]");

                }else{   MostraAjuda();  }

              }catch(Exception e){
                System.out.println("###############################");
                System.out.println(e.getCause());
                System.out.println(e.getMessage());
                System.out.println(e.getStackTrace());
                e.printStackTrace();
                System.out.println("###############################");
        }
    }



    /**
     * Prints usage for the no-argument and --traductor modes.
     */
    public static void MostraAjuda(){
        System.out.println();
        System.out.println("Funcions:");
        System.out.println("Main\t\t\t\t\t\tsense parametres per GUI grafica.");
        System.out.println("Main --traductor SOURCEMDB DESTCSV CAPCALERES\tper traducio de BBDD a CSV.");
        System.out.println();
    }
    
}
