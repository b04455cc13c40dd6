package CBR.Models.Resultats;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class Confusio{

	//Matriu de confusió
	private Map<String, Integer> indexs; //Relacio entre etiquetes i indexos de la matriu
	/**
	 * Label indices follow the iteration order of the collection given to the constructor.
	 */
	int[][] matriu; //Files->classes reals; Columnes->Classes predites
	
	/**
	 * Constructor.
	 * @param etiquetes Etiquetes de les classes.
	 */
	public Confusio(final Collection<String> etiquetes) {
		this.indexs = new HashMap<>();
		int n = 0;
		for(final String etiqueta : etiquetes) {
            this.indexs.put(etiqueta, n);
			n++;
		}
		this.matriu = new int[n][n];
	}
	
	/**
     * Obte el valor de la confusio per a aquells identificadors donats.
     * @param real Etiqueta assignada en el Dataset per a aquest element.
     * @param predit Etiqueta assignada durant la Prediccio.
     * @return El valor de la matriu especificada.
     */
	public int getValor(final String real, final String predit) {
		final Integer r = this.indexs.get(real);
		final Integer p = this.indexs.get(predit);
		
		// An unknown real or predicted label reads as 0 rather than failing.
		if(r != null && p!= null) {
			return this.matriu[r][p];
		}else {
			return 0; //Es desconeixen les classes reals i prediccio
		}
	}
	
	/**
	 * Especifica el contingut d'una posicio de la matriu, designada
	 * integrant un real i un element predit.
	 * @param real Etiqueta assignada en el Dataset per a aquest element.
	 * @param predit Etiqueta assignad durant la Prediccio.
	 * @param valor El nou valor de la matriu.
	 */
	public void setValor(final String real, final String predit, final int valor) {
		// An unknown label unboxes null and throws NullPointerException.
		final int r = this.indexs.get(real);
		final int p = this.indexs.get(predit);
		this.matriu[r][p] = valor;
	}
	
	/**
	 * Obte el llistat d'etiquetes que disposa aquesta estructura.
	 * @return L'especificicac de les diverses etiquetes.
	 */
    public Collection<String> getEtiquetes(){
        return this.indexs.keySet();
	}
	
	/**
	 * Construccio de la matriu de confusio binaria a partir d'una matriu detallada de
	 * n*n classes son un total de n confusions. La classificacio predita, com la real
	 * tenen la mateixa estructura
	 * Keys de matriu -> index iteracio.
	 * @return ConfusioBinaritzada, formada per n confusions binaries que especifiquen les mesures.
	 */
	public ConfusioBinaritzada generaConfusioBinaritzada() {
		//Discriminem els diferents valors
		final int[] files = new int[this.matriu.length];
		final int[] columnes = new int[this.matriu.length];
		
		//Calculent els totals
		int total = 0;
		// files[i] is the number of cases really of class i. columnes[i] is the number predicted
		// as i.
		for(int i = 0; i < files.length; i++) {
			files[i] = 0;
			columnes[i] = 0;
			for(int j = 0; j < files.length; j++) {
				files[i] += this.matriu[i][j]; //Farem servir els valors de la matriu classificats com a i per la reserva (suma dels ij amb j=0 a L)
				columnes[i] += this.matriu[j][i]; //Farem servir els valors de la matriu que s'han classificat com a i en el testeig (suma dels ij amb i=0 a L)
			}
			total += files[i]; //Suma de totes les files (total de casos)
		}
		
		int tp, fp, fn, tn, index;
		final ConfusioBinaritzada mats = new ConfusioBinaritzada();
		for(final Map.Entry<String, Integer> e : this.indexs.entrySet()) {
            index = e.getValue();
			tp = this.matriu[index][index]; //True positive (classificats com a i i realment son de i)
			fp = columnes[index] - tp; //Columnes[i] son aquells que el model ha predit que pertanyien a i, menys els que realment ho eren (i) --> predits com i, pero no eren i
			fn = files[index] - tp; //Files[i] son els de la reserva originalment de i, menys tp --> que no s'han classificat com a i
			// One-vs-rest split. With total 20, tp 5, fp 2 and fn 3, tn is 10.
			tn = total - fp - fn - tp; //La resta de casos, ni de i ni classificats com a i
			// The constructor takes the counts in the order tp, fp, tn, fn.
			mats.afegirConfusio(e.getKey(), new ConfusioBinaria(tp,fp,tn, fn));
		}
		
		return mats;
	}
	
}
