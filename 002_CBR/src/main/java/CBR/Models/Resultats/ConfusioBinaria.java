package CBR.Models.Resultats;

import java.util.List;
import java.util.Set;

/**
 * Estructura que resumeix una matriu de confusio i es capac de calcular
 * totes les variables necessaries.
 */
public class ConfusioBinaria {

	/**
	 * Counts are floats so averaged matrices can hold fractions.
	 */
	private float tp;
	private float fp;
	
	private float tn;
	private float fn;
	
	/**
	 * Constructor buit.
	 */
	public ConfusioBinaria(){
	}
	
	/**
	 * Constructor amb els valors de la matriu.
	 * @param tp True positive.
	 * @param fp False positive.
	 * @param tn True negative.
	 * @param fn False negative.
	 */
	public ConfusioBinaria(final float tp, final float fp, final float tn, final float fn){
		this.tp = tp;
		this.fp = fp;
		this.tn = tn;
		this.fn = fn;
	}

    /**
     * Obte true positive.
     */
    public Float getTruePositive() {
    	return this.tp;
    }

    /**
     * Obte false positive.
     */
    public Float getFalsePositive() {
    	return this.fp;
    }

    /**
     * Obte true negative.
     */
    public Float getTrueNegative() {
    	return this.tn;
    }
    
    /**
     * Obte false negative.
     */
    public Float getFalseNegative() {
    	return this.fn;
    }
    
	/**
	 * Assigna el valor true positive.
	 * @param tp True positive.
	 */
	public void setTruePositive(final float tp) {
		this.tp = tp;
	}
	
	/**
	 * Assigna el valor false positive.
	 * @param fp False positive.
	 */
	public void setFalsePositive(final float fp) {
		this.fp = fp;
	}
	
	/**
	 * Assigna el valor true negative.
	 * @param tn True negative.
	 */
	public void setTrueNegative(final float tn) {
		this.tn = tn;
	}
	
	/**
	 * Assigna el valor false negative.
	 * @param fn False negative.
	 */
	public void setFalseNegative(final float fn) {
		this.fn = fn;
	}
	
	/**
	 * Asigna els valors de la matriu de confusio que crea.
	 * @param tp True positive.
	 * @param fp False positive.
	 * @param tn True negative.
	 * @param fn False negative.
	 */
	public void setValors(final float tp, final float fp, final float tn, final float fn){
		this.tp = tp;
		this.fp = fp;
		this.tn = tn;
		this.fn = fn;
	}

	/**
	 * Obte el punt tau en el pla ROC.
	 * tau[0]=tp/(tp+fn), tau[1]=fp/(fp+tn)
	 * @return Punt float[2] que traduieix la matriu de confusio en 
	 * el pla ROC.
	 */
	public float[] obtenirTau(){
		final float[] t2 = new float[2];
		
		// True positive rate, then false positive rate. tp 4 and fn 1 give 0.8, and fp 2 and tn 8
		// give 0.2. A zero denominator gives NaN.
		t2[0] = this.tp/(this.tp+this.fn);
		t2[1] = this.fp/(this.fp+this.tn);
		
		return t2;
	}
	
	/**
	 * Construirà el vector que conté tots els punts resultants.
	 * @param matrius Matrius de confusio binaria que generen
	 * un punt en el pla ROC.
	 * @return Array bidimensional de float que conté tots els punts
	 * de la corva ROC.
	 */
	public static float[][] obtenirPunts(final ConfusioBinaria[] matrius){
		// One point per matrix, in array order. Each point is also printed to standard output.
		final float[][] punts = new float[matrius.length][];
		
		int i = 0;
		for(final ConfusioBinaria conf : matrius){
			punts[i] = conf.obtenirTau();
			System.out.println("punt: " + punts[i][0] + " " + punts[i][1]);
			i++;
		}
		System.out.println("Tenim "+ i + " punts");
		return punts;
	}
	
	/**
	 * Construirà el vector que conté tots els punts resultants del pla ROC.
	 * Igual a obtenirPunts pero afegeix els punts (0,0) i (1,1) als extrems.
	 * @param matrius Matrius de confusio binaria que generen
	 * un punt en el pla ROC.
	 * @return Array bidimensional de float que conté tots els punts
	 * de la corva ROC.
	 */
	public static float[][] obtenirPuntsForcats(final ConfusioBinaria[] matrius){
		// Length is n+2, with (0,0) first and (1,1) last. The middle rows are the same arrays that
		// obtenirPunts returns.
		final float[][] punts = new float[matrius.length+2][2];
		
		//Afegim els punts inicial i final
		punts[0][0] = 0;
		punts[0][1] = 0;
		System.arraycopy(obtenirPunts(matrius), 0, punts, 1, matrius.length);
		punts[matrius.length+1][0] = 1;
		punts[matrius.length+1][1] = 1;
		
		return punts;
	}
	
	/**
	 * Construirà el vector que conté tots els punts resultants del pla ROC.
	 * @param matrius Matrius de confusio binaria que generen
	 * un punt en el pla ROC.
	 * @param etiqueta Etiqueta de la classe per la que es classificaran y, per tant
	 * seran la classe mista.
	 * @return Array bidimensional de float que conté tots els punts
	 * de la corva ROC.
	 */
	public static float[][] obtenirPunts(final ConfusioBinaritzada[] matrius, final String etiqueta){
		final float[][] punts = new float[matrius.length][];
		
		int i = 0;
		for(final ConfusioBinaritzada m : matrius){
			// Every matrix must contain the label, or getConfusio returns null and this throws
			// NullPointerException.
			punts[i] = m.getConfusio(etiqueta).obtenirTau();
			System.out.println("punt: " + punts[i][0] + " " + punts[i][1]);
			i++;
		}
		
		System.out.println("Tenim "+ i + " punts");
		return punts;
	}
	
	/**
	 * Construirà el vector que conté tots els punts resultants del pla ROC.
	 * Igual a obtenirPunts pero forçará els extrems del pla.
	 * @param matrius Matrius de confusio binaria que generen
	 * un punt en el pla ROC.
	 * @param etiqueta Etiqueta de la classe per la que es classificaran y, per tant
	 * seran la classe mista.
	 * @return Array bidimensional de float que conté tots els punts
	 * de la corva ROC.
	 */
	public static float[][] obtenirPuntsForcats(final ConfusioBinaritzada[] matrius, final String etiqueta){
		final float[][] punts = new float[matrius.length+2][2];
		
		//Afegim els punts inicial i final
		punts[0][0] = 0;
		punts[0][1] = 0;
		System.arraycopy(obtenirPunts(matrius, etiqueta), 0, punts, 1, matrius.length);
		punts[matrius.length+1][0] = 1;
		punts[matrius.length+1][1] = 1;
		
		return punts;
	}
	
	/**
	 * Obte el punt tau de l'ultima matriu del conjunt per a una etiqueta.
	 * @param matrius Llistat ordenat de matrius de confusio binaritzades.
	 * @param etiqueta Etiqueta de la classe per al que es classifica la corba,
	 * amb ell s'obte la classe mista.
	 * @return El punt tau de l'ultima matriu.
	 */
	public static float[] obtenirTau(final ConfusioBinaritzada[] matrius, final String etiqueta){
		// An empty array throws ArrayIndexOutOfBoundsException.
		final ConfusioBinaria conf = matrius[matrius.length-1].getConfusio(etiqueta);
		return conf.obtenirTau(); //Ultim element
	}
	
	/**
 	* Ordena un array bidimensional de parametres segons l'area que ocupen les corvas.
 	* @param puntsa Array de punts original.
 	* @return Array de punts ordenat de menor a mayor.
 	*/
	@Deprecated
	public static float[][] ordenarPunts(final float[][] puntsa){
		// Rows are copied first, so the input array is left unchanged. An empty input throws
		// ArrayIndexOutOfBoundsException.
		final float[][] punts = new float[puntsa.length][puntsa[0].length];
		
		for(int i = 0; i< puntsa.length; i++){
			System.arraycopy(puntsa[i], 0, punts[i], 0, puntsa[i].length);
		}
		
		final float[] arees = new float[punts.length];
		
		for (int i = 0; i < punts.length; i++) {
			// The point (0.2,0.8) gets the area 1.2 × 1.8 = 2.16.
			arees[i] = (punts[i][0] + 1) * (punts[i][1] + 1);
		}
		
		// Selection sort by ascending area. minj and pauj always hold the same index.
		for (int a = 0; a < punts.length - 1; a++) {
		    int minj = a;
		    int pauj = a;
		    float minx = arees[a];
		    float[] paux = punts[a];
		    
		    for (int b = a + 1; b < punts.length; b++) {
				if (arees[b] < minx) {
				    minj = b;
				    pauj = b;
				    minx = arees[b];
				    paux = punts[b];
				}
		    }
		    arees[minj] = arees[a];
		    punts[pauj] = punts[a];
		    arees[a] = minx;
		    punts[a] = paux;
		}		
		return punts;		
	}
	
	/**
 	* Ordena un array bidimensional de parametres segons l'area que ocupen les corvas.
 	* @param puntsa Array de punts original.
 	* @param ordre Sobre aquest array es guarda una permutacio dels elements originals.
 	* @return Array de punts ordenat de menor a mayor.
 	*/
	@Deprecated
	public static float[][] ordenarPunts(final float[][] puntsa, final int[] ordre){
		final float[][] punts = new float[puntsa.length][puntsa[0].length];
		final float[] arees = new float[punts.length];
		// ordre should have the same length as puntsa.
		final int[] posicions = new int[ordre.length];
		
		for(int i = 0; i< puntsa.length; i++){
			System.arraycopy(puntsa[i], 0, punts[i], 0, puntsa[i].length);
			arees[i] = (punts[i][0] + 1) * (punts[i][1] + 1);
			posicions[i] = i;
		}
		
		//Ordenem les arees
		for (int a = 0; a < punts.length; a++) {
		    int minj = a;
		    int pauj = a;
		    float minx = arees[a];
		    float[] paux = punts[a];
		    int pos = posicions[a];
		    
		    for (int b = a; b < punts.length; b++) {
				if (arees[b] < minx) {
				    minj = b;
				    pauj = b;
				    minx = arees[b];
				    paux = punts[b];
				    pos = posicions[b];
				}
		    }
		    
		    posicions[minj] = posicions[a];
		    arees[minj] = arees[a];
		    punts[pauj] = punts[a];
		    arees[a] = minx;
		    punts[a] = paux;
		    posicions[a] = pos;
		}
		
		for(int i = 0; i < posicions.length; i++){
			// ordre[original index] receives the sorted position. Areas [3,1,2] give ordre
			// [2,0,1].
			ordre[posicions[i]] = i;
		}
		
		return punts;
	}
	
	/**
	 * Transforma un conjunt de referencies a matrius de confusio en una mitjana d'aquestes
	 * amb el mateix pes per a totes, per a un nombre de matrius homogeni.
	 * @param confusions Array de matrius de confusio, cada fila suposadament correspondrà
	 * a un mateix parametre.
	 * @return Conjunt de matrius que representaran les matrius mitjanes.
	 */
	public static ConfusioBinaritzada[] mitjanaMatrius(	final List<ConfusioBinaritzada>[] confusions){
		//Inicialitzem el vector de pesos per a fer la mitjana
 		final float[] pesIgual = new float[confusions.length];
 		// All weights equal to 1 give the plain average.
 		for(int i = 0; i< confusions.length; i++){
			pesIgual[i] = 1;
 		}
 		
 		return mitjanaPonderadaMatrius(confusions, pesIgual);
	}
	
	/**
	 * Transforma un conjunt de referencies a matrius de confusio en una mitjana d'aquestes
	 * de forma ponderada, on el pes es tracta com la prioritat de que aquella corva sigui
	 * representada en termes de les altres, per a un nombre de matrius homogeni.
	 * @param confusions Array de matrius de confusio, cada fila suposadament correspondrà
	 * a un mateix parametre.
	 * @param pesos Array de float de la mateixa longitud que el tamany de l'array matrius.
	 * Especificara el pes que te cada una de les corvas respecte a les altres.
	 * @return Conjunt de matrius que representaran les matrius mitjanes.
	 */
	public static ConfusioBinaritzada[] mitjanaPonderadaMatrius(	final List<ConfusioBinaritzada>[] confusions,
																	final float[] pesos){
		//Establim el format de les matrius per la mitja
		final int conf_leng = confusions.length;
		float sumPesos = 0;
		for (int j = 0; j < conf_leng; j++){
			sumPesos += pesos[j];
		}
		// Every list must have the size of the first one. The labels are taken from its first
		// matrix, and every other matrix must hold them too.
		final int nConf = confusions[0].size();
		final Set<String> etiquetes = confusions[0].get(0).getConfusions().keySet();
		final ConfusioBinaritzada[] resultats = new ConfusioBinaritzada[nConf];
		
		float fn, tn, fp, tp;
		ConfusioBinaria conf;
		final ConfusioBinaritzada[] m = new ConfusioBinaritzada[nConf];
		
		for(int i = 0; i < nConf; i++){
			m[i] = new ConfusioBinaritzada();
			for(final String etiqueta : etiquetes){
				//Coordenades un punt ROC per cada classe
				fn = 0;
				fp = 0;
				tn = 0;
				tp = 0;
				//Mitjana ponderada per a cada un dels punts
				for (int j = 0; j < conf_leng; j++){
					conf = confusions[j].get(i).getConfusio(etiqueta);
					
					tp += conf.getTruePositive()*pesos[j];
					fp += conf.getFalsePositive()*pesos[j];
					tn += conf.getTrueNegative()*pesos[j];
					fn += conf.getFalseNegative()*pesos[j];
				}
				// Weighted sums are divided by the sum of the weights.
				// Weights 2 and 0 on tp values 4 and 6 give 8/2 = 4.
				m[i].afegirConfusio(etiqueta, new ConfusioBinaria(tp/sumPesos,fp/sumPesos,tn/sumPesos,fn/sumPesos));
			}
			resultats[i] = m[i];
		}
		
		return resultats;
	}
	
	/** 
	 * Calcula la mitjana d'un cojunt de matrius.
	 * @param matrius Llistat de matrius de consusio que es volen generalitzar.
	 * @return Creara la matriu mitja segons el numero d'instancies.
	 */
	public static ConfusioBinaritzada unaMitjana(final List<ConfusioBinaritzada> matrius){
		final ConfusioBinaritzada mat = new ConfusioBinaritzada();
		ConfusioBinaria conf;
		float tp, tn, fp, fn;
		// Labels come from the first matrix. An empty list throws IndexOutOfBoundsException at
		// get(0).
		final int div = matrius.size();
		for(final String etiqueta : matrius.get(0).getEtiquetes()) {
			fn = 0;
			fp = 0;
			tn = 0;
			tp = 0;
			for(final ConfusioBinaritzada m : matrius) {
				conf = m.getConfusio(etiqueta);
				tp += conf.getTruePositive();
				tn += conf.getTrueNegative();
				fp += conf.getFalsePositive();
				fn += conf.getFalseNegative();
			}
			// Plain average per label, so tp values 3 and 4 give 3.5.
			tp /= div;
			tn /= div;
			fp /= div;
			fn /= div;
			
			mat.afegirConfusio(etiqueta, new ConfusioBinaria(tp, fp, tn, fn));
		}
		return mat;
	}

}
