/*
 * Runs a multi-agent CBR experiment over several data sets, each a directory whose name starts
 * with "Set" and holds Test files plus "pack" subdirectories with one Train file each. seccioDades
 * checks that every set has the same pack count, turns the set names into canonical paths and zips
 * the data directory. preproces creates the Set/Agent output folders from those counts.
 * generacioModel then, per set, builds one CBR per pack against the set's merged test population,
 * runs a fresh coordinator and writes classifications, confusion matrices and weights, finally
 * averaging the binarised matrices over all sets. The three calls depend on state set by the
 * previous one, so they must run in this order.
 */
package Belrovo.Experiments;

import CBR.CBR_2;
import CBR.Exceptions.FactoryException;
import CBR.Models.Poblacio;
import CBR.Models.Resultats.Classificacio;
import CBR.Models.Resultats.ClassificacioParametres;
import CBR.Models.Resultats.Confusio;
import CBR.Models.Resultats.ConfusioBinaria;
import CBR.Models.Resultats.ConfusioBinaritzada;
import CBR.MultiAgent.CoordinadorSingle_Experiment;
import CBR.MultiAgent.PaquetExecutableCBR;
import CBR.Tools.Tools;
import CBR.Weights.CalcPesos;
import CBR.Weights.CalcPesosFactory;

import VelleTix.CSV;
import VelleTix.Exceptions.FileFormatException;
import VelleTix.Exceptions.MissingDataException;

import Dalvotor.FiltreInici;
import Dalvotor.Zipper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MAS_Multiple_Experiment extends Experiment
{
	/**
	 * nSets is the number of Set directories; nPacks is the pack count that every set must share,
	 * and it is used as the number of agents.
	 */
	private int nSets, nPacks;
	/**
	 * Holds bare Set directory names until seccioDades replaces each with its canonical absolute
	 * path.
	 */
	private String directori_sets[];
	/**
	 * Coordinator of the set currently running, or null between sets; volatile so a
	 * cancelExecution call on another thread sees the current reference.
	 */
	private volatile CoordinadorSingle_Experiment coordinador;
	private long tempsAnt;
	
	/*** Public methods ***/
	
	@Override
	public void seccioDades() throws IOException, MissingDataException, FileFormatException
	{
		// Start time for the total elapsed minutes printed at the end of generacioModel.
		this.tempsAnt = System.currentTimeMillis();
		
		this.directori_root = interpret.retornaParametre("Directori");
		this.directori_root = Tools.posaBarraUnix(this.directori_root);
		this.comprovaDirectori(this.directori_root);
		File dir = new File(this.interpret.retornaParametre("Directori") + "/" + this.interpret.retornaParametre("Dades"));
		// File.list returns null when the path is not a readable directory, which is what the
		// check below turns into an error.
		this.directori_sets = dir.list(new FiltreInici("Set"));
		if(this.directori_sets == null)
			throw new MissingDataException("[ERROR]> Data directory not found: " + dir.getPath());
		this.nSets = this.directori_sets.length;
		if(this.directori_sets.length < 1)
			throw new MissingDataException("[ERROR]> Empty data directory.");
		
		// The first set's pack count is the reference; any other set with a different count aborts
		// the load.
		this.nPacks = comprovaEstructuraSet(dir.getCanonicalPath() + "/" + this.directori_sets[0]);
		this.directori_sets[0] = dir.getCanonicalPath() + "/" + this.directori_sets[0];
		
		for(int i = 1; i<this.directori_sets.length; i++)
		{
			if(this.nPacks != comprovaEstructuraSet(dir.getCanonicalPath() + "/" + this.directori_sets[i]))
				throw new IOException("[ERROR]> Not all the sets have de same amount of packs.");
			this.directori_sets[i] = dir.getCanonicalPath() + "/" + this.directori_sets[i];
		}
		
		this.creaDirectoris();
		Zipper zip = new Zipper(this.directori_dades + "/bkp/dades.zip");
		// The zip is closed in finally so the archive is released even if storing the data fails.
		try
		{
			zip.storeFile(this.directori_root + "/" + this.interpret.retornaParametre("Dades"));
		}
		finally
		{
			zip.close();
		}
	}
	
	@Override
	public void preproces() throws FileFormatException, FactoryException
	{
		// Folder names Set j/Agent i match the paths generacioModel writes to, and both bounds
		// come from seccioDades, which must run first.
		for(int i=0; i<this.nPacks; i++)
			for(int j=0; j<this.nSets; j++)
				new File(this.directori_dades + "/Set"+ j + "/Agent" + i).mkdirs();
	}
	
	@Override
	public CBR_2[] generacioModel() throws IOException, FactoryException, FileFormatException, MissingDataException
	{
		// Package ids run on across sets: with 3 packs, set 0 uses ids 0..2 and set 1 uses 3..5.
		int contador_paquets = 0;
		// output variables.
		CBR_2[] cbrs = new CBR_2[this.nSets];
		PaquetExecutableCBR pe_cbr = null;
		ArrayList<BigDecimal[]> pesos = new ArrayList<BigDecimal[]>();
		
		// PesosError.csv gets a header row (empty first cell, then Agent0, Agent1, ...) and one
		// row per set with the weight calculator's error; it is closed in the finally below.
		PrintStream sortidaError = new PrintStream(new FileOutputStream(new File(this.directori_dades + "/PesosError.csv")), false, "ISO-8859-1");
		try
		{
		
		for(int i = 0; i<this.nPacks; i++)
			sortidaError.print(";Agent" + i);
		sortidaError.println();
		// Collects each set's binarised confusion list so they can be averaged after the loop.
		List<ConfusioBinaritzada>[] vec_mats = new ArrayList[this.nSets];
		for(int i = 0; i < this.nSets; i++)
		{
			long t_ant = System.currentTimeMillis();
			Poblacio test = this.getTest(this.directori_sets[i]);
			test = this.actualitzaPoblacio(test);
			Object[] reals = test.obteTotsValors(this.interpret.retornaParametre("Classe"));
			// Connectem amb cada una de les carpetes (packs train)
			String packs[] = this.getPacks(this.directori_sets[i]);
			// Step and weight method are read again on every set, and each set gets its own
			// coordinator sized to nPacks agents.
			float pas = Float.parseFloat(interpret.retornaParametre("MAS_Pas"));
			CalcPesos cp = CalcPesosFactory.Factory(this.interpret.retornaParametre("MAS_Weights"));
			// registre ordenat dels agents (en función del pack).
			this.coordinador = new CoordinadorSingle_Experiment(this.nPacks, pas);
			this.coordinador.setCp(cp);
			String directori_i = this.directori_dades + "/Set" + i;
			// packs are in sorted name order, so j is both the coordinator slot and the Agent
			// folder number.
			for(int j = 0; j < packs.length; j++)
			{
				Poblacio train = CSV.llegirPoblacio(packs[j] + "/Train.csv");
				train = this.actualitzaPoblacio(train);
				CBR_2 cbr = this.interpret.construeixCBR(test, train);
				pe_cbr = new PaquetExecutableCBR(contador_paquets++, cbr, this.coordinador);
				this.coordinador.addPaquet(j, pe_cbr);
			}
			
			this.coordinador.setPositiu(this.interpret.retornaParametre("Positiu"));
			this.coordinador.setNegatiu(this.interpret.retornaParametre("Negatiu"));
			this.coordinador.setClasse(this.interpret.retornaParametre("Classe"));
			// Arranquem agents i coordinador
			this.coordinador.espera();
			this.coordinador.para();
			this.coordinador.run();
			
			// Recollida de dades dels agents.
			for(int j = 0; j < packs.length; j++)
			{
				pe_cbr = (PaquetExecutableCBR) this.coordinador.getPaquet(j, 0);
				CBR_2 cbr = pe_cbr.getCBR();
				CSV.guardarClassificacio(cbr.getClassificacions(), directori_i+"/Agent" + j + "/Classificacio.csv");
				CSV.guardarDistancies(cbr.obteMatriuDistancies(), directori_i+"/Agent" + j + "/DistanciesGlobal.csv");
				
				// Alliberem recursos
				cbr.freeMemory();
			}
			
			Classificacio[] res = this.coordinador.getClassificacioAgents();
			// treiem de l'agent 0 l'ordre originari de la población.
			Poblacio inds = ((PaquetExecutableCBR) this.coordinador.getPaquet(0, 0)).getCBR().getTest();
			// Writes every agent's classification next to the real class values and the
			// coordinator's confidence values, in the order of agent 0's test population.
			CSV.guardaResAgentsIPesos(res, reals, this.coordinador.getConfianca(), inds, directori_i+"/Classificacio_Agents.csv");
			// Recollida de resultats
			ClassificacioParametres clas = this.coordinador.getClassificacio();
			CSV.guardarClassificacio2(clas, directori_i+"/Classificacio.csv");
			// Guardem matrius de confusió
			List<ConfusioBinaritzada> mats = clas.getConfusionsBinaritzades();
			List<Confusio> confs = clas.getConfusions();
			// mats and confs are read with the same index; a null Confusio is skipped, so
			// ConfusioBinaritzada j may exist without a matching Confusio j.
			for(int j=0; j<mats.size(); j++)
			{
				CSV.guardarConfusioBinaritzada(mats.get(j), this.directori_dades+"/Set" + i + "/Confusions/ConfusioBinaritzada" + j +".csv");
				if(confs.get(j) != null)
					CSV.guardarConfusio(confs.get(j), this.directori_dades+"/Set" + i + "/Confusions/Confusio" + j +".csv");
			}
			vec_mats[i] = mats;
			
			// Per-set weights file: one line "Agentj;weight" per entry of the weight calculator.
			PrintStream sortida = new PrintStream(new FileOutputStream(new File(directori_i + "/Pesos.csv")), false, "ISO-8859-1");
			for(int j = 0; j<this.coordinador.getCp().getPesos().length; j++)
				sortida.println("Agent" + j + ";" + this.coordinador.getCp().getPesos()[j]);
			sortida.close();
			// Kept in set order so row i of the summary Pesos.csv belongs to Set i.
			pesos.add(this.coordinador.getPesos());
			sortidaError.println("Set" + i + ";" + this.coordinador.getCp().getError());
			// Dropping the reference makes cancelExecution do nothing between sets and lets the
			// finished agents be collected before the next set loads.
			this.coordinador = null;
			System.gc();
                        System.out.println("#############################");
			// Milliseconds divided by 60000.0 give minutes, e.g. 90000 ms prints 1.5.
			System.out.println("Set " + i + " -> elapsed time: " + (System.currentTimeMillis()-t_ant) / 60000.0);
                        System.out.println("#############################");
		}
		
		// Averages the binarised matrices index by index across all sets and writes one file per
		// index.
		ConfusioBinaritzada mitjanes[] = ConfusioBinaria.mitjanaMatrius(vec_mats);
		for(int i=0; i<mitjanes.length; i++)
			CSV.guardarConfusioBinaritzada(mitjanes[i], this.directori_dades+"/Confusions/ConfusioBinaritzada" + i +".csv");
		
		// Summary weights table: header row of agent names, then "Seti;w0;w1;..." for each set.
		PrintStream sortidaPesos = new PrintStream(new FileOutputStream(new File(directori_dades + "/Pesos.csv")), false, "ISO-8859-1");
		for(int i = 0; i<this.nPacks; i++)
			sortidaPesos.print(";Agent" + i);
		sortidaPesos.println();
		for(int i=0; i<pesos.size(); i++)
		{
			sortidaPesos.print("Set"+i);
			for(BigDecimal bd : pesos.get(i))
				sortidaPesos.print(";" + bd);
			sortidaPesos.println();
		}
		sortidaPesos.close();
		}
		finally
		{
			sortidaError.close();
		}
                System.out.println("#############################");
		System.out.println("Total elapsed time: " + (System.currentTimeMillis()-this.tempsAnt) / 60000.0);
                System.out.println("#############################");
		return cbrs;
	}
	
	@Override
	public String[] parametresNecessaris()
	{
		// Parameter names this experiment needs; MAS_Pas is the float step given to the
		// coordinator and MAS_Weights selects the weight calculator.
		String[] param = {"Directori", "Nom", "Dades", "Classe", "Discretitzacio", "Normalitzacio",
				"Seleccio_Atributs", "Generacio_Model", "Retrieve_Desconeguts",
				"Retrieve_Distancia_Local_Numerics", "Retrieve_Distancia_Local_Discrets",
				"Retrieve_Distancia_Global", "Retrieve_Seleccio",
				"Reuse", "Revise", "Retain",
				"Mesures", "Visualitzacio", "Metode", "Post-proces",
				"MAS_Pas", "MAS_Weights"};
		return param;
	}	
	
	/*** Private methods ***/
	
	// Retorna el número de packs
	private int comprovaEstructuraSet(String path) throws IOException, MissingDataException
	{
		// Validates one set and returns how many entries start with "pack"; each must be a
		// directory with exactly one entry starting with "Train", and every Test entry must be a
		// plain file.
		File dir = new File(path);
		if(!dir.isDirectory())
			throw new IOException("[ERROR]> Expected to be a directory: " + path);
		String test[] = dir.list(new FiltreInici("Test"));
		for(String file : test)
		{
			File tmp = new File(path+"/"+file);
			if(!tmp.isFile())
				throw new IOException("[ERROR]> Expected to a file " + tmp.getCanonicalPath());
		}
		String pack[] = dir.list(new FiltreInici("pack"));
		if(pack.length < 1)
			throw new MissingDataException("[ERROR]> Expected to found packs on " + path);
		for(String aux : pack)
		{
			File tmp = new File(path+"/"+aux);
			if(!tmp.isDirectory())
				throw new IOException("[ERROR]> Expected to be a directory "+ tmp.getCanonicalPath());
			// Exactly one match is required, so a pack holding both Train.csv and Train_old.csv is
			// rejected.
			String pack_content[] = tmp.list(new FiltreInici("Train"));
			if(pack_content.length != 1)
			{
				throw new MissingDataException("[ERROR]> Expected to found only one Train population on " + tmp.getCanonicalPath());
			}
		}
		return pack.length;
	}
	
	private Poblacio getTest(String path) throws IOException, FileFormatException
	{
		// The first listed Test file becomes the base population and every other Test file is
		// appended to it with ajuntaPoblacio.
		File dir = new File(path);
		String[] files = dir.list(new FiltreInici("Test"));
		Poblacio test = CSV.llegirPoblacio(path+"/"+files[0]);
		for(int i = 1; i<files.length; i++)
		{
			Poblacio aux = CSV.llegirPoblacio(path+"/"+files[i]);
			test.ajuntaPoblacio(aux);
		}
		return test;
	}
	
	/**
	 * Packs are in name order, and index j in that order is the agent number used for output
	 * folders and the line of the weights file.
	 */
	private String[] getPacks(String path)
	{
		File dir = new File(path);
		String files[] = dir.list(new FiltreInici("pack"));
		// The sort is by string, so pack10 comes before pack2.
		Arrays.sort(files);
		for(int i = 0; i<files.length; i++)
			files[i] = path + "/" + files[i];
		
		return files;
	}
	
	@Override
	public void cancelExecution()
	{
		// Reads the volatile field once so the null check and para() act on the same coordinator
		// even if generacioModel clears the field meanwhile.
		CoordinadorSingle_Experiment coord = this.coordinador;
		if(coord != null)
		{
			System.out.println("# Sending Agents the stop signal...");
			coord.para();	
		}
		System.out.println("# Stop");
	}
}
