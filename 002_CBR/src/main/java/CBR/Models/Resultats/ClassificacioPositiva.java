package CBR.Models.Resultats;

import CBR.Models.Individu;
import CBR.Tools.FuncionsCollections;

import java.util.Collection;
import java.util.Map;

/**
 * Classificacio que acumula causos d'auditoria positiva.
 * Sempre retornara les cadenes buides.
 * Aquesta estara inicialitzada amb exactament els mateixos elements
 * que la classse real.
 */
public class ClassificacioPositiva extends Classificacio{

    /**
     * Aquest tipus de classificacio sempre el considerara etiquetat amb cadena buida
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
		final int total = class_real.ids.size();
		
		int tp;
		ConfusioBinaria conf;
		// A label that occurs several times is handled once per occurrence, and each pass writes
		// the same result again.
		for(final String etiqueta : valors) {		
			conf = new ConfusioBinaria();
			tp = counts.get(etiqueta);
			conf.setTruePositive(tp);
			// Everything is predicted positive, so with 10 cases and 3 of the label, TP is 3 and
			// FP is 7. The ROC point is then (1,1).
			conf.setFalsePositive(total - tp); //Totes les altres son falsos positius
			conf.setTrueNegative(0); //No hi han casos negatius per definició
			conf.setFalseNegative(0);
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
	 * Es positiva.
	 * @return TRUE.
	 */
    @Override
    public boolean esPositiva() {
    	return true;
    }
    
    /**
	 * No es negativa.
	 * @return FALSE.
	 */
    @Override
    public boolean esNegativa() {
    	return false;
    }
}
