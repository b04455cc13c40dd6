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

import Dalvotor.Zipper;

import java.io.File;
import java.io.IOException;

/**
 * Implementa el multi-agent system en l'optimitzaciï¿½ de pesos.
 */
public class MAS_Batch extends Interpret {

    /**
     * Null until preproces builds it; cancelExecution checks for null, so it can run before that.
     */
    private CoordinadorBatch coordinador;
    private String[] blocks;
    private Poblacio test;

    /*
     * (non-Javadoc)
     * 
     * @see CBR.Interprets.Interpret#seccioDades()
     */
    @Override
    public void seccioDades() throws IOException, FileFormatException {

        directori_root = parametres.getProperty("Directori");
        directori_root = posaBarraUnix(directori_root);
        comprovaDirectori(directori_root);
        blocks = comprovaDirectoriDades(directori_root + "/"
                + parametres.getProperty("Dades"));
        // The test population is TestSans.csv with TestMalalts.csv appended, and every agent is
        // built against this same object.
        test = new Poblacio(directori_root + "/" + parametres.getProperty("Dades")
                + "/TestSans.csv");
        Poblacio test_aux = new Poblacio(directori_root + "/"
                + parametres.getProperty("Dades") + "/TestMalalts.csv");
        test.ajuntaPoblacio(test_aux);
        // Drops the only reference to the population that was merged in.
        test_aux = null;
        creaDirectoris();

        // Desa en el directori del model una cï¿½pia de les dades separades.
        Zipper zip = new Zipper(directori_dades + "/bkp/dades.zip");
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
        System.out.println("# Preprocessing Test Population... ");

        test = actualitzaPoblacio(test);
        test.setClasse(parametres.getProperty("Classe").trim());
        test.setPositive(1);
        test = actualitzaPoblacio(test);

        System.out.println("# Starting Agents Pool... ");

        // MAS_Pas must parse as a float; a bad value throws NumberFormatException, which is not
        // among the declared exceptions.
        float pas = Float.parseFloat(parametres.getProperty("MAS_Pas"));
        CalcPesos cp = CalcPesosFactory.Factory(parametres.getProperty("MAS_Weights"));
        // One agent slot for each pack directory found in seccioDades.
        coordinador = new CoordinadorBatch(blocks.length, directori_dades, pas);
        coordinador.setCp(cp);

    }

    /*
     * (non-Javadoc)
     * 
     * @see CBR.Interprets.Interpret#generacioModel()
     */
    @Override
    public CBR_2 generacioModel() throws IOException, FactoryException, FileFormatException,
            MissingDataException {

        // Any failure, checked or unchecked, leaves as an IOException with the original message
        // and stack trace but without the original exception as cause.
        try {
            CBR_2 cbr = null;
            Poblacio train = null;

            // Seleccionem els conjunts de Train de cada agent
            for (int i = 0; i < blocks.length; i++) {
                System.out.println("# Loading train Population " + i + "...");

                // Agent i works in Agent<i> and is paired with blocks[i], whose order is the one
                // File.list returned.
                String directori_tmp = directori_dades + "/Agent" + i;
                // Carregar el train depenent del directori (cuidado te que ser en
                // l'ordre corecte que es creen els directoris)
                train = getTrain(blocks[i]);
                train.setClasse(parametres.getProperty("Classe").trim());
                train.setPositive(1);

                train = actualitzaPoblacio(train);

                System.out.println("# Creating CBR core " + i + "...");

                // Crea un nou directori (Agent_i) dintre del directori actual i cre lel
                // model
                new File(directori_tmp).mkdir();

                // All agents share the single test population built in seccioDades.
                cbr = construeixCBR(test, train, directori_tmp);
                cbr.retornaReuse().setOutput(false);

                System.out.println("# Delivering package to Agent " + i + "...");

                // The package id and the slot passed to addPaquet are both i.
                PaquetExecutableCBR pe = new PaquetExecutableCBR(i, cbr, coordinador);

                // Entreguen el CORE dins un paquet executable a cada Agent
                coordinador.addPaquet(i, pe);
            }

            // The classification is saved only after wait, stop and run have returned, in this
            // order.
            coordinador.espera();
            coordinador.para();
            coordinador.run();

            coordinador.guardaClassificacioCSV(directori_dades + "/Classificacio", test);

            // Always returns null; the results exist only as files under directori_dades.
            return null;
        } catch (Exception e) {
            IOException eaux = new IOException(e.getMessage());

            eaux.setStackTrace(e.getStackTrace());

            throw eaux;
        }

    }

    /**
     * Comprova la seccio de parametres d'execucio
     */
    @Override
    protected void comprovaParametres() throws FileFormatException {
        // Every key must be present; MAS_Pas and MAS_Weights are read in preproces.
        String param[] = new String[] { "Directori", "Nom", "Dades", "Classe",
                "Discretitzacio", "Normalitzacio", "Seleccio_Atributs", "Generacio_Model",
                "Retrieve_Desconeguts", "Retrieve_Distancia_Local_Numerics",
                "Retrieve_Distancia_Local_Discrets", "Retrieve_Distancia_Global",
                "Retrieve_Seleccio", "Reuse", "Revise", "Retain", "Mesures",
                "Visualitzacio", "Metode", "Post-proces", "MAS_Pas", "MAS_Weights"

        };

        super.comprovaParametres(param);
    }

    /**
     * Comprova que el directori de dades cumpleixi l'estructura per fer MAS Batch
     * 
     * @param dir ï¿½ï¿½Directori de les dadesï¿½ï¿½
     * @throws IOException Si el directori de dades no cumpleix l'estructura per fer MAS
     *             Batch
     */
    private static String[] comprovaDirectoriDades(String dir) throws IOException {

        // Missing and unexpected entries are gathered so that one exception reports all of them at
        // once.
        String expected = new String("");
        String not_expected = new String("");
        String directori_blocks[] = new File(dir).list();
        if (directori_blocks == null) {
            directori_blocks = new String[0];
        }
        boolean testm = false;
        boolean tests = false;

        // Accepted entries are TestMalalts.csv and TestSans.csv in any letter case, and
        // directories whose name starts with "pack" that hold Train.csv and optionally
        // Romanent.csv. A plain file named pack... counts as unexpected.
        for (String s : directori_blocks) {
            File tmp = new File(dir + "/" + s);

            System.out.println(s);
            if (s.equalsIgnoreCase("TestMalalts.csv")) {
                testm = true;
            } else if (s.equalsIgnoreCase("TestSans.csv")) {
                tests = true;
            } else if (s.startsWith("pack") && tmp.isDirectory()) {
                String aux[] = tmp.list();
                boolean train = false;

                for (String q : aux) {
                    if (q.equalsIgnoreCase("Train.csv")) {
                        train = true;
                    }
                    else if(!q.equalsIgnoreCase("Romanent.csv")){
                        not_expected = not_expected+"- "+dir+"/"+s+"/"+q+"\n";
                    }
                }

                if (!train) {
                    expected = expected + "- " + dir + "/" + s + "/Train.csv\n";
                }
            } else {
                not_expected = not_expected + "- " + dir + "/" + s + "\n";
            }
        }

        if (!testm) {
            expected = expected + "- " + dir + "/TestMalalts.csv\n";
        }
        if (!tests) {
            expected = expected + "- " + dir + "/TestSans.csv\n";
        }

        if (!not_expected.equals("") || !expected.equals("")) {
            throw new IOException("\n[ERROR]> Files:\n" + expected + "were expected."
                    + "\nFiles:\n" + not_expected + "where not expected.");
        } else {
            // Si no hi ha expected, nomï¿½s retorna els noms del directoris packs.
            String aux[] = new String[directori_blocks.length - 2];
            // Reaching this branch means the listing holds exactly the two test files plus the
            // packs, so the array has the listing length minus 2; for example, 5 entries give 3
            // pack paths.
            int n = 0;
            for (int i = 0; i < directori_blocks.length; i++) {
                if (directori_blocks[i].startsWith("pack")) {
                    aux[n++] = dir + "/" + directori_blocks[i];
                }
            }

            return aux;
        }
    }

    /**
     * D'eun directori pack troba el seu Train.csv
     * 
     * @param path Directori order a expectar dades de train
     * @return Poblacio de train
     * @throws MissingDataException Si no hi ha dades de train al directori
     * @see CBR.Poblacio
     * @throws FileFormatException
     * @throws IOException
     */
    private Poblacio getTrain(String path) throws MissingDataException, IOException,
            FileFormatException {

        File dir = new File(path);
        String files[] = dir.list();
        String train = null;

        for (String s : files) {
            // Takes the first listed entry whose name begins with "train" in any letter case.
            if (s.substring(0, 5).equalsIgnoreCase("train")) {
                train = s;
                break;
            }
        }

        if (train == null) {
            throw new MissingDataException("[ERROR]> Train file not found at " + path);
        }

        return new Poblacio(path + "/" + train);
    }

    /**
     * Unifica totes les dades de tests que hi ha dins d'un directori
     * 
     * @param path Directori on es troba la informaciï¿½ de tests
     * @return Totes les dades de Test
     * @throws IOException
     * @throws FileFormatException
     * @throws MissingDataException
     * @see CBR.Poblacio
     */
    private Poblacio getTest(String path) throws IOException, FileFormatException,
            MissingDataException {

        File dir = new File(path);
        String files[] = dir.list();

        for (String s : files) {
            if (s.substring(0, 4).equalsIgnoreCase("test")) {
                if (test == null) {
                    test = new Poblacio(path + "/" + s);
                } else {
                    test.ajuntaPoblacio(new Poblacio(path + "/" + s));
                }
            }
        }

        if (test == null) {
            throw new MissingDataException("[ERROR]> Train file not found at " + path);
        } else {
            return test;
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see CBR.Interprets.Interpret#cancelExecution()
     */
    @Override
    public void cancelExecution() {
        // Agents can only be stopped once preproces has created the coordinator.
        if (coordinador != null) {
            System.out.println("# Sending Agents the stop signal...");
            coordinador.para();
        }
        System.out.println("# Stop");
    }
}
