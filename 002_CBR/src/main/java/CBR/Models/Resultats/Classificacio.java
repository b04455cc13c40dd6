package CBR.Models.Resultats;

import CBR.Models.Individu;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Implementa una classificacio d'una serie d'individus.
 */
public class Classificacio {

	/**
	 * ids keeps call order and can hold repeats. The map keeps only the last label given to each
	 * id.
	 */
	protected List<String> ids;
	protected Map<String, String> classificacio;
	
	/**
	 * Constructor buit.
	 */
	public Classificacio(){
		this.ids = new ArrayList<>();
		this.classificacio = new HashMap<>();
	}
	
	/**
	 * Obte els identificadors dels casos a la classificacio.
	 * @return List d'Strings amb els ids.
	 */
	public List<String> getIds(){
		return this.ids;
	}
	
	/**
	 * Obte la classificacio d'un individu donat.
	 * @param ind Individu a recuperar.
	 * @return Classificacio d'aquell cas.
	 */
	public String getClassificacio(final Individu ind){
		// Looks up by the toString of the id, the same key that classifica stores.
		return this.classificacio.get(ind.getId().toString());
	}
	
	/**
	 * Obte la classificacio d'un individu donat.
	 * @param id ID del cas a recuperar.
	 * @return Classificacio d'aquell cas.
	 */
	public String getClassificacio(final Object id){
		return this.classificacio.get(id.toString());
	}
	
	/**
	 * Obte la classificacio d'un individu donat.
	 * @param i Index del cas a recuperar.
	 * @return Classificacio d'aquell cas.
	 */
	public String getClassificacio(final int i){
		// The index follows the order of classifica calls.
		return this.classificacio.get(this.ids.get(i));
	}
	
	/**
	 * Indica la classificacio d'un individu.
	 * @param ind L'individu a classificar.
	 * @param c L'etiqueta que rep l'individu.
	 */
	public void classifica(final Individu ind, final String c){
		this.classifica(ind.getId().toString(),c);
	}

	/**
	 * Indica la classificacio d'un individu.
	 * @param id ID de l'individu a classificar.
	 * @param c L'etiqueta que rep l'individu.
	 */
	public void classifica(final String id, final String c){
		// A repeated id is appended again to ids while its label is overwritten. The count then
		// includes the repeat, but the map holds one entry.
		this.ids.add(id);
		this.classificacio.put(id,c);
	}
	
	/**
	 * Obte el nombre de classificacions que conte aquesta instancia.
	 * @return Nombre de classificacions.
	 */
	public int nClassificacions(){
		return this.ids.size();
	}
	
	/**
	 * Genera una Collection amb totes les possibles classificacions de l'instancia.
	 * @return Els diferents valors de classificacio.
	 */
	public Collection<String> getValors(){
		// Returns the map's live view, in HashMap order, not in ids order. Repeated labels appear
		// once per id.
		return this.classificacio.values();
	}
	
	/**
	 * Genera la matriu de confusio a partir de dos classificacions concretes.
	 * @param class_real La classificacio real.
	 * @return ConfusioBinaritzada resultant.
	 */
	public ConfusioBinaritzada generaConfusioBinaritzada(final Classificacio class_real){
		return this.generaConfusio(class_real).generaConfusioBinaritzada();
    }
	
	/**
	 * Genera la matriu de confusio a partir de dos classificacions concretes.
	 * @param class_real La classificacio real de l'instancia.
	 * @return Matriu de confusio resultant.
	 */
	public Confusio generaConfusio(final Classificacio class_real){
		//Recorrem els ids de la classificacio real i agafem el valor de les dos classificacions
        final Iterator<String> real = class_real.classificacio.keySet().iterator();
        // Values are paired by id, so both maps must hold the same ids. An id missing here gives a
        // null prediction.
        final Map<String, String> pred = this.classificacio;
		
		//Recompte de prediccions per cada etiqueta real
		final Map<String, Map<String, Integer>> cont = new HashMap<>();
		String r;
		String p;
		while(real.hasNext()) {
			final String id = real.next();
			r = class_real.classificacio.get(id);
			p = pred.get(id);
			if(!cont.containsKey(r)) {
				// cont[real][predicted] counts how many ids had that pair of labels.
				cont.put(r, new HashMap<String, Integer>());
			}
			final Map<String, Integer> aux = cont.get(r);
			if(!aux.containsKey(p)) {
				aux.put(p, 1);
			}else {
				aux.put(p, aux.get(p) + 1);
			}
		}

		// Relació entre les etiquetes i una posició de la matriu
		final Confusio mc = new Confusio(cont.keySet());
		Map<String, Integer> aux;
		//Assignem, per cada etiqueta real i prediccio, el valor corresponent
		for(final String keyReal : cont.keySet()) {
			for(final String keyPred : cont.keySet()) {
				aux = cont.get(keyReal);
				mc.setValor(keyReal, keyPred, (aux.containsKey(keyPred)? aux.get(keyPred) : 0));
			}
		}
	
		return mc;
	}
	
    /**
	 * Determina si la classificacio es positiva.
	 * @return TRUE si es el cas.
	 */
    public boolean esPositiva() {
    	// Subclasses override this to mark fixed-outcome classifications.
    	return false; //Per defecte es falsa
    }
    
    /**
	 * Determina si la classificacio es negativa.
	 * @return TRUE si es el cas.
	 */
    public boolean esNegativa() {
    	return false; //Per defecte es falsa
    }
	
	
}
