/*
 * Builds a configured CBR_2 and its parts from a key=value text stream. The constructor loads
 * every pair into a map. Each getMethod call looks up one key and maps a recognised name to a new
 * strategy object. Missing keys and unrecognised names give null. Global distance construction
 * pulls in the five local distances, and each local distance pulls in the unknown-value handler.
 * As a result, one getCBR call creates a fresh object graph.
 */
package CBR;

import CBR.Distances.Global.DistanceGlobal;
import CBR.Distances.Global.DistanceGlobalEuclidian;
import CBR.Distances.Global.DistanceGlobalMean;
import CBR.Distances.Global.DistanceGlobalNCM;
import CBR.Distances.Global.DistanceGlobalNCM2;
import CBR.Distances.Global.DistanceGlobalSequences;
import CBR.Distances.Global.DistanceGlobalWM;
import CBR.Distances.Local.LocalDistance;
import CBR.Distances.Local.LocalDistanceEuclidian;
import CBR.Distances.Local.LocalDistanceHamming;
import CBR.Distances.Local.LocalDistanceNCM;
import CBR.Distances.Local.LocalDistanceSequencesDIST4MADCAPPablo;
import CBR.Distances.Local.LocalDistanceSequencesLaneAndBrodley;
import CBR.Distances.Local.LocalDistanceSequencesMarcCompta;
import CBR.Distances.Local.LocalDistanceStandardDate;
import CBR.Models.Individual;
import CBR.Models.Population;
import CBR.Preprocess.Discretize.Discretize;
import CBR.Preprocess.Discretize.DiscretizeEqualWidthIntervalBinning;
import CBR.Preprocess.Normalize.Normalize;
import CBR.Preprocess.Normalize.NormalizeMaxMin;
import CBR.Preprocess.Normalize.NormalizePablo;
import CBR.Preprocess.Preprocess;
import CBR.Retain.Retain;
import CBR.Retain.RetainNever;
import CBR.Reuse.Reuse;
import CBR.Reuse.ReuseMajorityK;
import CBR.Reuse.ReuseMajorityKPablo;
import CBR.Reuse.ReuseMajorityKRandom;
import CBR.Reuse.ReuseProbabilisticBliskaWolakAdapted;
import CBR.Reuse.ReuseProbabilisticMulticlassKBliskaWolakAdapted;
import CBR.Reuse.ReuseProbabilisticMulticlassKPous;
import CBR.Reuse.ReuseProbabilisticPous;
import CBR.Revise.Revise;
import CBR.Selection.Selection;
import CBR.Selection.SelectionNK;
import CBR.Selection.SelectionThreshold;
import CBR.Unknown.Unknown;
import CBR.Unknown.UnknownTest;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public class FactoryCBR {

	/**
	 * Configuration read once in the constructor; keys and values are trimmed, and a repeated key
	 * keeps its last value.
	 */
	private Map<String,String> valors;
	
	/**
	 * Reads the stream line by line until end of input; the stream is read but not closed here.
	 */
	public FactoryCBR(FileInputStream stream){
		this.valors = new HashMap<String,String>();
		
		BufferedReader br = new BufferedReader(new InputStreamReader(stream));
		try {
			String line = br.readLine();

			while(line != null){
				// Only the first two pieces are kept, so "a=b=c" stores key "a" with value "b".
				// "key=" splits to one piece because trailing empty strings are dropped, so it is
				// skipped.
				String[] sp = line.split("=");
				// lines without a key=value pair are skipped
				if(sp.length >= 2) this.valors.put(sp[0].trim(),sp[1].trim());
			    line = br.readLine();
			}

		} catch (Exception e) {
			System.err.println("There was a problem reading file input stream");
		}
		
	}
	
	/**
	 * Yields a CBR_2 with strategies but no case or memory, for use with cbrCycle(Individual,
	 * Population); any strategy may be null if its key is absent or unknown.
	 */
	public CBR_2 getCBR(){
		DistanceGlobal dg = getMethodGlobalDistance();
		Selection s = getMethodSelection();
		Reuse reu = getMethodReuse();
		Revise rev = getMethodRevise();
		Retain ret = getMethodRetain();
		
		CBR_2 cbr = new CBR_2(dg, s, reu, rev, ret);
		
		return cbr;
	}
	
	/**
	 * Same strategy construction as getCBR(), with the case, memory and class attribute set up
	 * front so cbrCycle() can run directly.
	 */
	public CBR_2 getCBR(Individual nou_cas, Population memoria, String classe){
		DistanceGlobal dg = getMethodGlobalDistance();
		Selection s = getMethodSelection();
		Reuse reu = getMethodReuse();
		Revise rev = getMethodRevise();
		Retain ret = getMethodRetain();
		
		CBR_2 cbr = new CBR_2(nou_cas, memoria, classe, dg, s, reu, rev, ret);
		
		return cbr;
	}
	
	/**
	 * Either part may be null when its key is missing or names an unknown method.
	 */
	public Preprocess getPreprocess(){
		return new Preprocess(getMethodNormalize(),getMethodDiscretize());
	}
	
	/**
	 * Called once per local distance built, so each local distance receives its own handler
	 * instance or null.
	 */
	public Unknown getMethodUnknown(){
		String metode = this.valors.get("Retrieve_Desconeguts");
		UnknownTest desconeguts = null;
		
		if(metode == null) return null;
		if(metode.equals("DesconegutsProva")) desconeguts = new UnknownTest();
		
		return desconeguts;
	}
	
	/**
	 * Only one name is recognised; any other value gives null, as a missing key does.
	 */
	public Discretize getMethodDiscretize(){
		
		String metode = this.valors.get("Discretitzacio");
		Discretize discretitzar = null;
		
		if(metode == null) return null;
		
		if (metode.equals("DiscretitzarEqualWidthIntervalBinning")) discretitzar = new DiscretizeEqualWidthIntervalBinning();
		
		return discretitzar;
		
	}
	
	/**
	 * Two names are recognised; other values give null.
	 */
	public Normalize getMethodNormalize(){
		
		String metode = this.valors.get("Normalitzacio");
		Normalize normalitzacio = null;
		
		if(metode == null) return null;
		
		if(metode.equals("NormalitzacioMaxMin"))  normalitzacio = new NormalizeMaxMin();
		else if(metode.equals("NormalitzacioTomas")) normalitzacio = new NormalizePablo();
		
		return normalitzacio;
		
	}
	
	/**
	 * Attaches the unknown-value handler only after a match, since an unrecognised name leaves
	 * distancia null.
	 */
	public LocalDistance getMethodLocalDistanceNumerical(){
		String metode = this.valors.get("Retrieve_Distancia_Local_Numerics");
		LocalDistance distancia = null;
		
		if(metode == null) return null;
		
		if(metode.equals("DistanciaLocalEuclidiana")) distancia = new LocalDistanceEuclidian();	
		else if(metode.equals("DistanciaLocalNCM")) distancia = new LocalDistanceNCM();
		
		if(distancia != null) distancia.posaDesconegut(getMethodUnknown());
		
		return distancia;
		
	}
	
	
	/**
	 * Discrete and text attributes are configured by separate keys but the only recognised name
	 * maps both to a Hamming distance.
	 */
	public LocalDistance getMethodLocalDistanceDiscrete(){
		String metode = this.valors.get("Retrieve_Distancia_Local_Discrets");
		LocalDistance distancia = null;
		
		if(metode == null) return null;
		
		if(metode.equals("DistanciaLocalHamming")) distancia = new LocalDistanceHamming();		
		
		if(distancia != null) distancia.posaDesconegut(getMethodUnknown());
		
		return distancia;
		
	}
	
	public LocalDistance getMethodLocalDistanceText(){
		
		String metode = this.valors.get("Retrieve_Distancia_Local_Text");
		LocalDistance distancia = null;
		
		if(metode == null) return null;
		
		if(metode.equals("DistanciaLocalHamming")) distancia = new LocalDistanceHamming();		
		
		if(distancia != null) distancia.posaDesconegut(getMethodUnknown());
		
		return distancia;
		
	}
	
	/**
	 * Only one date method name is recognised; other values give null.
	 */
	public LocalDistance getMethodLocalDistanceDate(){
		
		String metode = this.valors.get("Retrieve_Distancia_Local_Data");
		LocalDistance distancia = null;
		
		if(metode == null) return null;
		
		if(metode.equals("DistanciaDataStandard")) distancia = new LocalDistanceStandardDate();		
		
		if(distancia != null) distancia.posaDesconegut(getMethodUnknown());
		
		return distancia;
		
	}
	
	/**
	 * Three sequence distance names are recognised; any other value gives null.
	 */
	public LocalDistance getMethodLocalDistanceSequences(){
		
		String metode = this.valors.get("Retrieve_Distancia_Local_Sequencies");
		LocalDistance distancia = null;
		
		if(metode == null) return null;
		
		if(metode.equals("DistanciaLocalSequenciesDIST4MADCAPTomas")) 	distancia = new LocalDistanceSequencesDIST4MADCAPPablo();
		else if(metode.equals("DistanciaLocalSequenciesLaneAndBrodley")) distancia = new LocalDistanceSequencesLaneAndBrodley();
		else if(metode.equals("DistanciaLocalSequenciesPereVidal")) distancia = new LocalDistanceSequencesMarcCompta();
		
		if(distancia != null) distancia.posaDesconegut(getMethodUnknown());
		
		return distancia;
		
	}
	
	/**
	 * Local distances are built only when the global name is recognised, and passed in fixed
	 * order: numeric, discrete, text, date, sequences. Each may be null on its own.
	 */
	public DistanceGlobal getMethodGlobalDistance(){
		
		String metode = this.valors.get("Retrieve_Distancia_Global");
		DistanceGlobal distancia = null;
		
		if(metode == null) return null;
		
		if(metode.equals("DistanciaGlobalEuclidiana")) distancia = new DistanceGlobalEuclidian();
		else if(metode.equals("DistanciaGlobalMitjana")) distancia = new DistanceGlobalMean();
		else if(metode.equals("DistanciaGlobalNCM")) distancia = new DistanceGlobalNCM();
		else if(metode.equals("DistanciaGlobalNCM2")) distancia = new DistanceGlobalNCM2();
		else if(metode.equals("DistanciaGlobalSequencies")) distancia = new DistanceGlobalSequences();
		else if(metode.equals("DistanciaGlobalWM")) distancia = new DistanceGlobalWM();
		
		if(distancia != null){
			LocalDistance numerics = getMethodLocalDistanceNumerical(); 
			LocalDistance discrets = getMethodLocalDistanceDiscrete(); 
			LocalDistance text = getMethodLocalDistanceText(); 
			LocalDistance data = getMethodLocalDistanceDate(); 
			LocalDistance sequencies = getMethodLocalDistanceSequences(); 
			distancia.setLocalDistanceMethods(numerics, discrets, text, data, sequencies);
		}
		
		return distancia;
		
	}
	
	public Selection getMethodSelection(){
		
		// value format: metode;parametre
		String valor = this.valors.get("Retrieve_Seleccio");
		if(valor == null) return null;
		// For example "SeleccioNK;3" gives method "SeleccioNK" and parameter "3"; a value without
		// ';' leaves the parameter null. Text after a second ';' is ignored.
		String[] compost = valor.split(";");
		String metode = compost[0].trim();
		String param = (compost.length > 1) ? compost[1].trim() : null;
		
		if(metode == null) return null;
		
		// Defaults: k = 1 for SeleccioNK and threshold 0.7 for SeleccioThreshold. A parameter that
		// does not parse throws NumberFormatException out of this method.
		if(metode.equals("SeleccioNK")) return new SelectionNK((param == null) ? 1 : Integer.parseInt(param) );
		else if(metode.equals("SeleccioThreshold")) return new SelectionThreshold((param == null) ? (float) 0.7 : Float.parseFloat(param) );
		else return null;
		
	}
	
	/**
	 * Uses the same "metode;parametre" split as selection.
	 */
	public Reuse getMethodReuse(){
		
		// value format: metode;parametre
		String valor = this.valors.get("Reuse");
		if(valor == null) return null;
		String[] compost = valor.split(";");
		String metode = compost[0].trim();
		String param = (compost.length > 1) ? compost[1].trim() : null;
		
		if(metode == null) return null;
		
		// Majority and multiclass variants take an integer k defaulting to 1. The two single-class
		// probabilistic variants take a float defaulting to 0.7. A non-numeric parameter throws
		// NumberFormatException.
		if(metode.equals("ReuseMajoriaK") ) return new ReuseMajorityK( (param == null) ? 1 : Integer.parseInt(param) );
		else if(metode.equals("ReuseMajoriaKTomas") ) return new ReuseMajorityKPablo( (param == null) ? 1 : Integer.parseInt(param) );
		else if(metode.equals("ReuseMajoriaKRandom") ) return new ReuseMajorityKRandom( (param == null) ? 1 : Integer.parseInt(param) );
		else if(metode.equals("ReuseProbabilisticBliskaWolakAdaptat") ) return new ReuseProbabilisticBliskaWolakAdapted( (param == null) ? (float) 0.7 : Float.parseFloat(param) );
		else if(metode.equals("ReuseProbabilisticPous") ) return new ReuseProbabilisticPous( (param == null) ? (float) 0.7 : Float.parseFloat(param) );
		else if(metode.equals("ReuseProbabilisticMulticlassKBliskaWolakAdaptat") ) return new ReuseProbabilisticMulticlassKBliskaWolakAdapted( (param == null) ? 1 : Integer.parseInt(param) );
		else if(metode.equals("ReuseProbabilisticMulticlassKPous") ) return new ReuseProbabilisticMulticlassKPous( (param == null) ? 1 : Integer.parseInt(param) );
		
		return null;
		
	}
	
	public Revise getMethodRevise(){
		
		String metode = this.valors.get("Revise");
		
		//NO IMPLEMENTAT EN AQUEST EXEMPLE DE CBR
		
		return null;
		
	}
	
	/**
	 * "RetainNever" is the only name recognised; the constant-first equals also covers a missing
	 * key, giving null.
	 */
	public Retain getMethodRetain(){
		
		String metode = this.valors.get("Retain");
		
		if("RetainNever".equals(metode)) return new RetainNever();
		
		
		return null;
		
	}
	
}
