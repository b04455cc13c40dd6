package CBR;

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
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Representacio continguda de dades. Conte individus.
 *
 *
 */

public class Poblacio implements Serializable{
        
    /**
     * Row indices into capcaleres.
     */
    public static final int DESCRIPCIO = 0;
    public static final int ID         = 1;
    public static final int TIPUS      = 2;
    public static final int PES        = 3;
    /**
     * Returned by lookups when a position or id is not found.
     */
    public static final int ERROR      = -9999999;
    /**
     * Type codes stored in the TIPUS row; CarregaPoblacio also reads -1 as DISCRET.
     */
    public static final int DISCRET    = 0;
    public static final int NUMERIC    = 1;
    public static final int TEXT       = 2;
    public static final int DATA       = 3;
    private Object positive;
    private Object classe;
    private Object [][] capcaleres; //0.-Descripcio, 1.-ID, 2.-Tipus, 3.-Pes
    private Vector<Individu> poblacio;
    private Hashtable<String,Individu> poblacio_directa;

    public Poblacio(int CapacitatInicial, int Increment) {
        poblacio = new Vector<Individu>(CapacitatInicial, Increment);
        poblacio_directa = new Hashtable<String,Individu>(CapacitatInicial);
    }

    public Poblacio() {
        poblacio = new Vector<Individu>(1000, 50);
        poblacio_directa = new Hashtable<String,Individu>(1000, 50);
    }

    /**
     * parser runs first, so a missing or unreadable file fails before anything is built. It also
     * prints warnings for rows whose column count differs.
     */
    public Poblacio(String fitxer) throws IOException {
        poblacio = new Vector<Individu>(1000, 50);
        poblacio_directa = new Hashtable<String,Individu>(1000, 50);
        parser(fitxer);
        CarregaPoblacio(fitxer);
    }
    /*Getters i Setters de la casuistica de decisió */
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

    /*Metode que afegeix un individu a la poblacio*/
    public void AfegirIndividu(Individu i) {
        // An individual equal to i (same id ignoring case) is removed first, so the newcomer
        // replaces it and moves to the end. The map is keyed by the exact id text, so
        // RetornaIndividu(String) is case-sensitive.
        i.setPoblacio(this);
        if(poblacio.contains(i))
            poblacio.remove(i);
            poblacio.add(i);
            poblacio_directa.put(i.toString(), i);
    }
    /*Metode que retorna tots els elements de la poblacio*/
    public Vector<Individu> RetornaElements() {
        // The live vector is returned, not a copy.
        return poblacio;
    }
    /*Metode que retorna l'individu especificat*/
    public Individu RetornaIndividu(int i) {
        return poblacio.elementAt(i);
    }
    /*Metode que retorna l'individu especificat*/
    public Individu RetornaIndividu(String id) {
        return poblacio_directa.get(id);
    }
    /*Metode que retorna el cens de la poblacio*/
    public int cens() {
        return poblacio.size();
    }
    /*Metode que ajusta la capacitat que resta disponible a la poblacio*/
    public void AjustaTamanyAPoblacio() {
        poblacio.trimToSize();
    }

    /*Aquesta es la matriu que conte tota la informacio de les capcaleres llegida del CSV, en 4 files:
     *           0.-Descripcio      1.-ID   2.-Tipus   3.-Pes      */
    public Object[][] obteCapcaleres() {return capcaleres;}
    /*Metode que retorna el capcalera segons la posicio segons la posicio solicitada*/
    public String retornaDescripcio(int i) {
        // Out-of-range positions give null here and ERROR in the numeric getters instead of
        // throwing.
        if(i<capcaleres[DESCRIPCIO].length && i>=0)
        return (String) capcaleres[DESCRIPCIO][i];
        else
            return null;
    }
    /*Metode que retorna el id segons la posicio solicitada*/
    public String retornaID(int i) {
        if(i<capcaleres[ID].length && i>=0)
        return (String) capcaleres[ID][i];
        else
            return null;
    }
    /*Metode que retorna el tipus segons la posicio solicitada*/
    public int retornaTipus(int i) {
        if(i<capcaleres[TIPUS].length && i>=0)
            return (Integer) capcaleres[TIPUS][i];
        else
            return ERROR;
    }
    /*Metode que retorna el tipus segons la id solicitada*/
    public int retornaTipus(String atrb) {
        int i=cercaAtribut(atrb);
        if(i!=ERROR)
            return retornaTipus(i);
        else
            return ERROR;
    }
    /*Metode que retorna el pes segons la posicio solicitada*/
    public float retornaPes(int i) {
        // Goes through toString, so a weight stored as Integer from the file or as another number
        // set by modificaCapcalera parses alike.
        if (i < capcaleres[PES].length && i >= 0)
            return Float.parseFloat(capcaleres[PES][i].toString());
        else
            return (float) ERROR;
    }
    /*Metode que retorna el nombre d'atributs que conte la poblacio*/
    public int numeroAtributs() { return capcaleres[ID].length; }
    /*Metode que indica si un individu esta o no a la poblacio*/
    public boolean conte(Individu i) {
        return poblacio.contains(i);
    }
    /*Metode que ajuda a modificar manualment el gruix de la capcalera de la poblacio*/
    public void modificaCapcalera(int capcalera, int i, Object valor) {
        capcaleres[capcalera][i]=valor;
    }
    /*Metode que busca un atribut (capcalera) segons el seu id i retorna la seva posicio*/
    public int cercaAtribut(String atribut) {
        int i=0;
        boolean trobat=false;
        // Case-insensitive, first match wins. i is already one past the match when the loop stops,
        // hence i-1.
        while(!trobat && i<capcaleres[DESCRIPCIO].length) {
                trobat=atribut.equalsIgnoreCase(retornaID(i));
            i++;
        }
        if(trobat)
            return i-1;
        else
            return ERROR;
    }
    /*Metode que ajuda a posar manualment el tipus d'un atribut*/
    public void posaTipus(int i, int tipus) {
        capcaleres[TIPUS][i]=new Integer(tipus);
    }

    /*Metode que carrega la informacio continguda a un
     *fitxer de text CSV a la variable Poblacio directament*/
    public void CarregaPoblacio(String nom_csv) throws IOException {
        // Expected file layout, ';'-separated in ISO-8859-1: descriptions, ids, type codes,
        // weights, then one line per individual. Every header line needs at least as many cells as
        // the first line.
        ArrayList<String> celes;
        File file_in=new File(nom_csv);
        if(!file_in.exists())
            throw new IOException("[ERROR]> Fitxer " + nom_csv + ": no existeix.");
        if(file_in.isDirectory())
            throw new IOException("[ERROR]> Fitxer " + nom_csv + ": es un directori.");
        if(!file_in.canRead())
            throw new IOException("[ERROR]> Fitxer " + nom_csv + ": no es pot llegir.");

        FileInputStream	fis=new FileInputStream(file_in);
        InputStreamReader isr=new InputStreamReader(fis, "ISO-8859-1");
        BufferedReader entrada=new BufferedReader(isr);
        int num_columnes=0;
        int i=1;
        String linia;
        try {
            linia=entrada.readLine();
            if(linia!=null) {
                // The column count is taken from the first line. parser reads the whole file, so
                // the file is opened again below to start from the top.
                num_columnes=parser(nom_csv);
            }
        } finally {
            entrada.close();
        }
        capcaleres=new Object[4][num_columnes];
        fis=new FileInputStream(file_in);
        isr=new InputStreamReader(fis, "ISO-8859-1");
        entrada=new BufferedReader(isr);
        try {
        linia=entrada.readLine(); // Descripcions
        celes=this.divideix(linia,';');
        for(i=0;i<num_columnes;i++) {
            capcaleres[DESCRIPCIO][i]=celes.get(i).trim();
        }
        linia=entrada.readLine(); // IDs
        celes=this.divideix(linia,';');
        for(i=0;i<num_columnes;i++) {
            capcaleres[ID][i]=celes.get(i).trim();
        }
        linia=entrada.readLine(); // Tipus
        celes=this.divideix(linia,';');
        for(i=0;i<num_columnes;i++){
            // Type codes and weights must be whole numbers; a weight such as 0.5 makes the Integer
            // constructor throw NumberFormatException.
            capcaleres[TIPUS][i]=new Integer(celes.get(i).trim());
        }
        linia=entrada.readLine(); // Pesos
        celes=this.divideix(linia,';');
        for(i=0;i<num_columnes;i++) {
            
        	capcaleres[PES][i]=new Integer(celes.get(i).trim());
        }
        linia=entrada.readLine(); // Comencem amb les dades
        while(linia!=null) {
            celes=divideix(linia,';');
            // Rows whose cell count differs from the header are skipped with a message, not
            // loaded.
            if(celes.size()==num_columnes){
                Individu ind = new Individu();
                for(i=0; i<num_columnes; i++) {
                    // Blank or "null" cells leave the attribute absent, so obteAtribut returns
                    // null for it.
                    if(celes.get(i).equalsIgnoreCase("null") || celes.get(i).trim().equalsIgnoreCase("")) {
                        // Caldria afegir el valor per defecte
                        // #ToDo realitzar implementacio dels valors per defecte amb la configuracio
                        // #ToDo del sistema ( a teoria es configuracio general sense que el usuari l'hagi de tocar ).
                        continue;
                    }
                    // A code outside -1 to 3 matches no case, and the cell is not stored.
                    switch ((Integer) capcaleres[TIPUS][i]) {
                        case -1:
                        case DISCRET:
                            ind.insertaAtribut((String) capcaleres[ID][i], (new String(celes.get(i).trim())));
                            break;

                        case NUMERIC:
                            // divideix has already turned commas into points, so "3,5" becomes
                            // Float 3.5 and "3" becomes Integer 3.
                            if (celes.get(i).indexOf(".") == -1) {
                                ind.insertaAtribut((String) capcaleres[ID][i], Integer.parseInt(celes.get(i).trim()));
                            }else{
                                ind.insertaAtribut((String) capcaleres[ID][i], Float.parseFloat(celes.get(i).trim()));
                            }
                            break;

                        case TEXT:
                            // Text cells keep surrounding spaces.
                            ind.insertaAtribut((String) capcaleres[ID][i], celes.get(i));
                            break;

                        case DATA:
                            if (celes.get(i).contains("-")) { //AAAA-MM-DD hh:mm
                                
                                int any = Integer.parseInt((celes.get(i)).split("-")[0]);
                                // The month is reduced by one for GregorianCalendar, so a month
                                // field of 03 is stored as 2. Whatever follows the first space in
                                // the day field is dropped.
                                int mes = Integer.parseInt((celes.get(i)).split("-")[1]) - 1;
                                int dia = Integer.parseInt(celes.get(i).split("-")[2].split(" ")[0]);

                                ind.insertaAtribut((String) capcaleres[ID][i], any, mes, dia);

                            } else {
                                // Same parsing with '/' as separator.
                                if (celes.get(i).contains("/")) { //AAAA/MM/DD hh:mm
                                    
                                    int any = Integer.parseInt((celes.get(i)).split("/")[0]);
                                    int mes = Integer.parseInt((celes.get(i)).split("/")[1]) - 1;
                                    int dia = Integer.parseInt(celes.get(i).split("/")[2].split(" ")[0]);

                                    ind.insertaAtribut((String) capcaleres[ID][i], any, mes, dia);

                                } else {
                                	
                                	
                                    System.out.println("[WARN]> Individu " + ind + " te un error de formata a la columna " + i + ".");
                                }
                            }
                    }

                }
                this.AfegirIndividu(ind);
            } else System.out.println("Individu " + celes.get(0) + " ignorat, no te " + num_columnes + " columnes");
            linia=entrada.readLine();
        }
        } finally {
            entrada.close();
        }
        this.AjustaTamanyAPoblacio();
    }

    /**
     * Individuals are moved, not copied. They now point to this population, so isPositive and
     * getClasse use its class settings, and headers are not merged.
     */
    public void ajuntaPoblacio(Poblacio p) { // #ToDo, falla en els pesos (de totes la poblacio reben el pes de la 1a)
        for(Individu ind : p.RetornaElements()) {
                ind.setPoblacio(this);
                AfegirIndividu(ind);
        }
    }
    
    /**
     * Keeps the earliest individual for each value of ColFamily and removes later ones with an
     * equal value. After a removal the next element shifts into position j, so j is decremented
     * and control shrinks with the vector.
     */
    public void EliminarRepetits(String ColFamily) { //eliminar repetits amb individus de la mateix familia
        int offset = 405;
        int control = this.cens();
        Object cod = null;
    	for (int i=0; i<control; i++) {//individu a comparar
    		if (this.RetornaIndividu(i).obteAtribut(ColFamily) != null) {
    			cod = this.RetornaIndividu(i).obteAtribut(ColFamily);
    		}
            for (int j=i; j<control; j++) {//mateixa poblacio a recorrer 
            	if (i != j && this.RetornaIndividu(j).obteAtribut(ColFamily) != null && this.RetornaIndividu(j).obteAtribut(ColFamily).equals(cod)) {
            		this.eliminarPos(j);
            		control--;
            		j--;
            	}
        	}
    	}
    }
    
    /**
     * Loads Font, removes repeats by ColFamily and writes Desti, which must not exist yet.
     */
    public void IndependitzaCSV(String Font, String Desti, String ColFamily) throws Exception {
    	System.out.println("### Independitzar CSV: Carregant Població");
        this.CarregaPoblacio(Font);
        System.out.println("### Independitzar CSV: Població Carregada");

        System.out.println("### Independitzar CSV: Independitzant Població");
        this.EliminarRepetits(ColFamily);
        System.out.println("### Independitzar CSV: Població Independitzada");

        System.out.println("### Independitzar CSV: Guardant Població");
        this.GuardaPoblacio(Desti);
        System.out.println("### Independitzar CSV: Població Guardada");

    }
    
    /**
     * Inserts "G" after the first five characters and "I" after the sixth, so "ABCDE1XY" gives
     * "ABCDEG1IXY". s needs at least six characters.
     */
    public String passaCodi(String s) {
    	String codi = "";
    	int i=5;
    	codi = s.substring(0, 5);
    	codi = codi.concat("G");
    	codi = codi.concat(Character.toString(s.charAt(5)));
    	codi = codi.concat("I");
    	codi = codi.concat(s.substring(6, s.length()));
    	return codi;
    }

    /**
     * The array is shared, not copied, so later changes through modificaCapcalera affect both
     * populations.
     */
    public void copiaCapcaleres(Object[][] cap) {
            this.capcaleres=cap;
    }

    /**
     * Writes the same layout CarregaPoblacio reads: the four header rows, then one line per
     * individual in column order. The stream is not closed here.
     */
    public void GuardaPoblacio(OutputStream os) { //donar un output stream per guardar el fitxer CSV

        String linia;
        DecimalFormat formatData = new DecimalFormat("00");
        PrintStream sortida=new PrintStream(os);
        int i;
        for(i=0;i<capcaleres.length;i++) {
                for(int j=0; j<capcaleres[ID].length;j++)
                        if(j==0)
                                sortida.print(capcaleres[i][j].toString());
                        else
                                sortida.print(";" + capcaleres[i][j].toString());
                        sortida.println();
        }
        for(Individu IndTemp: poblacio) {
            linia="";
            for(i=0;i<capcaleres[ID].length;i++){
            	if(IndTemp.obteAtribut(capcaleres[ID][i].toString()) != null) {
            		// Dates are recognised by class name and written as year-MM-DD 00:00:00. The
            		// month gets one added back, so stored month 2 is written as 03.
            		if (IndTemp.tipusAtributString(capcaleres[ID][i].toString()).equalsIgnoreCase("class java.util.GregorianCalendar") ) {
            			int any = ((GregorianCalendar)(GregorianCalendar)IndTemp.obteAtribut(capcaleres[ID][i].toString())).get(Calendar.YEAR);
            			int mes = ((GregorianCalendar)(GregorianCalendar)IndTemp.obteAtribut(capcaleres[ID][i].toString())).get(Calendar.MONTH) + 1;
            			int dia = ((GregorianCalendar)(GregorianCalendar)IndTemp.obteAtribut(capcaleres[ID][i].toString())).get(Calendar.DAY_OF_MONTH);
            			linia=linia+";"+ any + "-" + formatData.format(mes) + "-" + formatData.format(dia) + " " + "00:00:00";
                    } else {
                		linia=linia+";"+IndTemp.obteAtribut(capcaleres[ID][i].toString()).toString();
                	}
            	} else {
            		// An absent attribute becomes an empty cell, which reloads as absent.
            		linia=linia+";";
            	}
            }
            // Drops the leading ';'; needs at least one column.
            sortida.println(linia.substring(1));
        }
    }
    /*Metode que guarda la poblacio al fitxer Desti
     * (Util per provar la seva valitat i si la va carregar correctament)*/
    public void GuardaPoblacio(String Desti) throws FileNotFoundException, IOException {

        DecimalFormat formatData = new DecimalFormat("00");
        // Refuses to overwrite an existing file or to write to a directory.
        File file_out=new File(Desti);
        if(file_out.isDirectory())
            throw new IOException("[ERROR]> Fitxer " + Desti + ": es un directori.");
        if(file_out.exists())
            throw new IOException("[ERROR]> Fitxer " + Desti + ": ja existeix.");

        FileOutputStream fos = new FileOutputStream(file_out);
        try {
            this.GuardaPoblacio(fos);
        } finally {
            fos.close();
        }
    }

    //retorna un array amb els diferents valors (maxim 3) que prenen els individus de la poblacio en un atribut
    public Object[] obteValors(String atribut) {
        // Collects up to three distinct non-null values in order of first appearance. Unused slots
        // stay null, and later distinct values are ignored.
        Object[] obj = new Object[3];
        int pos = 0;
        Object aux = new Object();
        for (int i = 0; i < this.cens(); i++) {
            aux = this.RetornaIndividu(i).obteAtribut(atribut);
            if (aux != null && !(aux.equals(obj[0])) && !(aux.equals(obj[1])) && !(aux.equals(obj[2])) && pos < 3) {
                obj[pos] = aux;
                pos++;
            }
        }
        return obj;
    }
    /*Metode similar a discompose que retorna un vector de String de l'entrat a partir d'una linia per posteriormetn fer operacions de forma
     * agil la linia ha de venir separada per ; si retorna una posicio buida vol dir que esta buida la posicio de la linia*/
    public ArrayList<String> divideix(String linia, char delimitador) {
        // Splits on delimitador and turns every ',' into '.'. For example, "1,5;x;" gives "1.5",
        // "x" and a trailing "" for the final delimiter, and "a;;b" gives "a", "" and "b". An
        // empty line gives a single empty cell.
        ArrayList<String> res = new ArrayList();
        String actual = null;
        boolean sortir = false;
        int j=0;
        int i=0;
        if(linia.length()==0) {
            res.add("");
            return res;
        }
        while(!sortir) {
            boolean trobat=false;
            while(!sortir && !trobat) {
                if(j==linia.length()-1) {
                    if(i==j) {
                        actual=linia.substring(i);
                        if(actual.equalsIgnoreCase(";"))
                            actual="";
                    }else {
                        actual=linia.substring(i);
                        actual=actual.replace(";", "");
                    }
                    sortir=true;
                } else {
                    if(linia.charAt(j)==delimitador) {
                            actual=linia.substring(i,j);
                            trobat=true;
                    }
                }
                j++;
            }
            res.add(actual.replace(',', '.'));
            i=j;
        }
        if(linia.charAt(linia.length()-1)==delimitador)
                res.add("");
        return res;
    }

    /*Metode auxiliar que descobreix el nombre de columnes que conte un document CSV mirat la primera fila
     * i avisa a la consola Java si hi ha files que no posseeixen les mateixes columnes*/
    public int parser(String nom_csv) throws IOException {
        ArrayList<String> tokens;
        File file_in=new File(nom_csv);
        if(!file_in.exists())
            throw new IOException("[ERROR]> Fitxer " + nom_csv + ": no existeix.");
        if(file_in.isDirectory())
            throw new IOException("[ERROR]> Fitxer " + nom_csv + ": es un directori.");
        if(!file_in.canRead())
            throw new IOException("[ERROR]> Fitxer " + nom_csv + ": no es pot llegir.");
        
        FileInputStream	fis=new FileInputStream(file_in);
        InputStreamReader isr=new InputStreamReader(fis, "ISO-8859-1");
        BufferedReader entrada=new BufferedReader(isr);
        try {
        String linia=entrada.readLine();
        // Column count comes from the first line only.
        tokens=divideix(linia,';');
        int n_elements=tokens.size();
        linia=entrada.readLine(); // ID

        // i counts from 1 at the file's second line, so warnings give the zero-based line index.
        for(int i=1;linia!=null;i++) {
            tokens=divideix(linia,';');
            if(n_elements!=tokens.size())
                System.out.println("[WARN] > Fitxer " + nom_csv + " a la linia " + i + " te [" + tokens.size() + "/" + n_elements + "]");
            linia=entrada.readLine();
            
        }
        return n_elements;
        } finally {
            entrada.close();
        }
    }

    public void eliminarPos(int i) {
        // The map key is read before removal from the vector, while position i still refers to the
        // individual.
        poblacio_directa.remove(poblacio.get(i).toString());
        poblacio.remove(i);
    }

    /* Metode per ampliar els atributs d'una poblacio.
     * Cal que existeixi la mateixa poblacio amb individus iguals i columnes diferents
     */
    public void ampliarAtributsPoblacio(Poblacio p) {
        // Each individual must have an equal one (same id ignoring case) in p; otherwise indexOf
        // gives -1 and RetornaIndividu throws.
        for(int i=0; i<this.cens(); i++) {
            RetornaIndividu(i).fusionarIndividus(p.RetornaIndividu(p.poblacio.indexOf(RetornaIndividu(i))));
        }
        // p's columns are appended after this population's: 3 columns plus 2 gives 5, with p's
        // first at position 3.
        this.capcaleres = ajunta_capcaleres(this.capcaleres, p.capcaleres);
    }

    //Metode que concatena les capcaleres de dues poblacions
    private static Object[][] ajunta_capcaleres(Object cap1[][], Object cap2[][]) {
    	// Both arrays must have the four header rows.
    	Object[][] obj = new Object[cap1.length][cap1[0].length+cap2[0].length]; // objecte de la funcio amb les 4 capcaleres concatenades (provinents de cap1 i cap2)
        for(int j=0; j<cap1[0].length; j++) {
            obj[0][j] = cap1[0][j];
            obj[1][j] = cap1[1][j];
            obj[2][j] = cap1[2][j];
            obj[3][j] = cap1[3][j];
        }
        for(int j=0; j<cap2[0].length; j++) {
        	obj[0][cap1[0].length+j] = cap2[0][j];
        	obj[1][cap1[0].length+j] = cap2[1][j];
        	obj[2][cap1[0].length+j] = cap2[2][j];
        	obj[3][cap1[0].length+j] = cap2[3][j];
        }
        return obj;
    }
}
