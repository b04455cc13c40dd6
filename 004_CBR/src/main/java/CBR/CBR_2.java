/*
 * Holds one case-based reasoning run: a new case, a memory population, the class attribute, and
 * pluggable strategies for global distance, selection, reuse, revise and retain. Data flows from
 * retrieve into reuse. Retrieve stores distances and selected individuals in fields. Reuse reads
 * those fields to produce a classification and a weight. The output fields are shared between
 * steps, so the steps must run in cycle order, and each cycle first clears them.
 */
package CBR;

import CBR.Distances.Global.DistanceGlobal;
import CBR.Models.DistancesVector;
import CBR.Models.Individual;
import CBR.Models.Population;
import CBR.Retain.Retain;
import CBR.Reuse.Reuse;
import CBR.Revise.Revise;
import CBR.Selection.Selection;

import java.math.BigDecimal;
import java.util.List;

public class CBR_2 {
	private Population memoria;
	private Individual individu;
	private String classe;//Atribut de classe a classificar
	private DistanceGlobal dist_global;
	private Selection seleccio;
	private Reuse reuse;
	private Revise revise;
	private Retain retain;
	/**
	 * Distances from individu to memoria, as computed by dist_global for attribute classe; null
	 * until retrieve runs with both distance and selection strategies set.
	 */
	private DistancesVector distancies;
	/**
	 * Individuals chosen by seleccio from distancies; reuse reads this, so it must be filled by
	 * retrieve first.
	 */
	private List<Individual> seleccio_individus;
	/**
	 * Result of reuse for the current case; null if no reuse strategy is set.
	 */
	private String classificacio;
	/**
	 * Weight read from the reuse strategy right after its reuse call, so it reflects that
	 * strategy's state for the latest case only.
	 */
	private BigDecimal pes;
	
	
	
	/**
	 * Strategies only; the case, memory and class attribute stay null and must be supplied through
	 * setters or cbrCycle(Individual, Population) before a cycle can use them.
	 */
	public CBR_2(DistanceGlobal global_distance, Selection seleccio, Reuse reuse, Revise revise, Retain retain) {
		this.memoria = null;
		this.individu = null;
		this.classe = null;
		this.dist_global = global_distance;
		this.seleccio = seleccio;
		this.reuse = reuse;
		this.revise = revise;
		this.retain = retain;
		
		this.distancies = null;
		this.seleccio_individus = null;
		this.classificacio = null;
		this.pes = null;
	}
	
	/**
	 * Case data only; every strategy is null, so retrieve and reuse skip their work until
	 * strategies are set.
	 */
	public CBR_2(Individual ind, Population memory, String c) {
		this.memoria = memory;
		this.individu = ind;
		this.classe = c;
		this.dist_global = null;
		this.seleccio = null;
		this.reuse = null;
		this.revise = null;
		this.retain = null;
		
		this.distancies = null;
		this.seleccio_individus = null;
		this.classificacio = null;
		this.pes = null;
	}
	
	public CBR_2(Individual ind, Population memoria, String classe, DistanceGlobal distancia_global, Selection seleccio, Reuse reuse, Revise revise, Retain retain) {
		this.memoria = memoria;
		this.individu = ind;
		this.dist_global = distancia_global;
		this.seleccio = seleccio;
		this.classe = classe;
		this.reuse = reuse;
		this.revise = revise;
		this.retain = retain;
		
		this.distancies = null;
		this.seleccio_individus = null;
		this.classificacio = null;
		this.pes = null;
	}
	
	public CBR_2() {
		this.memoria = null;
		this.individu = null;
		this.dist_global = null;
		this.seleccio = null;
		this.classe = null;
		this.reuse = null;
		this.revise = null;
		this.retain = null;
		
		this.distancies = null;
		this.seleccio_individus = null;
		this.classificacio = null;
		this.pes = null;
	}
	
	public String getClassAttribute() {
		return classe;
	}
	
	public Individual getIndividual() {
		return individu;
	}
	
	public Population getMemmory() {
		return memoria;
	}
	
	public DistancesVector getDistancesVector() {
		return distancies;
	}
	
	public List<Individual> getIndividusSeleccionats() {
		return seleccio_individus;
	}
	
	public String getClassification() {
		return classificacio;
	}
	
	public BigDecimal getPes() {
		return pes;
	}
	
	public DistanceGlobal getDistanciaGlobal() {
		return dist_global;
	}
	
	public Selection getSeleccio() {
		return seleccio;
	}
	
	public Reuse getReuse() {
		return reuse;
	}

	public Revise getRevise() {
		return revise;
	}

	public Retain getRetain() {
		return retain;
	}

	public void setClasse(String atribut) {
		classe = atribut;
	}
	
	public void setIndividu(Individual ind) {
		individu = ind;
	}

	
	public void setMemoria(Population p) {
		memoria = p;
	}
	
	public void setDistanciaGlobal(DistanceGlobal dist) {
		dist_global = dist;
	}
	
	public void setSeleccio(Selection s) {
		seleccio = s;
	}

	public void setReuse(Reuse r) {
		reuse = r;
	}

	public void setRevise(Revise r) {
		revise = r;
	}

	public void setRetain(Retain r) {
		retain = r;
	}

	/**
	 * Runs only when both dist_global and seleccio are present. The distances are computed first
	 * because select takes them as input. If either strategy is missing, distancies and
	 * seleccio_individus keep their prior values, which cbrCycle has already nulled.
	 */
	public void retrieve() {
		if (dist_global!=null && seleccio!=null) {
			distancies = dist_global.calculate(individu,memoria,classe);
			seleccio_individus = seleccio.select(distancies,individu,memoria,classe);
		}
	}
	
	/**
	 * Depends on retrieve having run: it passes the stored distancies and seleccio_individus,
	 * which are null when retrieve was skipped.
	 */
	public void reuse() {
		if (reuse!=null) {
			classificacio = reuse.reuse(individu, memoria, distancies, seleccio_individus,classe);
			pes = reuse.getWeight();
		}
	}
	
	public void revise() {
		if (revise!=null) {
			
		}
	}
	
	public void retain() {
		if (retain!=null) {
			
		}
	}
	
	/**
	 * Clears every result field before the steps, so a skipped step leaves null rather than output
	 * from the previous case. Uses the case and memory already held in the fields.
	 */
	public void cbrCycle() {
		this.distancies = null;
		this.seleccio_individus = null;
		this.classificacio = null;
		this.pes = null;
		
		retrieve();
		reuse();
		revise();
		retain();
	}
	
	/**
	 * Same as cbrCycle() but first replaces the case and memory; strategies and class attribute
	 * are reused, so one configured object can classify many cases in turn.
	 */
	public void cbrCycle(Individual nouCas, Population memoria) {
		this.distancies = null;
		this.seleccio_individus = null;
		this.classificacio = null;
		this.pes = null;
		this.setIndividu(nouCas);
		this.setMemoria(memoria);
		
		retrieve();
		reuse();
		revise();
		retain();
	}
	
	/**
	 * Drops results and the reuse, revise and retain strategies, then releases the memory
	 * population; memoria must be non-null here. Distance and selection strategies stay set.
	 */
	public void freeMemory() {
		this.distancies = null;
		this.seleccio_individus = null;
		this.classificacio = null;
		this.pes = null;
		this.reuse = null;
		this.revise = null;
		this.retain = null;
		this.memoria.freeMemory();
	}
}
