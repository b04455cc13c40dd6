/*
 * Runs a multi-set case-based reasoning experiment in which every subfolder of the Dades folder is
 * one set. Each set holds several Test*.csv files, one Train.csv and optionally one Romanent.csv.
 * seccioDades checks that layout through comprovaEstructuraSets, which fills the shared tests,
 * trains and romanents arrays, and then zips every listed file. generacioModel reads those same
 * arrays later, so seccioDades must run first. For each set the test files are merged into one
 * population, a CBR_2 runs retrieve, reuse and revise, and its classification, distances and
 * per-case confidence are written to a set-numbered folder before cbrConcret runs on the same
 * data.
 */
package Belrovo.Experiments;

import CBR.CBR_2;
import CBR.Exceptions.FactoryException;
import CBR.Models.Individu;
import CBR.Models.Poblacio;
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

public class Multiple_Experiment_Probabilistic extends Experiment {
	/* ******************************************************************************
	 * CLASS ATTRIBUTES                                                             *
	 ****************************************************************************** */
	Map<String,String> tests[];
	/**
	 * Paths of each set's Train.csv and Romanent.csv, indexed like tests; a romanents entry stays
	 * null when the set has no Romanent file.
	 */
	String[] trains, romanents;
	/**
	 * Number of test files per set, taken from the first set folder's entry count minus the Train
	 * and Romanent entries.
	 */
	int nTests;
	/**
	 * Class count used as the chance baseline in obtenirConfianca; it is protected, so a subclass
	 * can change it.
	 */
	protected int nClasses = 2;
	
	/* ******************************************************************************
	 * SECTION: Dades                                                               *
	 * Sets the sets (test and train populations) proper to the executed experiment *
	 ****************************************************************************** */	
	@Override
	public void seccioDades() throws IOException, MissingDataException {
		directori_root = interpret.retornaParametre("Directori");
		comprovaEstructuraSets();
		creaDirectoris();
		Zipper zip = new Zipper(directori_dades + "/bkp/dades.zip");		
		try{
			// Each set's files go into a zip folder named Set plus its index, the same index later
			// used for the set's output folder.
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
			// Closed in finally, so the archive is released even when storing a file throws.
			zip.close();
		}
	}

	/* ******************************************************************************
	 * SECTION: Preprocés                                                           *
	 * Loads the normalisation and discretisation settings                          *
	 ****************************************************************************** */
	@Override
	public void preproces() throws FileFormatException, FactoryException {
		super.carregaNormDisc();
	}

	/* ******************************************************************************
	 * SECTION: Generació del Model                                                 *
	 * Executes the retrieve, reuse and revise process for every set                *
	 ****************************************************************************** */
	@Override
	public CBR_2[] generacioModel() throws IOException, FactoryException, FileFormatException {
		CBR_2[] cbrs = new CBR_2[tests.length];
		for(int i=0;i<tests.length;i++){
			System.out.println("	Modelo Set "+i);
			System.out.println("		Cargando");
			Poblacio test = null;
			Poblacio train = null;
			// Requests a collection before loading, since the previous set's populations are no
			// longer referenced.
			System.gc();
			Collection<String> llistaTests = tests[i].values();
			boolean testInicialitzat=false;
			// The first test file seeds the population and each later one is appended to it;
			// HashMap value order is unspecified, so the merge order is too.
			for(String s:llistaTests){
				if(!testInicialitzat){
					test = CSV.llegirPoblacio(s);
					testInicialitzat=true;
				}else{
					Poblacio tmp = CSV.llegirPoblacio(s);
					test.ajuntaPoblacio(tmp);
				}
			}
			train = CSV.llegirPoblacio(trains[i]);
			actualitzaPoblacio(test);
			actualitzaPoblacio(train);
			File dades_set = new File(directori_dades+"/set"+i);
			dades_set.mkdir();
			// retrieve, reuse and revise run in this order before any result is read from cbr.
			CBR_2 cbr = interpret.construeixCBR(test, train);
			System.out.println("		Retrieve");
			cbr.retrieve();
			System.gc();
			System.out.println("		Reuse");
			cbr.reuse();
			System.gc();
			System.out.println("		Revise");
			cbr.revise();
			System.gc();
			CSV.guardarClassificacio(cbr.getClassificacions(), directori_dades+"/set"+i+"/Classificacio.csv");
			CSV.guardarDistancies(cbr.obteMatriuDistancies(),directori_dades+"/set"+i+"/DistanciesGlobal.csv");
			SeleccioIndividus resultat_seleccio = cbr.getSeleccioIndividus();
			ModelEstadistic ME = new ModelEstadistic();
			// Per-case confidence comes from the retrieved neighbours' class votes; the RUN
			// confidence is added only when the CBR returns gamma values.
			double[] confianca = obtenirConfianca(resultat_seleccio, cbr.getClasse());
			ME.setConfiances(confianca);
			if(cbr.getGamma()!=null){
				double[] confiancaRun = obtenirConfiancaRUN(cbr.getGamma());
				ME.setConfiancesRUN(confiancaRun);
			}
			ME.setIds(test);
			
			CSV.guardarCoeficientVariancia(ME, directori_dades+"/set"+i+"/Confianca.csv");
			// The class attribute name is trimmed, but Positiu and Negatiu are passed exactly as
			// configured.
			cbrConcret(
					test,
					train, 
					cbr.obteMatriuDistancies(), 
					interpret.retornaParametre("Classe").trim(), 
					interpret.retornaParametre("Positiu"), 
					interpret.retornaParametre("Negatiu"), 
					directori_dades+"/set"+i
				);
			cbrs[i] = cbr;
		}
		return cbrs;
	}

	/* ******************************************************************************
	 * OTHER METHODS:                                                               *
	 ****************************************************************************** */
	/**
	 * {@inheritDoc}
	 */
	@Override
	public String[] parametresNecessaris() {
		// Keys the interpreter must provide; Dades names the folder of sets under Directori, and
		// Positiu and Negatiu feed cbrConcret.
		return new String[]{
				"Directori",
				"Nom",
				"Dades",
				"Classe",
				"Positiu",
				"Negatiu",
				"Discretitzacio",
				"Normalitzacio",
				"Seleccio_Atributs",
				"Generacio_Model",
				"Retrieve_Desconeguts",
				"Retrieve_Distancia_Local_Numerics",
				"Retrieve_Distancia_Local_Discrets",
				"Retrieve_Distancia_Global",
				"Retrieve_Seleccio",
				"Reuse",
				"Revise",
				"Retain",
				"Mesures",
				"Visualitzacio",
				"Metode",
				"Post-proces"
				};
	}
	
	/**
	 * Interprets the folder and checks 
	 * that all sets are proper
	 */
	private void comprovaEstructuraSets() throws IOException,MissingDataException{
		comprovaDirectori(directori_root+"/"+interpret.retornaParametre("Dades"));
		File dir = new File(directori_root+"/"+interpret.retornaParametre("Dades"));
		// Only the set folders of Dades are listed; there must be at least one, and the first
		// fixes nTests. File.list order is unspecified, so set numbering follows it.
		String[] dir_dades = llistaSubdirectoris(dir);
		File set = new File(directori_root+"/"+interpret.retornaParametre("Dades")+"/"+dir_dades[0]);
		int nTrobats=0;
		boolean train=false,romanent=false,trobat=false;
		// Example: a first set folder with 5 entries gives nTests 3, meaning three test files plus
		// Train and Romanent; every other set must then have exactly 5 entries.
		nTests= set.list().length-2;
		// Sized by the set folders.
		tests = new Map[dir_dades.length];
		trains = new String[dir_dades.length];
		romanents = new String[dir_dades.length];
		for(int i=0;i<dir_dades.length;i++){
			String tmp = directori_root+"/"+interpret.retornaParametre("Dades")+"/"+dir_dades[i];
			set = new File(tmp);
			if(set.isDirectory()){
				String[] dir_set = set.list();	
				if(dir_set.length==nTests+2){
					int j=0;
					nTrobats=0;
					romanent=false;
					train=false;
					trobat=false;
					tests[i]=new HashMap<String, String>();
					// Scanning stops once all nTests test files, Train and Romanent have been
					// seen; any other file name is skipped.
					while(j<nTests+2 && !trobat){
						String fileName, atrValue;
						fileName=atrValue=dir_set[j].trim();
						// test files start with "Test"
						if(fileName.startsWith("Test")){
							// Example: "Test12.csv" has length 10, so substring(4, 6) gives the
							// key "12". The prefix match is case-sensitive, unlike the Train and
							// Romanent checks.
							atrValue = fileName.substring(	// substring starts after "Test" and ends 4 chars before the end
									4,						// (the ".csv" part)
									fileName.length()-4
								);
							tests[i].put(atrValue, set.getCanonicalPath()+"/"+fileName);
							nTrobats++;
						}else if(fileName.equalsIgnoreCase("Train.csv")){
							trains[i]=set.getCanonicalPath()+"/"+dir_set[j];
							train=true;
						}else if(dir_set[j].trim().equalsIgnoreCase("Romanent.csv")){
							romanents[i]=set.getCanonicalPath()+"/"+dir_set[j];
							romanent=true;
						}
						trobat=nTrobats==nTests && train && romanent;
						j++;
					}
					// A missing Train aborts the load; a missing Romanent only warns and leaves
					// its entry null, which seccioDades skips.
					if(!train){
						throw new MissingDataException("[ERROR]> Set placed at "+set.getCanonicalPath()+" does not have the Train population");
					}else if(!romanent){
						System.out.println("[WARN] > Set placed at "+set.getCanonicalPath()+" does not have the Romanent population.");
					}
				}else{
					throw new MissingDataException("[ERROR]> All sets must have the same number of populations");
				}
			}else{
				// Non-directory entries only warn, and their slots in tests, trains and romanents
				// stay null.
				System.out.println("[WARN] > '"+tmp+"' no es un directori de set.");
			}
		}
	}

	/**
	 * Obtains the confidence
	 */
	private double[] obtenirConfianca(SeleccioIndividus SI, String classe) {
		// One confidence value per selection, in selection order.
		double[] confiances = new double[SI.nSeleccions()];
		for(int i=0;i<SI.nSeleccions();i++){
			Individu[] retrieved = SI.getSeleccio(i);
			HashMap<String, Integer> amounts = new HashMap<String, Integer>();
			for(int j=0;j<retrieved.length;j++){
				String classString = retrieved[j].obteAtribut(classe).toString();
				// class values must be integers
				Integer.parseInt(classString);
				if(amounts.get(classString)==null){
					amounts.put(classString, 1);
				}else{
					amounts.put(classString, 1+amounts.get(classString));
				}
			}
			int higher = 0;
			int total = 0;
			for (Map.Entry<String, Integer> entry : amounts.entrySet()) {
			    int val = entry.getValue();
			    if(val>higher){
			    	higher = val;
			    }
			    total+=val;
			}
			// The majority share is rescaled against chance. With nClasses 2 and 3 of 4 votes for
			// one class, (0.75-0.5)/0.5 = 0.5. A unanimous vote gives 1, an even split gives 0,
			// and an empty selection gives NaN from 0/0.
			confiances[i] = (((double)higher/(double)total)-(1.0/(double)nClasses))/(1.0/(double)nClasses);
		}
		return confiances;
	}

	/**
	 * Converts each gamma value to double, in the same order; values beyond double precision are
	 * rounded.
	 */
	private double[] obtenirConfiancaRUN(BigDecimal[] gamma) {
		double[] confis = new double[gamma.length];
		for(int i=0;i<gamma.length;i++){
			confis[i]=gamma[i].doubleValue();
		}
		return confis;
	}

}
