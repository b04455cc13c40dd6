package CBR.Preprocess.Normalize;

import CBR.Models.Attribute;
import CBR.Models.Population;

public abstract class Normalize {

	/**
	 * Normalitza l'atribut especificat a poblacio.
	 * @param poblacio amb l'atribut a normalitzar
	 * @param atributNormalitza atribut a normalitzar
	 */
	public abstract void normalize(Population poblacio, String atributNormalitza);
	
	/**
	 * Normalitza un conjunt d'atributs especificats a població
	 * @param poblacio amb l'atributs a normalitzar
	 * @param atributsNormalitza array d'atributs a normalitzar
	 */
	public void normalize(Population poblacio, String[] atributsNormalitza) {
		for (int i = 0; i < atributsNormalitza.length; ++i)
			this.normalize(poblacio, atributsNormalitza[i]);
	}
	
	/**
	 * Normalitza tots els atributs de tipus float de població
	 * @param poblacio amb l'atributs a normalitzar
	 */
	public void normalize(Population poblacio) {
		int num_atributs = poblacio.countAttributes();
		for(int i = 0; i < num_atributs; ++i) {
			Attribute atr = poblacio.getAttribute(i);
			// Only attributes of type 1 are normalized; discretized attributes carry type 0.
			if (atr.getTipus() == Attribute.NUMERIC) {
				String atribut = atr.getId();
				this.normalize(poblacio, atribut);
			}
		}
	}
	
}
