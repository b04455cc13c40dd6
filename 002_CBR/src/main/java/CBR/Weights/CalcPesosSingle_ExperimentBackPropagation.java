package CBR.Weights;

import CBR.CBR_2;
import CBR.Models.Resultats.AgentResults;
import CBR.MultiAgent.Coordinador;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Vector;

/**
 * Calcula els pesos per l'agent i individu que s'especifiquin. Pesos calculats per experiment. amb backpropagation
 *
 * @deprecated
 */
@Deprecated
public class CalcPesosSingle_ExperimentBackPropagation  extends CalcPesos {
	

	protected CBR_2[] cbr;
	protected Coordinador cord;
	protected int pesosOk;
	protected int pesosOkAnt;
	
	
	/**
	 * Constructor
	 * @param c Agrupador de Paquets Executables (Agrupador de CBRS)
	 * @param ag Classe que emmagatzema la informació d'Individus i Agents d'un Test
	 * @param llind llindar.
	 * @throws IOException 
	 */
	public CalcPesosSingle_ExperimentBackPropagation(Coordinador c,AgentResults ag, float llind)throws IOException{
		super(ag,llind);
		
		for (String a: this.ag.getAgent()){
			System.out.println(a);
		}
		
	}

	/**
	 * Calcula els pesos fins que el nombre d'encerts deixa de millorar.
	 */
	@Override
	public void calculaPesos(int iteracions){
		int j=0;
		Vector<String> agents = ag.getAgent();
		pesosOkAnt = pesosCorrectes();
		// pesosAnt is a copy of pesos, not the same array.
		BigDecimal[] pesosAnt = this.pesos.clone();
		boolean fi=false;
		do{
			int i = 0;
			for (int z = 1; z<agents.size(); z+=2){
				pesos[i]=calculaPesos(agents.elementAt(z), agents.elementAt(z+1),pesos[i]);
				i++;
			}
			pesosOk = pesosCorrectes();
			if (pesosOk>pesosOkAnt){
				pesosAnt = this.pesos.clone();
				pesosOkAnt = pesosOk;
			}
			else if (pesosOk<pesosOkAnt){
				this.pesos = pesosAnt;
				fi = true;
			}else
				fi = true;
			j++;
			System.out.println("Iteracio numero " + j);
		}while (!fi);
	}


	/**
	 * @param agent
	 * @param pes
	 * @param f
	 * @return Retorna el pes calculat per un agent particular(parcial)
	 */
	private BigDecimal calculaPesos(String agent, String pes,BigDecimal f) {
		
		
		Vector<String> individus = ag.getIndividu();
		Vector<String> agents = ag.getAgent();
		BigDecimal faux = f;
		
		
		
		for (String s : individus){
				BigDecimal pes2= new BigDecimal(ag.getDistancia(s, pes).floatValue()*0.1);
						
				if (ag.getDistancia(s,"Real").equals(ag.getDistancia(s, agent))){
						faux=faux.add(pes2);
				}
				else
						faux=faux.subtract(pes2);
						
						
			}
		return faux;
	}

	/**
	 * COMPTA ELS INDIVIDUS PER ALS QUALS LA CLASSIFICACIO AMB ELS PESOS ACTUALS ENCERTA SI L'INDIVIDU TÉ O NO LA MALALTIA
	 */
	protected int pesosCorrectes(){
		BigDecimal[] classificacio= this.cord.calculaGamma(pesos);
		BigDecimal limit = new BigDecimal(llindar);
		int comptador=0;
		Vector<String> individus=this.ag.getIndividu();

		for (int i = 0; i < classificacio.length; i++) {
			int malalt;
			// Strictly above the threshold counts as ill (1); equal to it counts as 0.
			if (limit.compareTo(classificacio[i])<0)
				malalt = 1;
			else 
				malalt = 0;
			
			// Matches the predicted 0/1 against the "Real" value of the individual.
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
