/*
 * Rescales a new case against the case memory by adding it for a while, running the configured
 * discretization and then normalization over all cases, and taking it out again.
 */
package CBR.Preprocess;

import CBR.Models.Individual;
import CBR.Models.Population;
import CBR.Preprocess.Discretize.Discretize;
import CBR.Preprocess.Normalize.Normalize;

public class Preprocess {
	/**
	 * Either method may be null, and that step is then skipped.
	 */
	private Normalize normalitzacio;
	private Discretize discretitzar;
	
	public Preprocess() {
		normalitzacio = null;
		discretitzar = null;
	}
	
	public Preprocess(Normalize normalitzacio, Discretize discretitzar) {
		this.normalitzacio = normalitzacio;
		this.discretitzar = discretitzar;
	}
	
	public Normalize getMethodNormalize(){
		return normalitzacio;
	}
	
	public Discretize getMethodDiscretize(){
		return discretitzar;
	}
	
	public void setMethodNormalitze(Normalize normalize){
		this.normalitzacio = normalize;
	}
	
	public void setMethodDiscretize(Discretize discretize){
		this.discretitzar = discretize;
	}
	
	/**
	 * Preprocesa el nou cas introduit.
	 * @param newCase Nou cas
	 * @param memory Memòria de casos
	 */
	public void preprocess(Individual newCase, Population memory){
		// Appending zeros gives an id that no stored case has, so adding the new case replaces
		// nothing.
		Object id = newCase.getId();
		String idAux = "idauxidaux";
		while (memory.contains(idAux))
			idAux = idAux.concat("0");
		newCase.setId(idAux);
		memory.addIndividual(newCase);
		// Discretizing first marks those attributes as discrete, so normalization, which only
		// treats numeric ones, skips them.
		if (discretitzar != null)
			discretitzar.discretitze(memory);
		if (normalitzacio != null)
			normalitzacio.normalize(memory);
		memory.removeIndividual(idAux);
		newCase.setId(id);
	}
}
