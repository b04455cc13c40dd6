package CBR.Weights;

import CBR.CBR_2;
import CBR.Models.Resultats.AgentResults;
import CBR.MultiAgent.Coordinador;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Vector;

/**
 * Calcula els pesos per l'agent i individu que s'especifiquin. Pesos calculats per experiment.
 *
 * @deprecated
 */
@Deprecated
public class CalcPesosSingle_Experiment  extends CalcPesos {
	

	protected CBR_2[] cbr;
	
	/**
	 * Constructor
	 * @param c Agrupador de Paquets Executables (Agrupador de CBRS)
	 * @param ag Classe que emmagatzema la informació d'Individus i Agents d'un Test
	 * @param llind llindar.
	 * @throws IOException 
	 */
	public CalcPesosSingle_Experiment(Coordinador c,AgentResults ag, float llind)throws IOException{
		super(ag,llind);
		
		for (String a: this.ag.getAgent()){
			System.out.println(a);
		}
		
	}

	
	/**
	 * Calcula els pesos per totes les iteracions especificades.
	 */
	@Override
	public void calculaPesos(int iteracions){
		int j=0;
		Vector<String> agents = ag.getAgent();

		// do-while: at least one pass runs even when iteracions is 0 or negative.
		do{
			int i = 0;
			// Agent entries are read in pairs from index 1: the agent's result column at z and its
			// weight column at z+1.
			for (int z = 1; z<agents.size(); z+=2){
				pesos[i]=calculaPesos(agents.elementAt(z), agents.elementAt(z+1),pesos[i]);
				i++;
			}
			j++;
		}while (j<iteracions);
		
		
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
				// Step of 0.1 times the individual's value in the weight column. For example, with
				// a value of 0.8 and f = 0.5, one correct individual gives 0.58.
				BigDecimal pes2= new BigDecimal(ag.getDistancia(s, pes).floatValue()*0.1);
						
				// The agent counts as correct only when its value exactly equals the "Real" value.
				if (ag.getDistancia(s,"Real").equals(ag.getDistancia(s, agent))){
						faux=faux.add(pes2);
				}
				else
						faux=faux.subtract(pes2);
						
						
			}
		return faux;
	}

	
	

}
