package CBR;

import CBR.Exceptions.FileFormatException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Vector;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * La classe Poblacio guarda el coneixement dels casos existents a la Base de Casos, i permet mantenir són formats i els seus est—dards definits.
 */
public class Poblacio implements Serializable {

    /* Atributs de la Poblaciï¿½*/

    public static final int DESCRIPCIO = 0;
    public static final int ID = 1;
    public static final int TIPUS = 2;
    public static final int PES = 3;
    public static final int ERROR = -9999999;

	public static final int DISCRET = 0;
    public static final int NUMERIC = 1;
    public static final int TEXT = 2;
    public static final int DATA = 3;

    private Object positive;
    private Object classe;

    private String[] descripcio;
    private String[] id;
    private Integer[] tipus;
    private Float[] pes;
    private Vector<Individu> poblacio;
    //Taula Hashtable utilitzada per recercar Individus directament
    private Hashtable<String, Individu> poblacio_directa;

    public Poblacio(int CapacitatInicial, int Increment) {
        // Individuals are kept both in insertion order in the vector and by toString() key in the
        // table. Adding and removing go through AfegirIndividu and eliminarPos to keep both in
        // step.
        poblacio = new Vector<Individu>(CapacitatInicial, Increment);
        poblacio_directa = new Hashtable<String, Individu>(CapacitatInicial);
    }

    /**
     * Crea una poblaciï¿½ buida
     */
    public Poblacio() {
        poblacio = new Vector<Individu>(1000, 50);
        poblacio_directa = new Hashtable<String, Individu>(1000, 50);
    }

    /**
     * Crea una poblaciï¿½ per defecte llegint un arxiu CSV anomenat 'fitxer'
     *
     * @param fitxer Nom complet del fitxer CSV
     */
    public Poblacio(String fitxer) throws IOException {
        poblacio = new Vector<Individu>(1000, 50);
        poblacio_directa = new Hashtable<String, Individu>(1000, 50);
        // parser validates the file and checks column counts. CarregaPoblacio then reads the file
        // again to load it.
        parser(fitxer);
        CarregaPoblacio(fitxer);
    }

    public Object getClasse() {
        return classe;
    }

    public void setClasse(Object classe) {
        this.classe = classe;
    }

    public Object getPositive() {
        return positive;
    }

    public void setPositive(Object positive) {
        this.positive = positive;
    }

    /**
     * Afegeix un individu a la poblaciï¿½
     *
     * @param i individu que sï¿½afegit a la poblaciï¿½
     */
    public void AfegirIndividu(Individu i) {
        i.setPoblacio(this);
        // An individual equal to one already present is removed and appended again, so it moves to
        // the end. The lookup table entry under its toString() key is replaced.
        if (poblacio.contains(i)) {
            poblacio.remove(i);
        }
        poblacio.add(i);
        poblacio_directa.put(i.toString(), i);
    }

    /**
     * Retorna els elements que conformen la Poblaciï¿½.
     */
    public Vector<Individu> RetornaElements() {
        // Returns the live vector, so changes made through it affect this population directly.
        return poblacio;
    }

    /**
     * Retorna l'index_atribut-essim individu de la poblaciï¿½
     *
     * @param i index de l'individu que es vol retornar del vector poblacio.
     * @return Individu que hi ha situat al ï¿½index_atribut de la poblaciï¿½
     */
    public Individu RetornaIndividu(int i) {
        return poblacio.elementAt(i);
    }

    /**
     * Retorna l'individu amb l'id donat occupa
     *
     * @param id En Hashtable de poblaciï¿½ nomï¿½s un individu
     * pot estar associat a cada id (ï¿½nic)
     * @return Individu del Hashtable de poblaciï¿½, identificat amb l'id
     */
    public Individu RetornaIndividu(String id) {
        return poblacio_directa.get(id);
    }

    /**
     * Retorna el censde la poblaciï¿½; ï¿½ï¿½ el nï¿½mero d'individus de la poblaciï¿½'
     */
    public int cens() {
        return poblacio.size();
    }

    /**
     * Ajusta la grandï¿½ria del vector d'individus (poblaciï¿½) a la seva necessitat
     * real.
     */
    public void AjustaTamanyAPoblacio() {
        poblacio.trimToSize();
    }

    /**
     * Retorna els encapï¿½ilaments de la poblaciï¿½;
     * (descripciï¿½, Id, tipus i pes de cada atribut de la poblaciï¿½)
     */
    public Object[][] obteCapcaleres() {
        // The rows are the field arrays themselves, not copies, so writing into the result changes
        // this population's headers.
        Object[][] cap = new Object[4][0];
        cap[0] = descripcio;
        cap[1] = id;
        cap[2] = tipus;
        cap[3] = pes;
        return cap;
    }

    /**
     * Donat l'index d'un atribut, retorna el seu nom llegible
     */
    public String retornaDescripcio(int i) {
        if (i < descripcio.length && i >= 0) {
            return descripcio[i];
        }
        return null;
    }

    /**
     * Donat l'index d'un atribut, retorna el seu Id;
     * ï¿½ï¿½ el seu nom unic pel mapeig desl'atribut
     */
    public String retornaID(int i) {
        if (i < id.length && i >= 0) {
            return id[i];
        }
        return null;
    }

    /**
     * Donat l'index d'un atribut, retorna el seu tipus
     */
    public int retornaTipus(int i) {
        if (i < tipus.length && i >= 0) {
            return tipus[i];
        }
        return ERROR;
    }

    /**
     * Donat l'Id d'un atribut, retorna el seu tipus
     */
    public int retornaTipus(String atrb) {
        int i;
        i = cercaAtribut(atrb);
        if (i != ERROR) {
            return retornaTipus(i);
        } else {
            return ERROR;
        }
    }

    /**
     * Donat l'index d'un atribut, retorna el seu pes
     */
    public float retornaPes(int i) {
        if (i < pes.length && i >= 0) {
            return pes[i];
        }
        // Out of range returns the same value as ERROR, so callers can compare against ERROR.
        return ERROR;
    }

    /**
     * Retorna el nï¿½mero d'atributs de la poblaciï¿½
     */
    public int numeroAtributs() {
        // Headers must be loaded or copied first, otherwise id is null.
        return id.length;
    }

    /**
     * Esofrteix si l'individu esta present a la poblaciï¿½
     */
    public boolean conte(Individu i) {
        return poblacio.contains(i);
    }


    /**
     * Modifica una determinada propietat de l'atribut 'index_atribut' de la poblaciï¿½
     *
     * @param capcalera	camp de la capï¿½alera que voldriem modificar (PES, DESCRIPCIO, etc.)
     * @param i		index de l'atribut (objecte que volem cercar) per el qual
     *                 	ha de contenir la propietat
     * @param valor	nou valor de la propietat especificat a 'capcalera'
     */
    public void modificaCapcalera(int capcalera, int i, Object valor) {
        switch (capcalera) {
            case DESCRIPCIO:
                // TIPUS needs an Integer and PES a Float, otherwise the cast throws. An unknown
                // header code is ignored.
                descripcio[i] = valor.toString();
                break;
            case ID:
                id[i] = valor.toString();
                break;
            case TIPUS:
                tipus[i] = (Integer) valor;
                break;
            case PES:
                pes[i] = (Float) valor;
                break;
            default:
                break;
        }
    }

    /**
     * Donat un Id d'atribut, el cerca a les capcaleres
     * de la poblacio i retorna el seu index_atribut
     */
    public int cercaAtribut(String atribut) {
        int i = 0;
        boolean trobat;
        trobat = false;
        // The match ignores case and returns the first matching column. i has already been
        // incremented past the match, hence i - 1 below.
        while (!trobat && i < numeroAtributs()) {
            trobat = atribut.equalsIgnoreCase(retornaID(i));
            i++;
        }
        if (trobat) {
            return (i - 1);
        } else {
            // ERROR is returned when there is no match. Callers such as retornaTipus(String) check
            // for it before using the value as an index.
            return ERROR;
        }
    }

    /**
     * Donada una posiciï¿½, li assigna un tipus; consultar les constants de la classe per conï¿½ier els tipus ja est—dards que existeixen.
     */
    public void posaTipus(int i, int tipus) {
        this.tipus[i] = new Integer(tipus);
    }

    /**
     * Carrega l'arxiu que 's'especifica com a parï¿½etre, inicialitza els tamanys de
     * la poblaciï¿½ i en especificï¿½n les dades en quant a individus.
     */
    public void CarregaPoblacio(String nom_csv) throws IOException {
        Individu ind;
        /* Obrim el fitxer */
        File file_in = new File(nom_csv);
        if (!file_in.exists()) {
            throw new IOException("[ERROR]> Fitxer " + nom_csv + ": no existeix.");
        }
        if (file_in.isDirectory()) {
            throw new IOException("[ERROR]> Fitxer " + nom_csv + ": es un directori.");
        }
        if (!file_in.canRead()) {
            throw new IOException("[ERROR]> Fitxer " + nom_csv + ": no es pot llegir.");
        }
        FileInputStream fileStream = new FileInputStream(file_in);
        InputStreamReader streamReader = new InputStreamReader(fileStream, "ISO-8859-1");
        BufferedReader entrada = new BufferedReader(streamReader);
        /* Processem primera de totes les linias, l'encapï¿½ilament*/
        ArrayList<String> celes;  // array per desar el contingut de cada cela
        String linia;
        int num_columnes = 0;
        int i = 1;

        /* Observem quantes columnes te el fitxer mitjanï¿½ant el parser */
        linia = entrada.readLine();
        entrada.close();
        if (linia != null) {
            // The column count is taken from the first line only, read by parser over the whole
            // file. The reader here is then reopened so the header can be read from the start.
            num_columnes = parser(nom_csv);
        }

        descripcio = new String[num_columnes];
        id = new String[num_columnes];
        tipus = new Integer[num_columnes];
        pes = new Float[num_columnes];

        /* Tornem a obrir el fitxer */
        fileStream = new FileInputStream(file_in);
        streamReader = new InputStreamReader(fileStream, "ISO-8859-1");
        entrada = new BufferedReader(streamReader);
        try {

        // Separem els diferents camps de l'encapï¿½ilament
        linia = entrada.readLine();
        // The file has four header rows in fixed order: descriptions, ids, types and weights. Data
        // rows follow. Each header row must have at least num_columnes cells, or celes.get(i)
        // throws.
        celes = divideix(linia, ';');
        for (i = 0; i < num_columnes; i++) {
            descripcio[i] = celes.get(i).trim();
        }
        linia = entrada.readLine();
        celes = divideix(linia, ';');
        for (i = 0; i < num_columnes; i++) {
            id[i] = celes.get(i).trim();
        }
        linia = entrada.readLine();
        celes = divideix(linia, ';');
        for (i = 0; i < num_columnes; i++) {
            tipus[i] = new Integer(celes.get(i).trim());
        }
        linia = entrada.readLine();
        celes = divideix(linia, ';');
        for (i = 0; i < num_columnes; i++) {
            pes[i] = new Float(celes.get(i).trim());
        }

        /* Comencem ja amb la lectura d'individus */
        linia = entrada.readLine();
        while (linia != null) {
            celes = divideix(linia, ';');
            // Rows whose cell count differs from the header are skipped with a message and are
            // never added.
            if (celes.size() == num_columnes) {
                ind = new Individu();
                for (i = 0; i < num_columnes; i++) {
                    // A cell that is blank or the literal "null" leaves the attribute unset on the
                    // individual. obteAtribut then returns null for it, and GuardaPoblacio writes
                    // an empty cell.
                    if (!celes.get(i).equalsIgnoreCase("null") && !celes.get(i).trim().equalsIgnoreCase("")) {
                        switch (tipus[i]) {
                            // A type of -1 is loaded exactly like DISCRET, as a trimmed string.
                            case -1:
                            case DISCRET: {
                                ind.insertaAtribut(id[i], new String(celes.get(i).trim()));
					/**
                                        * si el tipus presentat fos numeric s'ha de comprovar que es compleixi el criteri de
                                        * contenir algun punt (el que ens indicarï que es tracta d'un Float) o que sï', per dir
                                        * al contrari es tracti d'un enter (no contingui ni com
                                        */
                                break;
                            }
                            case NUMERIC: {
                                // A number without a '.' is stored as an Integer, otherwise as a
                                // Float. "7" gives an Integer and "7.0" gives a Float.
                                if (celes.get(i).indexOf(".") == -1) {
                                    ind.insertaAtribut(id[i], Integer.parseInt(celes.get(i).trim()));
                                } else {
                                    ind.insertaAtribut(id[i], Float.parseFloat(celes.get(i).trim()));
                                }
                                break;
                            }
                            case TEXT: {
                                ind.insertaAtribut(id[i], celes.get(i));
                                break;
                            }
                            case DATA: {
                                // Dates are read as year, month, day separated by '-' or '/'.
                                // Anything after a space (a time part) is ignored. The month has 1
                                // subtracted to match the zero-based MONTH field of
                                // GregorianCalendar, so "03" is stored as 2.
                                if (celes.get(i).contains("-")) {
                                    int any = Integer.parseInt(celes.get(i).split("-")[0]);
                                    int mes = Integer.parseInt(celes.get(i).split("-")[1]) - 1;
                                    int dia = Integer.parseInt(celes.get(i).split("-")[2].split(" ")[0]);
                                    ind.insertaAtribut(id[i], any, mes, dia);
                                } else if (celes.get(i).contains("/")) {
                                    int any = Integer.parseInt(celes.get(i).split("/")[0]);
                                    int mes = Integer.parseInt(celes.get(i).split("/")[1]) - 1;
                                    int dia = Integer.parseInt(celes.get(i).split("/")[2].split(" ")[0]);
                                    ind.insertaAtribut(id[i], any, mes, dia);
                                } else {
                                    System.out.println("[WARN]> Individu " + ind + " te un error de formata a la columna " + i + ".");
                                }
                                break;
                            }
                        }
                    }
                }
                AfegirIndividu(ind);
            } else {
                System.out.println("Individu " + celes.get(0) + " ignorat, no te " + num_columnes + " columnes");
            }
            linia = entrada.readLine();
        }
        } finally {
            entrada.close();
        }

        /* Fem un ajust del tamany de la poblaciï¿½ a partir del nï¿½mero d'instï¿½ncies
        obtingudes */
        AjustaTamanyAPoblacio();
    }

    /**
     * Afegeix una poblaciï¿½ a l'actual
     *
     * @param p es una poblaciï¿½ existent que voldriem afegir a l'actual
     *
     */
    public void ajuntaPoblacio(Poblacio p) {
        for (Individu ind : p.RetornaElements()) {
            ind.setPoblacio(this);
            AfegirIndividu(ind);
        }
    }

    /**
     * Donat un familiar, la poblacio resultant conte un unic pacient de cada familia, que sera el primer en aparicio.
     *
     * @param ColFamily Columna que conte l'identificador de familia
     */
    public void EliminarRepetits(String ColFamily) {

        int offset = 405;

        int control = cens();
        Object cod = null;
        for (int i = 0; i < control; i++) {
            //comprovem si tenim un NULL
            if (RetornaIndividu(i).obteAtribut(ColFamily) != null) {
                cod = RetornaIndividu(i).obteAtribut(ColFamily);
            }
            // After a removal j is decremented and control shrinks, so the element shifted into
            // position j is checked too and the loop stays within the vector. Only later
            // duplicates are removed, which keeps the first member of each family.
            for (int j = i; j < control; j++) {
                if (i != j && RetornaIndividu(j).obteAtribut(ColFamily) != null && RetornaIndividu(j).obteAtribut(ColFamily).equals(cod)) {

                    eliminarPos(j);
                    control--;
                    j--;
                }

            }
        }

    }

    // Llegeix el csv a partir de 'Font' i l'independitza amb una determinada columna especificada per 'ColFamily'

    public void IndependitzaCSV(String Font, String Desti, String ColFamily) throws Exception {
        System.out.println("### Independitzar CSV: Carregant Població");
        CarregaPoblacio(Font);
        System.out.println("### Independitzar CSV: Població Carregada");
        System.out.println("### Independitzar CSV: Independitzant Població");
        EliminarRepetits(ColFamily);
        System.out.println("### Independitzar CSV: Població Independitzada");
        System.out.println("### Independitzar CSV: Guardant Població");
        GuardaPoblacio(Desti);
        System.out.println("### Independitzar CSV: Població Guardada");
    }

    public String passaCodi(String s) {
        String codi = "";
        int i = 5;
        // Inserts "G" after the fifth character and "I" after the sixth, so "1234567" becomes
        // "12345G6I7". s must be at least 6 characters long.
        codi = s.substring(0, 5);
        codi = codi.concat("G");
        codi = codi.concat(Character.toString(s.charAt(5)));
        codi = codi.concat("I");
        codi = codi.concat(s.substring(6, s.length()));

        return codi;


    }


    public void copiaCapcaleres(Object[][] cap) {
        // The column count comes from row 0. Rows 1 to 3 must be at least that long and hold
        // String, Integer and Float values, or the casts fail.
        descripcio = new String[cap[0].length];
        id = new String[cap[0].length];
        tipus = new Integer[cap[0].length];
        pes = new Float[cap[0].length];
        for (int i = 0; i < cap[0].length; i++) {
            descripcio[i] = (String) cap[0][i];
            id[i] = (String) cap[1][i];
            tipus[i] = (Integer) cap[2][i];
            pes[i] = (Float) cap[3][i];
        }
    }

    /**
     * Writes the same layout CarregaPoblacio reads: four header rows, then one row per individual
     * in vector order. Headers must be set, or numeroAtributs fails.
     */
    public void GuardaPoblacio(OutputStream os) {
        int i;
        DecimalFormat formatData = new DecimalFormat("00");
        PrintStream sortida = new PrintStream(os, false, java.nio.charset.StandardCharsets.ISO_8859_1);
        int any, mes, dia;

        for (i = 0; i < numeroAtributs(); i++) {
            if (i == 0) {
                sortida.print(descripcio[i].toString());
            } else {
                sortida.print(";" + descripcio[i].toString());
            }
        }
        sortida.println();

        for (i = 0; i < numeroAtributs(); i++) {
            if (i == 0) {
                sortida.print(id[i].toString());
            } else {
                sortida.print(";" + id[i].toString());
            }
        }
        sortida.println();

        for (i = 0; i < numeroAtributs(); i++) {
            if (i == 0) {
                sortida.print(tipus[i].toString());
            } else {
                sortida.print(";" + tipus[i].toString());
            }
        }
        sortida.println();

        for (i = 0; i < numeroAtributs(); i++) {
            if (i == 0) {
                sortida.print(pes[i].toString());
            } else {
                sortida.print(";" + pes[i].toString());
            }
        }
        sortida.println();

        for (Individu IndTemp : poblacio) {
            String linia = "";
            for (i = 0; i < numeroAtributs(); i++) {
                if (IndTemp.obteAtribut(id[i].toString()) != null) {
                    // Dates are written back as year-MM-dd with " 00:00:00" appended, with the
                    // month shifted back by 1 and zero-padded. A stored month 2 becomes "03",
                    // which is the form CarregaPoblacio reads.
                    if (IndTemp.tipusAtributString(id[i].toString()).equalsIgnoreCase("class java.util.GregorianCalendar")) {
                        any = ((GregorianCalendar) IndTemp.obteAtribut(id[i].toString())).get(GregorianCalendar.YEAR);
                        mes = ((GregorianCalendar) IndTemp.obteAtribut(id[i].toString())).get(GregorianCalendar.MONTH) + 1;
                        dia = ((GregorianCalendar) IndTemp.obteAtribut(id[i].toString())).get(GregorianCalendar.DAY_OF_MONTH);
                        linia += ";" + any + "-" + formatData.format(mes) + "-" + formatData.format(dia) + " 00:00:00";
                    } else {
                        linia += ";" + IndTemp.obteAtribut(id[i].toString()).toString();
                    }
                } else {
                    linia += ";";
                }
            }
            // Every cell is prefixed with ';', so the first character is dropped. Three attributes
            // a, missing, c give "a;;c".
            sortida.println(linia.substring(1));
        }
    }


    /**
     * Guardar una poblaciï¿½ (en format CSV) a l'arxiu especificat.
     *
     * @param Desti         nom del fitxer a guardar.ï¿½ï¿½ la seva ruta.
     * @throws IOException en el cas de que l'arxiu sigui un directori o ja existeixi.
     */
    public void GuardaPoblacio(String Desti) throws FileNotFoundException, IOException {
        DecimalFormat formatData = new DecimalFormat("00");
        /* Obrim el fitxer */
        File file_out = new File(Desti);
        if (file_out.isDirectory()) {
            throw new IOException("[ERROR]> Fitxer " + Desti + ": es un directori.");
        }
        // An existing file is never overwritten; the method throws instead.
        if (file_out.exists()) {
            throw new IOException("[ERROR]> Fitxer " + Desti + ": ja existeix.");
        }
        FileOutputStream fos = new FileOutputStream(file_out);
        try {
            GuardaPoblacio(fos);
        } finally {
            fos.close();
        }
    }

    /**
     * Retorna 3 possibles valors que poden existir d'un atribut d'una poblaciï¿½ concreta
     *
     * @param atribut atribut d'una poblaciï¿½ al qual volem classificar.
     * @return Object[] amb els valors d'un atribut; si no n'existeix el seu valor serï¿½ null.
     */
    public Object[] obteValors(String atribut) {
        Object[] obj = new Object[3];
        int pos = 0;

        Object aux = new Object();
        for (int i = 0; i < cens(); i++) {
            aux = RetornaIndividu(i).obteAtribut(atribut);
            if (aux != null) {
                // Keeps at most the first three distinct non-null values, in population order.
                // Further distinct values are ignored, and unused slots stay null.
                if (!aux.equals(obj[0]) && !aux.equals(obj[1]) && !aux.equals(obj[2])) {
                    if (pos < 3) {
                        obj[pos] = aux;
                        pos++;
                    }
                }
            }
        }
        return obj;
    }

    /**
     * Retorna un vector amb tots els atributs de tots els individus existents a la poblaciï¿½
     *
     * @param atribut atribut dels individus de la poblaciï¿½
     * @return Object[] amb els valors de tots els atributs.
     */
    public Object[] obteTotsValors(String atribut) {
        // Index-aligned with the population vector; an individual without the attribute gives null
        // at its position.
        Object[] obj = new Object[cens()];
        
        for (int i = 0; i < cens(); i++) {
            obj[i] = RetornaIndividu(i).obteAtribut(atribut);
        }
        return obj;
    }


    /**
     * Metode que donada una linia i el caracter que delimita cadascuna columna
     * del fitxer retorna un vector de 'String' que representen a cadascuna columna (linia entera).
     *
     * @param linia        String representa una columna o fila de la poblaciï¿½
     * @param delimitador  caracter que indica el limit de la columna
     * @return ArrayList<String>: vector el qual conte elements diferencial (separats per delimitador).
     */
    public ArrayList<String> divideix(String linia, char delimitador) {
        ArrayList<String> res = new ArrayList<String>();
        String actual = null;

        boolean sortir = false;
        int j, i;
        j = 0;
        i = 0;
        if (linia.length() == 0) {
            res.add("");
            return res;
        }
        while (!sortir) {
            boolean trobat = false;
            while (!sortir && !trobat) {
                // The last character ends the line. Any ';' left in the final cell is stripped, so
                // "a;b;" yields "a", "b" and then an empty cell added below, while "a;b" yields
                // just "a", "b". An empty line gives a single empty cell and never reaches this
                // loop.
                if (j == linia.length() - 1) {
                    if (i == j) {
                        actual = linia.substring(i);
                        if (actual.equalsIgnoreCase(";")) {
                            actual = "";
                        }
                    } else {
                        actual = linia.substring(i);
                        actual = actual.replace(";","");
                    }
                    sortir = true;
                } else {
                    if (linia.charAt(j) == delimitador) {
                        actual = linia.substring(i, j);
                        trobat = true;
                    }
                }
                j++;
            }
            // Every comma in a cell becomes a dot, so a decimal comma such as "3,5" comes out as
            // "3.5" and is read as a Float by the NUMERIC case of CarregaPoblacio. Commas in TEXT
            // cells are converted too.
            res.add(actual.replace(',', '.'));
            i = j;
        }

        // A trailing delimiter marks one more empty column, so "a;b;" gives three cells and
        // matches a row ending in an empty value.
        if (linia.charAt(linia.length() - 1) == delimitador) {

            res.add("");
        }

        return res;
    }

    /**
     * Donat un arxiu enter generat segons un format delimitat (amb el mateix caracter
     * de separaciï¿½ de camps que el mï¿½tode 'divideix') s'encarrega del tractament de l'arxiu
     * en quant a format i caracterï¿½ics de la seva estruc_columna,
     * retornant el nï¿½mero de camps que formen part d'aquest. Mostra un advertiment quan
     * una fila del fitxer no conte el mateix nombre de camps que la primera.
     *
     * @param  nom_csv  Nom amb la ruta del fitxer a tractar
     * @return          numero de camps o atributs que te el fitxer 'nom_csv'
     * @exception       IOException: quan el fitxer no existeix, es un directori
     *                  o no es pot llegir
     */
    public int parser(String nom_csv)
            throws IOException {

        ArrayList<String> tokens;
        /* Obrim el fitxer */
        File file_in = new File(nom_csv);
        if (!file_in.exists()) {
            throw new IOException("[ERROR]> Fitxer " + nom_csv + ": no existeix.");
        }
        if (file_in.isDirectory()) {
            throw new IOException("[ERROR]> Fitxer " + nom_csv + ": es un directori.");
        }
        if (!file_in.canRead()) {
            throw new IOException("[ERROR]> Fitxer " + nom_csv + ": no es pot llegir.");
        }


		/* Analisi del Format */
        FileInputStream fileStream = new FileInputStream(file_in);
        InputStreamReader streamReader = new InputStreamReader(fileStream, "ISO-8859-1");
        BufferedReader entrada = new BufferedReader(streamReader);

        String linia = entrada.readLine();
        tokens = divideix(linia, ';');
        // recuperem el nï¿½mero de columnes
        // (adaptable segï¿½n l'estructura de l'individi)
        int n_elements = tokens.size();

        linia = entrada.readLine();
        // Lines are counted from 0, so a warning with i = 3 refers to the fourth line of the file.
        int i = 1;
        // tractament de l'escriptura del fitxer a
        // la cerca de una estructura regular de
        // columnes
        while (linia != null) {
            tokens = divideix(linia, ';');
            if (n_elements != tokens.size()) {
                System.out.println("[WARN] > Fitxer " + nom_csv + " a la linia " + i + " te [" + tokens.size() + "/" + n_elements + "]");
            }
            linia = entrada.readLine();
            i++;
        }
        entrada.close();

        // Rows with a different count only trigger a warning. The first line's count is returned
        // regardless.
        return n_elements;
    }

    /**
     * Elimina un determinat individu especificat pel seu index_atribut
     */
    public void eliminarPos(int i) {
        // The map entry is removed first because its key is taken from the element still at
        // position i.
        poblacio_directa.remove(poblacio.get(i).toString());
        poblacio.remove(i);
    }

    public void ampliarAtributsPoblacio(Poblacio p) {
        for (int i = 0; i < cens(); i++) {
            // Each individual must also exist in p. Otherwise indexOf returns -1 and
            // RetornaIndividu(-1) throws.
            RetornaIndividu(i).fusionarIndividus(p.RetornaIndividu(p.poblacio.indexOf(RetornaIndividu(i))));
        }
        // p's columns are appended after this population's columns. With 3 columns here and 2 in
        // p, the result has 5, with p's columns at indexes 3 and 4.
        copiaCapcaleres(ajunta_capcaleres(obteCapcaleres(), p.obteCapcaleres()));
    }

    private static Object[][] ajunta_capcaleres(Object[][] cap1, Object[][] cap2) {
        // All four header rows are concatenated column-wise, so cap1 and cap2 must each have at
        // least four rows.
        Object[][] obj = new Object[cap1.length][cap1[0].length + cap2[0].length];

        for (int j = 0; j < cap1[0].length; j++) {
            obj[0][j] = cap1[0][j];
            obj[1][j] = cap1[1][j];
            obj[2][j] = cap1[2][j];
            obj[3][j] = cap1[3][j];
        }
        for (int j = 0; j < cap2[0].length; j++) {
            obj[0][cap1[0].length + j] = cap2[0][j];
            obj[1][cap1[0].length + j] = cap2[1][j];
            obj[2][cap1[0].length + j] = cap2[2][j];
            obj[3][cap1[0].length + j] = cap2[3][j];
        }
        return obj;
    }

    /**
     * Guarda la base de casos en format XML en un arxiu que es defineix per parametre
     *
     * @param path Directori del nou arxiu XML
     */
    public void guardaXML(String path) throws IOException {
        String directori;
        // A ".xml" extension is added if missing. An existing file at that path is overwritten.
        if (!path.endsWith(".xml")) {
            directori = path + ".xml";
        } else {
            directori = path;
        }

        Element root = new Element("poblacio");

        root.addContent(new Element("cens").setText(Integer.toString(poblacio.size())));
        // positive and classe must both be set, since toString() is called on them.
        root.addContent(new Element("positiu").setText(positive.toString()));
        root.addContent(new Element("classe").setText(getClasse().toString()));

        for (int i = 0; i < cens(); i++) {
            Individu ind = RetornaIndividu(i);
            Element ind_xml = new Element("individu");

            for (int j = 0; j < numeroAtributs(); j++) {
                if (ind.obteAtribut(retornaID(j)) != null && ind.obteAtribut(retornaID(j)) != "") {
                    // The element name is the attribute id up to its first '#'. The "type"
                    // attribute records the runtime class of the value.
                    Element atribut = new Element(retornaID(j).split("#")[0]);
                    atribut.setAttribute("type", ind.obteAtribut(retornaID(j)).getClass().getName());
                    atribut.setText(ind.obteAtribut(retornaID(j)).toString());
                    ind_xml.addContent(atribut);
                }
            }
            root.addContent(ind_xml);
        }
        Document doc = new Document(root);
        XMLOutputter sortida = new XMLOutputter(Format.getPrettyFormat());
        FileOutputStream file = new FileOutputStream(directori);
        sortida.output(doc, file);
        file.flush();
        file.close();
    }

    public void freeMemory() {
        // Nothing is released unless a class attribute has been set.
        if (classe != null) {
            for (Individu i : poblacio) {
                i.getClasse();
                i.freeMemory();
            }
        }
    }

}
