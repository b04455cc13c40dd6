/*
 * Runs a genetic search for per-agent weights over a fixed-size population of chromosomes. Each
 * round of calls is procrea, puntua, then seleccioNatuaral. procrea sorts the population by
 * fitness and breeds each adjacent pair. puntua scores parents and children against the test cases
 * of the first package held by the Coordinador. seleccioNatuaral keeps the best of both groups.
 * millora compares total fitness between rounds to decide whether the search should go on.
 */
package CBR.Weights.Genetic;

import CBR.MultiAgent.Coordinador;
import CBR.MultiAgent.PaquetExecutableCBR;
import CBR.Poblacio;

import Dalvotor.SingleRandom;

import java.math.BigDecimal;
import java.util.Vector;

public class PoblacioCromosomes {

	private Vector<Cromosoma> poblacio;
	private Vector<Cromosoma> descendencia;
	private Cromosoma millorCromosomaAnterior;
	
	private Coordinador coord;
	
	private float fitnessGlobalAnterior;
	private int contador;
	
	/**
	 * All initial chromosomes share one randomly drawn mutation probability and have one gene per
	 * agent known to the Coordinador.
	 */
	public PoblacioCromosomes (int nPoblacio, Coordinador c)
	{
		coord=c;
		poblacio = new Vector<Cromosoma>(nPoblacio);

		SingleRandom rand = SingleRandom.getInstance();
		float mutacio = rand.nextFloat();
		for (int i = 0; i < nPoblacio; i++){
			Cromosoma aux = new Cromosoma(c.getAgentsSize(),mutacio);
			aux.inicialitza();
			poblacio.add(aux);
		}
		
	}
	
	/**
	 * Does not sort, so the first element is the best only after a sort or a seleccioNatuaral
	 * merge has run since the last scoring.
	 */
	public Cromosoma getMillorCromosoma(){
		return poblacio.firstElement(); 
	}
	
	public BigDecimal[] getTrust(){
		this.ordenaPoblacio();
		return poblacio.firstElement().getTrust();
	}
	
	public void puntua()
	{
		PaquetExecutableCBR paquet = (PaquetExecutableCBR) coord.getPaquet(0, 0);
		Poblacio test = paquet.getCBR().getTest();
			
			if(poblacio!=null)
				for(Cromosoma c:poblacio){
					c.setFitness(coord, test);
				}
			if(descendencia!=null)
				for(Cromosoma c:descendencia) {
					c.setFitness(coord, test);
				}
	}
	
	/**
	 * Selection sort into descending fitness: each pass takes the first chromosome with the
	 * highest fitness, so ties keep their earlier order.
	 */
	private void ordenaPoblacio(){
		Vector<Cromosoma> aux = new Vector<Cromosoma>(poblacio.size());
		Cromosoma c;
		
		while(!poblacio.isEmpty()){
			c= poblacio.firstElement();
			for(Cromosoma tmp:poblacio){
				if(tmp.compareTo(c)==1) c=tmp;
			}
			aux.add(c);
			poblacio.remove(c);
		}
		poblacio=aux;
	}
	
	private  void ordenaDescendencia(){
		Cromosoma c; Vector<Cromosoma> aux;
		
		if(descendencia!=null){
			aux = new Vector<Cromosoma>(descendencia.size());
			while(!descendencia.isEmpty()){
				c=descendencia.firstElement();
				for(Cromosoma tmp:descendencia){
					if(tmp.compareTo(c)==1) c=tmp;
				}
				aux.add(c);
				descendencia.remove(c);
			}
			descendencia=aux;
		}
	}
	
	/**
	 * A population of n gives n-1 children; for example, sorted parents A,B,C,D produce children
	 * of A×B, B×C and C×D. The children are not scored here.
	 */
	public void procrea(){
		Cromosoma anterior, actual;
		
		descendencia= new Vector<Cromosoma>();
		this.ordenaPoblacio();
		
		anterior = poblacio.firstElement();
		for(int i=1; i<poblacio.size();i++){
			actual = poblacio.get(i);
			descendencia.add(anterior.procrea(actual));
			anterior=actual;
		}
		descendencia.trimToSize();
	}
	
	public float getFitnesGlobal(){
		float ans = 0;
		for(Cromosoma c:poblacio)
			ans+=c.getFitness();
		return ans;
	}

	/**
	 * Merges the two descending lists, taking the parent when fitness ties, until aux holds as
	 * many chromosomes as the population had. The population size therefore stays constant and the
	 * result stays sorted. Every survivor gets one newly drawn mutation probability. Before the
	 * merge, the current best and total fitness are saved for millora.
	 */
	public void seleccioNatuaral(){

		if(descendencia!=null){
			Cromosoma pare, fill;
			Vector<Cromosoma> aux;

			this.ordenaPoblacio();
			this.ordenaDescendencia();

			millorCromosomaAnterior=poblacio.firstElement();
			fitnessGlobalAnterior=this.getFitnesGlobal();

			// The initial capacity equals the population size and caps all three loops, so the
			// number of surviving children depends on how they rank.
			aux = new Vector<Cromosoma>(poblacio.size());

			SingleRandom rand = SingleRandom.getInstance();
			float mutacio = rand.nextFloat();

			while (!poblacio.isEmpty() && !descendencia.isEmpty() && aux.size()<aux.capacity() ) {
				pare=poblacio.firstElement();
				fill=descendencia.firstElement();
				if(pare.compareTo(fill)>= 0){
					poblacio.remove(pare);
					aux.add(pare);
					pare.setProbabilitatMutacio(mutacio);
				}
				else{
					descendencia.remove(fill);
					aux.add(fill);
					fill.setProbabilitatMutacio(mutacio);
				}
			}
			while (!poblacio.isEmpty() && aux.size()<aux.capacity()) {
				pare=poblacio.firstElement();
				poblacio.remove(pare);
				aux.add(pare);
				pare.setProbabilitatMutacio(mutacio);
			}

			while (!descendencia.isEmpty() && aux.size()<aux.capacity()) {
				fill=descendencia.firstElement();
				descendencia.remove(fill);
				aux.add(fill);
				fill.setProbabilitatMutacio(mutacio);
			}
			poblacio=aux;
		}
	}
	
	
	public float getFitnessGlobalAnterior(){
		return this.fitnessGlobalAnterior;
	}
	
	/**
	 * Returns true on the first round, when no previous best has been recorded yet, and only
	 * rescores otherwise.
	 */
	public boolean millora(){
		
		if(this.millorCromosomaAnterior==null) {
			contador=0;
			return true;
		}
		this.puntua();
		// Counts as no progress unless the total rises by more than about 0.5%; for example, a
		// previous total of 40 and a new total of 40.1 give 39.8995 ≤ 40, so the counter grows.
		// After more than 50 such rounds in a row the search stops.
		if(this.getFitnesGlobal()*0.995<=this.getFitnessGlobalAnterior())
			contador++;
		else
			contador=0;
		if(contador>50) return false;
		return true;
	}
	
	@Override
	public String toString(){
		this.puntua();
		this.ordenaPoblacio();
		String res="--------------------------\n";
		res+="Millor:"+poblacio.firstElement().toString();
		res+="\nPoblacio:\n";
		for(Cromosoma c:poblacio){
			res+=c.getFitness()+" "+c.toString()+"\n";
		}
		res+="--------------------------\n\n";
		return res;
	}


	
}
