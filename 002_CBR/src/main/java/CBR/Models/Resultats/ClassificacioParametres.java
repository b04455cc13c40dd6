package CBR.Models.Resultats;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Manté la classificacio per als casos i per a cada parametre.
 */
public class ClassificacioParametres implements Iterable<Classificacio>{

	//Correspondencia parametres <--> classificacions
	private Map<String, Classificacio> classificacions;
    private Map<String, BigDecimal> pesos; //No esta implementat
    
    protected List<String> parametres;
    /**
     * Stays null until setClassificacioReal is called.
     */
    protected Classificacio real;
    protected BigDecimal pesReal;
    
	/**
	 * Constructor buit.
	 */
	public ClassificacioParametres(){
        this.classificacions = new HashMap<>();
        this.parametres = new ArrayList<>();
	}
	
	/**
	 * Obte la llista amb totes les classificacions.
	 * @return La llista de classificacions.
	 */
	public List<Classificacio> getClassificacions(){
        // Order follows the parametres list, that is, the order of registration.
        final List<Classificacio> classif = new ArrayList<>();
        
        for (final String param : this.parametres){
            classif.add(this.classificacions.get(param));
        }
		return classif;
    }
    
    /**
	 * Obte el nombre de classificacions per parametre.
	 * @return El nombre de classificacions.
	 */
	public int getNClassificacions(){
		return this.parametres.size();
	}
	
	/**
	 * Obte la llista de parametres.
	 * @return Els parametres d'aquesta estructura.
	 */
	public List<String> getParametres(){
		return this.parametres;
	}
	
	/**
	 * Obte un dels parametres de la llista de parametres.
	 * @param i L'index del parametre desitjat.
	 * @return El parametre requerit.
	 */
    public String getParametre(final int i){
    	return this.parametres.get(i);
    }
	
	/**
	 * Obte els ids de les classificacions.
	 * @return Els ids de la classificacio real, o una llista buida si no n'hi ha.
	 */
	public List<String> getIds(){
        // Unlike getNIndividus, this tolerates a missing real classification.
        if (this.real == null) {
            return new ArrayList<>();
        } else {
            return this.real.getIds();
        }
	}
	
	/**
	 * Obte el nombre d'individus a la classificacio.
	 * Nombre d'elements associats al casos reals.
	 * @return El nombre d'individus.
	 */
	public int getNIndividus(){
		// Throws NullPointerException if no real classification has been set.
		return this.real.getIds().size();
	}
	
	/**
	 * Obte la classificacio associada a un parametre concret.
	 * @param parametre
	 * @return Objecte Classificacio associat.
	 */
	public Classificacio getClassificacio(final String parametre){
		return this.classificacions.get(parametre);
	}
	
	/**
	 * Obte la classificacio real.
	 * @return Objecte Classificacio real.
	 */
	public Classificacio getClassificacioReal(){
		return this.real;
	}
	
	/**
	 * Determina quin és l'objecte que conté la classificació real.
	 * @param real Classificació real.
	 */
	public void setClassificacioReal(final Classificacio real) {
		this.real = real;
	}

	/**
	 * Afegeix un element a la llista de classificacions d'un parametre donat.
	 * @param param Parametre associat.
	 * @param c Classificacio a afegir.
	 */
	public void afegirClassificacio(final String param, final Classificacio c) {
		// Registering the same parameter twice lists it twice, and both entries point to the
		// latest classification.
		this.classificacions.put(param, c);
        this.parametres.add(param);
	}

	/**
	 * Utilitzat per especificar la classificacio d'un element concret.
	 * @param param Parametre associat.
	 * @param id Identificador de l'element.
	 * @param s Etiqueta que rep l'element per aquesta classificacio.
	 */
	public void classifica(final String param, final String id, final String s) {
		final Classificacio c;
		// Creates the classification on first use and registers the parameter only once.
		if(!this.classificacions.containsKey(param)) {
			c = new Classificacio();
			this.classificacions.put(param, c);
			this.parametres.add(param);
		}else {
			c = this.classificacions.get(param);
		}
		c.classifica(id, s);
	}
    
    /**
	 * Genera la confusio binaritzada de cada classificacio respecte la real.
	 * @return Confusio binaria per etiquetes.
	 */
	public List<ConfusioBinaritzada> getConfusionsBinaritzades(){
		final List<ConfusioBinaritzada> matrius = new ArrayList<>();

        for (final Classificacio c : this){
            // The real classification must be set first. Each entry is compared against it, in
            // parametres order.
            matrius.add(c.generaConfusioBinaritzada(this.real));
        }
		return matrius;
	}
	
	/**
	 * Genera la matriu de confusio de cada una de les classificacions que guardara.
	 * @return La matriu de confusio resultant.
	 */
	public ArrayList<Confusio> getConfusions(){
		final ArrayList<Confusio> matrius = new ArrayList<>();
		
        for (final Classificacio c : this){
            matrius.add(c.generaConfusio(this.real));
        }
		return matrius;
    }
    
    /**
	 * Implementacio iterador sobre les classificacions.
	 */
    @Override
	public Iterator<Classificacio> iterator(){
		return new Iterador();
    }
    
    /**
	 * Iterador sobre la classificacio contenidora.
	 */
	public class Iterador implements Iterator<Classificacio>{
		
        Iterator<String> it;
		/**
		 * Constructor del iterador.
		 */
		public Iterador(){
			// Walks parametres, so iteration order is the order of registration.
			this.it = parametres.iterator();
		}
	
		/**
		 * @return TRUE si encara hi ha algun objecte
		 * a la llista de classificacions.
		 */
		@Override
		public boolean hasNext(){
			return this.it.hasNext();
		}
	
		/**
		 * Obte el seguent element del llistat de classificacions.
		 * @return El seguent element.
		 */
		@Override
		public Classificacio next(){
			return classificacions.get(this.it.next());
		}
	
		/**
		 * Elimina l'ultim parametre retornat.
		 */
		@Override
		public void remove(){
			// Removes the parameter from the list only. Its classification stays in the map.
			this.it.remove();
		}
		
	}

}
