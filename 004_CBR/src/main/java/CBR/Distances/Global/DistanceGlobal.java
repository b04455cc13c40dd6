package CBR.Distances.Global;

import CBR.Distances.Local.LocalDistance;
import CBR.Models.Attribute;
import CBR.Models.DistancesVector;
import CBR.Models.Individual;
import CBR.Models.Population;

/**
 * Classe que determina quins seran els algoritmes utilitzats per a calcular les distancies locals
 * depenent del tipus de cada atribut y la base per a algoritmes per a calcular les distancies globals
 */
public abstract class DistanceGlobal {

	/**
	 * dist_numeric: funció de distancia local per a atributs numerics
	 * dist_discret: funció de distancia local per a atributs categorics
	 * dist_text: funció de distancia local per a atributs de tipus text
	 * dist_data: funció de distancia local per a atributs de tipus data
	 * dist_sequencies: funció de distancia local per a atributs de tipus sequencia
	 */
	protected LocalDistance dist_numeric, dist_discret, dist_text, dist_data, dist_sequencies;

	/**
	 * Funció per a assignar les funcions de distancia local de cada tipus d'atribut
	 * @param d_num la funcio de la distancia local per a valors numeric
	 * @param d_disc la funcio de la distancia local per a valors categorics
	 * @param d_text la funcio de la distancia local per a valors text
	 * @param d_data la funcio de la distancia local per a valors date
	 * @param d_sequencies la funcio de la distancia local per a sequencies
	 */
	public void setLocalDistanceMethods(LocalDistance d_num, LocalDistance d_disc, LocalDistance d_text, LocalDistance d_data, LocalDistance d_sequencies){
		// Any function left null makes attributes of that type count as unknown.
		// calculateAttributeDist then returns null, and calculateIndividualDist stores a null
		// entry that the global classes skip.
		dist_numeric = d_num;
		dist_discret = d_disc;
		dist_text = d_text;
		dist_data = d_data;
		dist_sequencies = d_sequencies;
	}
	
	/** 
	 * Funcio virtual que implementarà les classes concretes per tal de calcular les distancies globals 
	 * @param ind individu del que es volen calcular les distancies
	 * @return vector de distancies desde l'individu ind
	 * @param pob Conjunt d'individus que s'utilitzarà per a calcular les distancies
	 * @param classe l'atribut classificador
	 */
	public abstract DistancesVector calculate(Individual ind,Population pob,String classe);
	
	/**
	 * Funcio que calcula el vector de distancies de l'atribut donat, d'un individu a la resta de la estructura de pob.
	 * @param ind Individu del qual es calcula el vector de distancies
	 * @param pob Conjunt d'individus que s'utilitzarà per a calcular les distancies
	 * @param atribut valor del atribut del qual calculem les distancies
	 * @return vector de distancies de l'atribut atribut de la resta d'individus
	 */
	protected Float[] calculateAttributeDist(Individual ind,Population pob,String atribut){
		Float[] distancies;
		Object a,b;
		int i,tipus;
		LocalDistance dist;
		
		// The type code picks the local function. The codes must match the switch below.
		tipus = pob.getAttribute(atribut).getTipus();
		dist = null;

		// 0: discret, 1: numeric, 2: text, 3: data, 4: sequencia
		switch(tipus){
			case Attribute.DISCRET: dist = dist_discret;break;
			case Attribute.NUMERIC: dist = dist_numeric;break;
			case Attribute.TEXT: dist = dist_text;break;
			case Attribute.DATA: dist = dist_data;break;
			case Attribute.SEQUENCIA: dist = dist_sequencies;
		};
			
		// Si el tipus de l'atribut no es reconeix, aleshores no es calcula cap distancia
		if (dist==null) return null;
		
		// There is one slot per individual, filled in the order pob iterates. Slot i belongs to
		// the i-th individual of that iteration.
		i = pob.census();
		distancies = new Float[i];
		i = 0;
		// The value of ind is read once and compared with every member, including ind itself if it
		// belongs to pob.
		a = ind.getAttribute(atribut);
		for (Individual ind2 : pob){
			b = ind2.getAttribute(atribut);
			distancies[i] = new Float(dist.calcula(a,b).floatValue());
			i++;
		}
		return distancies;
	}
	
	
	/**
	 * Funció que calcula les distancies locals del individu a i individu b per cada atribut
	 * @param a individu a comparar
	 * @param b individu a comparar
	 * @param atributs llista de atributs sobre el que s'ha de calcular la distancia local de l'individu
	 * @return vector de distancies locals per l'individu per a cada atribut
	 */
	protected Float[] calculateIndividualDist(Individual a,Individual b,Attribute[] atributs){
		Attribute atr;
		int n_atributs;
		LocalDistance dist;
		Float[] res;

		// The result has one entry per attribute, in the order of atributs, so callers can pair
		// entry i with attribute i.
		n_atributs = atributs.length;
		res = new Float[n_atributs];
		for (int i=0;i<n_atributs;i++){
			atr = atributs[i];
			dist = null;
			switch(atr.getTipus()){
				case Attribute.DISCRET: dist = dist_discret;break;
				case Attribute.NUMERIC: dist = dist_numeric;break;
				case Attribute.TEXT: dist = dist_text;break;
				case Attribute.DATA: dist = dist_data;break;
				case Attribute.SEQUENCIA: dist = dist_sequencies;
			};
			// A type with no local function yields null rather than a number, and callers leave
			// those entries out.
			if(dist == null) res[i]=null;
			else res[i]=new Float(dist.calcula(a.getAttribute(atr),b.getAttribute(atr)).floatValue());

		}
		
		return res;
	}
}
