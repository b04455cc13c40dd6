/*
 * Runs one multi-agent CBR experiment on a single data directory that may hold only "pack"
 * subdirectories (each with Train.csv, optionally Romanent.csv) and Test files. seccioDades
 * validates that layout, merges every Test file into one test population and zips the data;
 * preproces transforms the test population and creates a coordinator with one agent slot per pack;
 * generacioModel builds a CBR per pack against that shared test population, runs the coordinator
 * and writes per-agent and combined results and weights. The blocks, test and coordinador fields
 * carry state between these calls, so they must run in that order.
 */
package Belrovo.Experiments;

import CBR.CBR_2;
import CBR.Exceptions.FactoryException;
import CBR.Models.Poblacio;
import CBR.Models.Resultats.Classificacio;
import CBR.Models.Resultats.ClassificacioParametres;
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
import java.util.Arrays;
import java.util.List;

public class MAS_Single_Experiment extends Experiment
{
	/**
	 * Created in preproces; cancelExecution stops it when it exists.
	 */
	private CoordinadorSingle_Experiment coordinador;
	/**
	 * Absolute pack directory paths in sorted name order; index i is the agent number and its
	 * output folder.
	 */
	private String blocks[];
	/**
	 * Merged test population shared by every agent's CBR.
	 */
	private Poblacio test;
	
	/*** Public methods ***/
	
	@Override
	public void seccioDades() throws IOException, FileFormatException
	{
		this.directori_root = this.interpret.retornaParametre("Directori");
		this.directori_root = Tools.posaBarraUnix(this.directori_root);
		this.comprovaDirectori(this.directori_root);
		this.blocks = comprovaDirectoriDades(this.directori_root+"/"+this.interpret.retornaParametre("Dades"));
		File f = new File(this.directori_root+"/"+this.interpret.retornaParametre("Dades"));
		// Reset so the merge loop below starts with the first Test file as the base population.
		this.test = null;
		
		// Files are merged in the order File.list returns them.
		List<String> files = Arrays.asList(f.list(new FiltreInici("Test")));
		for (String s : files)
		{
			if (this.test == null)
				this.test = CSV.llegirPoblacio(this.directori_root+"/"+this.interpret.retornaParametre("Dades")+"/"+s);
			else
				this.test.ajuntaPoblacio(CSV.llegirPoblacio(this.directori_root+"/"+this.interpret.retornaParametre("Dades")+"/"+s));
		}
		
		this.creaDirectoris();
		Zipper zip = new Zipper(this.directori_dades + "/bkp/dades.zip");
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
		System.out.println("# Preprocessing Test Population... ");
		this.test = this.actualitzaPoblacio(this.test);
		this.test = this.actualitzaPoblacio(this.test);
		System.out.println("# Starting Agents Pool... ");
		// MAS_Pas is parsed as a float step and MAS_Weights picks the weight calculator used by
		// the coordinator.
		float pas = Float.parseFloat(this.interpret.retornaParametre("MAS_Pas"));
		CalcPesos cp = CalcPesosFactory.Factory(this.interpret.retornaParametre("MAS_Weights"));
		this.coordinador = new CoordinadorSingle_Experiment(this.blocks.length, pas);
		this.coordinador.setCp(cp);
	}
	
	@Override
	public CBR_2[] generacioModel() throws IOException, FactoryException, FileFormatException, MissingDataException
	{
		try
		{
			// Real class values are read from the test population before any CBR is built on it.
			Object reals[] = this.test.obteTotsValors(this.interpret.retornaParametre("Classe"));
			for(int i=0; i<this.blocks.length; i++)
			{
				System.out.println("# Loading train Population " + i + "...");
				String directori_tmp = this.directori_dades + "/Agent" + i;
				Poblacio train = this.getTrain(this.blocks[i]);
				train = this.actualitzaPoblacio(train);
				System.out.println("# Creating CBR core " + i + "...");
				// mkdir creates only the last folder, so directori_dades must already exist.
				new File(directori_tmp).mkdir();
				CBR_2 cbr = this.interpret.construeixCBR(this.test, train);
				System.out.println("# Delivering package to Agent " + i + "...");
				// Here the package id equals the agent slot i.
				this.coordinador.addPaquet(i, new PaquetExecutableCBR(i, cbr, coordinador));
			}

			this.coordinador.setPositiu(this.interpret.retornaParametre("Positiu"));
			this.coordinador.setNegatiu(this.interpret.retornaParametre("Negatiu"));
			this.coordinador.setClasse(this.interpret.retornaParametre("Classe"));
			// run is invoked directly, so the result loop below executes only after it returns.
			this.coordinador.espera();
			this.coordinador.para();
			this.coordinador.run();// comenca l'execucio del coordinador
			PaquetExecutableCBR pe;
			for(int j=0; j < this.coordinador.getAgentsSize(); j++)
			{
				// Slot 0 of each agent holds the package added in the loop above.
				pe = (PaquetExecutableCBR) this.coordinador.getPaquet(j, 0);
				// Recollida de dades dels agents.
				CBR_2 cbr = pe.getCBR();
				CSV.guardarClassificacio(cbr.getClassificacions(), this.directori_dades + "/Agent" + j + "/Classificacio.csv");
				CSV.guardarDistancies(cbr.obteMatriuDistancies(), this.directori_dades + "/Agent" + j + "/DistanciesGlobal.csv");
			}

			Classificacio[] res = this.coordinador.getClassificacioAgents();
			// treiem de l'agent 0 l'ordre originari de la población.
			Poblacio inds = ((PaquetExecutableCBR) this.coordinador.getPaquet(0, 0)).getCBR().getTest();
			// Writes each agent's classification with the real classes and the coordinator's
			// confidence values, following agent 0's test order.
			CSV.guardaResAgentsIPesos(res, reals, this.coordinador.getConfianca(), inds, this.directori_dades+"/Classificacio_Agents.csv");

			// Juntem resultats dels agents en una classificacio unica
			ClassificacioParametres clas = this.coordinador.getClassificacio();
			// guardem la classificacio unica
			CSV.guardarClassificacio2(clas, this.directori_dades + "/Classificacio.csv");
			// One "Agentj;weight" line per weight computed by the coordinator's calculator.
			PrintStream sortida = new PrintStream(new FileOutputStream(new File(this.directori_dades + "/Pesos.csv")), false, "ISO-8859-1");
			for(int j = 0; j<this.coordinador.getCp().getPesos().length; j++)
				sortida.println("Agent" + j + ";" + this.coordinador.getCp().getPesos()[j]);
			sortida.close();
		}
		catch(Exception e)
		{
			// Any exception, including runtime ones, reaches the caller as an IOException with the
			// same message and stack trace.
			IOException eaux = new IOException(e.getMessage());
			eaux.setStackTrace(e.getStackTrace());
			throw eaux;
		}

		return null;
	}
	
	@Override
	public String[] parametresNecessaris()
	{
		String[] param = {"Directori", "Nom", "Dades", "Classe", "Discretitzacio",
						  "Normalitzacio", "Seleccio_Atributs", "Generacio_Model",
						  "Retrieve_Desconeguts", "Retrieve_Distancia_Local_Numerics", "Retrieve_Distancia_Local_Discrets", "Retrieve_Distancia_Global", "Retrieve_Seleccio",
						  "Reuse", "Revise", "Retain",
						  "Mesures", "Visualitzacio", "Metode", "Post-proces",
						  "MAS_Pas", "MAS_Weights"};
		return param;
	}
	
	/*** Private methods ***/

	private static String[] comprovaDirectoriDades(String dir) throws IOException
	{
		// Problems are gathered in these strings, so a single exception lists every missing and
		// unexpected file.
		String expected = "";
		String not_expected = "";
		String directori_blocks[] = new File(dir).list();
		if(directori_blocks == null)
			throw new IOException("[ERROR]> " + dir + " is not a directory.");
		Arrays.sort(directori_blocks);
		
		for(String s:directori_blocks)
		{
			File tmp = new File(dir+"/"+s);
			System.out.println(s);
			// A pack directory needs Train.csv (any case); Romanent.csv is tolerated and any other
			// file is reported.
			if(s.startsWith("pack") && tmp.isDirectory())
			{
				String aux[] = tmp.list();
				boolean train=false;
				for (String q:aux)
				{
					if(q.equalsIgnoreCase("Train.csv"))
						train = true;
					else if(!q.equalsIgnoreCase("Romanent.csv"))
						not_expected += "- " + dir+"/"+s+"/"+q + "\n";
				}
				if(!train)
					expected += "- "+dir+"/"+s+"/Train.csv\n";
			}
			else if(!s.startsWith("Test")) // Es toleren fitxers de test.
				not_expected += "- " + dir+"/"+s+"\n";
		}
		if(not_expected.equals("") && expected.equals(""))
		{
			int nTest = 0;
			for(String s:directori_blocks)
				if(s.startsWith("Test"))
					nTest++;
			// The returned array drops Test entries: for [Test1.csv, pack1, pack2] it holds the
			// two pack paths in sorted order.
			String aux[] = new String[directori_blocks.length-nTest]; // directori_blocks - Test
			int k = 0;
			for(int i=0; i<directori_blocks.length; i++)
				if(!directori_blocks[i].startsWith("Test"))
					aux[k++] = dir + "/" + directori_blocks[i];
			return aux;
		}
		else
			throw new IOException("\n[ERROR]> Files:\n" + expected +
							  "were expected.\nFiles:\n" +
							  not_expected + "where not expected.");
	}
	
	private Poblacio getTrain(String path) throws MissingDataException, IOException, FileFormatException
	{
		File dir = new File(path);
		String files[] = dir.list();
		String train = null;
		for(String s:files)
		{
			// Takes the first listed entry whose first five characters equal "train" ignoring
			// case.
			if(s.substring(0,5).equalsIgnoreCase("train"))
			{
				train = s;
				break;
			}
		}
		if(train == null)
			throw new MissingDataException("[ERROR]> Train file not found at " + path);
		return CSV.llegirPoblacio(path+"/"+train);
	}

	private Poblacio getTest(String path) throws IOException, FileFormatException, MissingDataException
	{
		File dir = new File(path);
		String files[] = dir.list();
		for(String s:files)
		{
			if(s.substring(0,4).equalsIgnoreCase("test"))
			{
				if(this.test == null)
					this.test = CSV.llegirPoblacio(path+"/"+s);
				else
					this.test.ajuntaPoblacio(CSV.llegirPoblacio(path+"/"+s));
			}
		}
		if(this.test == null)
			throw new MissingDataException("[ERROR]> Test file not found at " + path);
		return this.test;
	}
	
	@Override
	public void cancelExecution()
	{
		// Sends the stop signal only if preproces has already created the coordinator.
		if(this.coordinador != null)
		{
			System.out.println("# Sending Agents the stop signal...");
			this.coordinador.para();
		}
		System.out.println("# Stop");
	}
		
}
