package CBR.Models.Resultats;

import CBR.Models.Individu;
import CBR.Tools.FuncionsCollections;

import java.util.Collection;
import java.util.Map;

/**
 * Classificacio que acumula causos d'auditoria negativa.
 * Sempre retornara les cadenes buides.
 * Aquesta estara inicialitzada amb exactament els mateixos elements
 * que la classse real.
 */
public class ClassificacioNegativa extends Classificacio{

    /**
     * Els casos negatius acumulen auditories que han fallat, per tant, aquest
     * tipus de classificacio sempre cel considerara etiquetat amb cadena buida
     * (que no pertany a ninguna classe).
     * @return Una cadena buida.
     */
    @Override
    public String getClassificacio(final Individu ind){
        // Stored labels are ignored. Every case reads as unlabelled.
        return "";
    }

    @Override
    public String getClassificacio(final Object id){
        return "";
    }

    @Override
    public String getClassificacio(final int i){
        return "";
    }
	
    /**
	 * Genera la matriu de confusio a partir de dos classificacions concretes.
	 * @param class_real La classificacio real.
	 * @return ConfusioBinaritzada resultant.
	 */
    @Override
	public ConfusioBinaritzada generaConfusioBinaritzada(final Classificacio class_real){
		final ConfusioBinaritzada cb = new ConfusioBinaritzada();
		
		final FuncionsCollections<String> funcs = new FuncionsCollections<>();
		
		//Calculem la freq. de cada classe i el total d'individus
		final Collection<String> valors = class_real.getValors();
		// Counts how many ids carry each real label.
		final Map<String, Integer> counts = funcs.contaQuants(valors);
		// Counts every classifica call on the real classification, including repeated ids.
		final int total = class_real.ids.size();
		
		int fn;
		ConfusioBinaria conf;
		// A label that occurs several times is handled once per occurrence, and each pass writes
		// the same result again.
		for(final String etiqueta : valors) {		
			conf = new ConfusioBinaria();
			fn = counts.get(etiqueta);
			conf.setTruePositive(0);
			conf.setFalsePositive(0); //Perque cap es positiu
			// Nothing is predicted positive, so with 10 cases and 3 of the label, TN is 7 and FN
			// is 3. The ROC point is then (0,0).
			conf.setTrueNegative(total - fn); //TN son TOTALS - FN
			conf.setFalseNegative(fn);//Tots son falsos negatius
			cb.afegirConfusio(etiqueta, conf); //Afegim la confusio binaria a la confusio binaritzada
		}
		
		//Retornem la confusio binaritzada resultant
		return cb;
	}
	
	@Override
	public Confusio generaConfusio(final Classificacio class_real){
		//No implementat
		return null;
    }
    
    /**
	 * No es positiva.
	 * @return FALSE.
	 */
    @Override
    public boolean esPositiva() {
    	return false;
    }
    
    /**
	 * Es negativa.
	 * @return TRUE.
	 */
    @Override
    public boolean esNegativa() {
    	return true;
    }
}
