package CBR.Weights;

import CBR.CBR_2;
import CBR.Models.Resultats.AgentResults;
import CBR.MultiAgent.Coordinador;
import CBR.MultiAgent.PaquetExecutableCBR;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Vector;

/**
 * Calcula els pesos per l'agent i individu que s'especifiquin. Pesos calculats per experiment. amb backpropagation
 *
 * @deprecated
 */
@Deprecated
public class CalcPesosSingle_ExperimentBackPropagation2  extends CalcPesos {
	

	protected CBR_2[] cbr;
	protected Coordinador cord;
	protected int pesosOk;
	protected int pesosOkAnt;
	private boolean fi;
	
	
	/**
	 * Constructor
	 * @param c Agrupador de Paquets Executables (Agrupador de CBRS)
	 * @param ag Classe que emmagatzema la informació d'Individus i Agents d'un Test
	 * @param llind llindar.
	 * @throws IOException 
	 */
	public CalcPesosSingle_ExperimentBackPropagation2(Coordinador c,AgentResults ag, float llind)throws IOException{
		super(ag,llind);
		
		for (String a: this.ag.getAgent()){
			System.out.println(a);
		}
		
	}
	
	/**
	 * Calcula els pesos fins que deixen de variar o s'arriba a 200 iteracions.
	 */
	@Override
	public void calculaPesos(int iteracions){
		BigDecimal factor = new BigDecimal(1);
		int j=0;
		BigDecimal[] delta = new BigDecimal[pesos.length];

		do {
			// BigDecimal is immutable, so a shallow clone is enough to keep the previous values.
			BigDecimal[] pesosAux = pesos.clone();
			delta = calculaDelta(pesos);
			for (int i = 0; i < delta.length; i++) {
				pesos[i]=pesos[i].add(delta[i].multiply(factor));
			}
			j++;
			if (j%50 ==0){
				System.out.println("iteracio " + j);
			}
			// Set here after calculaDelta, so the value calculaDelta leaves in fi never decides
			// termination.
			fi = true;
			for (int z = 0;z<pesos.length; z++){
				if (Math.abs(pesos[z].doubleValue()-pesosAux[z].doubleValue())>0.01){
					if (fi==true)
					fi=false;
					
				}
			}
			
		} while (fi==false && j<200);
		System.out.println("Ha necessitat " + j + " iteracions");
	}	
		

	/**
	 * Delta per agent = (sum over the individuals the combined gamma misclassifies of (Real −
	 * combined gamma) × the agent's gamma) × (sum of all its gammas), so it follows the weights.
	 */
	private BigDecimal[] calculaDelta(BigDecimal[] weight) {
		
		Vector<String> individus = this.ag.getIndividu();
		BigDecimal[] delta = new BigDecimal[this.pesos.length];
		BigDecimal[] Gamma = new BigDecimal[this.pesos.length];
		BigDecimal[] sortida = this.cord.calculaGamma(weight);
		
		//CALCULA ELS ERRORS
		for (int j = 0; j < this.pesos.length; j++) {
			BigDecimal AcuGamma = new BigDecimal(0);
			// Uses the gammas of the first package of agent j; their order must match
			// getIndividu().
			Gamma=((PaquetExecutableCBR)this.cord.getPaquet(j, 0)).getCBR().getGamma();
			BigDecimal errorAcu = new BigDecimal(0);
			for (int i = 0; i < Gamma.length; i++) {
				BigDecimal real = new BigDecimal (this.ag.getDistancia(individus.elementAt(i), "Real").floatValue());
				BigDecimal errorAgent = real.subtract(sortida[i]);
				// A combined gamma at or above the threshold counts as positive; a correct
				// classification adds no error.
				if (sortida[i].compareTo(new BigDecimal(llindar))>=0){
					if (ag.getDistancia(individus.elementAt(i), "Real").floatValue()==1){
						errorAgent = new BigDecimal(0);
					}
					else{
						errorAgent=errorAgent.multiply(Gamma[i]);
					}
				}
				else{
					if (ag.getDistancia(individus.elementAt(i), "Real").floatValue()==0){
						errorAgent = new BigDecimal(0);
					}
					else{
						errorAgent=errorAgent.multiply(Gamma[i]);
					}
				}
				this.fi = false;
				errorAcu = errorAcu.add(errorAgent);
				AcuGamma = AcuGamma.add(Gamma[i]);
			}
			//Calcula el delta del pes corresponent a l'agent
			delta[j]=errorAcu.multiply(AcuGamma);
		}
		return delta;
	}	

	/**
	 * COMPTA ELS INDIVIDUS PER ALS QUALS LA CLASSIFICACIO AMB ELS PESOS ACTUALS ENCERTA SI L'INDIVIDU TÉ O NO LA MALALTIA
	 */

	protected int pesosCorrectes(){
		BigDecimal[] classificacio= this.cord.calculaGamma(pesos);
		BigDecimal limit = new BigDecimal(llindar);
		int comptador=0;
		Vector<String> individus=this.ag.getIndividu();

		// Strictly above the threshold counts as ill. This differs from the >= used in
		// calculaDelta.
		for (int i = 0; i < classificacio.length; i++) {
			int malalt;
			if (limit.compareTo(classificacio[i])<0)
				malalt = 1;
			else 
				malalt = 0;
			
			if (malalt == ag.getDistancia(individus.elementAt(i), "Real").floatValue()){
				comptador++;
			}
		}
		return comptador;
	}
	
	
	@Override
	public void setCoordinador(Coordinador cor){
		this.cord = cor;
	}

	
	

}
