/*
 * Holds the aggregated numeric results of one prediction: the mean prediction, the mean and RUN
 * confidence, the real class and the standard deviation. Every field starts at -1, so each getter
 * returns -1 until its setter has been called.
 */
package CBR.Models.Resultats;

public class aggregatedNumericResults {
	
	protected double predictionMean=-1;
	protected double predictionConfidenceMean=-1;
    protected double predictionConfidenceRUN=-1;
	protected double realClass=-1;
	protected double stdDev=-1;

	public double getPredictionMean() {
		return predictionMean;
	}

	public void setPredictionMean(double predictionMean) {
		this.predictionMean = predictionMean;
	}

	public double getPredictionConfidenceMean() {
		return predictionConfidenceMean;
	}

	public void setPredictionConfidenceMean(double predictionConfidenceMean) {
		this.predictionConfidenceMean = predictionConfidenceMean;
	}

	public double getRealClass() {
		return realClass;
	}

	public void setRealClass(double realClass) {
		this.realClass = realClass;
	}

	public double getPredictionConfidenceRUN() {
		return predictionConfidenceRUN;
	}
	public void setPredictionConfidenceRUN(double predictionConfidenceRUN) {
		this.predictionConfidenceRUN = predictionConfidenceRUN;
	}
	public double getStdDev() {
		return stdDev;
	}
	public void setStdDev(double stdDev) {
		this.stdDev = stdDev;
	}

}
