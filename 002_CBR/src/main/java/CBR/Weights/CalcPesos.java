package CBR.Weights;

import CBR.Models.Resultats.AgentResults;
import CBR.MultiAgent.Coordinador;

import java.io.IOException;
import java.math.BigDecimal;

/**
 * Classe base que permet establir la forma de distribuir les Gammes parcials amb el seus respectius Trust per a donar
 * el resultat Gamma del conjunt d'agents.(Parcial inclos)
 * @param llindar-> és el valor llindar amb el qual la part parcial (gammes)
 *                  ha de donar la classificació sobre la que es calculen les distàncies i s'ajusten els pesos.
 */
public abstract class CalcPesos {
	/**
	 * Path read by subclasses that load their weights from a file; the factory sets it after
	 * converting the path with Tools.posaBarraUnix.
	 */
	protected String directori;

    public void setDirectori(String directori) {
        this.directori = directori;
    }

    /**
     * Classification threshold: a combined gamma above it counts as a positive classification.
     */
    protected float llindar;

    public void setLlindar(float llindar) {
        this.llindar = llindar;
    }

    public float getLlindar() {
        return llindar;
    }

    //vector de pesos dels agents
	protected BigDecimal[] pesos;
	
	//Classe AgentResults Configurada
	protected AgentResults ag;
	
	
	/**
	 * Constructor
	 */
	public CalcPesos(){
		pesos=null;
		ag=null;

	}
	
	/**
	 * Constructor, inicialització dels pesos a 0.5
	 * @param ag	Classe AgentResults configurada
	 * @throws IOException 
	 */
	public CalcPesos(AgentResults ag, float llindarInterpret) throws IOException{
		this.llindar = llindarInterpret;
		this.ag=ag;
		// One weight per pair of entries in the agent list, so 16 entries give 8 weights.
		pesos = new BigDecimal[(ag.nAgent()/2)];
		for (int i=0; i<pesos.length;i++){
			// 0.5 is exact in binary, so every weight starts at exactly 0.5.
			pesos[i]=new BigDecimal(0.5);
		}
	}
	
	
	public BigDecimal[] getPesos() {
		return pesos;
	}
	
	
	public void  mostraPesos(){
		for (BigDecimal p : pesos)
			System.out.println(p);
		
	}
	
	
	/**
	 * Rescales the weights in place. For example, {0.2, 0.4, 0.6} becomes {0, 0.5, 1}.
	 */
	public void normalitzaPesos(){
		// max and min are taken from the weights themselves, so the range used is exactly the
		// range of the weights.
		BigDecimal max = null;
		BigDecimal min = null;
		
		for (BigDecimal bd : pesos){
			if (max == null || bd.compareTo(max)==1)
				max = bd;
			if (min == null || bd.compareTo(min)==-1)
				min = bd;
		}
		
		if (max == null || max.compareTo(min) == 0)
			return;
		
		for (int i = 0; i<pesos.length; i++){
			double a = pesos[i].subtract(min).doubleValue();
			double maxd = max.doubleValue();
			double mind = min.doubleValue();
			pesos[i] = new BigDecimal(a/(maxd-mind));
		}
		
		
	}
	
	public abstract void calculaPesos(int iteracions);


	public void setCoordinador(Coordinador cor) {
	}


	public float getError() {
		return -1;
	}


	
	
	
	
	
}
