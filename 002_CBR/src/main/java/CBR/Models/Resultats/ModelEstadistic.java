/*
 * Holds per-individual statistics as parallel arrays (means, standard deviations, variances,
 * variance coefficients and two confidence arrays), and ids names the individual at each position.
 * The setters and getters pass the array references through without copying them.
 */
package CBR.Models.Resultats;

import CBR.Models.Individu;
import CBR.Models.Poblacio;

public class ModelEstadistic {

	private String ids[];
	private double mean[];
	private double stdDev[];
	private double variance[];
	private double varianceCoef[];
	private double confiances[];
	private double confiancesRUN[];
	
	public String[] getIds() {
		return ids;
	}
	public double[] getMeans() {
		return mean;
	}
	public double[] getStdDevs() {
		return stdDev;
	}
	public double[] getVariances() {
		return variance;
	}
	public double[] getVarianceCoefs() {
		return varianceCoef;
	}
	public double[] getConfiances() {
		return confiances;
	}
	
	public void setIds(String[] ids) {
		this.ids = ids;
	}
	public void setMeans(double[] mean) {
		this.mean = mean;
	}
	public void setStdDevs(double[] stdDev) {
		this.stdDev = stdDev;
	}
	public void setVariances(double[] variance) {
		this.variance = variance;
	}
	public void setVarianceCoefs(double[] varianceCoef) {
		this.varianceCoef = varianceCoef;
	}
	public void setConfiances(double[] confiances) {
		this.confiances = confiances;
	}
	/**
	 * Sizes ids by p.cens() and fills it in RetornaIndividus order, so that count must match the
	 * number of individuals returned; each getId() value is cast to String.
	 */
	public void setIds(Poblacio p){
		
		ids=new String[p.cens()];
		int count=0;
		for(Individu i:p.RetornaIndividus()){
			ids[count]=(String) i.getId();
			count++;
		}
			
	}
	public double[] getConfiancesRUN() {
		return confiancesRUN;
	}
	public void setConfiancesRUN(double[] confiancesRUN) {
		this.confiancesRUN = confiancesRUN;
	}
	
	
	
	
	
}
