/*
 * Runs cross-validation of multi-agent weight optimisation over every "Set" directory in the data
 * directory. seccioDades checks the sets and fills directori_sets, nSets and nPacks; preproces
 * creates the setJ/AgentI output directories; generacioModel then relies on both. For each set,
 * generacioModel builds the test population from the set's Test files and one CBR core per pack's
 * Train.csv, hands the cores to a new CoordinadorBatch, and saves the classification and the
 * weights. It then writes PesosError.csv, Confusions and Pesos.csv. cancelExecution reads the
 * shared coordinador field to stop whichever coordinator is active.
 */
package CBR.Interprets;

import CBR.CBR_2;
import CBR.Exceptions.FactoryException;
import CBR.Exceptions.FileFormatException;
import CBR.Exceptions.MissingDataException;
import CBR.MultiAgent.CoordinadorBatch;
import CBR.MultiAgent.PaquetExecutableCBR;
import CBR.Poblacio;
import CBR.Weights.CalcPesos;
import CBR.Weights.CalcPesosFactory;

import Resultats.MatConf;

import Dalvotor.Zipper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.PrintStream;
import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Implementaciï¿½ de l'intï¿½rpret MAS Cross Validation.
 */
public class MAS_CrossValidation extends Interpret {

    /**
     * Number of Set directories found, fixed by seccioDades and used as the outer loop bound.
     */
    private int nSets;
    /**
     * Pack count of set 0; every other set must have the same count.
     */
    private int nPacks;
    /**
     * After seccioDades each entry is a canonical absolute path, so later getTest and getPacks
     * calls work regardless of the working directory.
     */
    private String[] directori_sets;
    /**
     * Coordinator of the set being processed; it is null before the first set and between sets.
     */
    private CoordinadorBatch coordinador;
    /**
     * Start time in milliseconds, used for the total elapsed time printed at the end of
     * generacioModel.
     */
    private long tempsAnt;

    /*
     * (non-Javadoc)
     * 
     * @see CBR.Interprets.Interpret#seccioDades()
     */
    @Override
    public void seccioDades() throws IOException, MissingDataException, FileFormatException {

        tempsAnt = System.currentTimeMillis();

        directori_root = parametres.getProperty("Directori");
        directori_root = posaBarraUnix(directori_root);
        comprovaDirectori(directori_root);
        File dir = new File(parametres.getProperty("Directori") + "/"
                + parametres.getProperty("Dades"));

        // Only names starting with "Set", case-sensitive, are kept. list returns null when the
        // directory is missing or cannot be read, which is reported as missing data.
        directori_sets = dir.list(new FiltreInici("Set"));
        if (directori_sets == null) {
            throw new MissingDataException("[ERROR]> Data directory not found: " + dir.getPath());
        }
        // File.list gives no fixed order, so set index i follows the listing order, not the number
        // in the name.
        nSets = directori_sets.length;

        // Comprova integritat del directori de dades
        if (directori_sets.length < 1) {
            throw new MissingDataException("[ERROR]> Empty data directory.");
        } else {
            // Set 0 sets the reference pack count before the other sets are checked against it.
            nPacks = comprovaEstructuraSet(dir.getCanonicalPath() + "/"
                    + directori_sets[0]);
            directori_sets[0] = dir.getCanonicalPath() + "/" + directori_sets[0];
            // Comprova que tots els sets tinguin una estructura igual a la del set 0
            for (int i = 1; i < directori_sets.length; i++) {
                if (nPacks != comprovaEstructuraSet(dir.getCanonicalPath() + "/"
                        + directori_sets[i])) {
                    throw new IOException(
                            "[ERROR]> Not all the sets have de same amount of packs.");
                } else {
                    directori_sets[i] = dir.getCanonicalPath() + "/" + directori_sets[i];
                }
            }
        }
        creaDirectoris();

        // Desa en el directori del model una cï¿½pia de les dades separades.
        Zipper zip = new Zipper(directori_dades + "/bkp/dades.zip");
        // The finally block closes the zip even when storeFile throws.
        try {
            zip.storeFile(directori_root + "/" + parametres.getProperty("Dades"));
        } finally {
            zip.close();
        }

    }

    /*
     * (non-Javadoc)
     * 
     * @see CBR.Interprets.Interpret#preproces()
     */
    @Override
    public void preproces() throws FileFormatException, FactoryException {

        // For example, nSets=2 and nPacks=3 create six directories, set0/Agent0 through
        // set1/Agent2, which construeixCBR later receives as model paths.
        for (int i = 0; i < nPacks; i++) {
            for (int j = 0; j < nSets; j++) {
                new File(directori_dades + "/set" + j + "/Agent" + i).mkdirs();
            }
        }

    }

    /*
     * (non-Javadoc)
     * 
     * @see CBR.Interprets.Interpret#generacioModel()
     */
    @Override
    public CBR_2 generacioModel() throws IOException, FactoryException,
            FileFormatException, MissingDataException {

        // Counts across all sets, so package ids keep increasing: with 3 packs, set 1 gets ids 3,
        // 4 and 5, while its addPaquet slot j is still 0 to 2.
        int contador_paquets = 0;
        CBR_2 cbr = null;
        PaquetExecutableCBR pe_cbr = null;
        // One weight array per set, appended in set order, so list index i becomes the row label
        // "Set"+i in Pesos.csv.
        ArrayList<BigDecimal[]> pesos = new ArrayList<BigDecimal[]>();
        // Semicolon-separated ISO-8859-1 output. The header starts with an empty cell, then
        // Agent0..AgentN-1.
        PrintStream sortidaError = new PrintStream(new FileOutputStream(new File(
                directori_dades + "/PesosError.csv")), false, "ISO-8859-1");
        int i;

        // Capçalera
        for (i = 0; i < nPacks; i++) {
            sortidaError.print(";Agent" + i);
        }
        sortidaError.println();

        for (i = 0; i < nSets; i++) {
            long t_ant = System.currentTimeMillis();
            // The test population is rebuilt for each set from that set's own Test files.
            Poblacio test = getTest(directori_sets[i]);

            test.setClasse(parametres.getProperty("Classe").trim());
            test.setPositive(1);
            test = actualitzaPoblacio(test);

            // Pack paths come in listing order, and index j also names the output directory Agent
            // j.
            String packs[] = getPacks(directori_sets[i]);

            // Optimitzaciï¿½ de pesos--------------------------------------> MultiAgent
            // System
            float pas = Float.parseFloat(parametres.getProperty("MAS_Pas"));
            CalcPesos cp = CalcPesosFactory.Factory(parametres.getProperty("MAS_Weights"));
            // A fresh coordinator per set, sized to nPacks and writing under setI. Storing it in
            // the field lets cancelExecution reach it.
            coordinador = new CoordinadorBatch(nPacks, directori_dades + "/set" + i, pas);
            coordinador.setCp(cp);

            // Generar cada una de las poblaciones de train
            for (int j = 0; j < packs.length; j++) {
                Poblacio train = new Poblacio(packs[j] + "/Train.csv");

                train.setClasse(parametres.getProperty("Classe").trim());
                train.setPositive(1);
                train = actualitzaPoblacio(train);

                // Conformar el paquete ejecutable
                cbr = construeixCBR(test, train, directori_dades + "/set" + i + "/Agent"
                        + j);
                // Turns off output of the reuse stage for cores that run inside the coordinator.
                cbr.retornaReuse().setOutput(false);
                pe_cbr = new PaquetExecutableCBR(contador_paquets++, cbr, coordinador);

                coordinador.addPaquet(j, pe_cbr);
            }

            coordinador.espera();

            coordinador.para();
            coordinador.run();

            coordinador.guardaClassificacioCSV(directori_dades + "/set" + i
                    + "/Classificacio", test);
            // The weights are read after run, then kept until every set has finished.
            pesos.add(coordinador.getPesos());

            // Each row holds the set label and the single error value reported by the weight
            // calculator.
            sortidaError.println("Set" + i + ";" + coordinador.getCp().getError());

            // Dropping the reference lets the set's cores be collected, and cancelExecution does
            // nothing until the next set's coordinator is stored. System.gc is only a request to
            // the JVM.
            coordinador = null;
            System.gc();
            System.out.println("#############################");
            // Milliseconds divided by 60000.0 give minutes, so 90000 ms prints 1.5.
            System.out.println("Set " + i + " -> elapsed time: "
                    + ((System.currentTimeMillis() - t_ant) / 60000.0));
            System.out.println("#############################");
        }

        sortidaError.close();

        // Set directories are passed in order set0..setN-1; each holds the Classificacio output
        // written above.
        String[] classificacions = new String[nSets];
        for (i = 0; i < nSets; i++) {
            classificacions[i] = new String(directori_dades + "/set" + i);
        }

        MatConf mat = new MatConf();
        mat.StringMitanaMatrius(classificacions, directori_dades + "/Confusions");

        // Same layout as PesosError.csv, but each SetI row lists every weight of that set,
        // separated by ';'.
        PrintStream sortidaPesos = new PrintStream(new FileOutputStream(new File(
                directori_dades + "/Pesos.csv")), false, "ISO-8859-1");

        for (i = 0; i < nPacks; i++) {
            sortidaPesos.print(";Agent" + i);
        }
        sortidaPesos.println();
        for (i = 0; i < pesos.size(); i++) {
            sortidaPesos.print("Set" + i);
            for (BigDecimal bd : pesos.get(i)) {
                sortidaPesos.print(";" + bd);
            }
            sortidaPesos.println();
        }

        sortidaPesos.close();

        System.out.println("#############################");
        System.out.println("Total elapsed time: "
                + ((System.currentTimeMillis() - tempsAnt) / 60000.0));
        System.out.println("#############################");

        // Returns the core built for the last pack of the last set.
        return cbr;
    }

    /**
     * Comprova la secciï¿½ de parametres d'execucio
     */
    @Override
    protected void comprovaParametres() throws FileFormatException {
        // Names that must be present in the parameter section; the superclass performs the check.
        String param[] = new String[] { "Directori", "Nom", "Dades", "Classe",
                "Discretitzacio", "Normalitzacio", "Seleccio_Atributs",
                "Generacio_Model", "Retrieve_Desconeguts",
                "Retrieve_Distancia_Local_Numerics", "Retrieve_Distancia_Local_Discrets",
                "Retrieve_Distancia_Global", "Retrieve_Seleccio", "Reuse", "Revise",
                "Retain", "Mesures", "Visualitzacio", "Metode", "Post-proces", "MAS_Pas",
                "MAS_Weights"

        };

        super.comprovaParametres(param);
    }

    /**
     * Comprova que el directori de Set tingui una estructura correcta.
     * 
     * @param path Ruta del directori del set.
     * @return El nï¿½mero de directoris de pack.
     * @throws IOException Si no tï¿½ estructura correcta el set es llanï¿½a l'excepciï¿½.
     */
    private int comprovaEstructuraSet(String path) throws IOException, MissingDataException {
        File dir = new File(path);
        boolean sans = false;
        boolean malalts = false;

        if (!dir.isDirectory()) {
            throw new IOException("[ERROR]> Expected to be a directory: " + path);
        } else {
            String[] test = dir.list(new FiltreInici("Test"));
            // Exactly two names starting with "Test" are required, and each must be a regular
            // file.
            if (test.length != 2) {
                throw new MissingDataException(
                        "[ERROR]> Expected to found only two Test population on " + path);
            } else {
                for (String file : test) {
                    File tmp = new File(path + "/" + file);
                    if (!tmp.isFile()) {
                        throw new IOException("[ERROR]> Expected to a file "
                                + tmp.getCanonicalPath());
                    } else {

                        sans = file.equalsIgnoreCase("TestMalalts.csv") || sans;
                        malalts = file.equalsIgnoreCase("TestSans.csv") || malalts;
                    }
                }
            }

            // At least one "pack" entry is required. Each must be a directory holding exactly one
            // name that starts with "Train".
            String[] pack = dir.list(new FiltreInici("pack"));
            if (pack.length < 1) {
                throw new MissingDataException("[ERROR]> Expected to found packs on "
                        + path);
            } else {
                for (String aux : pack) {
                    File tmp = new File(path + "/" + aux);

                    if (!tmp.isDirectory()) {
                        throw new IOException("[ERROR]> Expected to be a directory "
                                + tmp.getCanonicalPath());
                    } else {
                        String pack_content[] = tmp.list(new FiltreInici("Train"));
                        if (pack_content.length != 1) {
                            throw new MissingDataException(
                                    "[ERROR]> Expected to found only one Train population on "
                                            + tmp.getCanonicalPath());
                        }
                    }
                }
            }

            // The pack count is returned so that seccioDades can compare sets.
            return pack.length;
        }
    }

    /**
     * Filtre per llegir nomï¿½s els directoris que començen amb la cadena de
     * caracters indicada a inici
     */
    private static class FiltreInici implements FilenameFilter {

        /**
         * Prefix matched case-sensitively against bare names, so it selects files and directories
         * alike.
         */
        String inici;

        /**
         * @param i <code>String</code> Cadena de caracters al començament del directori
         */
        FiltreInici(String i) {
            inici = i;
        }

        public boolean accept(File dir, String name) {
            return name.startsWith(inici);
        }
    }

    /**
     * Agrega totes les dades de test que es troben a un directori path.
     * 
     * @param path Ruta del directori del set.
     * @return La poblaciï¿½ de test agregada
     * @see CBR.Poblacio
     * @throws IOException
     * @throws FileFormatException
     */
    private Poblacio getTest(String path) throws IOException, FileFormatException {
        File dir = new File(path);
        String files[] = dir.list(new FiltreInici("Test"));

        // Relies on comprovaEstructuraSet having confirmed two Test files, so files[0] exists. The
        // rest are merged into it with ajuntaPoblacio.
        Poblacio test = new Poblacio(path + "/" + files[0]);

        for (int i = 1; i < files.length; i++) {
            Poblacio aux = new Poblacio(path + "/" + files[i]);
            test.ajuntaPoblacio(aux);
        }
        return test;
    }

    /**
     * Obte un array amb el dirccioris de tots els packs d'un set.
     * 
     * @param path Ruta del directori del set.
     * @return Un array amb els directoris de tots els packs del set
     */
    private String[] getPacks(String path) {
        File dir = new File(path);
        // Returns full paths, in listing order, built by prefixing each pack name with the set
        // path.
        String files[] = dir.list(new FiltreInici("pack"));

        for (int i = 0; i < files.length; i++) {
            files[i] = path + "/" + files[i];
        }

        return files;
    }

    /*
     * (non-Javadoc)
     * 
     * @see CBR.Interprets.Interpret#cancelExecution()
     */
    @Override
    public void cancelExecution() {
        // Copying the field into a local means the null check and para() act on the same object,
        // even if generacioModel clears the field in between.
        CoordinadorBatch actual = coordinador;
        if (actual != null) {
            System.out.println("# Sending Agents the stop signal...");
            actual.para();
        }
        System.out.println("# Stop");
    }

}
