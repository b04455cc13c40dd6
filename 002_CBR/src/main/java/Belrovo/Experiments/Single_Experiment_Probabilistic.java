/*
 * Runs a single case-based reasoning experiment and passes its distance matrix to cbrConcret
 * together with the class, Positiu and Negatiu parameters. seccioDades loads and merges the
 * comma-separated Train and Test CSV lists under Directori and zips the source files. preproces
 * replaces both populations with actualitzaPoblacio's result. generacioModel builds one CBR_2,
 * runs retrieve, reuse and revise, writes the classification and distances, and then calls
 * cbrConcret. The train, test and classe fields set by seccioDades are read by the later methods,
 * so the three methods must run in that order.
 */
package Belrovo.Experiments;

import CBR.CBR_2;
import CBR.Exceptions.FactoryException;
import CBR.Models.Poblacio;
import CBR.Tools.Tools;

import VelleTix.CSV;
import VelleTix.Exceptions.FileFormatException;

import Dalvotor.Zipper;

import java.io.IOException;

public class Single_Experiment_Probabilistic extends Experiment {
	/* ******************************************************************************
	 * CLASS ATTRIBUTES                                                             *
	 ****************************************************************************** */
	private String[] directori_train, directori_test;
	private Poblacio train, test;
	private String classe;
	
	/* ******************************************************************************
	 * SECTION: Dades                                                               *
	 * Sets the sets (test and train populations) proper to the executed experiment *
	 ****************************************************************************** */
	public void seccioDades() throws IOException, FileFormatException, FactoryException{
		directori_root = interpret.retornaParametre("Directori");
		directori_root = Tools.posaBarraUnix(directori_root);
		comprovaDirectori(directori_root);		
		directori_train = interpret.retornaParametre("Train").split(",");
		// The names are split on commas only, so any spaces around a name stay in its path.
		directori_test = interpret.retornaParametre("Test").split(",");
		classe = interpret.retornaParametre("Classe").trim();
		
		// Loading train population
		int i;
		for(i=0;i<directori_train.length;i++){
			// Every path is checked before any file is read, so a missing file stops the load
			// before a population is half built.
			directori_train[i]=directori_root+"/"+directori_train[i];
			comprovaFitxer(directori_train[i]);
		}
		// The first file seeds the population, and the remaining files are appended in the order
		// they are listed.
		train = CSV.llegirPoblacio(directori_train[0]);
		for(i=1;i<directori_train.length;i++){
			train.ajuntaPoblacio(CSV.llegirPoblacio(directori_train[i]));
		}
		train.AjustaTamanyAPoblacio();
		
		// Loading test population
		for(i=0;i<directori_test.length;i++){
			directori_test[i]=directori_root+"/"+directori_test[i];
			comprovaFitxer(directori_test[i]);
		}
		test = CSV.llegirPoblacio(directori_test[0]);
		for(i=1;i<directori_test.length;i++){
			test.ajuntaPoblacio(CSV.llegirPoblacio(directori_test[i]));
		}
		test.AjustaTamanyAPoblacio();
		
		// Copia de seguretat de les poblacions
		creaDirectoris();
		// Test files go under a test folder in the zip and train files under a train folder;
		// finally closes the zip even when storing a file throws.
		Zipper zip = new Zipper(directori_dades+"/bkp/dades.zip");
		try{
			for(i=0;i<directori_test.length;i++){
				zip.storeFile(directori_test[i], "test");
			}
			for(i=0;i<directori_train.length;i++){
				zip.storeFile(directori_train[i], "train");
			}
		}finally{
			zip.close();
		}
	}

	/* ******************************************************************************
	 * SECTION: Preprocés                                                           *
	 * Processes the test and train populations                                     *
	 ****************************************************************************** */
	public void preproces() throws FileFormatException, FactoryException{
		// Both fields are replaced by actualitzaPoblacio's result, so generacioModel works on the
		// processed populations.
		train = actualitzaPoblacio(train);
		test = actualitzaPoblacio(test);
	}
	
	/* ******************************************************************************
	 * SECTION: Generació del Model                                                 *
	 * Executes the retrieve, reuse and revise process                              *
	 ****************************************************************************** */
	public CBR_2[] generacioModel() throws IOException,FactoryException,FileFormatException{
		// A single-element array, matching the per-set array the multi-set experiment returns.
		CBR_2[] cbrs = new CBR_2[1];
		CBR_2 cbr = interpret.construeixCBR(test, train);
		cbr.retrieve();
		cbr.reuse();
		cbr.revise();
		// Guardant classificació
		CSV.guardarClassificacio(cbr.getClassificacions(), directori_dades+"/Classificacio.csv");
		// Unlike the plain single experiment, the distances are written only after revise, and the
		// same matrix is then handed to cbrConcret.
		CSV.guardarDistancies(cbr.obteMatriuDistancies(),directori_dades+"/DistanciesGlobal.csv");
		
		// classe was trimmed in seccioDades, while Positiu and Negatiu are passed untrimmed; the
		// output goes straight into directori_dades, not into a set subfolder.
		cbrConcret(
			test,
			train, 
			cbr.obteMatriuDistancies(), 
			classe, 
			interpret.retornaParametre("Positiu"), 
			interpret.retornaParametre("Negatiu"), 
			directori_dades
		);
		cbrs[0]=cbr;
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
		// Keys the interpreter must provide; Positiu and Negatiu are needed here because
		// generacioModel passes them to cbrConcret.
		return new String[]{
				"Directori",
				"Nom",
				"Train",
				"Test",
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
}
