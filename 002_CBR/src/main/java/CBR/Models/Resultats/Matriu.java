package CBR.Models.Resultats;

/**
 * Row 0 holds the column names as Strings (read by getNoms), and the remaining rows hold the
 * individuals. Most getters here skip that header row.
 */
public class Matriu {
	
	protected Object [][] Taula;//Nosaltres sempre treballarem amb taules on les columnes correspondran a els atributs i les files als individus
	protected int x,y;
	
	/**
	 * Crear una taula a partir d'una taula de  dos dimensions
	 * @param TaulaEntrada
	 */
	public Matriu (Object [][]TaulaEntrada){
		// The array is kept by reference, not copied, so later changes to TaulaEntrada show up
		// here. It needs at least one row, because row 0 is read next.
		Taula=TaulaEntrada;
		x=TaulaEntrada[0].length;
		y=TaulaEntrada.length;
	}
	public Matriu (int files, int columnes){
		Taula= new Object[files][columnes];
		// x holds the column count and y the row count here. Mostrar and retornaMida read them
		// that way.
		x=columnes;
		y=files;
	}
	
	/**
	 * Mostrar el contingut de la matriu
	 */
	public void Mostrar(){
		for (int i=0;i<y;i++){
			for (int j=0;j<x;j++){
				System.out.print(Taula[i][j]+";");
			}
			System.out.println();
		}
	}
	public Object[][] getTaula (){
		return Taula;
	}
	
	public String[] getNoms(){
		// Every cell in row 0 must be a String or null, or the cast below throws
		// ClassCastException.
		String[] taulaux = new String[(Taula[0].length)];
		System.out.println("Longitud = "+Taula[0].length);
		for (int i=0;i<Taula[0].length;i++){
			taulaux[i]= (String)Taula[0][i];
			System.out.println(taulaux[i]);
		}
		System.out.println("Retornem capcalera");
		return taulaux;
	}
	
	/**
	 * Return values without column header
	 */
	public Object[][] getValors(){	
		// Drops the header row but keeps column 0. For a 4x3 table the result is 3x3.
		Object[][] taulaux = new Object[Taula.length-1][Taula[0].length];
		for (int i=1;i<Taula.length;i++){
			for (int j=0;j<Taula[0].length;j++){
				taulaux[i-1][j]=Taula[i][j]; 
			}
		}
		
		return taulaux;
	}
	
	/**
	 * Return values without column and row header
	 */
	public Object[][] getValorsNOhead(){	
		// Drops both the header row and column 0. For a 4x3 table the result is 3x2.
		int numIndividus=Taula.length-1;
		int numAtributs=Taula[0].length-1;
		Object[][] taulaux = new Object[numIndividus][numAtributs];
		for (int i=1;i<Taula.length;i++){
			for (int j=1;j<Taula[0].length;j++){
				taulaux[i-1][j-1]=Taula[i][j]; 
			}
		}
		
		return taulaux;
	}

	public Object[] retornaColumna (int columna)
	{
		Object tmp[] = new Object[Taula.length];
		
		for (int i=0; i<Taula.length; i++)
			tmp[i] = Taula[i][columna];
		
		return tmp;
	}
	
	/**
	 * Return a column without the first element (column header)
	 * @param columna
	 */
	public Object[] retornaColumnaNOhead (int columna)
	{
		Object tmp[] = new Object[Taula.length-1];
		
		for (int i=1; i<Taula.length; i++){
			tmp[i-1] = Taula[i][columna];
			}
		
		return tmp;
	}
	
	public Object[] retornaFila(int fila)
	{
		Object[] tmp = new Object[Taula[fila].length];
		
		// This is a shallow copy: the cells still refer to the same objects as the table.
		System.arraycopy(Taula[fila], 0, tmp, 0, Taula[fila].length);
		
		return tmp;
	}
	
	/**
	 * Ignore first element in a row and return the rest of values
	 * @param fila
	 */
	public Object[] retornaFilaNOhead(int fila)
	{
		Object[] tmp = new Object[Taula[fila].length - 1];
		
		System.arraycopy(Taula[fila], 1, tmp, 0, Taula[fila].length - 1);
		
		return tmp;
	}

	public int retornaColumnes ()
	{
		return x;
	}
	
	public int retornaElements (){
		// Counts rows minus the header row.
		return y-1;
	}
	
	public int[] retornaMida ()
	{
		int mida[] = new int[2];
		
		mida[0] = y;
		mida[1] = x;
		
		return mida;
	}
	
	public Object obte (int fila, int columna)
	{
		return Taula[fila][columna];
	}
	
	public void inserir (int fila, int columna, Object valor)
	{
		Taula[fila][columna] = valor;
	}
	
	public void inserirColumna (Object[] valors, int columna)
	{
		for (int i=0; i<y; i++)
			Taula[i][columna] = valors[i];
	}
	
	public void incrementa1 (int fila, int columna)
	{
		// The cell must already hold an Integer. A null cell throws NullPointerException on
		// unboxing.
		Taula[fila][columna] = (Integer) Taula[fila][columna] + 1;
	}
}
