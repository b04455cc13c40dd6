package Belrovo.Experiments;

import CBR.CBR_2;
import CBR.Discretitzar.Discretitzar;
import CBR.Discretitzar.DiscretitzarFactory;
import CBR.Exceptions.FactoryException;
import CBR.Models.Poblacio;
import CBR.Models.Resultats.MatriuDistancies;
import CBR.Models.Resultats.SeleccioIndividus;
import CBR.Normalitzar.Normalitzacio;
import CBR.Normalitzar.NormalitzacioFactory;
import CBR.Reuse.Reuse;
import CBR.Reuse.ReuseFactory;
import CBR.Seleccio.SeleccioNK;
import CBR.Seleccio.SeleccioThreshold;
import CBR.Tools.Tools;

import VelleTix.CSV;
import VelleTix.Exceptions.FileFormatException;
import VelleTix.Exceptions.MissingDataException;

import Interprets.Interpret;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 *
 * Classe abstracta que implementen totes les classes d'experiments.
 * 
 */
public abstract class Experiment {
    // Interpret que controlara les entrades a cada classe experiment
    protected Interpret interpret;
    // Directori principal on es desara tota la descripcio i resultats de l'experiment.
    protected String directori_dades;
    // Directori principal de l'aplicacio.
    protected String directori_root;
    // Discretitzador utilitzat durant el preproces.
    protected Discretitzar discretitzador;
    // Mètode de normalitzacio utilitzat durant el preproces.
    protected Normalitzacio normalitzador;
    
    /**
     * Mètode abstracte que ha de implementar aquesta classe.
     * Obre la seccio del fitxer de configuracio de l'experimentador anomenada [Dades] i carrega els
     * atributs necessaris pels calculs.
     *
     * @throws IOException
     * @throws MissingDataException
     * @throws FileFormatException
     */
    public abstract void seccioDades() throws IOException,MissingDataException,FileFormatException,FactoryException;
    
    /**
     * Mètode abstracte que ha de implementar aquesta classe.
     * Realitza el preproces a les dades d'entrenament i test dels experiments.
     *
     * @throws FileFormatException
     */
    public abstract void preproces() throws FileFormatException,FactoryException;
    
    /**
     * Mètode abstracte que ha de implementar aquesta classe.
     * Genera els models CBR de l'experiment.
     *
     * @return Els objectes CBR preparats per ser executats sobre un conjunt de dades de test.
     * @throws IOException
     * @throws FileFormatException: Es llença quan la cadena de caracters del fitxer de configuració
     * no segueix el format estandard.
     */
    public abstract CBR_2[] generacioModel() throws IOException,FactoryException,FileFormatException,MissingDataException;
    
    /**
     * Retorna la lista de noms de les seccions del fitxer de configuracio que ha de
     * implementar cada classe d'experiment.
     * @return Array de strings amb la conjunt del els noms de les seccions del fitxer
     * de configuracio necessaris per executar l'experiment correctament.
     */
    public abstract String[] parametresNecessaris();

    /**
     * Permet assignar l'objecte de tipus interpret al experiment.
     * @param interpret Interpret carregat amb les dades.
     */
    public void setInterpret(Interpret interpret){
        this.interpret = interpret;
    }

    /**
     * Retorna l'objecte amb el qual l'experiment ha sigut generat, que conte el conjunt d'operacions que
     * la classe pot portar a terme, a mes d'incloure les dades entrades manualment per l'usuari mitjançant
     * un fitxer amb el format adequat.
     * @return L'objecte interpret assignat a l'experiment.
     */
    public Interpret getInterpret(){
        return this.interpret;
    }

    public String getDirectoriDades() {
        return directori_dades;
    }

    public void creaDirectoris() throws IOException{
        // The timestamp makes each run directory unique to the second. Two runs of the same
        // experiment within one second share a directory.
        SimpleDateFormat formato = new SimpleDateFormat("yyyyMMdd-HHmmss");

        // This local variable hides the field of the same name, so the field is not assigned here.
        String directori_root = interpret.retornaParametre("Directori");
        directori_root = Tools.posaBarraUnix(directori_root);
        // A missing root directory throws before anything is created.
        comprovaDirectori(directori_root);

        this.directori_dades = directori_root + "/Resultats/";
        File dir = new File(directori_dades);
        // mkdir creates only one level, so each level is created in turn. Its result is not
        // checked.
        if (!dir.exists()) {
            dir.mkdir();
        }
        this.directori_dades = directori_dades + interpret.retornaParametre("Nom") + "/";
        dir = new File(directori_dades);
        if (!dir.exists()) {
            dir.mkdir();
        }
        // The final path is root/Resultats/<Nom>/<Metode>-<Generacio_Model>-yyyyMMdd-HHmmss.
        this.directori_dades = directori_dades + interpret.retornaParametre("Metode") + "-" + interpret.retornaParametre("Generacio_Model") + "-" + formato.format(new Date());
        dir = new File(directori_dades);
        dir.mkdir();
        
        System.out.println("Experiment: " + interpret.retornaParametre("Nom")+ "/" + this.directori_dades);
        // Creacio del directori bkp per desar la documentacio original i modificades de l'experiment.
        File dir_bkp = new File(this.directori_dades+"/bkp");
        // The bkp directory sits inside the run directory, so it needs the mkdir above to have
        // succeeded.
        dir_bkp.mkdir();
    }

    /**
     * Retorna els noms dels subdirectoris del directori donat, o null si no es un directori.
     */
    protected static String[] llistaSubdirectoris(File dir) {
        return dir.list(new FilenameFilter() {
            public boolean accept(File d, String name) {
                return new File(d, name).isDirectory();
            }
        });
    }

    /**
     * Comprova que el directori donat existeixi i no sigui un arxiu.
     *
     * @param directori: Nom del directori a comprovar.
     * @throws IOException: Es llença quan el directori no existeix o és un arxiu.
     */
    protected void comprovaDirectori(String directori) throws IOException {
        File temp = new File(directori);
        if (!temp.exists()) {
            throw new IOException("[ERROR]> Root directory does not exist: " + directori + ".");
        }
        if (!temp.isDirectory()) {
            throw new IOException("[ERROR]> " + directori + " is not a directory.");
        }
    }

    /**
     * Comprova que el fitxer donat existeixi i es pugui llegir.
     *
     * @param fitxer: Nom del fitxer a comprovar.
     * @throws IOException: Es llença quan el fitxer no existeix o no pot ser llegit.
     */
    protected void comprovaFitxer(String fitxer) throws IOException {
        File temp = new File(fitxer);
        if (!temp.exists()) {
            throw new IOException("[ERROR]> The file " + fitxer + " does not exist.");
        }
        if (temp.isDirectory()) {
            throw new IOException("[ERROR]> " + fitxer + " is a directory.");
        }
        if (!temp.canRead()) {
            throw new IOException("[ERROR]> Unable to read " + fitxer);
        }
    }

    /**
     * Crea els objectes necessaris per la discretitzacio i normalitzacio per les dades donades com
     * a parametres en el fitxer de configuracio.
     *
     * @throws FileFormatException: Es llença quan les dades del fitxer no segueix el format indicat.
     */
    protected void carregaNormDisc() throws FileFormatException,FactoryException {
        DiscretitzarFactory constructor_disc = new DiscretitzarFactory();
        NormalitzacioFactory constructor_norm = new NormalitzacioFactory();
        // The expected format is "Method;params". A first field of "null" (trimmed, any case)
        // leaves discretitzador null and skips discretization. Any other value without a ";" is
        // rejected.
        String[] atributs = interpret.retornaParametre("Discretitzacio").split(";");
        if(!atributs[0].trim().equalsIgnoreCase("null")){
            if (atributs.length < 2) {
                throw new FileFormatException("[ERROR]> Discretization parameters not specified.");
            }
            discretitzador = constructor_disc.Factory(atributs[0]);
            discretitzador.afegirParametres(atributs[1]);
        }
        // Normalization is always required, and there is no "null" option as there is for
        // discretization.
        normalitzador = constructor_norm.Factory(interpret.retornaParametre("Normalitzacio"));
    }

    /**
     * Realitza la discretització i normalització sobre els valors de la poblacio donada com a paràmetre.
     * Si s'especifica el paràmetre Seleccio_Atributs, assigna els pesos indicats als atributs.
     *
     * @param p Poblacio sobre la que s'aplicaran els algoritmes de discretització i normalització
     * @return La poblacio normalitzada i discretitzada.
     * @throws FileFormatException: Es llença quan les dades del fitxer no segueix el format indicat al fitxer
     * de configuració.
     */
    public Poblacio actualitzaPoblacio(Poblacio p) throws FileFormatException,FactoryException {
        // Preparacio de les eines necessaries per realitzar la normalitzacio i el feature_selection.
        if (normalitzador == null) {
            // A non-null normalitzador marks that both tools are loaded, so configuration is read
            // only once.
            carregaNormDisc();
        }

        // Comprovem si volem fixar els pesos dels atributs o no.
        if (interpret.retornaParametre("Seleccio_Atributs") != null && !interpret.retornaParametre("Seleccio_Atributs").substring(0, 4).equalsIgnoreCase("null")) {
            // The format is "attr1,attr2;w1,w2", paired by position. The loop follows the number
            // of weights, so every weight needs a matching attribute name.
            String[] atributs = interpret.retornaParametre("Seleccio_Atributs").split(";")[0].split(",");
            String[] pesos = interpret.retornaParametre("Seleccio_Atributs").split(";")[1].split(",");
            // Es llegeix el parametre Seleccio_Atributs de la seccio parametres del fitxer conf.
            for (int j = 0; j < pesos.length; j++) {
                int n = p.cercaAtribut(atributs[j]);
                // cercaAtribut returns Poblacio.ERROR for an unknown attribute. That pair is
                // reported and skipped.
                if (n != Poblacio.ERROR) {
                    // A weight that is not numeric throws NumberFormatException.
                    p.getAtribut(n).setPes(new Float(pesos[j]));
                } else {
                    System.out.println("[WARN] > No existeix l'atribut " + atributs[j] + ", s'ignora.");
                }
            }
        }
        
        // Discretization runs before normalization.
        if(discretitzador != null)
            discretitzador.discretitza(p);

        // Normalitzem la poblacio.
        normalitzador.normalitza(p);
        return p;
    }

    public void cancelExecution(){

    }

    protected void cbrConcret(Poblacio test, Poblacio train, MatriuDistancies matriu_distancia_global, String classe,
            String positiu, String negatiu, String path) {

        // Only the exact, case-sensitive name "SeleccioThreshold" selects thresholds. Any other
        // value runs the k-nearest loop.
        String metodeSeleccio = interpret.retornaParametre("Retrieve_Seleccio").split(";")[0];
        // Any exception in either run is logged and not rethrown, so the caller carries on.
        try {
            if (metodeSeleccio.equals("SeleccioThreshold")) {
                cbrThreshold(test, train, matriu_distancia_global, classe, positiu, negatiu, path);
            } else {
                cbrTK(test, train, matriu_distancia_global, classe, positiu, negatiu, path);
            }
        } catch (Exception ex) {
            Logger.getLogger(Single_Experiment_Probabilistic.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    protected void cbrThreshold(Poblacio test, Poblacio train, MatriuDistancies matriu_distancia_global, String classe,
            String positiu, String negatiu, String path) throws FactoryException, UnsupportedEncodingException,
            FileNotFoundException, IOException {

        int c = 1;
        // The thresholds are the exact decimal values 0.1 to 0.9. After nine steps the value
        // reaches 1, so the loop runs nine times (files 1 to 9), and these values are what is
        // printed and passed as the threshold.
        BigDecimal i = new BigDecimal("0.1");
        BigDecimal pas = new BigDecimal("0.1");
        BigDecimal fi = new BigDecimal(1);

        // Threshold
        SeleccioThreshold sel = new SeleccioThreshold();
        //Creem el REUSE
        ReuseFactory creador_reuse = new ReuseFactory();
        // The Reuse parameter is "Name;params". Without a ";" the [1] index throws
        // ArrayIndexOutOfBoundsException, which cbrConcret catches.
        Reuse r = creador_reuse.Factory(interpret.retornaParametre("Reuse").trim().split(";")[0].trim());
        r.setPositiu(positiu);
        r.setNegatiu(negatiu);
        r.afegeixParametres(interpret.retornaParametre("Reuse").trim().split(";")[1]);
        //Executem el bucle de Threshold
        while (i.compareTo(fi) < 0) {
            System.out.println("\t\t\tThreshold = " + i);

            sel.afegeixParametres(i.toString());

            // The same Reuse object is reused for every threshold, and its classifications are
            // read right after each reuse call.
            SeleccioIndividus sel_ind = sel.selecciona(matriu_distancia_global, train, test, classe);
            r.reuse(test, train, matriu_distancia_global, sel_ind, classe);
            // Each classification is written twice, under ExpT and under ExpD, with the same file
            // number.
            CSV.guardarClassificacio(r.getClassificacions(), path + "/ExpT/Classificacio_" + c);
            CSV.guardarClassificacio(r.getClassificacions(), path + "/ExpD/Classificacio_" + c);

            i = i.add(pas);
            c++;
        }
    }

    protected void cbrTK(Poblacio test, Poblacio train, MatriuDistancies matriu_distancia_global, String classe,
            String positiu, String negatiu, String path) throws FactoryException, UnsupportedEncodingException,
            FileNotFoundException, IOException {
        SeleccioNK sel = new SeleccioNK();

        //Creem el REUSE
        ReuseFactory creador_reuse = new ReuseFactory();
        Reuse r = creador_reuse.Factory(interpret.retornaParametre("Reuse").trim().split(";")[0].trim());
        r.afegeixParametres(interpret.retornaParametre("Reuse").trim().split(";")[1]);
        r.setPositiu(positiu);
        r.setNegatiu(negatiu);
        // Executem el bucle de K
        for (Integer i = 1; i <= 10; i++) {

            sel.afegeixParametres(i.toString());

            SeleccioIndividus sel_ind = sel.selecciona(matriu_distancia_global, train, test, classe);
            r.reuse(test, train, matriu_distancia_global, sel_ind, classe);
            CSV.guardarClassificacio(r.getClassificacions(), path + "/ExpT/Classificacio_" + i.toString());
            CSV.guardarClassificacio(r.getClassificacions(), path + "/ExpK/Classificacio_" + i.toString());
        }
    }
}
