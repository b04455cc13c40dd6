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
 * Implements the "probabilistic reuse  for multiclass k" reuse technique
 */
public class ReuseProbabilisticMulticlassKPous extends Reuse {

	private int k;


	public ReuseProbabilisticMulticlassKPous(int k) {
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
		HashMap<String, BigDecimal> pj = new HashMap<String, BigDecimal>();		
//		storing the values to compare
		HashMap<String, BigDecimal> gammes = new HashMap<String, BigDecimal>();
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
			BigDecimal pi = new BigDecimal(0);

			//Com el map no es estatic hem de posar per a tots els casos el valor a 0 abans de contar els que son de tipus n
			for (Iterator<String> idx = valorsClasse.iterator(); idx.hasNext();){
		        String etiqueta = idx.next();
		        pj.put(etiqueta,new BigDecimal(0));
		    }
			
			// We'll get only k items
			// we need the data of the whole individual
			for (int j = 0; j < k; j++) {
				float distancia;
				
				Individual ind = selection.get(j);
				
				// Each vote weighs 1 - distance. A distance above 1 would subtract from pi and pj.
				distancia = distances.getDistance(ind);
				
				// 1.0 is the maximum similarity
				pi = pi.add(new BigDecimal(new Double(1 - distancia)));
				
				String s = ind.getAttribute(sclass).toString();
		 
				// Each selected class value must be a key seeded above; otherwise pj.get returns
				// null and add throws.
				pj.put(s, (pj.get(s)).add(new BigDecimal( new Double(1 - distancia))));	
			}
			
			for (Iterator<String> idx = valorsClasse.iterator(); idx.hasNext();){
		        String etiqueta = idx.next();
		        // pi is zero when every distance is 1. Then every class gets gamma 1 instead of
		        // dividing by zero.
		        if(pi.floatValue()!=0) {gammes.put(etiqueta,pj.get(etiqueta).divide(pi,16,BigDecimal.ROUND_HALF_UP));}
		        else {gammes.put(etiqueta,new BigDecimal(1));}
		    }
		}
		
		// pes is the winning class's share of total similarity.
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
