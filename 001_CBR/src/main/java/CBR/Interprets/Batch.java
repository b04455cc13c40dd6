/*
 * Runs one train/test experiment from a configuration already loaded into parametres. seccioDades
 * resolves and checks the train and test files under the root directory and merges each list into
 * one population. It then creates the timestamped result directory and zips copies of the inputs
 * into its bkp folder. preproces applies attribute weights, discretization and normalization to
 * both populations, and generacioModel builds the CBR on them and runs retrieve, reuse and revise.
 * Each method depends on state set by the one before, so they must be called in that order.
 */
package CBR.Interprets;

import CBR.CBR_2;
import CBR.Exceptions.FactoryException;
import CBR.Exceptions.FileFormatException;
import CBR.Poblacio;

import Dalvotor.Zipper;

import java.io.IOException;
import java.text.SimpleDateFormat;

/**
 * Classe encarregada de configurar batch.
 *
 */
public class Batch extends Interpret {

    private String directori_train[];
    private String directori_test[];
    private Poblacio train;
    private Poblacio test;
    private String classe;



    /**
     * Prepara el entorno de trabajo.
     *
     *      - set de datos de trabajo, ficheros de train y test
     *      - directorios de trabajo
     */
    @Override
    public void seccioDades() throws IOException, FileFormatException, FileFormatException, FactoryException{

        // Prepara variable de Fecha y Hora
        SimpleDateFormat formato = new SimpleDateFormat("yyyyMMdd-HHmmss");

        Object positive;

        // Without a Positive key the positive class value is the Integer 1; otherwise it is the
        // raw property string, so both populations may receive either type.
        if (parametres.getProperty("Positive")==null){
            positive = new Integer(1);
        }
        else{
            positive = parametres.getProperty("Positive");
        }

        directori_root = parametres.getProperty("Directori");

        // Backslashes become slashes, e.g. "C:\data" gives "C:/data", so the paths joined below
        // use a single separator.
        directori_root = posaBarraUnix(directori_root);

        comprovaDirectori(directori_root);

        // Llegir dades d'entrenament

        directori_train = parametres.getProperty("Train").split(",");
        directori_test = parametres.getProperty("Test").split(",");
        classe = parametres.getProperty("Classe").trim();

        // Each comma-separated name is prefixed with the root and checked for existence and
        // readability before any file is loaded, so a bad name fails before any work starts.
        for (int i = 0; i < directori_train.length; i++){
            directori_train[i] = directori_root + "/" + directori_train[i];
			comprovaFitxer(directori_train[i]);
		}

        // The first file seeds the population and each later file is merged into it.
        train = new Poblacio(directori_train[0]);

        for (int i = 1; i < directori_train.length; i++){
            train.ajuntaPoblacio(new Poblacio(directori_train[i]));
        }

        train.AjustaTamanyAPoblacio();

        train.setClasse(classe);
        train.setPositive(positive);

        // Llegir dades de test
        for (int i = 0; i < directori_test.length; i++){
            directori_test[i] = directori_root + "/" + directori_test[i];
            comprovaFitxer(directori_test[i]);
        }

        test = new Poblacio(directori_test[0]);

        for (int i = 1; i < directori_test.length; i++){
            test.ajuntaPoblacio(new Poblacio(directori_test[i]));
        }

        test.AjustaTamanyAPoblacio();

        test.setClasse(classe);
        test.setPositive(positive);

        // Sets directori_dades, which both the zip path below and generacioModel depend on.
        creaDirectoris();

        // Desem els ficheros en un zip
        Zipper zip = new Zipper(directori_dades + "/" + "bkp/dades.zip");

        for (int i = 0; i < directori_test.length; i++){
            zip.storeFile(directori_test[i],"test");
        }

        for (int i = 0; i < directori_train.length; i++){
            zip.storeFile(directori_train[i],"train");
        }

        zip.close();

    }

    @Override
    public void  preproces () throws FileFormatException, FactoryException{

        // Actualitzar Normalitzacio Test i Train i seleccio de Atributs
        train = actualitzaPoblacio(train);

        test = actualitzaPoblacio(test);

    }

    /**
     * Crea el CBR, fase de retrieve para encontrar los K Vecinos más cercanos
     *
     * @throws FileFormatException 
     * @throws FactoryException 
     */
    public CBR_2 generacioModel() throws IOException, FactoryException, FileFormatException{

        // Works on the populations as updated by preproces and writes results under
        // directori_dades; the three phases then run in this order.
        CBR_2 cbr = construeixCBR(test, train, directori_dades);

        cbr.retrieve();
        cbr.reuse();
        cbr.revise();

        return cbr;
    }

    /**
     * Lists the keys this mode requires; the parent throws on the first missing one and then
     * checks the field counts of Discretitzacio, Reuse, Seleccio_Atributs and Retrieve_Seleccio.
     */
    protected void comprovaParametres() throws FileFormatException{
        String[] param = {"Directori","Nom","Train","Test","Classe","Discretitzacio","Normalitzacio",
							"Seleccio_Atributs","Generacio_Model","Retrieve_Desconeguts", "Retrieve_Distancia_Local_Numerics",
							"Retrieve_Distancia_Local_Discrets","Retrieve_Distancia_Global","Retrieve_Seleccio",
							"Reuse","Revise","Retain","Mesures",
							"Visualitzacio","Metode","Post-proces"};
		super.comprovaParametres(param);

    }
}
