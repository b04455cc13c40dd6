/*
 * Represents one candidate weight vector as a chromosome: one float gene per agent, a fitness
 * score and its own mutation probability. setFitness gets combined outputs from the Coordinador
 * for these genes and scores how closely they match the test cases' positive/negative labels.
 * procrea builds a child by uniform crossover with another chromosome and then mutates it.
 */
package CBR.Weights.Genetic;

import CBR.MultiAgent.Coordinador;
import CBR.Poblacio;

import Dalvotor.SingleRandom;

import java.math.BigDecimal;

public class Cromosoma {
    private SingleRandom rand;
	private float probabilitat_mutacio;
	private float[] gens;
	private float fitness;
	

	/**
	 * Keeps the given array itself rather than a copy, and draws a random mutation probability;
	 * fitness stays 0 until setFitness is called.
	 */
	public Cromosoma(float [] gens)
	{
		this.gens=gens;
		rand = SingleRandom.getInstance();
		probabilitat_mutacio=rand.nextFloat();
	}
	
	public Cromosoma(int nGens)
	{		
		rand = SingleRandom.getInstance();
		probabilitat_mutacio=rand.nextFloat();
		gens = new float[nGens];
		inicialitza();
	}
	
	public float[] getGens()
	{
		return gens;
	}
	
	public float getFitness()
	{
		return fitness;
	}
	public void setProbabilitatMutacio(float probabilitat_mutacio){
		this.probabilitat_mutacio=probabilitat_mutacio;
	}
	public float getProbabilitat_mutacio(){
		return probabilitat_mutacio;
	}

	
	public Cromosoma(int nGens, float mutacio)
	{		
		this.rand = SingleRandom.getInstance();
		this.probabilitat_mutacio=mutacio;
		gens = new float[nGens];
		inicialitza();
	}
	
	public void inicialitza(){
		for (int i = 0; i < gens.length; i++) {
			gens[i]=rand.nextFloat();
		}
	}

	/**
	 * Uses the genes as trust values to get one gamma per case and compares gamma i with case i of
	 * p. A positive case targets 1 and any other case targets 0. The absolute errors are summed,
	 * and the mean error is turned into a score that is stored and returned.
	 */
	public float setFitness(Coordinador c,Poblacio p){
		
		BigDecimal[] gamma = c.calculaGamma(getTrust());
     	float error = 0;
		for (int i = 0; i < gamma.length; i++) {
			if(p.RetornaIndividu(i).isPositive()){
				error+= Math.abs(new BigDecimal(1).subtract(gamma[i]).floatValue());
			}else{
				error+= Math.abs(new BigDecimal(0).subtract(gamma[i]).floatValue());
			}
		}
		// Example: 4 cases with total error 1 give (1 - 0.25)^3 = 0.421875, so a zero error scores
		// 1 and larger errors drop quickly.
		fitness=(float) (Math.pow(1-(error/p.cens()),3));
		return fitness;
	}	
	

	public BigDecimal[] getTrust(){
		BigDecimal[] trust;
		trust = new BigDecimal[gens.length]; 
		for (int i = 0; i < trust.length; i++) {
			trust[i] = new BigDecimal(gens[i]);
		}
		return trust;
		
	}
	/**
	 * The same probability is applied twice: once to decide whether mutation happens at all, then
	 * again for each gene, which then gets a fresh random value.
	 */
	public void muta(){
		if(rand.nextFloat()< probabilitat_mutacio){
			for (int i = 0; i <gens.length; i++) {
				if(rand.nextFloat()< probabilitat_mutacio) gens[i]=rand.nextFloat();
			}
		}
	}
	
	/**
	 * Uniform crossover: each gene is taken from this chromosome or from c on an independent draw.
	 * The child inherits this parent's mutation probability before muta runs. Both parents must
	 * have at least as many genes as this one.
	 */
	public Cromosoma procrea(Cromosoma c)
	{
		
		float [] gens_fill = new float[this.gens.length];
		for (int i = 0; i < this.gens.length; i++) 
		{ if(rand.nextFloat()>0.5)
				gens_fill[i]=this.gens[i];
			else
				gens_fill[i]=c.gens[i];
		}
		Cromosoma fill = new Cromosoma(gens_fill);
		fill.setProbabilitatMutacio(getProbabilitat_mutacio());
		fill.muta();
		return fill;

	}
	/**
	 * Orders by fitness alone, so chromosomes with different genes but equal fitness compare as 0.
	 */
	public int compareTo(Cromosoma c){
		if (this.getFitness()>c.getFitness()) return 1;
		if (this.getFitness()<c.getFitness()) return -1;
		return 0;
	}
	
	/**
	 * Two chromosomes are equal only when their gene arrays have the same length and the same
	 * value at every position; fitness and mutation probability are ignored.
	 */
	@Override
	public boolean equals(Object obj) {
	    if (obj == null) {
	        return false;
	    }
	    if (getClass() != obj.getClass()) {
	        return false;
	    }
	    final Cromosoma other = (Cromosoma) obj;
	    if (this.gens.length != other.gens.length) {
	        return false;
	    }
	    for (int i=0;i<gens.length;i++){
	        if (this.gens[i]!= other.gens[i]) {
	        	return false;
	        }
	    }
	    return true;
	}
	
	@Override
	public int hashCode() {
	    int hash = 7;
	    hash = 79 * hash + (this.gens != null ? this.gens.hashCode() : 0);
	    return hash;
	}
	
	@Override
	public String toString(){
		// Genes are written separated by single spaces with no trailing space; an empty array
		// gives an empty string.
		String res = ""; 
		if(this.getGens().length>0)res+=this.getGens()[0];
		for (int i = 1; i < this.getGens().length; i++) {
			res+=" "+this.getGens()[i];
		}
		return res;
	}

}
