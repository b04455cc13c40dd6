/*
 * Numeric-class variant of the multi-set experiment, in which each set folder must hold exactly
 * three files: Test.csv, Train.csv and Romanent.csv. After retrieve and reuse on a CBR_2, it
 * computes two confidences per selection. One comes from the coefficient of variation of the
 * retrieved class values, and the other from the share of those values lying within five units of
 * the prediction. These weight the predictions into plain and confidence-weighted means, saved
 * with the real class read from the first test individual. Revise runs only after these results
 * are written, and comprovaEstructuraSets must fill the path arrays before generacioModel reads
 * them.
 */
package Belrovo.Experiments;

import CBR.CBR_2;
import CBR.Exceptions.FactoryException;
import CBR.Models.Individu;
import CBR.Models.Poblacio;
import CBR.Models.Resultats.Classificacio;
import CBR.Models.Resultats.MatriuDistancies;
import CBR.Models.Resultats.ModelEstadistic;
import CBR.Models.Resultats.SeleccioIndividus;
import CBR.Models.Resultats.aggregatedNumericResults;
import CBR.Tools.Statistics;

import VelleTix.CSV;
import VelleTix.Exceptions.FileFormatException;
import VelleTix.Exceptions.MissingDataException;

import Dalvotor.Zipper;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

public class Multiple_Experiment_Numeric  extends Experiment {

	/**
	 * One Test.csv path per set directory, trimmed by comprovaEstructuraSets to exactly nTests
	 * entries.
	 */
	String tests[];
	String trains[];
	String romanents[];
	/**
	 * Counts accepted set directories and doubles as the next free slot in the three path arrays
	 * while scanning.
	 */
	int nTests;
	
	public void seccioDades() throws IOException, MissingDataException{
		
		// PAS 1: llegeix les dades i crear directoris
		directori_root = interpret.retornaParametre("Directori");
		comprovaEstructuraSets();
		creaDirectoris();
		Zipper zip = new Zipper(directori_dades+"/bkp/dades.zip");
		try{
			for(int i=0;i<tests.length;i++){
				// The files of each set go into the backup zip under the folder "Set<i>".
				zip.storeFile(tests[i],"Set"+i);
				zip.storeFile(trains[i],"Set"+i);
				if(romanents[i]!=null){
					zip.storeFile(romanents[i],"Set"+i);
				}
			}
		}finally{
			zip.close();
		}
	}	
	
	public void preproces() throws FileFormatException, FactoryException{
		super.carregaNormDisc();
	}

	public CBR_2[] generacioModel() throws IOException, FactoryException, FileFormatException{
		CBR_2[] cbrs = new CBR_2[tests.length];
		/*
		 * N=tests.length: Número de sets
		 * Realitzar N vegades
		 * 		Carregar test i el train del set
		 * 		Inicialitzar CBR
		 * 		Emmagatzemar model i estadístics als fitxers
		 */
		for(int i=0;i<tests.length;i++){
			System.out.println("\tModelo Set "+i);
			
			//Carrega Test
			System.out.println("\t\tCargando");
			Poblacio test = null;
			Poblacio train = null;
			System.gc();
 
			test = CSV.llegirPoblacio(tests[i]);
			train = CSV.llegirPoblacio(trains[i]);
	
			//Processar poblacions
			actualitzaPoblacio(test);
			actualitzaPoblacio(train);

			//Prepara directori
			File dades_set = new File(directori_dades+"/set"+i);
			dades_set.mkdir();
			
			//Construeix CBR
			CBR_2 cbr = interpret.construeixCBR(test,train);
			
			//Executa punts CBR
			System.out.println("\t\tRetrieve");
			MatriuDistancies dist = cbr.retrieve();
			// A null, blank or "global" value saves the full distance matrix, "seleccio" saves
			// only distances of the selected cases, and any other value saves no distance file;
			// Seleccions.csv is written in every case.
			String distancies = interpret.retornaParametre("arxiu_distancies");
			if (distancies == null || distancies.trim().equals("")||distancies.trim().equals("global"))
				CSV.guardarDistancies(dist, directori_dades+"/set"+i+"/DistanciesGlobal.csv");
			else if (distancies.equals("seleccio"))
				CSV.guardarDistanciesSeleccions(dist, cbr.getSeleccioIndividus(), directori_dades+"/set"+i+"/DistanciesSelecions.csv");
			CSV.guardarSeleccions(cbr.getSeleccioIndividus(), directori_dades+"/set"+i+"/Seleccions.csv");
			
			System.gc();
			
			System.out.println("\t\tReuse");
			cbr.reuse();
			CSV.guardarClassificacio(cbr.getClassificacions(), directori_dades+"/set"+i+"/Classificacio.csv");
			
			SeleccioIndividus resultat_seleccio = cbr.getSeleccioIndividus();
			ModelEstadistic ME = new ModelEstadistic();
			double confianca[] = obtenirConfianca(resultat_seleccio, cbr.getClasse());
			// Half-width, in class units, of the band around each prediction that
			// obtenirConfiancaRUN counts retrieved cases in.
			int interval=5;
			double confiancaRun[] = obtenirConfiancaRUN(resultat_seleccio, cbr.getClasse(), interval, cbr.getClassificacio());
			ME.setConfiances(confianca);
			ME.setConfiancesRUN(confiancaRun);
			ME.setIds(test);
			CSV.guardarCoeficientVariancia(ME, directori_dades+"/set"+i+"/Confianca.csv");
			aggregatedNumericResults ensambleRes = computeAggregatedResults(cbr.getClassificacio(), confianca, confiancaRun);
			// The real class is read from test individual 0 and cast to String before parsing, so
			// that attribute must hold a numeric string.
			ensambleRes.setRealClass(Double.parseDouble((String)cbr.getTest().RetornaIndividu(0).obteAtribut(cbr.getClasse())));
			CSV.guardaAggregatedResults(ensambleRes, directori_dades+"/set"+i+"/aggregatedPrediction.csv");

			System.gc();
			
			System.out.println("\t\tRevise");
			// Revise runs after the confidences and aggregates are saved, so those files reflect
			// the selection as reuse left it.
			cbr.revise();
			cbrs[i] = cbr;
			System.gc();
			
		}
		return cbrs;
	}
		
	
	public String[] parametresNecessaris() {
		String args[] = {"Directori","Nom",
				"Dades","Classe",
				"Discretitzacio","Normalitzacio","Seleccio_Atributs",
				"Generacio_Model",
				"Retrieve_Desconeguts","Retrieve_Distancia_Local_Numerics","Retrieve_Distancia_Local_Discrets","Retrieve_Distancia_Global","Retrieve_Seleccio",
				"Reuse",
				"Revise",
				"Retain",
				"Mesures",
				"Visualitzacio",
				"Metode",
				"Post-proces"};
		return args;
	}
	
	/**
	 * Evalua si la estructura dins la cadena directori es igual a nSets*3 (test, train i romanent)
	 * Si analitza i mostra warnings
	 */
	private void comprovaEstructuraSets() throws IOException, MissingDataException{
		comprovaDirectori(directori_root+"/"+interpret.retornaParametre("Dades"));
		File dir = new File(directori_root+"/"+interpret.retornaParametre("Dades"));
		// Plain files in the data folder also appear here; they are only warned about and do not
		// consume a slot.
		String dir_dades[] = dir.list();
		tests = new String[dir_dades.length];
		trains = new String[dir_dades.length];
		romanents = new String[dir_dades.length];
		nTests = 0;
		for(int i=0;i<dir_dades.length;i++){
			String tmp = directori_root+"/"+interpret.retornaParametre("Dades")+"/"+dir_dades[i];
			File set = new File(tmp);
			if(!set.isDirectory()){
				System.out.println("[WARN] > '"+tmp+"' no es un directori de set.");
			}else{
				
				String dir_set[] = set.list();
				// Exactly three entries are required, so an extra file in a set folder stops the
				// run even if all three populations exist.
				if(dir_set.length!=3) throw new MissingDataException("[ERROR]> All sets must have three populations (test, train and romanent)");

				int j=0;
				boolean train=false,romanent=false,test=false;
				// The scan ends as soon as all three populations have been found.
				while(j<dir_set.length && (!test|!train|!romanent)){
					String fileName = dir_set[j].trim();
					if(fileName.equalsIgnoreCase("Test.csv")){
						tests[nTests] = set.getCanonicalPath()+"/"+dir_set[j];
						test = true;
					}	
					else if (fileName.equalsIgnoreCase("Train.csv")) {
						trains[nTests] = set.getCanonicalPath() + "/" + dir_set[j];
						train = true;
					} else if (dir_set[j].trim().equalsIgnoreCase("Romanent.csv")) {
						romanents[nTests] = set.getCanonicalPath() + "/" + dir_set[j];
						romanent = true;
					}
					j++;
				}
				// A missing Test or Train stops the run, while a missing Romanent only warns.
				if(!test) throw new MissingDataException("[ERROR]> Set placed at "+set.getCanonicalPath()+" does not have the Test population");
				if(!train) throw new MissingDataException("[ERROR]> Set placed at "+set.getCanonicalPath()+" does not have the Train population");
				if(!romanent) System.out.println("[WARN] > Set placed at "+set.getCanonicalPath()+" does not have the Romanent population.");
				// Advancing only for real set directories keeps the filled slots contiguous from
				// index 0.
				nTests++;
			}							
		}
		// Drops the trailing unused slots; example: 4 data entries, one a plain file, leave arrays
		// of length 3.
		tests = Arrays.copyOf(tests, nTests);
		trains = Arrays.copyOf(trains, nTests);
		romanents = Arrays.copyOf(romanents, nTests);
	}	
	
	private double[] obtenirConfianca(SeleccioIndividus SI, String classe){
		double confiances[] = new double[SI.nSeleccions()];
		for(int i=0; i<SI.nSeleccions(); i++){
			Individu retrieved[] = SI.getSeleccio(i);
			double values[] = new double[retrieved.length];
			
			for(int j=0; j<retrieved.length; j++){
				values[j]= Double.parseDouble(retrieved[j].obteAtribut(classe).toString());
			}
			
			// Confidence is 1 minus the coefficient of variation of the retrieved class values,
			// clipped to 0 when it exceeds 1; example: a coefficient of 0.2 gives 0.8.
			double coefVar = Statistics.stderr(values) / Math.abs(Statistics.mean(values));

			double confi = 1;
			if(coefVar > 1){
				confi = 0;
			}else{
				confi = 1 - coefVar;
			}
			confiances[i] = confi;
		}
		return confiances;
	}
	
	/**
	 * Both confidence arrays are indexed in the order cl.getValors() returns the predictions, so
	 * they must be built from the same selections in that order.
	 */
	private aggregatedNumericResults computeAggregatedResults(Classificacio cl,double confianca[],double confiancaRUN[]){
		aggregatedNumericResults resultat = new aggregatedNumericResults();

		double acuValor=0;
		double weightedAcuValor=0;
		double acumulatedWeight=0;
		double weightedAcuValorRUN=0;
		double acumulatedWeightRUN=0;
		double predictedMean;
		double predictedMeanWithConf;
		double predictedMeanWithConfRUN;
		int i=0;
		for(String s:cl.getValors()){
			System.out.println(s);
			acuValor+=Double.parseDouble(s);
			weightedAcuValor += Double.parseDouble(s)*confianca[i];
			acumulatedWeight += confianca[i];
			weightedAcuValorRUN += Double.parseDouble(s)*confiancaRUN[i];
			acumulatedWeightRUN += confiancaRUN[i];
			i++;
		}
		// Example: predictions 10 and 20 with confidences 1 and 0.5 give a mean of 15 and a
		// weighted mean of (10 + 10) / 1.5 ≈ 13.33; if every weight is 0 the weighted means become
		// NaN.
		predictedMean = acuValor/i;
		predictedMeanWithConf = weightedAcuValor/acumulatedWeight;
		predictedMeanWithConfRUN = weightedAcuValorRUN/acumulatedWeightRUN;
		
		resultat.setPredictionMean(predictedMean);
		resultat.setPredictionConfidenceMean(predictedMeanWithConf);
		resultat.setPredictionConfidenceRUN(predictedMeanWithConfRUN);
		return resultat;
	}
	
	/**
	 * For each selection, counts the retrieved cases whose class lies inside [prediction -
	 * interval, prediction + interval] and returns that share.
	 */
	private double[] obtenirConfiancaRUN(SeleccioIndividus SI, String classe,int interval,Classificacio classificacio){
		double confiances[] = new double[SI.nSeleccions()];
		for(int i=0; i<SI.nSeleccions(); i++){
			Individu retrieved[] = SI.getSeleccio(i);
			double values[] = new double[retrieved.length];
			int rightClass=0;
			double lowInterval = Double.parseDouble(classificacio.getClassificacio(i))-interval;
			double highInterval = Double.parseDouble(classificacio.getClassificacio(i))+interval;
			for(int j=0; j<retrieved.length; j++){
				
				double classR = Double.parseDouble(retrieved[j].obteAtribut(classe).toString());
				if(classR>=lowInterval && classR<=highInterval)
					rightClass++;
			}
			// Example: prediction 30 with interval 5 accepts [25, 35], so retrieved values 27, 33
			// and 40 give 2/3.
			confiances[i]=((double)rightClass)/retrieved.length;
		}
		return confiances;
	}

}
