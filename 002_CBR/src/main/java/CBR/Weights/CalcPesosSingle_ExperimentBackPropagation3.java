package CBR.Weights;

import CBR.CBR_2;
import CBR.Models.Poblacio;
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
public class CalcPesosSingle_ExperimentBackPropagation3  extends CalcPesos {
	

	protected CBR_2[] cbr;
	protected Coordinador cord;
	protected int pesosOk;
	protected int pesosOkAnt;
	double[] pesosD;
	
	
	/**
	 * Constructor
	 * @param c Agrupador de Paquets Executables (Agrupador de CBRS)
	 * @param ag Classe que emmagatzema la informació d'Individus i Agents d'un Test
	 * @param llind llindar.
	 * @throws IOException 
	 */
	public CalcPesosSingle_ExperimentBackPropagation3(Coordinador c,AgentResults ag, float llind)throws IOException{
		super(ag,llind);
		
		for (String a: this.ag.getAgent()){
			System.out.println(a);
		}
		
	}
	
	/**
	 * Calcula els pesos fins que l'error convergeix o empitjora.
	 */
	@Override
	public void calculaPesos(int iteracions){
		
		//Creem els pesos amb 0.5
		for (int i =0; i<pesos.length; i++){
			pesos[i] = new BigDecimal(0.5);
		}
			
		/*
		 *  Si la probabilitat és ESTRICTAMENT superior al llindar -> la persona tindrà la malaltia (probabilitat 1 - 1)
		 *  Probabilitat 0 = LA PERSONA NO TÉ LA MALALTIA
		 *  Probabilitat 1 = LA PERSONA TÉ LA MALALTIA
		 */
		
		double errora=999;
		// The start value 999 makes the first comparison with the real error hold unless that
		// error exceeds 999.
		double error=999;
		boolean fi=false;
		Poblacio p = new Poblacio();
		// The test population of package (0,0) gives the order of individuals, which must match
		// the gamma arrays.
		p = ((PaquetExecutableCBR)this.cord.getPaquet(0, 0)).getCBR().getTest();
		//CREEM L'ARRAY AMB EL LLISTAT DE VALORS REALS
		BigDecimal[] Real = new BigDecimal[p.cens()];
		for (int i=0; i<p.cens();i++){
			Real[i]=(new BigDecimal ((this.ag.getDistancia(p.RetornaIndividu(i).toString(), "Real")).floatValue()));
		}
		int z=0;
		do{
			BigDecimal[] pesosAux = pesos.clone();	
			errora=error;
			//PER CADA INDIVIDU DEL TEST RECALCULEM ELS PESOS
			for (int i=0; i<p.cens();i++){
				String id_ind= p.RetornaIndividu(i).toString();
				this.recalculaPes(id_ind,i);
		
		}
		//Ara calculem l'error obtingut pels nous pesos
		error=this.calculaError(Real,this.cord.calculaGamma(pesos));
		if (errora<error){
			fi=true;
			// Restores the weights saved before this pass; BigDecimal is immutable, so the clone
			// still holds them.
			pesos=pesosAux;
		}
		
		System.out.println("Iteraci\ufffd " + z + " Error: " + error );
		z++;
		} while (!(Math.abs(errora-error)<0.005) && !fi);
		
	}
	
	
	
	/**
	 * Reajusta els pesos dels agents que classifiquen malament l'individu.
	 * @param id_ind identificador de l'individu
	 * @param i posició de l'individu al test
	 */
	void recalculaPes(String id_ind,int i) {
		Vector<String> agents=this.ag.getAgent();
		BigDecimal coef= new BigDecimal(0.1);

		for (int j = 0; j<agents.size()/2; j++){
			BigDecimal Gamma = ((PaquetExecutableCBR)this.cord.getPaquet(j, 0)).getCBR().getGamma()[i];
			// Trust comes from the column "Weigth" followed by the agent index.
			BigDecimal Trust = new BigDecimal((this.ag.getDistancia(id_ind, "Weigth" +j)).floatValue());
			BigDecimal Resultat = Gamma.multiply(Trust.multiply(pesos[j]));
			int Class;
			
			//CALCULEM LA CLASSIFICACIO DEL INDIVIDU PER CADA AGENT
			if (Resultat.compareTo(new BigDecimal(llindar))==-1)
				//SI LA PROBABILITAT ES INFERIOR AL LLINDAR, LA PERSONA NO TINDRÀ LA MALALTIA
				Class = 0;
			else
				Class = 1;
			
			//DETECTEM SEGONS LA CLASSIFICACIO SI L'AGENT HA ERRAT I CAL RE-AJUSTAR PES
			if (Class!=this.ag.getDistancia(id_ind, "Real").floatValue()){
				//Calculem la distància que hi ha entre el valor REAL i la classificació CALCULADA
				BigDecimal Real = new BigDecimal (this.ag.getDistancia(id_ind, "Real").floatValue());
				BigDecimal W = Real.subtract(Resultat);
				
				pesos[j]=pesos[j].add(W.multiply(coef));
				// Weights are clamped at 0, never negative.
				if (pesos[j].compareTo(new BigDecimal(0))<=0)
					//Els pesos no poden ser negatius
					pesos[j]= new BigDecimal(0);
				
				
			}

		}
	
	}
	
	
	@Override
	public void setCoordinador(Coordinador cor){
		this.cord = cor;
	}

	/**
	 * Sum of absolute differences. For example, Real {1, 0} and Classif {0.7, 0.2} give 0.5.
	 */
	private double calculaError(BigDecimal[] Real, BigDecimal[] Classif) {
		double error=0;
		for (int i =0; i<Real.length; i++){
			double erraux = Real[i].subtract(Classif[i]).doubleValue();
			error=Math.abs(erraux)+error;
		}
		return error;
	}
	
	

}
