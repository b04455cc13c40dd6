package CBR.Interprets;

import CBR.CBR_2;
import CBR.Discretitzar.Discretitzar;
import CBR.Discretitzar.DiscretitzarFactory;
import CBR.Distancies.DistanciaGlobal;
import CBR.Distancies.DistanciaGlobalFactory;
import CBR.Distancies.DistanciaLocal;
import CBR.Distancies.DistanciaLocalFactory;
import CBR.Exceptions.FactoryException;
import CBR.Exceptions.FileFormatException;
import CBR.Exceptions.MissingDataException;
import CBR.Normalitzar.Normalitzacio;
import CBR.Normalitzar.NormalitzacioFactory;
import CBR.Poblacio;
import CBR.Reuse.Reuse;
import CBR.Reuse.ReuseFactory;
import CBR.Revise.Revise;
import CBR.Revise.ReviseFactory;
import CBR.Seleccio.Seleccio;
import CBR.Seleccio.SeleccioFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

/**
 * Classe abstracta que defineix tots els mètodes que utilitzen els
 * diferents interprets per a construir el model
 *
 */
public abstract class Interpret {

	/**
	 * Objecte amb les dades
	 */
    protected Properties parametres;

    /**
     * Set by creaDirectoris, with no trailing slash, so callers append "/" themselves.
     */
    protected String directori_dades; // Os ficheros del este SET
    protected String directori_root; // directorio raiz de los SETs
    protected Discretitzar discretitzador;
    protected Normalitzacio normalitzador;

    /**
     * Prepara el entorno de trabajo.
     *
     *      - Import pràctiques
     *      - Creació directoris
     */
    public abstract void seccioDades() throws IOException, MissingDataException, FileFormatException, FactoryException;

    public abstract void preproces() throws FileFormatException, FactoryException;


    public abstract CBR_2 generacioModel() throws IOException, FactoryException, FileFormatException,MissingDataException;



    protected abstract void comprovaParametres() throws FileFormatException;

    public String obtenirDirectoriDades(){
        return directori_dades;
    }


    /**
     * Carrega el fitxer de configuració
     *
     * @param fitxer_configuracio nom del fitxer de configuracio
     * @return void
     * @exception IOException
     * @exception FileFormatException
     */
    public void carregaFConf(String fitxer_configuracio) throws FileFormatException, IOException{

        File file_in = new File(fitxer_configuracio);

        /* comprovacions per validesa del fitxer */
		if (!file_in.exists()){
			throw new IOException("[ERROR]> File " +
					fitxer_configuracio + ": does not exist.");
        }

        if (file_in.isDirectory()){
            throw new IOException("[ERROR]> File " +
                    fitxer_configuracio + ": is a Directory.");
        }

		if (!file_in.canRead()){
            throw new IOException("[ERROR]> File " +
                    fitxer_configuracio + ": could not be readed.");
        }

		/* Carrega fitxers de configuracio */
		parametres = new Properties();
		FileInputStream in_stream = new FileInputStream(file_in);
		// The stream is closed even when load throws.
		try {
			parametres.load(in_stream);
		} finally {
			in_stream.close();
		}

		// Validation comes after loading so each subclass checks the keys it needs.
		comprovaParametres();

    }

    /**
     * Comprova fitxer de configuracio
     *
     * @param param parametres
     * @return void
     * @exception FileFormatException
     */
    protected void comprovaParametres(String[] param) throws FileFormatException{

		// Comprovar variables del fitxer de propietats.
		for (int i = 0; i < param.length ; i++){
			// Every required key must be present, although its value may be empty.
			if (parametres.getProperty(param[i]) == null){
				throw new FileFormatException("[ERROR]> Parameter '" + param[i]
					+ "' omited in the configuration file.");
			}
		}

        // Comprovacions DISCRETITZACIO: dos parametres
    	if (!parametres.getProperty("Discretitzacio").equalsIgnoreCase("null") &&
    				parametres.getProperty("Discretitzacio").split(";").length != 2){
			throw new FileFormatException("[ERROR]> Parameter " +
                    "'Discretitzacio' incorrect.");
        }

		// Comprovacions REUSE
		if (parametres.getProperty("Reuse").split(";").length != 2){
			throw new FileFormatException("[ERROR]> Parameter " +
                    "'Reuse' incorrect.");
        }

		// Comprovo que el seleccionador d'atributs tengui els valors correctes
		// en tal cas
		String temp = parametres.getProperty("Seleccio_Atributs");

		if (!temp.equalsIgnoreCase("null")){
			if (temp.split(";").length != 2){
				throw new FileFormatException("[ERROR]> Parameter 'Seleccio_Atributs' incorrect.");
            }
			else{
				// Attribute and weight counts must match. For example, "a,b;0.5,1" has 2 and 2.
				int numAtributs = temp.split(";")[0].split(",").length;
				int numPesos = temp.split(";")[1].split(",").length;

				if (numAtributs != numPesos)
					throw new FileFormatException("[ERROR]> Parameter 'Seleccio_Atributs' incorrecte, missing atributes or weights.");
			}
		}

        // 1 Selecció
		temp = parametres.getProperty("Retrieve_Seleccio");
		if(temp.split(";").length != 2){
    		throw new FileFormatException("[ERROR]> Parameter 'Retrieve_Seleccio': missing fields.");
        }


    }

    /**
     * Transforma una cadena a format UNIX
     *
     * @param cadena Cadena de dades
     * @return Cadena modificada
     */
    public static String posaBarraUnix(String cadena){

        String resultat = "";

        // A null argument throws NullPointerException. For example, "C:\d\x" becomes "C:/d/x".
        for (int i = 0; i < cadena.length(); i++){
            char c = cadena.charAt(i);

            if (c == '\\') {resultat += "/";}
            else {resultat += c;}
        }

        return resultat;

    }

    /**
     * Comprova que el directori sigui correcte.
     *
     * @param directori Nom del directori
     * @return void
     * @exception IOException
     */
    protected void comprovaDirectori(String directori) throws IOException{

        File temp = new File(directori);

        // Existence is checked first, so a missing path never reaches the directory test.
        if (!temp.exists()){
            throw new IOException("[ERROR]> Root directory does not exist: " +
				directori + ".");
		}

        if (!temp.isDirectory()){
			throw new IOException("[ERROR]> " + directori + " is not a directory.");
				}

    }

    /**
     * Comprova que el fitxer es pugui llegir
     *
     * @param fitxer Nom del fitxer
     * @exception IOException
     */
    protected void comprovaFitxer(String fitxer) throws IOException{

        File temp = new File(fitxer);

        if (!temp.exists()){
            throw new IOException("[ERROR]> The file " + fitxer + " does not exist.");
        }

        if (temp.isDirectory()){
            throw new IOException("[ERROR]> " + fitxer + " is a directory.");
        }

        // Exists, not a directory, readable: only a file passing all three checks is accepted.
        if (!temp.canRead()){
            throw new IOException("[ERROR]> Unable to read " + fitxer);
        }

    }

    /*
     * Crea els directoris on es guardaron les dades.
     */
    protected void creaDirectoris(){

        // Prepara variable de Fecha y Hora
        SimpleDateFormat formato = new SimpleDateFormat("yyyyMMdd-HHmmss");

        // Crea directori del resultat
        directori_dades = directori_root + "/Resultats/";

        File dir = new File(directori_dades);

        if (!dir.exists()){
            dir.mkdir();
        }

        // crea directori de l'experiment
        directori_dades = directori_dades + parametres.getProperty("Nom") + "/";
        dir = new File(directori_dades);

        // si no existeix el directori dades, el crea
        if (!dir.exists()){
            dir.mkdir();
        }

        directori_dades = directori_dades + parametres.getProperty("Metode") + "-" +
                                       parametres.getProperty("Generacio_Model") + "-" + formato.format(new Date());

        // Nou directori de l'experiment
        dir = new File(directori_dades);
        // The timestamp has one-second resolution, so two runs in the same second map to the same
        // directory. The mkdir result is ignored.
        dir.mkdir();

        System.out.println("Experiment: " + parametres.getProperty("Nom") + "/" + directori_dades);

        // Afegir directori per fer backup dels dades
        File dir_bkp = new File(directori_dades + "/bkp");
        dir_bkp.mkdir();

    }

    /**
     * Carrega els tipus de discretització i normalització
     *
     * @throws FileFormatException 
     * @throws FactoryException 
     */
    protected void carregaNormDisc() throws FileFormatException, FactoryException{

        // Importar algoritmes de discretització
        DiscretitzarFactory constructor_disc = new DiscretitzarFactory();

        // Importar algoritmes de Normalització
        NormalitzacioFactory constructor_norm = new NormalitzacioFactory();

        // Algoritmes de Discretització
        String[] atributs = parametres.getProperty("Discretitzacio").split(";");

        // With "null", discretitzador stays null and actualitzaPoblacio skips discretisation.
        if (!atributs[0].trim().equalsIgnoreCase("null")){

            if (atributs.length < 1){
                throw new FileFormatException("[ERROR]> Discretization parameters not specified.");
            }

            // atributs[0] names the method and atributs[1] holds its parameters.
            // comprovaParametres enforces the two-field form.
            discretitzador = constructor_disc.Factory(atributs[0]);

            discretitzador.afegirParametres(atributs[1]);

        }

        // Algoritme de Normalització
        normalitzador = constructor_norm.Factory(parametres.getProperty("Normalitzacio"));

    }

    /**
     * Retorna el valor del paràmetre Tao del Reuse
     *
     * @return Tao
     */
    public String retornaParamReuse(){

        // "method;p1,p2" gives p2 and "method;p1" gives p1. For example, "X;3,0.5" returns "0.5".
        // Any other shape returns null.
        String[] reuse = parametres.getProperty("Reuse").split(";");
        String tau = null;

        if (reuse.length == 2){

            String[] param = reuse[1].split(",");

            switch (param.length){

                case 2: tau = param[1]; break;
                default: tau = param[0]; break;

            }
        }

        return tau;

    }

    public String retornaParametre(String parametre){
        return parametres.getProperty(parametre);
    }

    /**
     * Construeix el CBR
     *
     * @param test
     * @param train
     * @param path
     * @return CBR
     * @throws FactoryException 
     */
    protected CBR_2 construeixCBR(Poblacio test, Poblacio train, String path) throws FactoryException{

        DistanciaLocalFactory creador_dist = new DistanciaLocalFactory();
        DistanciaGlobalFactory creador_dist_glob = new DistanciaGlobalFactory();
        SeleccioFactory creador_seleccio = new SeleccioFactory();
        ReuseFactory creador_reuse = new ReuseFactory();
        ReviseFactory creador_revise = new ReviseFactory();

        // Tipus de desconeguts de la comparacio
        String tipus_desconeguts = parametres.getProperty("Retrieve_Desconeguts");

        // Algoritme de distàncies locals de numerics de la Retrieve
        DistanciaLocal dist_loc_num = creador_dist.Factory(parametres.getProperty("Retrieve_Distancia_Local_Numerics").trim(),tipus_desconeguts);

        // Algoritmo de distàncies locals de discrets de la Retrieve
        DistanciaLocal dist_loc_disc = creador_dist.Factory(parametres.getProperty("Retrieve_Distancia_Local_Discrets").trim(),tipus_desconeguts);

        // Algoritmo de distàncies globals de la Retrieve
        DistanciaGlobal dist_glob = creador_dist_glob.Factory(parametres.getProperty("Retrieve_Distancia_Global").trim());
        // The global distance combines the numeric and the discrete local distances, so it needs
        // both before the CBR uses it.
        dist_glob.posaDistancia(dist_loc_num,dist_loc_disc);

        // Algoritmo de selecció del K
        Seleccio seleccio = creador_seleccio.Factory(parametres.getProperty("Retrieve_Seleccio").split(";")[0].trim());
        // Retrieve_Seleccio is "method;params". Both fields are guaranteed by comprovaParametres.
        seleccio.afegeixParametres(parametres.getProperty("Retrieve_Seleccio").split(";")[1].trim());

        // Algorisme del Reuse
        Reuse reuse = creador_reuse.Factory(parametres.getProperty("Reuse").trim().split(";")[0].trim());

        // Algorisme del Revise
        Revise revise = creador_revise.Factory(parametres.getProperty("Revise").trim());
        // The reuse step receives the output path so it can write into this run's directory.
        reuse.afegeixDirectori(path);
        reuse.afegeixParametres(parametres.getProperty("Reuse").trim().split(";")[1].trim());

        // Construir el CBR
        CBR_2 cbr = new CBR_2 (train, test, dist_glob, seleccio,
                            parametres.getProperty("Classe").trim(), path);

        cbr.afegeixReuse(reuse);
        cbr.afegeixRevise(revise);

        return cbr;

    }

    /**
     * Cancela l'execució
     */
    public void cancelExecution(){

    }

    /** Actualitza la seleccio d'atributs, la discretitzacio i normalitzacio de
     * la poblacio.
     *
     * @param p Poblacio original.
     * @return La poblacio actualitzada.
     * @exception CBR.Exceptions.FileFormatException
     */
    public Poblacio actualitzaPoblacio(Poblacio p) throws FileFormatException, FactoryException{

    	// Loads lazily when preproces did not load the normaliser. Both loaders share the same
    	// fields.
    	if (normalitzador == null){
        	carregaNormDisc();
    	}

        //Actualitzar seleccio d'atributs
        if ((parametres.getProperty("Seleccio_Atributs") != null && !parametres.getProperty("Seleccio_Atributs").regionMatches(true, 0, "null", 0, 4))){
            String atributs[] = parametres.getProperty("Seleccio_Atributs").split(";")[0].split(",");
            String pesos[] = parametres.getProperty("Seleccio_Atributs").split(";")[1].split(",");

            // Buscar y posicionar en caso encontrado, el atributo con su peso
            for (int j = 0; j < pesos.length; j++){

                // cercaAtribut reports a missing attribute as -9999999. Such attributes only warn.
                int n = p.cercaAtribut(atributs[j]);

                if (n != -9999999){
                    p.modificaCapcalera(3,n,new Float(pesos[j]));
                }
                else{
                    System.out.println("[WARN] > No existeix l'atribut " + atributs[j] + ", s'ignora.");
                }

            }

        }

        // Discretitzacio
        if (discretitzador != null){
            discretitzador.discretitza(p);
        }

        // Normalitzacio
        normalitzador.normalitza(p);

        return p;

    }



    /**
     * Retorna 'true' si el fitxer d'entrada es XML o 'false' si es TAB.
     *
     * @param f
     * @return true si el fitxer d'entrada es XML o 'false' si es TAB
     * @exception FileNotFoundException
     * @exception IOException
     */
    public static boolean isXML(File f) throws FileNotFoundException, IOException{
        boolean res = false;

        BufferedReader input = new BufferedReader(new FileReader(f));
        String linia;
        try {
            // Only the first line is read. An empty file gives null and returns false.
            linia = input.readLine();
        } finally {
            input.close();
        }

        if (linia != null){
            // Only this exact prefix counts. A declaration with single quotes or another version
            // returns false.
            if (linia.trim().startsWith("<?xml version=\"1.0\""))
            res = true;
        }

        return res;
    }

}
