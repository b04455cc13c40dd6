package CBR.Models.Resultats;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class ConfusioBinaritzada{
	
	/**
	 * Holds one one-vs-rest binary matrix per class label.
	 */
	private Map<String, ConfusioBinaria> matrius;
	
	/**
	 * Constructor buit, sense matrius.
	 */
	public ConfusioBinaritzada() {
		this.matrius = new HashMap<>();
	}
	
	/**
	 * Obte la confusio del etiqueta especificat.
	 * @param etiqueta Etiqueta del que demanem la matriu.
	 * @return Confusio binaria corresponent.
	 */
	public ConfusioBinaria getConfusio(final String etiqueta) {
		// Returns null for a label that has no matrix.
		return this.matrius.get(etiqueta);
	}
	
	/**
	 * Obte totes les confusions binaries per etiqueta.
	 * @return Map d'etiquetes a confusions binaries.
	 */
	public Map<String, ConfusioBinaria> getConfusions(){
		// Returns the internal map, so changes through it alter this object.
		return this.matrius;
	}
	
	/**
	 * Determina si aquest objecte te la etiqueta donada.
	 * @param etiqueta Una etiqueta potencial.
	 * @return TRUE si l'objecte conté la etiqueta donada.
	 */
	public boolean teEtiqueta(final String etiqueta) {
		return this.matrius.containsKey(etiqueta);
	}
	
	/**
	 * Afegeix una confusio a la confusio binaritzada relacionada amb etiqueta.
	 * @param etiqueta Etiqueta original de la classe.
	 * @param mat Confusio binaria que hem de afegir.
	 */
	public void afegirConfusio(final String etiqueta, final ConfusioBinaria mat) {
		// A matrix added for an existing label replaces the earlier one.
		this.matrius.put(etiqueta, mat);
	}

	/**
	 * Obte les etiquetes disposables en aquest Map.
	 * @return La col·lecccio d'etiquetes que te el map.
	 */
	public Collection<String> getEtiquetes() {
		// A live view that follows later additions.
		return this.matrius.keySet(); 
	}
	
}
