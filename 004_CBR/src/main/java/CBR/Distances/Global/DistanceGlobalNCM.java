package CBR.Distances.Global;

import CBR.Models.Attribute;
import CBR.Models.DistancesVector;
import CBR.Models.Individual;
import CBR.Models.Population;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Classe que calcula la distancia entre un individu a altres individus seguint un algoritme NCM
 */
public class DistanceGlobalNCM extends DistanceGlobal {

	private Map<String, Float> Maxim, Minim;
	
	private Map<String,Integer> Domini;
	
	private Attribute[] Atributs;
	
	private List<String> categoric;
	private List<String> numeric;
	
	/**
	 * Funció que calcula el vector de distancies desde un individu a la resta del seu conjunt
	 * @param ind individu del que es volen calcular les distancies
	 * @return vector de distancies desde l'individu ind a la resta de la poblacio
	 * @param pob Conjunt d'individus que s'utilitzarà per a calcular les distancies
	 * @param classe l'atribut classificador
	 */
	@Override
	public DistancesVector calculate(Individual ind, Population pob, String classe) {
		
		DistancesVector VD = new DistancesVector(pob.census());
		VD.getIndividual(ind.getId().toString());
		
		// The maps and lists are rebuilt on every call from ind and pob, and compara reads them.
		// One instance must not run calculate for two individuals at the same time.
		Maxim = new HashMap<String,Float>();
		Minim = new HashMap<String,Float>();
		Domini = new HashMap<String,Integer>();
		
		categoric = new ArrayList<String>();
		numeric = new ArrayList<String>();
		
		Atributs = pob.getAttributes();
		
		// Tipus 1: numeric; tipus 2 (text) i 0 (discret): categoric
		for (int i = 0; i < Atributs.length; i++){
			Attribute atribut = Atributs[i];
			if(atribut.getTipus() == Attribute.NUMERIC) {
				// The range includes the value of ind as well as every non-null value in pob.
				float[] taula = maximMinim(ind.getAttribute(atribut), pob.getAllValues(atribut.getId()));
				Maxim.put(atribut.getId(), taula[0]);
				Minim.put(atribut.getId(), taula[1]);
				numeric.add(atribut.getId());
			}
			else if((atribut.getTipus() == Attribute.TEXT) || (atribut.getTipus() == Attribute.DISCRET)) {
				// The domain size counts distinct non-null values, the value of ind included.
				Domini.put(atribut.getId(), domini(ind.getAttribute(atribut), pob.getAllValues(atribut.getId())));
				categoric.add(atribut.getId());
			}
		}
		
		for (Individual ind2 : pob) {
			VD.setDistance(ind2,compara(ind,ind2));
		}
		return VD;
	}
	
	/**
	 * Funció que compara dos individus seguint un algoritme NCM
	 * @param I, individu a comparar
	 * @param J, individu a comparar
	 * @return valor de la distancia entre individu I i individu J
	 */
	private Float compara(Individual I, Individual J){
		// The result is a product with one factor per numeric and categoric attribute, starting at
		// 1. With no such attributes every pair gets 1.
		Float MUL = new Float(1.0);
		Float res;
		
		for(int i = 0; i < numeric.size(); i++){
			String a = numeric.get(i);
			Float v1 = (Float)I.getAttribute(a);
			Float v2 = (Float)J.getAttribute(a);
			
			// A missing value on either side gives a neutral factor of 1.
			if((v1 == null) || (v2 == null)){
				res = new Float(1.0);
			}
			else{
				float part1 = Maxim.get(a) - Math.max(v1, v2);
				float part2 = Math.min(v1, v2) - Minim.get(a);
				float divisor = (Maxim.get(a)- v1) * (v1 - Minim.get(a));
				if (Maxim.get(a).floatValue() == Minim.get(a).floatValue()) {
					res = 1.0f;
				}
				else if (divisor == 0) {
					res = (v1.floatValue() == Maxim.get(a)) ? part2 / (v1 - Minim.get(a)) : part1 / (Maxim.get(a) - v1);
				}
				else {
					res = part1 * part2 / divisor;
				}
			}
			MUL = MUL * res.floatValue();
		}
		
		for(int i = 0; i < categoric.size(); i++){
			String a = categoric.get(i);
			if ((I.getAttribute(a) == null) || (J.getAttribute(a) == null)){
				// Example: with 3 distinct values, a missing value gives 2^(3-2) = 2, equal values
				// give 1 and different values give 0.5.
				res = (float)Math.pow(2.0, Domini.get(a) - 2);
			}
			else if(I.getAttribute(a).equals(J.getAttribute(a))){
				res = 1.0f;
			}
			else{
				res = 0.5f;
			}
			MUL = MUL * res.floatValue();
		}
		return MUL;
	}
	
	/**
	 * Funció que calcula el valor maxim i minim de una llista
	 * @param a, valor del que es vol calcular el maxim i el minim
	 * @param l, llista donada on es busca el maxim i el minim
	 * @return el valor maxim i el valor minim trobats en una taula de 2 reals.
	 */
	private float[] maximMinim(Object a, Object[] l){
		float taula[] = new float[2];
		// a and the values in l may be null; missing values are skipped. If all are missing,
		// both results are 0. Non-null values are cast to Float.
		Float maxim = (Float)a;
		Float minim = (Float)a;;
		
		for(int i = 0; i < l.length; i++){
			if(l[i] != null){
				maxim = (maxim != null && maxim > (Float)l[i])?maxim:(Float)l[i];
				minim = (minim != null && minim < (Float)l[i])?minim:(Float)l[i];
			}
		}
		taula[0] = (maxim != null)?maxim:0f;
		taula[1] = (minim != null)?minim:0f;
		
		return taula;
	}
	
	/**
	 * Funció que calcula el nombre d'elements diferents en una llista
	 * @param l, llista donada on es busquen els valors diferents
	 * @param a, valor que també es compta
	 * @return el nombre de valors diferents no nuls entre a i la llista l
	 */
	private int domini(Object a, Object[] l){
		Set<Object> aux = new HashSet<Object>();
		if (a != null) aux.add(a);
		for(Object o : l){
			if(o != null) aux.add(o);
		}
		return aux.size();
	}
}
