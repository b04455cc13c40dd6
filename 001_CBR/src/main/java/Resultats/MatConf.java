package Resultats;

import CBR.Matriu;

import Valvotia.graficJFree;
import Valvotia.graphics;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.Comparator;

import org.jfree.chart.ChartPanel;

/**
 * Builds 3x3 confusion matrices from a classification table, or loads them from CSV, and turns
 * them into (TPr, FPr) points for plotting.
 */
public class MatConf{
    protected Matriu Resultat;
    protected Matriu[] Confusio;
    int mida[];
    float Tau_num;
	/**
	 * Crea una instancia de MatConf a partir de un fichero CSV.
	 * @param Origen	El fichero en CSV con los datos de la clasificación.
	 * El valor de Tau se lee de la última columna de la primera fila.
	 * @throws FileNotFoundException
	 * @throws UnsupportedEncodingException
	 * @throws IOException
	 */
	public MatConf(String Origen) throws FileNotFoundException, UnsupportedEncodingException, IOException{
		this.Resultat = new Matriu(Origen);
		this.mida=Resultat.retornaMida();
		// Column 0 is the individual and column 1 the real class; each remaining column gets one
		// matrix.
		Confusio = new Matriu[Resultat.retornaAtributs()-2];
		for(int i = 0; i < Resultat.retornaAtributs()-2; i++)	Confusio[i] = new Matriu(3,3);
		// Tau is read from row 0 in column mida[1]-1, the same column obteTau uses as the
		// prediction.
		Tau_num=Float.parseFloat((String) Resultat.obte(0, this.mida[1]-1));
    }
    public MatConf(){}
    
    /**
	 * Se utiliza para cargar un Tau y usar su dibujo (la linea) en plots futuros
	 * Al introducir otro valor, se substituye como un setter.
     * @param tau el valor de Tau
     */
	public void CarregaTau(float tau){
		Tau_num = tau;
	}
	
	/**
	 * Cargar todas las matrices de confusión de los ficheros CSV que hay en el directorio {@literal Origen}
	 * @param Origen El directorio con Ficheros CVS de Matrices de Confusión
	 * @throws FileNotFoundException
	 * @throws UnsupportedEncodingException
	 * @throws IOException
	 */
    public void CarregaMatConf(String Origen) throws FileNotFoundException, UnsupportedEncodingException, IOException{
    	File f = new File(Origen);
        // Every entry in the directory is read as a matrix, sorted by name length and then by
        // name, so Confusio2.csv comes before Confusio10.csv.
        String[] llista = f.list();
        Arrays.sort(llista, new Comparator<String>() {
            public int compare(String a, String b) {
                if (a.length() != b.length()) return a.length() - b.length();
                return a.compareTo(b);
            }
        });
        mida= new int[2];
        Confusio = new Matriu[llista.length];
        for(int i=0;i<llista.length;i++)
        {
                Confusio[i] = new Matriu(Origen+'/'+llista[i]);
        }
        // mida becomes {number of matrices, 1}, so obteTau reads the last matrix loaded.
        mida[0]=llista.length;
        mida[1]=1;
    }
    
	/**
	 * Cargar matriz de confusión: CarregaMatConf treuria tots els fitxers del directori.
	 * @param Origen El fichero de Matriz de Confusion
	 * @throws FileNotFoundException
	 * @throws UnsupportedEncodingException
	 * @throws IOException 
	 */
    public void Carrega1MatConf(String Origen) throws FileNotFoundException, UnsupportedEncodingException, IOException{
        File f = new File(Origen);
        Confusio = new Matriu[1];
        System.out.println(Origen);
        Confusio[0] = new Matriu(Origen);
        // mida {1,1} makes obteTau read Confusio[0].
        mida= new int[2];
        mida[0]=1;
        mida[1]=1;
    }

	/**
	 * Generar tantas matrices de confusion como atributos accesibles en {@literal Resultat}.
	 * Los atributos se identifican por ser columnas de este, identificadas con un numero
	 * mayor o igual que 2, puesto que la 0 contiene el Individuo y la 1 la clase real.
	 */
	public void GeneraConfusions(){
		int taus=Resultat.retornaAtributs()-2;
		// Column i fills Confusio[i-2], matching the array sized in the constructor.
		for(int i=2;i<taus+2;i++){
		int tp = 0;
		int tn = 0;
		int fp = 0;
		int fn = 0;
		for(int j=1;j<=Resultat.retornaElements();j++){
			// Only exact 0 and 1 are counted; any other predicted or real value adds to no cell.
			if(Float.parseFloat(Resultat.obte(j,i).toString())==0){
				if(Float.parseFloat(Resultat.obte(j, 1).toString())==0)tn++;
				if(Float.parseFloat(Resultat.obte(j, 1).toString())==1)fn++;
			}
			if(Float.parseFloat(Resultat.obte(j,i).toString())==1){
				if(Float.parseFloat(Resultat.obte(j, 1).toString())==0)fp++;
				if(Float.parseFloat(Resultat.obte(j, 1).toString())==1)tp++;
			}	
		// These cells are rewritten on every row; the values left after the last row are the full
		// counts. Row 1 is real class 1 and column 1 is predicted class 1, so (1,1)=tp, (1,2)=fn,
		// (2,1)=fp and (2,2)=tn. Every reader below relies on this layout.
		Confusio[i-2].inserir(0, 0, "");
		Confusio[i-2].inserir(0, 1, "Classe Predita(1)");
		Confusio[i-2].inserir(0, 2, "Classe Predita(0)");
		Confusio[i-2].inserir(1, 0, "Classe Real(1)");
		Confusio[i-2].inserir(1, 1, tp);
		Confusio[i-2].inserir(1, 2, fn);
		Confusio[i-2].inserir(2, 0, "Classe Real(0)");
		Confusio[i-2].inserir(2, 1, fp);
		Confusio[i-2].inserir(2, 2, tn);
		}
		
		}
		
	}
	/**
	 * Guardar todas las matrices de confusión en ficheros CVS dentro del directorio {@literal Desti} .
	 * Las matrices una por fichero con un indide numerico junto con el nombre
	 * {@literal "Confusio"}
	 * @param Desti El directorio donde se guardará las Matrices de Confusion. 
	 *  Si el directorio no existe, se creará. En caso de que el directorio ya exista, 
	 *  <b>no se permite seguir</b>.
	 * @throws IOException
	 */
    public void guardaConfusions(String Desti) throws IOException
	{
		File f = new File(Desti);
		// The target must not exist. mkdir creates only the last level, so its parent must already
		// exist.
		if(f.exists()) throw new IOException("[ERROR]> El directori/fitxer "+Desti+ " ja existeix.");
		else f.mkdir();
		for (int i=0;i< Confusio.length;i++)
		{
			// Files are named Confusio0.csv, Confusio1.csv, and so on in array order.
			Confusio[i].emagatzema(Desti + '/' + "Confusio" +i+ ".csv");
		}
	}
	/**
	 * Muestra por Consola todas las matrices de confusión del objeto.
	 */
    public void mostrarConfusions(){
        for(int i = 0;i<Confusio.length;i++)
        {
                Confusio[i].Mostrar();
        }
    }
	/**
	 * Ordena un array de puntos 2D de menor a mayor según el producto
	 * (x+1)*(y+1) de cada punto, i.e. si a = [1,2] y b = [4,3], entonces al ordenar
	 * resultan ordenados a -> b.
	 * @param puntsa el array de 2D a ordenar
	 * @return el nuevo array ordenado. <b>Se modifica el array original back-end</b>
	 */
	@Deprecated
	 public static float[][] ordenarPunts(float[][] puntsa){
	 // This is the caller's array, so the caller's rows are reordered too.
	 float punts[][] = puntsa;
     float arees[] = new float[punts.length];//aqui portem la suma que determina quin queda al mig i quin no
     // The key is (x+1)*(y+1): [1,2] gives 6 and [4,3] gives 20.
     for(int i = 0;i<punts.length;i++)arees[i]=((punts[i][0]+1)*(punts[i][1]+1));
     //creem els array que tindran els punts i una variable auxiliar
     //ara ordenem els l'array de punts segons arees
     int minj;
     int pauj;
     float paux[] = new float[2];
     float minx;
     // Selection sort, ascending by key. Swaps can change the order of points with equal keys.
     for(int a = 0;a<punts.length;a++)
     {
        minx=arees[a];
        minj = a;
        pauj=a;
        paux=punts[a];
        for(int b = a; b<punts.length;b++)
           if(arees[b]<minx)
           {
              minj = b;
              pauj=b;
              minx = arees[b];
              paux = punts[b];
           }
        // The key and the point are swapped together so each stays paired with the other.
        arees[minj]=arees[a];
        punts[pauj]=punts[a];
        arees[a]=minx;
        punts[a]=paux;
     }
     return (punts);
	 }
	/**
	 * Ordena un array de puntos 2D de mayor a menor según el producto
	 * (x+1)*(y+1) de cada punto, i.e. si a = [1,2] y b = [4,3], entonces al ordenar
	 * resultan ordenados b -> a.
	 * @param puntsa el array de 2D a ordenar
	 * @return el nuevo array ordenado al revés (con sentido contrario). <b>NO modifica el array original back-end</b>
	 */
	public static float[][] ordenarPuntsInvertits(float[][] puntsa){
	 // Only the outer array is copied. The rows are shared with the input, but the input's order
	 // is left unchanged.
	 float punts[][] = puntsa.clone();
	 float punts2[][] = puntsa.clone();
     float arees[] = new float[punts.length];//aqui portem la suma que determina quin queda al mig i quin no
     for(int i = 0;i<punts.length;i++)arees[i]=((punts[i][0]+1)*(punts[i][1]+1));
     //creem els array que tindran els punts i una variable auxiliar
     //ara ordenem els l'array de punts segons arees
     int minj;
     int pauj;
     float paux[] = new float[2];
     float minx;
     for(int a = 0;a<punts.length;a++)
     {
        minx=arees[a];
        minj = a;
        pauj=a;
        paux=punts[a];
        for(int b = a; b<punts.length;b++)
           if(arees[b]<minx)
           {
              minj = b;
              pauj=b;
              minx = arees[b];
              paux = punts[b];
           }
        arees[minj]=arees[a];
        punts[pauj]=punts[a];
        arees[a]=minx;
        punts[a]=paux;
     }
     // Writing the ascending result backwards gives descending order.
     for(int k=0;k<punts.length;k++)punts2[punts.length-1-k]=punts[k];
     return (punts2);
	 }
	
	 /**
	 * Obtiene un par de coordenadas TPr y FPr (True Positive Rate y False Positive Rate)
	 * @return retorna un array doble con los valores TPr en la posicion 0 y FPr en la posicion 1
	 */
	public float[] obteTau() {
	 	// With nothing loaded, the point is (0,0).
	 	if(this.mida==null){
	 		float point[] = new float[2];
	 		point[0]=0;
	 		point[1]=0;
	 		return point;
	 	}
	    float tn=0.0f;
		float tp=0.0f;
		float fn=0.0f;
		float fp=0.0f;
		float point[] = new float[2];
		int size[]=mida;
		// When the classification table is present, it is used even if matrices were loaded later.
		if(Resultat!=null){
			//cas de internamemt la pot calcular
	    	for(int j=1;j<=Resultat.retornaElements();j++){
	    		if(Float.parseFloat(Resultat.obte(j,size[1]-1).toString())==0){
					if(Float.parseFloat(Resultat.obte(j, 1).toString())==0)tn++;
					if(Float.parseFloat(Resultat.obte(j, 1).toString())==1)fn++;
				}
				if(Float.parseFloat(Resultat.obte(j,size[1]-1).toString())==1){
					if(Float.parseFloat(Resultat.obte(j, 1).toString())==0)fp++;
					if(Float.parseFloat(Resultat.obte(j, 1).toString())==1)tp++;
				}	
		}
		// With no real positives, tp+fn is 0 and 0f/0f yields NaN. The same holds for fp+tn in the
		// line after.
		float rtp=tp/(tp+fn);
		float rfp=fp/(fp+tn);		
		point[0]=rtp;
		point[1]=rfp;
		}else{
			//cas de que hem carregat ja la matriu de confusio
			tp = Float.parseFloat((String) Confusio[mida[0]-1].obte(1, 1));
	     	tn = Float.parseFloat((String) Confusio[mida[0]-1].obte(2, 2));
	     	fp = Float.parseFloat((String) Confusio[mida[0]-1].obte(2, 1));
	     	fn = Float.parseFloat((String) Confusio[mida[0]-1].obte(1, 2));
			float rtp = tp/(tp+fn);
	     	float rfp = fp/(fp+tn);
	     	point[0]=rtp;
			point[1]=rfp;
		}
		return(point);
	}

	/**
	 * Obtiene tantas coordenadas (de tipo TPr y FPr) como haya matrices de confusión.
	 * Cada coordenada representa un punto.
	 * @return retorna un array doble con [x][0] para TPr y [x][1] como FPr
	 */
	public float[][] obtenirPunts(){
        	// One point per matrix, in array order, as [TPr, FPr].
        	float punts[][]= new float[Confusio.length][2];
		for(int i = 0;i<Confusio.length;i++){
            		float tp = Float.parseFloat(Confusio[i].obte(1, 1).toString());
            		float fp = Float.parseFloat(Confusio[i].obte(2, 1).toString());
            		float tn = Float.parseFloat(Confusio[i].obte(2, 2).toString());
            		float fn = Float.parseFloat(Confusio[i].obte(1, 2).toString());
            		float rtp = tp/(tp+fn);
            		float rfp = fp/(fp+tn);
                	punts[i][0]=rtp;
                	punts[i][1]=rfp;
        	} 
		return punts;
	}

	/**
	 * Crea una instancia de JDialog con el plot de Puntsa, una matriz de dobles [x][2],
	 * donde el doubles de [x][0] son la coordenada x y [x][1] es y.
	 * @param puntsa la matriz de puntos a plotear.
	 * @param dir nombre de la instancia JDialog.
	 * @throws IOException
	 */
	public void plotejar(float[][] puntsa, String dir) throws IOException{
	 // ordenarPunts reorders the caller's array in place.
	 float punts[][] = ordenarPunts(puntsa);
	 graphics g = new graficJFree();
   	 g.plotInJDialog(punts, dir);
	}
	/**
	 * Crea una instancia de JDialog con el plot de Puntsa, una matriz de dobles [x][2],
	 * donde el doubles de [x][0] son la coordenada x y [x][1] es y. 
	 * A su vez creará una linea con los valores de Tau como respuesta de la clasificación.
	 * @param puntsa la matriz de puntos a plotear.
	 * @param tau un arrayde tipo float, 0 para TPr y 1 para FPr
	 * @param dir nombre de la instancia JDialog.
	 * @throws IOException
	 */
	public void plotejarambtau(float[][] puntsa,float[] tau, String dir) throws IOException{
	 float punts[][] = ordenarPunts(puntsa);
	 graphics g = new graficJFree();
   	 g.plotWithTauInJDialog(punts, tau, dir, Tau_num);
	}
	
	/**
	 * Crea un objeto de tipo ChartPanel con el plot de Puntsa, una matriz de dobles [x][2],
	 * donde el doubles de [x][0] son la coordenada x y [x][1] es y. 
	 * A su vez creará una linea con los valores de Tau como respuesta de la clasificación.
	 * @param puntsa la matriz de puntos a plotear.
	 * @param tau un arrayde tipo float, 0 para TPr y 1 para FPr
	 * @param dir nombre del plot.
	 * @throws IOException
	 */
	public ChartPanel retPlotejarambtau(float[][] puntsa,float[] tau, String dir) throws IOException{
	 float punts[][] = ordenarPunts(puntsa);
	 graphics g = new graficJFree();
   	 return g.plotWithTau_CP(punts, tau, dir, Tau_num);
	}

	/**
	 * Crea un objeto de tipo ChartPanel para pintar en java2d el plot de Puntsa, una matriz de dobles [x][2],
	 * donde el doubles de [x][0] son la coordenada x y [x][1] es y. 
	 * A su vez creará una linea con los valores de Tau como respuesta de la clasificación.
	 * @param puntsa la matriz de puntos a plotear.
	 * @param tau un arrayde tipo float, 0 para TPr y 1 para FPr
	 * @param tau2 un Tau comun a todas las matrices de confusiones de este objeto.
	 * @param pos la posicion de la matriz de confusio que se muestra el punto, un int.
	 * @param parent progenitor del JPanel
	 * @throws IOException
	 */
	public ChartPanel retPlotejarambtau2(float[][] puntsa,float[] tau, float tau2, int pos, String parent) throws IOException{
	 float punts[][] = ordenarPunts(puntsa);
	 float t2[] = new float[2];
 	 // The point for the matrix at pos is passed separately from the full list of points.
 	 float tp = Float.parseFloat(Confusio[pos].obte(1, 1).toString());
     float fp = Float.parseFloat(Confusio[pos].obte(2, 1).toString());
     float tn = Float.parseFloat(Confusio[pos].obte(2, 2).toString());
     float fn = Float.parseFloat(Confusio[pos].obte(1, 2).toString());
     float rtp = tp/(tp+fn);
     float rfp = fp/(fp+tn);
     t2[0]=rtp;
     t2[1]=rfp;
	 graphics g = new graficJFree();
   	 return g.plotWith2Tau_CP(punts, tau, tau2, t2, String.valueOf(Tau_num));
	}
	
	public void plotTau(float[] tau, String dir) throws IOException{
	 graphics g = new graficJFree();
   	 g.plotTauInJDialog(tau, dir, Tau_num);
	}
	
	/**
	 * Otención de las matrices de confusión promedio de todos los ficheros CSV localizados
	 * en el array de nombre de directorios {@literal confusions} y los guarda en {@literal Desti}
	 * directorio, que se modifica con el promedio de todas las matrices de confusión de cada uno
	 * de los directorios localizados en {@literal confusions}.
	 * @param confusions Array de nombres de Directorios en Ficheros CSV
	 * @param Desti nombre del directorio de volcado
	 * @throws FileNotFoundException
	 * @throws UnsupportedEncodingException
	 * @throws IOException
	 */
	public void StringMitanaMatrius(String[] confusions, String Desti) throws FileNotFoundException, UnsupportedEncodingException, IOException{
        MatConf[] mc = new MatConf[confusions.length];
        for(int i = 0;i < confusions.length;i++){
        	// Any previous "Confusions" is emptied and removed so guardaConfusions below can
        	// create it again.
        	File f = new File(confusions[i]+"/Confusions");
	        if(f.exists()){
	        	File[] fills = f.listFiles();
	        	if(fills != null) for(File c : fills) c.delete();
	        	f.delete();
	        }
	        mc[i] = new MatConf(confusions[i]+"/"+"Classificacio.csv");
	    	mc[i].GeneraConfusions();
	    	mc[i].guardaConfusions(confusions[i] + "/" + "Confusions");
        }
        // This object's matrices are replaced by the averages and written to Desti.
        MitjanaMatrius(mc,Desti);
	}
	/**
	 * Otención de las matrices de confusión promedio de todos los objetos del {@literal MatConf}
	 * array {@literal confusions} y a su ves sobreescribe {@literal this} {@code MatConf}.
	 * Se guardan en {@literal Desti}, que será un nuevo directorio 
	 * con las matrices a guardar.
	 * @param confusions array de MatConf con los objetos de donde se guardan las matrices
	 * @param Desti directorio para guardar las matrices medias
	 * @throws IOException
	 */
	public void MitjanaMatrius(MatConf[] confusions,String Desti) throws IOException{
		int conf_leng=confusions.length;
        // Each MatConf must hold at least as many matrices as the first one; matrices are averaged
        // by position.
        int nConf = confusions[0].Confusio.length;
        Confusio = new Matriu[nConf];	
        for(int i = 0;i<nConf;i++){
            Float tp = new Float(0);
            Float tn = new Float(0);
            Float fp = new Float(0);
            Float fn = new Float(0);

           for(int j = 0; j<conf_leng;j++){
               tp += Float.parseFloat(confusions[j].Confusio[i].obte(1, 1).toString());
               tn += Float.parseFloat(confusions[j].Confusio[i].obte(2, 2).toString());
               fp += Float.parseFloat(confusions[j].Confusio[i].obte(2, 1).toString());
               fn += Float.parseFloat(confusions[j].Confusio[i].obte(1, 2).toString());
           }

           // A plain mean, so tp values of 3 and 5 give 4. The cells receive Float values that may
           // not be whole numbers.
           tp = tp/conf_leng;
           tn = tn/conf_leng;
           fp = fp/conf_leng;
           fn = fn/conf_leng;

            Confusio[i] = new Matriu(3,3);
            Confusio[i].inserir(0, 0, "");
            Confusio[i].inserir(0, 1, "Classe Predita(1)");
            Confusio[i].inserir(0, 2, "Classe Predita(0)");
            Confusio[i].inserir(1, 0, "Classe Real(1)");
            Confusio[i].inserir(1, 1, tp);
            Confusio[i].inserir(1, 2, fn);
            Confusio[i].inserir(2, 0, "Classe Real(0)");
            Confusio[i].inserir(2, 1, fp);
            Confusio[i].inserir(2, 2, tn);

        }

        guardaConfusions(Desti);
        System.gc();
	}
	
	/**
	 * Otención de las matrices de confusión promedio ponderado de todos los objetos del {@literal MatConf}
	 * array {@literal confusions} y a su ves sobreescribe {@literal this} {@code MatConf}.
	 * Se guardan en {@literal Desti}, que será un nuevo directorio 
	 * con las matrices a guardar.
	 * @param confusions array de MatConf con los objetos de donde se guardan las matrices
	 * @param pesos: Pesos de ponderación, a mayor peso, mayor valorado por la media.
	 * @param Desti directorio para guardar las matrices medias
	 * @throws IOException
	 */
	public void MitjanaPonderadaMatrius(MatConf[] confusions,float[] pesos, String Desti) throws IOException{
		int conf_leng=confusions.length;
        int nConf = confusions[0].Confusio.length;
        Confusio = new Matriu[nConf];	
        for(int i = 0;i<nConf;i++){
            Float tp = new Float(0);
            Float tn = new Float(0);
            Float fp = new Float(0);
            Float fn = new Float(0);
            Float sum_pesos = new Float(0);

           for(int j = 0; j<conf_leng;j++){
               // pesos needs one weight per MatConf, in the same order.
               tp += Float.parseFloat(confusions[j].Confusio[i].obte(1, 1).toString())*pesos[j];
               tn += Float.parseFloat(confusions[j].Confusio[i].obte(2, 2).toString())*pesos[j];
               fp += Float.parseFloat(confusions[j].Confusio[i].obte(2, 1).toString())*pesos[j];
               fn += Float.parseFloat(confusions[j].Confusio[i].obte(1, 2).toString())*pesos[j];
               sum_pesos += pesos[j];
           }

           // Weights 1 and 3 with tp values of 2 and 6 give (2+18)/4 = 5.
           tp = tp/sum_pesos;
           tn = tn/sum_pesos;
           fp = fp/sum_pesos;
           fn = fn/sum_pesos;

            Confusio[i] = new Matriu(3,3);
            Confusio[i].inserir(0, 0, "");
            Confusio[i].inserir(0, 1, "Classe Predita(1)");
            Confusio[i].inserir(0, 2, "Classe Predita(0)");
            Confusio[i].inserir(1, 0, "Classe Real(1)");
            Confusio[i].inserir(1, 1, tp);
            Confusio[i].inserir(1, 2, fn);
            Confusio[i].inserir(2, 0, "Classe Real(0)");
            Confusio[i].inserir(2, 1, fp);
            Confusio[i].inserir(2, 2, tn);

        }

        guardaConfusions(Desti);
        System.gc();
	}
	/**
	* Sense implementar: no fa res.
	*	@param confusions MatConf[] amb les matrius de confusio.
	*	@param Desti Directori on es volcaria la informacio
	*/
	@Deprecated
	public void MitjanaMatriusTau(MatConf[] confusions, String Desti) throws IOException {
	}
	/**
	* Crea una matriu unica amb la mitjana dels valors de les matrius de confusio,
	* sense tenir en compte l'ultima.
	*	@return Matriu amb la mitjana de les matrius de confusio.
	*/
	public Matriu unaMitjana()
	{
		float fn = 0.0f;
		float fp = 0.0f;
		float tn = 0.0f;
		float tp =0.0f;
		// The last matrix is left out, so with 3 matrices only the first two are averaged.
		for(int i=0;i<Confusio.length-1;i++){
			tp+=Float.parseFloat(Confusio[i].obte(1, 1).toString());
			tn+=Float.parseFloat(Confusio[i].obte(2, 2).toString());
			fp+=Float.parseFloat(Confusio[i].obte(2, 1).toString());
			fn+=Float.parseFloat(Confusio[i].obte(1, 2).toString());
		}
		tp/=Confusio.length-1;
		tn/=Confusio.length-1;
		fp/=Confusio.length-1;
		fn/=Confusio.length-1;
		Matriu Mat = new Matriu(3,3);
		Mat.inserir(0, 0, "");
		Mat.inserir(0, 1, "Classe Predita(1)");
		Mat.inserir(0, 2, "Classe Predita(0)");
		Mat.inserir(1, 0, "Classe Real(1)");
		Mat.inserir(1, 1, tp);
		Mat.inserir(1, 2, fn);
		Mat.inserir(2, 0, "Classe Real(0)");
		Mat.inserir(2, 1, fp);
		Mat.inserir(2, 2, tn);
		return Mat;
	}
	/**
	 * Obtiene la primera Matriz de Confusión del objeto {@code MatConf}.
	 * @return primera Matriz de Confusión del objeto {@code MatConf}.
	 */
	public Matriu obtenir1Matriu(){
		return Confusio[0];
	}
	/**
	 * Inserta un objeto de tipo Matriz de Confusion en nuestro objeto {@code MatConf}.
	 * Al final del array interno.
	 * @param m Matriz de Confusion a insertar 
	 */
	public void afegirMatriu(Matriu m){
		if(Confusio!=null){
			// The array is rebuilt one slot longer with m last. Arrays obtained earlier from
			// getConfusions do not see the new matrix.
			Matriu tMatAux[] = new Matriu[Confusio.length];
			for(int i=0;i<Confusio.length; i++){
				tMatAux[i] = Confusio[i];
			}
			this.Confusio = new Matriu[tMatAux.length+1];
			for(int i=0; i<tMatAux.length ; i++){
				Confusio[i] = tMatAux[i];
			}	
			Confusio[tMatAux.length] = m;
		}else{
			Confusio = new Matriu[1];
			Confusio[0] = m;	
		}
	}
	
	public Matriu[] getConfusions(){
		// Returns the internal array, not a copy.
		return Confusio;
	}
	/**
	 * Com obtenirPunts, pero afegint els punts (0,0) al principi i (1,1) al final.
	 */
	public float[][] obtenirPuntsForcats(){
      // Two extra slots hold the fixed endpoints (0,0) first and (1,1) last around the matrix
      // points.
      float punts[][]= new float[Confusio.length+2][2];
      punts[0][0]=0;
      punts[0][1]=0;
      for(int i = 0;i<Confusio.length;i++)
      {
		float tp = Float.parseFloat(Confusio[i].obte(1, 1).toString());
		float fp = Float.parseFloat(Confusio[i].obte(2, 1).toString());
		float tn = Float.parseFloat(Confusio[i].obte(2, 2).toString());
		float fn = Float.parseFloat(Confusio[i].obte(1, 2).toString());

		float rtp = tp/(tp+fn);
		float rfp = fp/(fp+tn);

        punts[i+1][0]=rtp;
        punts[i+1][1]=rfp;

        } 
      punts[Confusio.length+1][0]=1;
      punts[Confusio.length+1][1]=1;

      return punts;
	}



}
