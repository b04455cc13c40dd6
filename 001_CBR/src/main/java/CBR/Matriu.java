package CBR;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 *  Aquesta és la classe genèrica per a implementar una matriu.
 *  @descrip Aquesta classe permet introduir una matriu a la memòria.
 *           La matriu estarà formada per instàncies de la classe 'Object'.
 *           Es podran carregar i desar en format .csv. 
 *  
 */

public class Matriu{
	
	protected Object[][] Taula;		/** La matriu */
	protected int x;			    /** El nombre de columnes total de la matriu. */
	protected int y;			    /** El nombre de files total de la matriu. */
	
	
	/**
	* Constructor de la classe 'Matriu'. Construeix la matriu a partir d'un fitxer CSV.
	* @param Fit Adreça absoluta del fitxer on està guardada la matriu
	* @throws FileNotFoundException Llença l'excepció en cas de no trobar el fitxer especificat
	* @throws UnsupportedEncodingException Llença l'excepció si la codificació del fitxer no és reconeguda pel sistema
	* @throws IOException Llença l'excepció en la lectura de les dades del fitxer
	*/
	public Matriu(String Fit) throws FileNotFoundException, UnsupportedEncodingException, IOException{
		
		
		// Obrim el fitxer
		File f = new File(Fit);
		// The file is read twice: the first pass counts the rows and checks their width, and the
		// second pass fills a Taula of exactly that size.
		FileInputStream FIS = new FileInputStream(f);
		//ISR descodifica els bytes de FIS
		InputStreamReader ISR = new InputStreamReader(FIS, "ISO-8859-1");
		//BufferedReader ens permet llegir el fitxer línia a línia
		BufferedReader entrada = new BufferedReader(ISR);
		
		// The header line is kept as row 0 of Taula, so y and every row index below include it.
		String linia = entrada.readLine();		//Llegim la capçalera
		int fila = 0;
		int aux;
		//x ens permet d'inicialitzar la matriu
		x = divideix(linia, ';').size();
		y = 0;
		
		//Calculem la mida de la matriu
		while (linia != null){
			y ++;
			aux = divideix(linia, ';').size();
			// Every line must split into as many fields as the header. The message gives the
			// 1-based line number y, because y was already incremented for this line.
			if(aux != x){
				throw new IOException("[ERROR]:: Error while loading " + Fit + "\n\t" +
						"Line " + y + " has " + aux + " rows instead of " + x + ".");
			}
			linia = entrada.readLine();
		}
		
		//Crearem la matriu
		Taula = new Object[y][x];
		// A BufferedReader cannot rewind, so the second pass opens a new stream from the start of
		// the file.
		FIS = new FileInputStream(f);
		ISR = new InputStreamReader(FIS, "ISO-8859-1");
		entrada = new BufferedReader(ISR);
		linia = entrada.readLine();
		
		//Carreguem les dades
		while(linia != null){
			// The first pass already checked that every line has x fields, so i never goes past
			// the end of Taula[fila].
			ArrayList<Object> AL = divideix(linia, ';');
			for(int i = 0; i < AL.size(); i++){
				Taula[fila][i] = AL.get(i);
			}
			linia = entrada.readLine();
			fila++;
		}
		
		
	}
	
	/**
	 * Constructor de la classe 'Matriu'. Construeix la matriu amb la mida que se'ns especifiqui.
	 * @param nFiles nombre de files que tindrà la matriu
	 * @param nColumnes nombre de columnes que tindrà la matriu
	 */
	public Matriu(int nFiles, int nColumnes){
		Taula = new Object[nFiles][nColumnes];
		x = nColumnes;
		y = nFiles;
	}
	
	/**
	 * Constructor de la classe 'Matriu'. Defineix la matriu com la matriu passada com a paràmetre.
	 * @param taula matriu a definir com la matriu interna de l'objecte actual
	 */
	public Matriu(Object[][] taula){
		// The array is kept, not copied, so later writes through inserir or getTaula also change
		// the caller's array.
		Taula = taula;
		// The column count comes from row 0 alone, so every row is expected to be at least that
		// long. An empty array throws ArrayIndexOutOfBoundsException here.
		x = taula[0].length;
		y = taula.length;
	}
	
	
	/**
	* Mètode utilitzat per a mostrar per pantalla els valors contiguts en la matriu.
	*/
	public void Mostrar(){
		
		for(int i=0; i < y; i++){
			for(int j=0; j < x; j++){
				System.out.print(Taula[i][j]+";");
			}
			System.out.println();
		}
		
	}
	
	/**
	* Mètode utilitzat per a retornar la matriu interna.
	* @return Retorna la matriu interna.
	*/
	public Object[][] getTaula(){
		// This returns the internal array itself, not a copy.
		return Taula;
	}
	
	
	/**
	* Mètode utilitzat per a retornar els noms de la la fila de capçalera.
	* @return Retorna els noms de les capçaleres
	*/
	public String[] getNoms(){
		String[] taulaux = new String[Taula[0].length];
		System.out.println("Longitud = "+Taula[0].length);
		for(int i=0;i<Taula[0].length;i++){
			// The header cells are cast to String, so a non-String value stored in row 0 makes
			// this throw ClassCastException.
			taulaux[i] = (String) Taula[0][i];
			System.out.println(taulaux[i]);
		}
		System.out.println("Retornem capcalera");
		return taulaux;
	}
	
	/**
	* Mètode utilitzat per a retornar els valors interns de la matriu.
	* @return Retorna Els valors interns de la matriu
	*/
	public Object[][] getValors(){
		// Row 0, the header, is dropped. For example, a 4x3 Taula gives a 3x3 result.
		Object[][] taulaux = new Object[Taula.length-1][Taula[0].length];
		for(int i=1;i<Taula.length;i++){
			for(int j=0;j<Taula[0].length;j++){
				taulaux[i-1][j] = Taula[i][j];
			}
		}
		return taulaux;
	}
	
	/**
	* Mètode utilitzat per a retornar la columna especificada per part de l'usuari.
	* @param n Columna que es desitja retornar
	* @return Retorna la columna desitjada
	*/
	public Object[] retornaColumna(int n){
		// The result keeps the header cell at index 0.
		Object[] tmp = new Object[Taula.length];
		for(int i=0;i<Taula.length;i++){
			tmp[i] = Taula[i][n];
		}
		return tmp;
	}
	
	/**
	* Mètode utilitzat per a retornar la fila especificada per part de l'usuari.
	* @param n Fila que es desitja retornar
	* @return Retorna la fila desitjada
	*/
	public Object[] retornaFila(int n){
		Object[] tmp = new Object[Taula[n].length];
		for(int i=0;i<Taula[n].length;i++){
			tmp[i] = Taula[n][i];
		}
		return tmp;
	}
	
	
	
	/**
	* Mètode utilitzat per a retornar el nombre d'atributs de la matriu.
	* @return Retorna el nombre d'atributs del conjunt de dades
	*/
	public int retornaAtributs(){
		return x;
	}
	
	/**
	* Mètode utilitzat per a retornar el nombre d'elements de la matriu, sense comptar la capçalera.
	* @return Retorna el nombre d'elements de la matriu
	*/
	public int retornaElements(){
		// The header row is not counted.
		return y-1;
	}

	/**
	 * Mètode utilitzat per a retornar la mida de la matriu.
	 * @return Retorna una llista de dos enters que defineix la mida de la matriu seguint el format files, columnes
	 */
	public int[] retornaMida() {
		int[] mida = new int[2];
		mida[0] = y;
		mida[1] = x;
		return mida;
	}

	/**
	 * Mètode utilitzat per a retornar el valor del objecte a la posició (fila, columna) de la matriu.
	 * @param fila fila a on es troba el valor que volem retornar
	 * @param columna columna on es troba el valor que volem retornar
	 * @return l'objecte que es trobi a la posició introduida
	 */
	public Object obte(int fila, int columna) {
		return Taula[fila][columna];
	}

	/**
	 * Mètode utilitzat per a insertar un objecte a la matriu.
	 * @param fila fila on es vol insertar l'objecte
	 * @param columna columna on es vol insertar l'objecte
	 * @param valor objecte a insertar
	 */
	public void inserir(int fila, int columna, Object valor) {
		Taula[fila][columna] = new Object();
		Taula[fila][columna] = valor;
	}
	
	
	/**
	* Mètode utilitzat per a emmagatzemar la matriu actual en un arxiu CSV.
	* @param Desti Adreça del fitxer on es desitja desar les dades
	* @throws IOException Llença l'excepció en cas d'un error d'escriptura de les dades
	*/
	public void emagatzema(String Desti) throws IOException{
		
		// Obrim el fitxer
		File file_out = new File(Desti);
		// This uses the same encoding as the file constructor, so written files load back with the
		// same characters.
		PrintStream sortida = new PrintStream(new FileOutputStream(file_out), false, "ISO-8859-1");
		
		for(int i = 0; i < y; i++){
			String ratlla = "";
			int j;
			// Fields are joined with ';' and the last one has no trailing delimiter, which matches
			// the layout divideix reads back.
			for(j = 0; j < x-1; j++){
				ratlla += Taula[i][j] + ";";
			}
			ratlla += Taula[i][j];
			sortida.println(ratlla);
		}
		
	}
		
	
	/**
	 * Divideix una línia en camps segons el delimitador i substitueix les comes per punts.
	 */
	private ArrayList<Object> divideix(String linia, char delimitador){
		
		// i marks the start of the current field and j scans forward. The scan ends when j reaches
		// the last character of the line, and a ';' left at the end of the last field is dropped.
		// An empty line gives a single empty field.
		ArrayList<Object> res = new ArrayList<Object>();
		String actual = null;
		int i = 0;
		int j = 0;
		boolean sortir = false;
		boolean trobat = false;
		if (linia.length() == 0){
			res.add("");
			return res;
		}
		while (!sortir){
			while(!sortir && !trobat){
				if (j == linia.length()-1){
					if (i == j){
						actual = linia.substring(i);
						if(actual.equalsIgnoreCase(";"))
							actual="";
					}else{
						actual = linia.substring(i,linia.length());
						actual = actual.replace(";","");
					}
					sortir = true;
				}else if(linia.charAt(j) == delimitador){
					actual = linia.substring(i,j);
					trobat=true;
				}
				j=j+1;
			}
			// Decimal commas become dots, so a cell "3,5" is stored as "3.5" and can be parsed by
			// Float.
			res.add(actual.replace(',', '.'));
			i = j;
			trobat=false;
		}

		// A line that ends with the delimiter gets one extra empty field for the missing value
		// after it.
		if (linia.charAt(linia.length()-1) == delimitador)
			res.add("");
		
		return res;
	}

}
