package CBR.Reuse;

import CBR.Models.DistancesVector;
import CBR.Models.Individual;
import CBR.Models.Population;
import CBR.Tools.MapFunctions;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Implements the "probabilistic reuse  for multiclass k" reuse technique - Wolak style without distance
 */
public class ReuseProbabilisticMulticlassKBliskaWolakAdapted extends Reuse {

	private int k;


	public ReuseProbabilisticMulticlassKBliskaWolakAdapted(int k) {
		this.k = k;
	}

	@Override
	public String reuse(Individual individu, Population pop,
			DistancesVector distances, List<Individual> selection, String sclass) {
		
		// get highest key from a map/dictionary like structure
		MapFunctions<String, BigDecimal> fm = new MapFunctions<String, BigDecimal>();
		//Obtain the class values as string from the initial list
		Set<String> valorsClasse = pop.getPossibleValues(sclass);
		
		// gets the size of the list to be reused
		int nSeleccions = selection.size();
//		storing all possible classes as keys
		HashMap<String, Integer> counts = new HashMap<String, Integer>();		
//		storing the values to compare
		HashMap<String, BigDecimal> gammes = new HashMap<String, BigDecimal>();
		// With nothing selected, every possible class gets gamma 1, so pes is 1 whichever label
		// highestValueKey picks.
		if (nSeleccions==0) {
			/*
			 * With no selected cases the reuse returns a gamma of 1 for every class.
			 */
			
			//gama es 1 per a totes les categories possibles
			for (Iterator<String> idx = valorsClasse.iterator(); idx.hasNext();){
		        String etiqueta = idx.next();
		        gammes.put(etiqueta, new BigDecimal(1));
		    }
			
		} else {
			//Com el map no es estatic hem de posar per a tots els casos el valor a 0 abans de contar els que son de tipus n
			//Si no es produeix un error degut a que no troba objecte.
			for (Iterator<String> idx = valorsClasse.iterator(); idx.hasNext();){
		        String etiqueta = idx.next();
		        counts.put(etiqueta,0);
		    }
			
			// We'll get only k items
			// we need the data of the whole individual
			for (int i = 0; i < k; i++) {
				Individual ind = selection.get(i);
				String s = ind.getAttribute(sclass).toString();
		 
				// Every selected class value must appear in getPossibleValues; otherwise
				// counts.get returns null and the + 1 throws.
				counts.put(s, counts.get(s) + 1);	
			}
			
			for (Iterator<String> idx = valorsClasse.iterator(); idx.hasNext();){
		        String etiqueta = idx.next();
		        BigDecimal tmp_malalts = new BigDecimal(counts.get(etiqueta));
				BigDecimal tmp_seleccio = new BigDecimal(nSeleccions);
				// The divisor is the whole selection size, not k, so gammas need not sum to 1.
				// With k = 3, 5 selected and two A votes, gamma A is 0.4.
				gammes.put(etiqueta,tmp_malalts.divide(tmp_seleccio,16,BigDecimal.ROUND_HALF_UP));
		    }
		}
		
		// pes is the gamma of the winning class.
		this.classificacio = fm.highestValueKey(gammes);
		this.pes = gammes.get(this.classificacio);

		return this.classificacio;
	}
	
	public void setK(int k) {
		this.k = k;
	}
	
	public int getK() {
		return this.k;
	}

}
