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
public class CalcPesosSingle_ExperimentBackPropagation4  extends CalcPesos {
	

	protected CBR_2[] cbr;
	protected Coordinador cord;
	protected int pesosOk;
	protected int pesosOkAnt;
	BigDecimal coef=new BigDecimal(0.1);
	double[] pesosD;
	private int indActual;
	
	
	/**
	 * Constructor
	 * @param c Agrupador de Paquets Executables (Agrupador de CBRS)
	 * @param ag Classe que emmagatzema la informació d'Individus i Agents d'un Test
	 * @param llind llindar.
	 * @throws IOException 
	 */
	public CalcPesosSingle_ExperimentBackPropagation4(Coordinador c,AgentResults ag, float llind)throws IOException{
		super(ag,llind);
		this.llindar=llind;
		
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
		double error=999;
		boolean fi=false;
		Poblacio p = new Poblacio();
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
			pesos=pesosAux;
		}
		
		System.out.println("Iteraci\ufffd " + z + " Error: " + error );
		z++;
		} while (!(Math.abs(errora-error)<0.005) && !fi);
		
	}
	
	
	
	/**
	 * Reajusta els pesos dels agents activats si la classificació de l'individu és errònia.
	 * @param id_ind identificador de l'individu
	 * @param i posició de l'individu al test
	 */
	void recalculaPes(String id_ind,int i) {

		Vector<String> agents=this.ag.getAgent();
		this.indActual=i;

		// Sized to the whole agent list, though only the first half of it is used.
		int[] activat=new int[agents.size()];
		// Works on a copy so the zeroed weights never reach pesos.
		BigDecimal[] pesprova=pesos.clone();
		for (int j = 0; j<agents.size()/2; j++){
			activat[j]=this.comprovarActivacio(agents,j);
			if (activat[j]!=1)
				pesprova[j]=new BigDecimal(0);
		}
		BigDecimal classificat = this.cord.calculaGamma(pesprova)[i];
		int valor=0;
		// Strictly above the threshold counts as 1.
		if ((classificat.compareTo(new BigDecimal(llindar))==1))
			valor=1;
		if (valor != this.ag.getDistancia(id_ind, "Real").floatValue())
			for (int j=0; j<agents.size()/2; j++){
				if (activat[j]==1){
				BigDecimal Gamma =((PaquetExecutableCBR)this.cord.getPaquet(j, 0)).getCBR().getGamma()[i];
				BigDecimal Error= (new BigDecimal ((this.ag.getDistancia(id_ind, "Real")).floatValue())).subtract(Gamma);
				pesos[j]=pesos[j].add(Error.multiply(coef));
				}
		}
	}
	
	
	@Override
	public void setCoordinador(Coordinador cor){
		this.cord = cor;
	}

	private double calculaError(BigDecimal[] Real, BigDecimal[] Classif) {
		double error=0;
		for (int i =0; i<Real.length; i++){
			double erraux = Real[i].subtract(Classif[i]).doubleValue();
			error=Math.abs(erraux)+error;
		}
		return error;
	}

/**
 * Returns 1 when the gamma read for agent j is strictly above llindar, and 0 otherwise.
 */
private int comprovarActivacio(Vector<String> agents, int j){
	BigDecimal Gamma = ((PaquetExecutableCBR)this.cord.getPaquet(j, 0)).getCBR().getGamma()[indActual];
	if(Gamma.compareTo(new BigDecimal(llindar))==1)
		return 1;
	return 0;
}
	
	
}
