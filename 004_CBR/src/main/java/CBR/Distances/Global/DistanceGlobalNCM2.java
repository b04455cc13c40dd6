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
 * Segona versió de la Classe que calcula la distancia entre un individu a altres individus seguint un algoritme NCM
 * @see DistanceGlobalNCM
 */
public class DistanceGlobalNCM2 extends DistanceGlobal {
	
	/** Valor màxim i mínim de cada atribut numeric */
	private Map<String, Float> Maxim, Minim;
	
	/** Nombre d'elements diferents que hi ha en la comparació.
	 * 
	 * @see DistanceGlobalNCM2#domini */
	private Map<String,Integer> Domini;
	
	/** Llista d'atributs de la poblacio */
	private Attribute[] Atributs;
	
	/** Listes d'atributs de tipus categoric (discret y text) */
	private List<String> categoric;
	
	/** Listes d'atributs de tipus numeric */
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
		
		// These fields are rebuilt on every call and read by compara, so one instance must not run
		// calculate for two individuals at the same time.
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
				float[] taula = maximMinim(ind.getAttribute(atribut), pob.getAllValues(atribut.getId()));
				Maxim.put(atribut.getId(), taula[0]);
				Minim.put(atribut.getId(), taula[1]);
				numeric.add(atribut.getId());
			}
			else if((atribut.getTipus() == Attribute.TEXT) || (atribut.getTipus() == Attribute.DISCRET)) {
				// Domini is 0 when ind and pob hold only nulls for the attribute. Every factor for
				// it is then 2^-2 = 0.25.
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
	private float compara(Individual I, Individual J){
		// The product starts at 1, so with no numeric or categoric attributes every pair gets 1.
		float MUL = 1.0f;
		float res;
		Float v1,v2;
		String a;
				
		for(int i = 0; i < numeric.size(); i++){
			a = numeric.get(i);	
			v1 = (Float)I.getAttribute(a);
			v2 = (Float)J.getAttribute(a);
			 
			// A missing value takes the other side's value. If both are missing, both become 0.
			if(v1 == null) v1 = v2;
			if(v2 == null) v2 = v1;
			if(v2 == null) v1 = v2 = new Float(0);
						
			// The +1 keeps each factor at least 1 while both values lie within [Minim, Maxim],
			// which holds for members of pob. Example: with range 0..10, values 3 and 5 give (10 -
			// 5 + 1) * (3 - 0 + 1) = 24, and values 5 and 5 give 6 * 6 = 36.
			float part1 = Maxim.get(a) - Math.max(v1, v2) + 1.0f;
			float part2 = Math.min(v1, v2) - Minim.get(a) + 1.0f;
			res = part1 * part2;
			
			MUL *= res;
		}
		
		for(int i = 0; i < categoric.size(); i++){
			a = categoric.get(i);
			if ((I.getAttribute(a) != null) && (J.getAttribute(a) != null)){
				if(I.getAttribute(a).equals(J.getAttribute(a))) {
					// Equal values get twice the factor of different or missing ones. Example:
					// with 3 distinct values, equal gives 2^2 = 4 and anything else gives 2^1 = 2.
					res = (float)Math.pow(2.0, Domini.get(a) - 1);
				}
				else {
					res = (float)Math.pow(2.0, Domini.get(a) - 2);
				}
			}
			else {
				res = (float)Math.pow(2.0, Domini.get(a) - 2);
			}
			MUL *= res;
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
		// both results are 0, the value compara uses when both sides are missing.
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
