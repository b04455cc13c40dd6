package CBR.Models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * Keeps the individuals twice: in insertion order in poblacio, and keyed by toString() in
 * poblacio_directa for lookup by name. The add and remove methods below update both together.
 */
public class Population implements Serializable, Iterable<Individual> {

	public static final int DESCRIPCIO = 0;
	public static final int ID = 1;
	public static final int TIPUS = 2;
	public static final int PES = 3;
	/**
	 * Returned by getAttributeIndex when no attribute matches. Being negative, it makes
	 * getAttribute(String) return null.
	 */
	public static final int ERROR = -9999999;
	private Attribute[] atributs;
	private Vector<Individual> poblacio;
	private Hashtable<String, Individual> poblacio_directa;

	/**
	 * Constructor amb valors d'inicialització
	 * @param CapacitatInicial La capacitat inicial del vector
	 * @param Increment Quant l'incrementarà de cop
	 */
	public Population (int CapacitatInicial, int Increment) {
		poblacio = new Vector<Individual>(CapacitatInicial, Increment);
		poblacio_directa = new Hashtable<String, Individual>(CapacitatInicial);
	}
	
	/**
	 * Constructor de còpia
	 * @param p Poblacio a copiar
	 */
	public Population (Population p) {
		// Attributes are copied one by one. The individuals are not: the new containers hold the
		// same Individual objects as p.
		atributs = new Attribute[p.atributs.length];
		for (int i=0; i < p.atributs.length; i++)
			atributs[i] = new Attribute(p.atributs[i]);
		poblacio = new Vector<Individual>(p.poblacio);
		poblacio_directa = new Hashtable<String, Individual>(p.poblacio_directa);
	}
	
	/**
	 * Constructor classic
	 */
	public Population() {
		// atributs stays null here, so countAttributes and getAttribute throw until copyAttributes
		// is called.
		poblacio = new Vector<Individual>(1000, 50);
		poblacio_directa = new Hashtable<String, Individual>(1000, 50);
	}
	
	/**
	 * Constructor amb valors d'inicialització
	 * @param n_atributs Conté el número d'atributs a inicialitzar.
	 * CapacitatInicial es un valor per omissió del número d'individus per guardar
	 * Increment es un valor per omissió per si hem d'incrementar
	 */
	public Population (int n_atributs) {
		poblacio = new Vector<Individual>(1000, 50);
		poblacio_directa = new Hashtable<String, Individual>(1000, 50);
		atributs = new Attribute[n_atributs];
		for (int i=0; i<n_atributs; i++) {
			atributs[i] = new Attribute();
		}
	}
	
	
	/**
	 * addIndividual
	 * Afegeix un Individual a la poblacio.
	 * @param i Individual a afegir a la població.
	 */
	public void addIndividual(Individual i)
	{
		// An equal individual already present is removed and re-added at the end. The map entry
		// under the same toString() key is overwritten.
		i.setPopulation(this);
		if (poblacio.contains(i))
			poblacio.remove(i);
		poblacio.add(i);
		poblacio_directa.put(i.toString(), i);
	}

	

	/**
	 * Ens treu de la memòria l'individu especificat
	 * @param i Individu que volem treure de la pobla
	 */
	public Individual removeIndividual(Individual i)
	{
		return removeIndividual(i.getId());
	}
	
	/**
	 * Ens treu de la memòria l'individu amb la id especificada
	 * @param i Id de l'individu que volem treure de la pobla
	 */
	public Individual removeIndividual(Object i)
	{
		// With no entry for this key, ind is null, nothing is removed and null is returned.
		String sid = i.toString();
		Individual ind = poblacio_directa.get(sid);
		poblacio_directa.remove(sid);
		poblacio.remove(ind);
		return ind;
	}

	/**
	 * getIndividuals()
	 * @return
	 * Retorna el vector amb les instancies de poblacio
	 */
	public List<Individual> getIndividuals()
	{
		// Returns the live vector. Changes made through it do not update poblacio_directa.
		return poblacio;
	}

	/**
	 * Retorna una llista d'individus amb els ids especificats
	 * @param ids Array d'ids d'individus
	 * @return Llista d'individus amb els ids especificats
	 */
	public List<Individual> getIndividuals(String[] ids)
	{
		List<Individual> individus = new ArrayList<Individual>(ids.length);
		for (String id : ids)
			individus.add(getIndividual(id));
		return individus;
	}

	/**
	 * Ens retorna un individu concret
	 * @param i Número d'individu que volem obtenir
	 */
	public Individual getIndividual(int i)
	{
		return poblacio.get(i);
	}
	
	/**
	 * Ens retorna un individu concret
	 * @param i Nom d'individu que volem obtenir
	 */
	public Individual getIndividual(String i)
	{
		return poblacio_directa.get(i);
	}

	/**
	 * Ens retorna el número d'individus que hi ha a la pobla
	 * @return
	 */
	public int census()
	{
		return poblacio.size();
	}

	/**
	 * Minimitza la capacitat del Vector poblacio a la seva capacitat
	 */
	public void trimPopulationSize()
	{
		poblacio.trimToSize();
	}

	/**
	 * getAttributes()
	 * @return
	 * Retorna els atributs de poblacio.
	 */
	public Attribute[] getAttributes()
	{
		return atributs;
	}

	/**
	 * Retorna un atribut concret
	 * @param i Número d'atributs que volem obtenir
	 */
	public Attribute getAttribute(int i)
	{
		// An index out of range gives null rather than an exception.
		if (i < atributs.length && i >= 0)
			return atributs[i];
		else return null;
	}
	
	/**
	 * Retorna un atribut concret
	 * @param i Nom d'atribut que volem obtenir
	 */
	public Attribute getAttribute(String i)
	{
		int ii = getAttributeIndex(i);
		if (ii < atributs.length && ii >= 0)
			return atributs[ii];
		else return null;
	}
	
	/**
	 * Retorna el número d'atributs de poblacio.
	 * @return
	 */
	public int countAttributes()
	{
		return atributs.length;
	}
	
	/**
	 * contains()
	 * @return
	 * Retorna true si l'individu i es a la poblacio
	 */
	public boolean contains(Individual i)
	{
		return poblacio.contains(i);
	}
	
	/**
	 * contains()
	 * @return
	 * Retorna true si l'individu i es a la poblacio
	 */
	public boolean contains(Object i)
	{
		return poblacio_directa.containsKey(i.toString());
	}


	/**
	 * getAttributeIndex(String a)
	 * @return
	 * Retorna l'index de l'atribut a la poblacio
	 */
	public int getAttributeIndex(String atribut)
	{
		// Linear, case-insensitive search over attribute ids. The first match wins.
		int i = 0; boolean trobat = false;
		while (!trobat && i < countAttributes()) {
			trobat = atribut.equalsIgnoreCase(getAttributes()[i].getId());
			i++;
		}
		if (trobat)
			return i - 1;
		return Population.ERROR;
	}

	/**
	 * mergeWith
	 * Afegeix tots els individus presents a la poblacio p.
	 * @param p Poblacio a unir
	 */
	public void mergeWith(Population p)
	{
		// The individuals stay in p's containers as well, but now point to this population.
		for (Individual ind : p.getIndividuals())
		{
			ind.setPopulation(this);
			this.addIndividual(ind);
		}
	}

	/**
	 * removeRepeated
	 * Elimina els individus que tenen el mateix valor a l'atribut especificat.
	 * @param ColFamily Atribut que volem comprovar que no estigui repetit
	 */
	public void removeRepeated(String ColFamily)
	{
		
		// Keeps the earliest individual for each value and removes later ones from the population.
		// control and j are decremented because each removal shifts the later elements one place
		// left.
		int control=this.census();
		Object cod = null;
		for(int i=0; i<control; i++){
		if(this.getIndividual(i).getAttribute(ColFamily)!=null){
			cod=this.getIndividual(i).getAttribute(ColFamily);
			}
			
			
		  for(int j=i; j<control; j++){
				if(i!=j)
				if(this.getIndividual(j).getAttribute(ColFamily)!=null)
				if(this.getIndividual(j).getAttribute(ColFamily).equals(cod)){
					this.removePos(j);
					control--;
					j--;
				}
			}
			
		}

	}

	/**
	 * Insereix una "G" abans i una "I" després del sisè caràcter del codi.
	 */
	public String passCode(String s){
		// Needs at least 6 characters, e.g. "ABCDEFGH" becomes "ABCDEGFIGH".
		String codi;
		codi = s.substring(0, 5);
		codi = codi.concat("G");
		codi= codi.concat(Character.toString(s.charAt(5)));
		codi= codi.concat("I");
		codi = codi.concat(s.substring(6,s.length()));
		return codi;
	}

	/**
	 * copyAttributes
	 * Copia els atributs passats a poblacio.
	 * @param atributs Array d'atributs que volem copiar.
	 */
	public void copyAttributes(Attribute[] atributs)
	{
		this.atributs = new Attribute[atributs.length];
		for (int i=0; i < this.atributs.length; ++i)
			this.atributs[i] = new Attribute(atributs[i]);
	}

    /**
     * Return a set of Strings which contains all possible values for the attribute given
     * @param atribut
     * @return Set of Strings with all de posible values that atribut can have
     */
    public Set<String> getPossibleValues(String atribut) {

        Set<String> valors = new HashSet<String>();
        Object aux;
        for (int i = 0; i < census(); ++i)
        {
            aux = this.getIndividual(i).getAttribute(atribut);
            if (aux != null)
                valors.add(aux.toString());
        }

        return valors;
    }
    
    /**
     * Return an array wich contains all possible values for the attribute given, without deleting the repeated ones.
     * @param atribut
     * @return Array of Objects with the values that atribut can have
     */
    public Object[] getAllValues(String atribut) {

        // One slot per individual in vector order. The slot is null where the individual lacks the
        // attribute.
        Object[] obj = new Object[census()];
        int i = 0;
        
        for (Individual ind: this.poblacio ){
        	obj[i] = ind.getAttribute(atribut);
        	i++;
        }
        
        return obj;
    }


	/**
	 * Elimina de la poblacio de memòria la posició pos especificada.
	 * @param pos Posició de l'individu a eliminar
	 */
    public void removePos(int pos) {
    	// The map entry goes first, because its key is read from the individual still at pos.
    	poblacio_directa.remove(poblacio.get(pos).toString());
    	poblacio.remove(pos);
    }
    
    /**
     * Copia dels individus comuns a p els atributs de p en el SELF.
     * També copia els atributs de p a l'array d'atributs de la poblacio.
     * @param p Poblacio amb nous atributs
     */
    public void increasePopulationAttributes(Population p) {
    	
    	for (int i=0; i<census(); i++) {
    		// Individuals are paired by equals through indexOf. Every individual here must also be
    		// in p, or index -1 makes get throw.
    		this.getIndividual(i).mergeWith(p.getIndividual(p.poblacio.indexOf(this.getIndividual(i))));
    	}
    	
    	// The result lists this population's attributes and then p's, all copied. Duplicate ids
    	// are kept, so getAttributeIndex finds the first.
    	this.copyAttributes(Population.mergeAttributes(atributs, p.atributs));
    }
    

	/**
	 * Only the array is new; the Attribute objects are shared until copyAttributes copies them.
	 */
	private static Attribute[] mergeAttributes(Attribute[] atrs1, Attribute[] atrs2) {
		int n1 = atrs1.length, n2 = atrs2.length;
		Attribute[] atributs = new Attribute[n1+n2];
		System.arraycopy(atrs1, 0, atributs, 0, n1);
		System.arraycopy(atrs2, 0, atributs, n1, n2);
		return atributs;
	}
	
	/**
	 * Allibera la memòria dels individus de la poblacio
	 */
	public void freeMemory() {
		for (Individual i : poblacio) {
			i.freeMemory();
		}
	}
	
	/**
	 * Divideix la poblacio en varies poblacions segons els diferents valors que tingui
	 * l'atribut atribut.
	 * @param atribut Atribut pel qual es classificaran els individus
	 * @return Un mapa amb una poblacio per a cada valor de l'atribut.
	 */
	public Map<String, Population> splitByAttribute (String atribut) {
		Map<String, Population> poblacions = new HashMap<String, Population>();
		
		for (Individual ind : poblacio) {
			// An individual with no value for atribut throws here. Each sub-population gets its
			// own attribute copies, and addIndividual re-points the individual to that
			// sub-population.
			String valor = ind.getAttribute(atribut).toString();
			if (!poblacions.containsKey(valor)) {
				Population pob = new Population();
				pob.copyAttributes(atributs);
				poblacions.put(valor, pob);
			}
			poblacions.get(valor).addIndividual(ind);
		}
		return poblacions;
	}

	@Override
	public Iterator<Individual> iterator() {
		return new PopulationIterator(this);
	}
	
	/**
	 * Wraps the vector iterator. remove() deletes from poblacio but leaves poblacio_directa
	 * unchanged.
	 */
	public class PopulationIterator implements Iterator<Individual> {

		private Iterator<Individual> it;
		
		public PopulationIterator (Population p) {
			this.it = p.poblacio.iterator();
		}
		
		@Override
		public boolean hasNext() {
			return it.hasNext();
		}

		@Override
		public Individual next() {
			return it.next();
		}

		@Override
		public void remove() {
			it.remove();
		}
		
	}
}
