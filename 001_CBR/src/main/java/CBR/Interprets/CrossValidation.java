/*
 * Runs a set-wise experiment over the subdirectories of the configured Dades directory.
 * seccioDades records, for each entry, the paths of its TestSans, TestMalalts, Train and Romanent
 * files, creates the result directory and zips every found file under a Set<i> folder. preproces
 * loads the discretizer and normalizer once. For each valid set, generacioModel loads the sane and
 * sick test files as one test population and loads the train population. It updates both and runs
 * retrieve, reuse and revise, writing output to that set's own set<i> subdirectory. The row index
 * of directori_sets is shared by the zip folder names, the output directories and the progress
 * messages.
 */
package CBR.Interprets;

import CBR.CBR_2;
import CBR.Distancies.DistanciaGlobalFactory;
import CBR.Distancies.DistanciaLocalFactory;
import CBR.Exceptions.FactoryException;
import CBR.Exceptions.FileFormatException;
import CBR.Exceptions.MissingDataException;
import CBR.Poblacio;
import CBR.Reuse.ReuseFactory;
import CBR.Revise.ReviseFactory;
import CBR.Seleccio.SeleccioFactory;

import Resultats.MatConf;

import Dalvotor.Zipper;

import java.io.File;
import java.io.IOException;

/**
 * Classe encarregada d'executar el mètode Cross-Validation.
 *
 */
public class CrossValidation extends Interpret {

    /**
     * Directori dels sets
     */
    String directori_sets[][];

    /**
     * Prepara el treball i crea els directoris necessaris.
     */
    public void seccioDades() throws IOException, MissingDataException {

        // Directori arrel
        directori_root = parametres.getProperty("Directori");

        // Fills directori_sets and throws before any result directory is created if a set lacks a
        // required file.
        comprovaEstructuraSets();

        // Sets directori_dades, from which the zip path and every per-set output directory are
        // built.
        creaDirectoris();

        // Desem els ficheros en un zip
        Zipper zip = new Zipper(directori_dades + "/" + "bkp/dades.zip");

        for (int i = 0; i < directori_sets.length; i++){
            for (int j = 0; j < directori_sets[i].length; j++){
                // Rows of non-directory entries, and a missing Romanent, hold null paths.
                if (directori_sets[i][j] != null)
                    zip.storeFile(directori_sets[i][j],"Set" + i);
            }
        }

        zip.close();
    }

    /*
     * (non-Javadoc)
     * @see CBR.Interprets.Interpret#preproces()
     */
    @Override
    public void  preproces () throws FileFormatException, FactoryException{

        // Generar Discretitzacio i normalitzacio
        super.carregaNormDisc();
    }

    /*
     * (non-Javadoc)
     * @see CBR.Interprets.Interpret#generacioModel()
     */
    @Override
    public CBR_2 generacioModel() throws IOException, FactoryException, FileFormatException{

        CBR_2 cbr = null;
        MatConf mc[] = null;
        MatConf mc_mitjana = null;
        File dades_set;

        DistanciaLocalFactory creador_dist = new DistanciaLocalFactory();
        DistanciaGlobalFactory creador_dist_glob = new DistanciaGlobalFactory();
        SeleccioFactory creador_seleccio = new SeleccioFactory();
        ReuseFactory creador_reuse = new ReuseFactory();
        ReviseFactory creador_revise = new ReviseFactory();

        // One model is built per set directory of the Dades directory. Only the last model is returned,
        // and the result is null when there are no sets.
        for (int i = 0; i < directori_sets.length; i++){

            // Rows of non-directory entries hold no paths.
            if (directori_sets[i][0] == null){
                continue;
            }

            System.out.println("\tModelo Set " + i);

            System.out.println("\t\tCargando");
	        Poblacio test = null;
	        Poblacio train = null;

            System.gc();

            // Columns 0 and 1 hold the sane and sick test files; merging them gives one test
            // population evaluated against the column 2 train file, while column 3 is never loaded
            // here.
            test = new Poblacio(directori_sets[i][0]);

            Poblacio tmp = new Poblacio(directori_sets[i][1]);
            test.ajuntaPoblacio(tmp);

            train = new Poblacio(directori_sets[i][2]);

            // Both populations get the same class attribute and the positive value 1; no Positive
            // key is read in this mode.
            test.setClasse(parametres.getProperty("Classe").trim());
            test.setPositive(1);

            train.setClasse(parametres.getProperty("Classe").trim());
            train.setPositive(1);

            // Actualizar la poblacion, (seleccion de atributos, discretizacion y y normalizacion....)
            actualitzaPoblacio(test);
            // The return value is not needed because actualitzaPoblacio changes the given
            // population itself and returns that same object.
            actualitzaPoblacio(train);

            // Directorio de los datos del set
            dades_set = new File(directori_dades + "/" + "set" + i);
            // Row i writes under directori_dades/set<i>, e.g. row 2 uses set2, so the outputs of
            // different sets stay apart.
            dades_set.mkdir();

            // getCanonicalPath gives construeixCBR an absolute directory, which it hands to both
            // the reuse step and the CBR.
            cbr = construeixCBR(test, train, dades_set.getCanonicalPath());

            System.out.println("\t\tRetrieve");
            cbr.retrieve();
            System.gc();
            System.out.println("\t\tReuse");
            cbr.reuse();
            System.gc();
            System.out.println("\t\tRevise");
            cbr.revise();
            System.gc();

        }

        return cbr;
    }

    /*
     * (non-Javadoc)
     * @see CBR.Interprets.Interpret#comprovaParametres()
     */
    protected void comprovaParametres() throws FileFormatException{
        // Dades replaces the Train and Test keys used by Batch: the per-set file names are fixed,
        // and only their parent directory is configured.
        String[] param = {"Directori","Nom","Dades","Classe","Discretitzacio","Normalitzacio",
							"Seleccio_Atributs","Generacio_Model","Retrieve_Desconeguts", "Retrieve_Distancia_Local_Numerics",
							"Retrieve_Distancia_Local_Discrets","Retrieve_Distancia_Global","Retrieve_Seleccio",
							"Reuse","Revise","Retain","Mesures",
							"Visualitzacio","Metode","Post-proces"};

		super.comprovaParametres(param);
    }

    /**
     * Comprova que l'estructura dels subdirectoris de dades es correcta.
     *
     * @throws IOException
     * @throws MissingDataException
     */
    private void comprovaEstructuraSets() throws IOException, MissingDataException{

        // Directori Dades
        comprovaDirectori(directori_root + "/" + parametres.getProperty("Dades"));

        // Fitxers Dades
        File dir = new File(directori_root + "/" + parametres.getProperty("Dades"));
        // list() returns one name per entry, plain files included; comprovaDirectori above
        // guarantees the path is a directory.
        String[] dir_dades = dir.list();

        // One row per entry and four columns: 0 TestSans, 1 TestMalalts, 2 Train, 3 Romanent. E.g.
        // set0/, set1/ and notes.txt give three rows, with the notes row left all null.
        directori_sets = new String[dir_dades.length][4];

		for (int i = 0; i < dir_dades.length ; i++){

            // Miro si es un subdirectorio
            String tmp = directori_root + "/" + parametres.getProperty("Dades") + "/" + dir_dades[i];

            File set = new File(tmp);

            // A non-directory entry only triggers a warning; its row stays null and the later
            // loops skip it.
            if (!set.isDirectory()){
                System.out.println("[WARN] > '" + tmp + "' no es un directori de set.");
            }
            else{
                String[] dir_set = set.list();

                // Comprovo que el subdirectorio contengui els fitxers correctes
                boolean test_sa = false;	 // Existeixen les instancies del test sanes ?
                boolean test_malalt = false; // Existeixen les instancies del test malaltes ?
                boolean train = false;		 // Existeixen les instancies de train ?
                boolean romanent = false;

                int j = 0;
                boolean trobat = false;

                // Names match after trimming and ignoring case; the scan stops as soon as all four
                // are found, and other files are ignored.
                while (j < dir_set.length && !trobat) {

                    if (dir_set[j].trim().equalsIgnoreCase("TestSans.csv")){
                        directori_sets[i][0] = set.getCanonicalPath() + "/" + dir_set[j];
                        test_sa = true;
                    }
                    else if (dir_set[j].trim().equalsIgnoreCase("TestMalalts.csv")){
                        directori_sets[i][1] = set.getCanonicalPath() + "/" + dir_set[j];
                        test_malalt = true;
                    }
                    else if (dir_set[j].trim().equalsIgnoreCase("Train.csv")){
                        directori_sets[i][2] = set.getCanonicalPath() + "/" + dir_set[j];
                        train = true;
                    }
                    else if(dir_set[j].trim().equalsIgnoreCase("Romanent.csv")){
                        directori_sets[i][3] = set.getCanonicalPath() + "/" + dir_set[j];
                        romanent = true;
                    }

                    trobat =  test_sa && test_malalt && train && romanent;
                    j++;
                }

                // The three files generacioModel loads are mandatory and throw
                // MissingDataException; a missing Romanent only warns, since it is only zipped.
                if (!test_sa){
                    throw new MissingDataException("[ERROR]> Set placed at " + set.getCanonicalPath() + " does not have the sane Test population");
                }
                if (!test_malalt){
                    throw new MissingDataException("[ERROR]> Set placed at " + set.getCanonicalPath() + " does not have the insane Test population.");
                }
                if (!train){
                    throw new MissingDataException("[ERROR]> Set placed at " + set.getCanonicalPath() + " does not have the " +
                    "Train population");
                }
                if (!romanent){
                    System.out.println("[WARN] > Set placed at " + set.getCanonicalPath() + " does not have the " +
                    "Romanent population.");
                }
            }
        }
    }
}
