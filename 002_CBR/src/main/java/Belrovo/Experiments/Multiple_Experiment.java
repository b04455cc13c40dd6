/*
 * Runs a case-based reasoning experiment over several data sets, where each set is a folder
 * holding one or more files named Test…csv, a Train.csv and an optional Romanent.csv. seccioDades
 * scans the set folders into the parallel tests, trains and romanents arrays and copies every file
 * into a backup zip. generacioModel then, for each set index, merges that set's test files into
 * one population and builds a CBR_2 through the interpreter. It runs retrieve, reuse and revise,
 * and writes distances, classifications and per-case confidences under set<i>. seccioDades must
 * run before generacioModel, because it fills the arrays the loop reads.
 */
package Belrovo.Experiments;

import CBR.CBR_2;
import CBR.Exceptions.FactoryException;
import CBR.Models.Individu;
import CBR.Models.Poblacio;
import CBR.Models.Resultats.MatriuDistancies;
import CBR.Models.Resultats.ModelEstadistic;
import CBR.Models.Resultats.SeleccioIndividus;

import VelleTix.CSV;
import VelleTix.Exceptions.FileFormatException;
import VelleTix.Exceptions.MissingDataException;

import Dalvotor.Zipper;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class Multiple_Experiment extends Experiment {
	/**
	 * One map per set, from the text between "Test" and ".csv" in the file name to that file's
	 * canonical path, indexed in step with trains and romanents.
	 */
	Map<String,String> tests[];
	String trains[];
	/**
	 * An entry stays null when its set has no Romanent.csv, which is why the backup loop checks
	 * it.
	 */
	String romanents[];
	/**
	 * Expected number of test files in every set, taken from the first set's entry count minus the
	 * Train and Romanent files.
	 */
	int nTests;
	/**
	 * Sets the chance level 1/nClasses that obtenirConfianca measures agreement against.
	 */
	protected int nClasses = 2;
	
	public void seccioDades() throws IOException, MissingDataException{
		
		// PAS 1: llegeix les dades i crear directoris
		directori_root = interpret.retornaParametre("Directori");
		comprovaEstructuraSets();
		creaDirectoris();
		Zipper zip = new Zipper(directori_dades+"/bkp/dades.zip");
		try{
			for(int i=0;i<tests.length;i++){
				for(String s:tests[i].values()){
					zip.storeFile(s, "Set"+i);
				}
				zip.storeFile(trains[i], "Set"+i);
				if(romanents[i]!=null){
					zip.storeFile(romanents[i], "Set"+i);
				}
			}
		}finally{
			// Closing in finally releases the zip even when storing a file throws.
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
			Collection<String> llistaTests = tests[i].values();
			
			boolean testCreated = false;
			// The first file read becomes the test population and each later one is appended with
			// ajuntaPoblacio, so three Test files yield one population; their order follows
			// HashMap iteration.
			for(String s:llistaTests){
				if(!testCreated){
					test = CSV.llegirPoblacio(s);
					testCreated = true;
				}else{
					Poblacio tmp = CSV.llegirPoblacio(s);
					test.ajuntaPoblacio(tmp);
				}
			}
			
			//Carrega Train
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
			// Retrieve, reuse and revise must run in this order, since reuse classifies from the
			// retrieved selection and the confidences below read the selection after revise.
			MatriuDistancies dist = cbr.retrieve();
			CSV.guardarDistancies(dist, directori_dades+"/set"+i+"/DistanciesGlobal.csv");
			
			System.gc();
			
			System.out.println("\t\tReuse");
			cbr.reuse();
			CSV.guardarClassificacio(cbr.getClassificacions(), directori_dades+"/set"+i+"/Classificacio.csv");
			
			System.gc();
	
			System.out.println("\t\tRevise");
			cbr.revise();
			
			cbrs[i] = cbr;
			SeleccioIndividus resultat_seleccio = cbr.getSeleccioIndividus();
			ModelEstadistic ME = new ModelEstadistic();
			double confianca[] = obtenirConfianca(resultat_seleccio, cbr.getClasse());
			ME.setConfiances(confianca);
			// The RUN confidences are set only when the CBR produced gamma values, so
			// Confianca.csv may lack them.
			if(cbr.getGamma() != null){
				double confiancaRun[] = obtenirConfiancaRUN(cbr.getGamma());
				ME.setConfiancesRUN(confiancaRun);
			}
			ME.setIds(test);
			CSV.guardarCoeficientVariancia(ME, directori_dades+"/set"+i+"/Confianca.csv");
			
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
	 * Evalua si la estructura dins la cadena directori es igual a nSets*(nTests+2)
	 * Si analitza i mostra warnings
	 */
	private void comprovaEstructuraSets() throws IOException, MissingDataException{
		comprovaDirectori(directori_root+"/"+interpret.retornaParametre("Dades"));
		File dir = new File(directori_root+"/"+interpret.retornaParametre("Dades"));
		String dir_dades[] = llistaSubdirectoris(dir);
		File set = new File(directori_root+"/"+interpret.retornaParametre("Dades")+"/"+dir_dades[0]);
		// Example: a first set with 5 entries gives nTests = 3, and any later set without exactly
		// 5 entries is rejected below.
		nTests = set.list().length-2;
		tests = new Map[dir_dades.length];
		trains = new String[dir_dades.length];
		romanents = new String[dir_dades.length];
		for(int i=0;i<dir_dades.length;i++){
			String tmp = directori_root+"/"+interpret.retornaParametre("Dades")+"/"+dir_dades[i];
			set = new File(tmp);
			if(!set.isDirectory()){
				System.out.println("[WARN] > '"+tmp+"' no es un directori de set.");
			}else{
				
				String dir_set[] = set.list();
				if(dir_set.length!=nTests+2) throw new MissingDataException("[ERROR]> All sets must have the same number of populations");

				int j=0;
				int nTrobats=0;
				boolean train=false,romanent=false,trobat=false;
				
				tests[i] = new HashMap<String, String>();
				while (j < nTests+2 && !trobat) {
					String fileName = dir_set[j].trim();
					if(fileName.startsWith("Test")){
						// Example: "TestA.csv" is stored under the key "A".
						String atrValue = fileName.substring("Test".length(),fileName.length()-".csv".length());
						tests[i].put(atrValue, set.getCanonicalPath()+"/"+fileName);
						nTrobats ++;
					}
					else if (fileName.equalsIgnoreCase("Train.csv")) {
						trains[i] = set.getCanonicalPath() + "/" + dir_set[j];
						train = true;
					} else if (dir_set[j].trim().equalsIgnoreCase("Romanent.csv")) {
						romanents[i] = set.getCanonicalPath() + "/" + dir_set[j];
						romanent = true;
					}
					j++;
					// The scan stops early once all test files, Train and Romanent have been seen.
					trobat = (nTrobats == nTests) && train && romanent;
				}
				// A missing Train stops the run, while a missing Romanent only warns.
				if(!train) throw new MissingDataException("[ERROR]> Set placed at "+set.getCanonicalPath()+" does not have the Train population");
				if(!romanent) System.out.println("[WARN] > Set placed at "+set.getCanonicalPath()+" does not have the Romanent population.");
			}							
		}
	}	
		
	private double[] obtenirConfianca(SeleccioIndividus SI, String classe){
		double confiances[] = new double[SI.nSeleccions()];
		for(int i=0; i<SI.nSeleccions(); i++){
			Individu retrieved[] = SI.getSeleccio(i);
			HashMap<String, Integer> amounts = new HashMap<String, Integer>();
			for(int j=0; j<retrieved.length; j++){
				String classString = retrieved[j].obteAtribut(classe).toString();
				// la classe ha de ser un enter
				Integer.parseInt(classString);
				if (amounts.get(classString) == null){
					 amounts.put(classString, 1);
				}
				else{
					amounts.put(classString, amounts.get(classString)+1);
				}
			}
			int higher = 0;
			int total = 0;
			for (Map.Entry<String, Integer> entry : amounts.entrySet()){
				int val = entry.getValue();
				if (val > higher){
					higher = val;
				}
				total+=val;
			}
			// Rescales the majority share so that chance gives 0 and unanimity gives 1; example
			// with nClasses 2 and votes 4 and 1 out of 5: (0.8 - 0.5) / 0.5 = 0.6.
			confiances[i] = (((double)higher/total - 1.0/nClasses)/(1.0/nClasses));
		}
		return confiances;
	}
	/**
	 * Copies each gamma value to a double, keeping its index so it lines up with the selections.
	 */
	private double[] obtenirConfiancaRUN(BigDecimal gamma[]){
		double confis[] = new double[gamma.length];
		for(int i=0;i<gamma.length;i++){
			confis[i] = gamma[i].doubleValue();
		}
		return confis;
	}

}
