package VelleTix;

import CBR.Models.Atribut;
import CBR.Models.Individu;
import CBR.Models.Poblacio;
import CBR.Models.Resultats.AgentResults;
import CBR.Models.Resultats.Classificacio;
import CBR.Models.Resultats.ClassificacioNegativa;
import CBR.Models.Resultats.ClassificacioParametres;
import CBR.Models.Resultats.ClassificacioPositiva;
import CBR.Models.Resultats.Confusio;
import CBR.Models.Resultats.ConfusioBinaria;
import CBR.Models.Resultats.ConfusioBinaritzada;
import CBR.Models.Resultats.Matriu;
import CBR.Models.Resultats.MatriuDistancies;
import CBR.Models.Resultats.ModelEstadistic;
import CBR.Models.Resultats.SeleccioIndividus;
import CBR.Models.Resultats.aggregatedNumericResults;
import CBR.Tools.Tools;

import VelleTix.Exceptions.FileFormatException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.Map;

/**
 * Classe que carrega i guarda els diferents tipus de fitxers CSV utilitzats
 * 
 */
public class CSV {

	/**
	 * Guarda una matriu de confusio binaria en un fitxer CSV
	 * 
	 * @param mat
	 *            matriu de confusio binaria
	 * @param path
	 *            path del fitxer CSV
	 * @throws UnsupportedEncodingException
	 * @throws FileNotFoundException
	 * @throws IOException
	 */
	public static void guardarConfusioBinaria(ConfusioBinaria mat, String path) throws UnsupportedEncodingException, FileNotFoundException, IOException {
		String tp = mat.getTruePositive().toString();
		String fp = mat.getFalsePositive().toString();
		String tn = mat.getTrueNegative().toString();
		String fn = mat.getFalseNegative().toString();
		PrintStream ps = crear(path);
		ps.println(";" + "Classe Predita(1)" + ";" + "Classe Predita(0)");
		// FN goes in the second cell because columns are predicted classes: real 1, predicted 0.
		ps.println("Classe Real(1)" + ";" + tp + ";" + fn);
		ps.println("Classe Real(0)" + ";" + fp + ";" + tn);
		ps.close();
	}

	/**
	 * Guarda una matriu de confusio binaritzada en un fitxer CSV
	 * 
	 * @param mats
	 *            matriu de confusio binaritzada
	 * @param path
	 *            path del fitxer CSV
	 * @throws UnsupportedEncodingException
	 * @throws FileNotFoundException
	 * @throws IOException
	 */
	public static void guardarConfusioBinaritzada(ConfusioBinaritzada mats, String path) throws UnsupportedEncodingException, FileNotFoundException, IOException {
		PrintStream ps = crear(path);
		// Each entry is a three-line block: the label followed by ";", then TP;FN, then FP;TN.
		// Value rows have no label column, unlike guardarConfusioBinaria.
		for (Map.Entry<String, ConfusioBinaria> entry : mats.getConfusions().entrySet()) {
			ps.println(entry.getKey() + ";");
			ConfusioBinaria mat = entry.getValue();
			ps.println(mat.getTruePositive().toString() + ";" + mat.getFalseNegative().toString());
			ps.println(mat.getFalsePositive().toString() + ";" + mat.getTrueNegative().toString());
		}
		ps.close();
	}

	/**
	 * Guarda una matriu de confusio en un fitxer CSV
	 * 
	 * @param mat
	 *            matriu de confusio
	 * @param path
	 *            path del fitxer CSV
	 * @throws UnsupportedEncodingException
	 * @throws FileNotFoundException
	 * @throws IOException
	 */
	public static void guardarConfusio(Confusio mat, String path) throws UnsupportedEncodingException, FileNotFoundException, IOException {
		PrintStream ps = crear(path);
		Collection<String> etiquetes = mat.getEtiquetes();
		// The header starts with ";" so column 0 is left for the row labels. The same etiquetes
		// order is used for columns and rows, which llegirConfusio relies on.
		for (String etiqueta : etiquetes)
			ps.print(";" + "Classe Predita(" + etiqueta + ")");
		ps.println();
		for (String e1 : etiquetes) {
			ps.print("Classe Real(" + e1 + ")");
			for (String e2 : etiquetes)
				ps.print(";" + mat.getValor(e1, e2));
			ps.println();
		}
		ps.close();
	}

	/**
	 * Guarda una classificacio en un fitxer CSV
	 * 
	 * @param c
	 *            Classificacio
	 * @param path
	 *            ruta d'escriptura
	 * @throws FileNotFoundException
	 * @throws UnsupportedEncodingException
	 * @throws IOException
	 */
	public static void guardarClassificacio(ClassificacioParametres c, String path) throws FileNotFoundException, UnsupportedEncodingException, IOException {
		PrintStream ps = crear(path);
		ps.print("Id;Real Class");
		for (String param : c.getParametres()) {
			Classificacio aux = c.getClassificacio(param);
			// The "(+)" and "(-)" prefixes are how llegirClassificacio recognises positive and
			// negative classifications.
			if (aux.esPositiva()) {
				ps.print(";(+)" + param);
			} else if (aux.esNegativa()) {
				ps.print(";(-)" + param);
			} else {
				ps.print(";" + param);
			}
		}
		ps.println();
		Classificacio aux = c.getClassificacioReal();
		for (String id : c.getIds()) {
			ps.print(id);
			ps.print(";" + aux.getClassificacio(id));
			// Columns line up only if iterating c yields classifications in the same order as
			// getParametres in the header.
			for (Classificacio clas : c) {
				ps.print(";" + clas.getClassificacio(id));
			}
			ps.println();
		}
		ps.close();
	}

	public static void guardarClassificacio2(ClassificacioParametres classificacio, String path) throws IOException {
		if (classificacio != null) {
			PrintStream sortida = crear(path);
			sortida.print("Identificador;Real");
			for (String param : classificacio.getParametres()) {
				sortida.print(";" + param);
			}
			sortida.println();
			System.out.println(classificacio.getNClassificacions() + " - " + classificacio.getNIndividus());
			for (String id : classificacio.getIds()) {
				sortida.print(id);
				sortida.print(";" + classificacio.getClassificacioReal().getClassificacio(id));
				for (String param : classificacio.getParametres()) {
					sortida.print(";" + classificacio.getClassificacio(param).getClassificacio(id));
				}
				sortida.println();
			}
			sortida.close();
		}
	}

	/**
	 * Guarda una poblacio en un fitxer CSV
	 * 
	 * @param p
	 *            poblacio
	 * @param path
	 *            path del fitxer CSV
	 * @throws FileNotFoundException
	 * @throws UnsupportedEncodingException
	 * @throws IOException
	 */
	public static void guardarPoblacio(Poblacio p, String path) throws UnsupportedEncodingException, FileNotFoundException, IOException {
		PrintStream ps = crear(path);
		DecimalFormat formatData = new DecimalFormat("00");
		int nAtributs = p.numeroAtributs();
		// Escrivim la descripcio dels atributs
		for (int i = 0; i < nAtributs; i++) {
			Atribut atr = p.getAtribut(i);
			if (i == 0)
				ps.print(atr.getDescripcio());
			else
				ps.print(";" + atr.getDescripcio());
		}
		ps.println();
		for (int i = 0; i < nAtributs; i++) {
			Atribut atr = p.getAtribut(i);
			if (i == 0)
				ps.print(atr.getId());
			else
				ps.print(";" + atr.getId());
		}
		ps.println();
		for (int i = 0; i < nAtributs; i++) {
			Atribut atr = p.getAtribut(i);
			if (i == 0)
				ps.print(atr.getTipus());
			else
				ps.print(";" + atr.getTipus());
		}
		ps.println();
		for (int i = 0; i < nAtributs; i++) {
			Atribut atr = p.getAtribut(i);
			if (i == 0)
				ps.print(atr.getPes());
			else
				ps.print(";" + atr.getPes());
		}
		ps.println();
		for (Individu IndTemp : p.RetornaIndividus()) {
			String linia = "";
			for (int i = 0; i < nAtributs; i++) {
				Atribut atr = p.getAtribut(i);
				String id = atr.getId();
				if (IndTemp.obteAtribut(id) != null) {
					// Dates are recognised only when tipusAtributString returns exactly this class
					// text, ignoring case. Any other value is written through toString().
					if (IndTemp.tipusAtributString(id).equalsIgnoreCase("class java.util.GregorianCalendar")) {
						GregorianCalendar gc = (GregorianCalendar) IndTemp.obteAtribut(id);
						int any = gc.get(GregorianCalendar.YEAR);
						// GregorianCalendar.MONTH is zero-based, so 1 is added here and subtracted
						// again on reading. DecimalFormat "00" pads to two digits, so month 3 is
						// written as "03".
						int mes = gc.get(GregorianCalendar.MONTH) + 1;
						int dia = gc.get(GregorianCalendar.DAY_OF_MONTH);
						linia += ";" + any + "-" + formatData.format(mes) + "-" + formatData.format(dia) + " 00:00:00";
					} else {
						linia += ";" + IndTemp.obteAtribut(id).toString();
					}
				} else {
					linia += ";";
				}
			}
			// Every cell is prefixed with ";" and the first one is cut here. With zero attributes
			// the line is empty and substring(1) throws.
			ps.println(linia.substring(1));
		}
		ps.close();
	}

	/**
	 * Guarda les distancies d'una MatriuDistancies en un fitxer CSV
	 * 
	 * @param distancies
	 *            matriu de distàncies
	 * @param path
	 *            path del fitxer CSV
	 * @throws UnsupportedEncodingException
	 * @throws FileNotFoundException
	 * @throws IOException
	 */
	public static void guardarDistancies(MatriuDistancies distancies, String path) throws UnsupportedEncodingException, FileNotFoundException, IOException {
		PrintStream ps = crear(path);
		String[] test = distancies.getTest();
		String[] train = distancies.getTrain();
		int i, j;
		// The header starts with ";" so the top-left cell is empty. llegirDistancies skips index 0
		// of the first row and column for this reason.
		for (i = 0; i < train.length; i++)
			ps.print(";" + train[i]);
		ps.println();
		for (i = 0; i < test.length; i++) {
			ps.print(test[i]);
			for (j = 0; j < train.length; j++)
				ps.print(";" + distancies.getDistancia(test[i], train[j]));
			ps.println();
		}
		ps.close();
	}

	/**
	 * Guarda una seleccio d'individus CSV
	 * 
	 * @param seleccio
	 *            selecció d'individus
	 * @param path
	 *            path del fitxer CSV
	 * @throws UnsupportedEncodingException
	 * @throws FileNotFoundException
	 * @throws IOException
	 */
	public static void guardarSeleccions(SeleccioIndividus seleccio, String path) throws UnsupportedEncodingException, FileNotFoundException, IOException {
		int max = 0;
		int[] nSeleccions = new int[seleccio.nSeleccions()];
		int i = 0;
		// Counts are stored by position in getIdsTest order. The second pass relies on the same
		// order, and the array must be at least as long as the number of test ids.
		for (String s : seleccio.getIdsTest()) {
			nSeleccions[i] = seleccio.nSeleccions(s);
			if (nSeleccions[i] > max) {
				max = nSeleccions[i];
			}
			i++;
		}
		PrintStream ps = crear(path);
		// The header numbers the columns 0 to max-1. Rows with fewer selections are left short,
		// with no padding.
		for (i = 0; i < max; i++)
			ps.print(";" + i);
		ps.println();
		i = 0;
		for (String s : seleccio.getIdsTest()) {
			ps.print(s);
			for (int j = 0; j < nSeleccions[i]; j++)
				ps.print(";" + seleccio.getSeleccio(s, j).getId().toString());
			ps.println();
			i++;
		}
		ps.close();
	}

	/**
	 * Guarda una seleccio d'individus als quals s'aplica la seva distància
	 * 
	 * @param distancies
	 *            matriu de distàncies
	 * @param seleccio
	 *            selecció d'individus
	 * @param path
	 *            path del fitxer
	 * @throws UnsupportedEncodingException
	 * @throws FileNotFoundException
	 * @throws IOException
	 */
	public static void guardarDistanciesSeleccions(MatriuDistancies distancies, SeleccioIndividus seleccio, String path) throws UnsupportedEncodingException,
			FileNotFoundException, IOException {
		int max = 0;
		int[] nSeleccions = new int[seleccio.nSeleccions()];
		int i = 0;
		for (String s : seleccio.getIdsTest()) {
			nSeleccions[i] = seleccio.nSeleccions(s);
			if (nSeleccions[i] > max) {
				max = nSeleccions[i];
			}
			i++;
		}
		PrintStream ps = crear(path);
		for (i = 0; i < max; i++)
			ps.print(";" + i);
		ps.println();
		i = 0;
		for (String s : seleccio.getIdsTest()) {
			ps.print(s);
			for (int j = 0; j < nSeleccions[i]; j++) {
				Individu sel = seleccio.getSeleccio(s, j);
				// Same layout as guardarSeleccions, but each cell holds the distance from the test
				// id to the selected individual.
				ps.print(";" + distancies.getDistancia(s, sel.getId().toString()));
			}
			ps.println();
			i++;
		}
		ps.close();
	}

	/**
	 * Guarda les classificacions d'una matriu d'agents dessada en un fitxer CSV
	 * 
	 * @param classificacioAgents
	 *            classificacions d'una cuanti d'agents
	 * @param pesos
	 *            pesos de les classificacions dels individus per cada un dels
	 *            agents
	 * @param inds
	 *            conjunt d'individus que s'han classificat
	 * @param desti
	 *            path del fitxer
	 * @throws IOException
	 */
	public static void guardaResAgentsIPesos(Classificacio[] classificacioAgents, Object[] reals, BigDecimal[][] pesos, Poblacio inds, String desti)
			throws IOException {
		PrintStream sortida = crear(desti);
		sortida.print("Identificadors;Real");
		for (int i = 0; i < classificacioAgents.length; i++) {
			sortida.print(";Agent" + i + ";Weigth" + i);
		}
		sortida.println();
		// The row count comes from the first agent, so the array must not be empty. Position i
		// must match across inds, reals and pesos[j].
		for (int i = 0; i < classificacioAgents[0].getIds().size(); i++) {
			sortida.print(inds.RetornaIndividu(i).getId());
			sortida.print(";" + reals[i]);
			for (int j = 0; j < classificacioAgents.length; j++) {
				// Weights are written as float, so BigDecimal digits beyond float precision are
				// lost.
				sortida.print(";" + classificacioAgents[j].getClassificacio(i) + ";" + pesos[j][i].floatValue());
			}
			sortida.println();
		}
		sortida.close();
	}

	/**
	 * Guarda la matriu en un fitxer CSV
	 * 
	 * @param m
	 *            matriu de files i columnes
	 * @param path
	 *            path del fitxer CSV
	 * @throws FileNotFoundException
	 * @throws UnsupportedEncodingException
	 * @throws IOException
	 */
	public static void guardarMatriu(Matriu m, String path) throws FileNotFoundException, UnsupportedEncodingException, IOException {
		PrintStream sortida = crear(path);
		Object[][] taula = m.getTaula();
		for (int i = 0; i < taula.length; i++) {
			String ratlla = "";
			// Every row needs at least one cell, because the last cell is appended separately so
			// that no trailing ";" is written.
			for (int j = 0; j < taula[i].length - 1; j++)
				ratlla = ratlla + taula[i][j] + ";";
			ratlla = ratlla + taula[i][taula[i].length - 1];
			sortida.println(ratlla);
		}
		sortida.close();
	}

	/**
	 * Llegeix una matriu de confusio binaria d'un fitxer CSV
	 * 
	 * @param path
	 *            path del fitxer CSV
	 * @return matriu de confusio binaria
	 * @throws IOException
	 */
	public static ConfusioBinaria llegirConfusioBinaria(String path) throws IOException {
		ConfusioBinaria mat = new ConfusioBinaria();
		BufferedReader entrada = llegir(path);
		// The header line is skipped. Values start at index 1 because index 0 holds the "Classe
		// Real" label. Rows are real class and columns are predicted class, so row 1 is TP;FN and
		// row 2 is FP;TN.
		String linia = entrada.readLine();
		linia = entrada.readLine();
		String[] valors = linia.split(";");
		mat.setTruePositive(Float.parseFloat(valors[1]));
		mat.setFalseNegative(Float.parseFloat(valors[2]));
		linia = entrada.readLine();
		valors = linia.split(";");
		mat.setFalsePositive(Float.parseFloat(valors[1]));
		mat.setTrueNegative(Float.parseFloat(valors[2]));
		entrada.close();
		return mat;
	}

	/**
	 * Llegeix una matriu de confusio binaritzada
	 * 
	 * @param path
	 *            path del fitxer CSV
	 * @return matriu de confusio binaritzada
	 * @throws IOException
	 * @throws FileFormatException
	 */
	public static ConfusioBinaritzada llegirConfusioBinaritzada(String path) throws IOException, FileFormatException {
		BufferedReader entrada = llegir(path);
		String linia = entrada.readLine();
		ConfusioBinaritzada me = new ConfusioBinaritzada();
		// The file must consist of complete three-line blocks. A trailing partial block leaves
		// linia null and the split fails.
		while (linia != null) {
			ConfusioBinaria mat = new ConfusioBinaria();
			String etiqueta = linia.split(";")[0];
			linia = entrada.readLine();
			String[] parts = linia.split(";");
			mat.setTruePositive(Float.parseFloat(parts[0]));
			mat.setFalseNegative(Float.parseFloat(parts[1]));
			linia = entrada.readLine();
			parts = linia.split(";");
			mat.setFalsePositive(Float.parseFloat(parts[0]));
			mat.setTrueNegative(Float.parseFloat(parts[1]));
			me.afegirConfusio(etiqueta, mat);
			linia = entrada.readLine();
		}
		entrada.close();
		return me;
	}

	/**
	 * Llegeix una matriu en un fitxer CSV
	 * 
	 * @param path
	 *            path del fitxer CSV
	 * @return matriu
	 * @throws IOException
	 */
	public static Matriu llegirMatriu(String path) throws IOException {
		BufferedReader entrada = llegir(path);
		String linia = entrada.readLine();
		ArrayList<String[]> llista = new ArrayList<String[]>();
		while (linia != null) {
			System.out.println(Tools.class);
			llista.add(Tools.divideix(linia, ';'));
			linia = entrada.readLine();
		}
		// The matrix width is taken from the first line, so no later line may have more cells. The
		// file needs at least one line, or get(0) throws.
		Matriu mat = new Matriu(llista.size(), llista.get(0).length);
		int i = 0;
		for (String[] parts : llista) {
			for (int j = 0; j < parts.length; j++)
				mat.inserir(i, j, parts[j]);
			i++;
		}
		entrada.close();
		return mat;
	}

	/**
	 * Llegeix una matriu de confusio en format fitxer CSV
	 * 
	 * @param path
	 *            path del fitxer
	 * @return matriu de confusio
	 * @throws IOException
	 */
	public static Confusio llegirConfusio(String path) throws IOException {
		BufferedReader entrada = llegir(path);
		String linia = entrada.readLine();
		String[] parts = linia.split(";");
		ArrayList<String> etiquetes = new ArrayList<String>();
		int nEtiquetes = parts.length - 1;
		for (int i = 1; i < nEtiquetes + 1; i++)
			etiquetes.add(parts[i].substring(parts[i].indexOf("(") + 1, parts[i].indexOf(")")));
		Confusio mat = new Confusio(etiquetes);
		// Row labels are taken from the header order, not from each row's first cell. Rows must
		// therefore be in the same order as the columns, which guardarConfusio guarantees by
		// iterating etiquetes for both axes.
		for (String etiqueta : etiquetes) {
			linia = entrada.readLine();
			parts = linia.split(";");
			for (int i = 0; i < nEtiquetes; i++)
				mat.setValor(etiqueta, etiquetes.get(i), Integer.parseInt(parts[i + 1]));
		}
		entrada.close();
		return mat;
	}

	/**
	 * Llegeix una classificacio en un fitxer CSV; la columna del real es
	 * carrega com a classificacio real.
	 * 
	 * @param path
	 *            fitxer d'entrada
	 * @return Classificacio carregada del fitxer
	 * @throws IOException
	 *             si el fitxer no existeix
	 */
	public static ClassificacioParametres llegirClassificacio(String path) throws IOException {
		ClassificacioParametres classificacio = new ClassificacioParametres();
		Object[][] taula = llegirMatriu(path).getTaula();
		Classificacio c = new Classificacio();
		// Row 0 is the header; column 0 holds ids and column 1 the real class. Parameter columns
		// start at index 2.
		for (int i = 1; i < taula.length; i++) {
			c.classifica((String) taula[i][0], (String) taula[i][1]);
		}
		classificacio.setClassificacioReal(c);
		for (int j = 2; j < taula[0].length; j++) {
			String param = (String) taula[0][j];
			if (param.startsWith("(+)")) {
				c = new ClassificacioPositiva();
			} else if (param.startsWith("(-)")) {
				c = new ClassificacioNegativa();
			} else {
				c = new Classificacio();
				for (int i = 1; i < taula.length; i++) {
					c.classifica((String) taula[i][0], (String) taula[i][j]);
				}
			}
			classificacio.afegirClassificacio(param, c);
		}
		return classificacio;
	}

	/**
	 * 
	 * Llegeix una poblacio en un fitxer CSV
	 * 
	 * @param path
	 *            path del fitxer CSV
	 * @return poblacio
	 * @throws FileNotFoundException
	 * @throws UnsupportedEncodingException
	 * @throws IOException
	 * @throws FileFormatException
	 */

	public static Poblacio llegirPoblacio(String path) throws FileNotFoundException, UnsupportedEncodingException, IOException, FileFormatException {
		// Reads the layout written by guardarPoblacio: four header rows (description, id, type
		// code, weight) followed by one row per individual. The column count comes from parser,
		// which uses the first line only.
		File file_in = new File(ambSufix(path));
		FileInputStream fileStream = new FileInputStream(file_in);
		InputStreamReader reader = new InputStreamReader(fileStream, "ISO-8859-1");
		BufferedReader entrada = new BufferedReader(reader);
		entrada.readLine();
		entrada.close();
		int num_columnes = parser(path);
		Poblacio p = new Poblacio(num_columnes);
		fileStream = new FileInputStream(file_in);
		reader = new InputStreamReader(fileStream, "ISO-8859-1");
		entrada = new BufferedReader(reader);
		String linia = entrada.readLine();
		String[] celes = Tools.divideix(linia, ';');
		int i;
		for (i = 0; i < num_columnes; i++)
			p.getAtribut(i).setDescripcio(celes[i].trim());
		linia = entrada.readLine();
		celes = Tools.divideix(linia, ';');
		for (i = 0; i < num_columnes; i++)
			p.getAtribut(i).setId(celes[i].trim());
		linia = entrada.readLine();
		celes = Tools.divideix(linia, ';');
		for (i = 0; i < num_columnes; i++)
			p.getAtribut(i).setTipus(new Integer(celes[i].trim()));
		linia = entrada.readLine();
		celes = Tools.divideix(linia, ';');
		for (i = 0; i < num_columnes; i++)
			p.getAtribut(i).setPes(new Float(celes[i].trim()));
		linia = entrada.readLine();
		while (linia != null) {
			celes = Tools.divideix(linia, ';');
			// Rows whose cell count differs from the header are reported and skipped, not padded,
			// so a short row never creates a partial individual.
			if (celes.length == num_columnes) {
				Individu ind = new Individu();
				for (i = 0; i < num_columnes; i++) {
					// A cell holding "null" or only blanks leaves the attribute absent. This
					// matches guardarPoblacio, which writes an absent attribute as an empty cell.
					if (!celes[i].equalsIgnoreCase("null") && !celes[i].trim().equalsIgnoreCase("")) {
						String id = p.getAtribut(i).getId();
						switch (p.getAtribut(i).getTipus()) {
							case -1:
							case Atribut.DISCRET:
								ind.insertaAtribut(id, celes[i].trim());
								break;
							case Atribut.NUMERIC:
								// Type 1 becomes an Integer unless the cell contains a dot: "3"
								// gives Integer 3 and "3.5" gives Float 3.5.
								if (celes[i].indexOf(".") == -1) {
									ind.insertaAtribut(id, Integer.parseInt(celes[i].trim()));
								} else {
									ind.insertaAtribut(id, Float.parseFloat(celes[i].trim()));
								}
								break;
							case Atribut.TEXT:
								// Type 2 is the only text type stored without trim, so surrounding
								// spaces are kept.
								ind.insertaAtribut(id, celes[i]);
								break;
							case Atribut.DATA:
								// Dates are year first, with "-" or "/" as separator. Anything
								// after the first space in the day field is dropped, so the "
								// 00:00:00" suffix written by guardarPoblacio is ignored. The
								// month is reduced by 1 to GregorianCalendar's zero-based month,
								// so "03" becomes 2.
								if (celes[i].contains("-")) {
									int any = Integer.parseInt(celes[i].split("-")[0]);
									int mes = (Integer.parseInt(celes[i].split("-")[1]) - 1);
									int dia = Integer.parseInt(celes[i].split("-")[2].split(" ")[0]);
									ind.insertaAtribut(id, any, mes, dia);
								} else if (celes[i].contains("/")) {
									int any = Integer.parseInt(celes[i].split("/")[0]);
									int mes = (Integer.parseInt(celes[i].split("/")[1]) - 1);
									int dia = Integer.parseInt(celes[i].split("/")[2].split(" ")[0]);
									ind.insertaAtribut(id, any, mes, dia);
								} else {
									System.out.println("[WARN]> Individu " + ind + " te un error de formata a la columna " + i + ".");
								}
								break;
							case Atribut.SEQUENCIA:
								ind.insertaAtribut(id, celes[i].trim());
								break;
							// Type codes other than -1 to 4 are silently left out of the
							// individual.
							default:
								break;
						}
					}
				}
				p.AfegirIndividu(ind);
			} else {
				System.out.println("Individu " + celes[0] + " ignorat, no te " + num_columnes + " columnes");
			}
			linia = entrada.readLine();
		}
		entrada.close();
		p.AjustaTamanyAPoblacio();
		return p;
	}

	/**
	 * Llegeix un AgentResults d'un fitxer CSV
	 * 
	 * @param path
	 *            path del fitxer CSV
	 * @return objecte AgentResults carregat
	 * @throws IOException
	 * @throws FileFormatException
	 */
	public static AgentResults llegirAgentResults(String path) throws IOException, FileFormatException {
		// These checks add ".csv" the same way llegirMatriu does.
		File file_in = new File(ambSufix(path));
		if (file_in.isDirectory()) {
			throw new IOException("[ERROR]> File " + path + ": is a directory.");
		}
		if (!file_in.exists()) {
			throw new IOException("[ERROR]> File " + path + ": does not exist.");
		}
		Matriu m = llegirMatriu(path);
		Object[] iIndividu = m.retornaColumna(0);
		Object[] iAgent = m.retornaFila(0);
		AgentResults ar = new AgentResults(iIndividu.length - 1, iAgent.length - 1);
		for (int i = 1; i < iIndividu.length; i++) {
			for (int j = 1; j < iAgent.length; j++) {
				ar.setDistancia(iIndividu[i].toString(), iAgent[j].toString(), new Float(m.obte(i, j).toString()));
			}
		}
		return ar;
	}

	/**
	 * Llegeix un objecte MatriuDistancies desd'un fitxer CSV
	 * 
	 * @param path
	 *            path del fitxer CSV
	 * @return l'objecte MatriuDistancies carregat
	 * @throws IOException
	 * @throws FileFormatException
	 */
	public static MatriuDistancies llegirDistancies(String path) throws IOException, FileFormatException {
		File file = new File(ambSufix(path));
		if (file.isDirectory()) {
			throw new IOException("[ERROR]> File " + path + ": is a directory.");
		}
		if (!file.exists()) {
			throw new IOException("[ERROR]> File " + path + ": does not exist.");
		}
		Matriu m = llegirMatriu(path);
		Object[] iTest = m.retornaColumna(0);
		Object[] iTrain = m.retornaFila(0);
		// Sizes exclude the header row and column: a 4x6 file gives 3 test and 5 train ids.
		MatriuDistancies md = new MatriuDistancies(iTest.length - 1, iTrain.length - 1);
		for (int i = 1; i < iTest.length; i++) {
			for (int j = 1; j < iTrain.length; j++) {
				md.setDistancia(iTest[i].toString(), (iTrain[j].toString()), new Float(m.obte(i, j).toString()));
			}
		}
		return md;
	}

	/* METODES INTERNS */
	/**
	 * Examina un fitxer i retorna el número de columnes que conté
	 * 
	 * @param path
	 *            path del fitxer (ha d'existir)
	 * @return numero de columnes
	 * @throws IOException
	 * @throws FileFormatException
	 */
	private static int parser(String path) throws IOException, FileFormatException {
		BufferedReader entrada = llegir(path);
		String linia = entrada.readLine();
		// The -1 limit keeps trailing empty fields, so "a;b;" counts as 3 columns. Mismatched
		// lines only produce a warning; the first line's count is still returned.
		String[] tokens = linia.split(";", -1);
		int n_elements = tokens.length;
		linia = entrada.readLine();
		// The first line counts as 0, so the warning numbers the second line as 1.
		int i = 1;
		while (linia != null) {
			tokens = linia.split(";", -1);
			if (n_elements != tokens.length) {
				System.out.println("[WARN] > Fitxer " + path + " a la linia " + i + " te [" + tokens.length + "/" + n_elements + "]");
			}
			linia = entrada.readLine();
			i++;
		}
		entrada.close();
		return n_elements;
	}

	/**
	 * Crea un nou fitxer de sortida
	 * 
	 * @param path
	 *            path del fitxer
	 * @return PrintStream
	 * @throws UnsupportedEncodingException
	 * @throws FileNotFoundException
	 * @throws IOException
	 */
	private static PrintStream crear(String path) throws UnsupportedEncodingException, FileNotFoundException, IOException {
		// The .csv suffix is added both here and in llegir, so the same argument "res" writes and
		// reads "res.csv".
		path = ambSufix(path);
		File f = new File(path);
		if (f.isDirectory()) {
			throw new IOException("[ERROR]> Fitxer " + path + ": es un directori.");
		}
		// A file is never overwritten. Saving twice to the same path throws IOException before
		// anything is written.
		if (f.exists()) {
			throw new IOException("[ERROR]> Fitxer " + path + ": ja existeix.");
		}
		if (f.getParentFile() != null && !f.getParentFile().exists()) {
			f.getParentFile().mkdirs();
		}
		// Autoflush is off, so output reaches the file only when the stream is closed. Every
		// writer in this class closes it as its last step. Files are written as ISO-8859-1, the
		// same charset used for reading.
		return new PrintStream(new FileOutputStream(f), false, "ISO-8859-1");
	}

	/** Returns path with the ".csv" suffix, adding it unless path already ends in it. */
	private static String ambSufix(String path) {
		return path.toLowerCase().endsWith(".csv") ? path : path + ".csv";
	}

	/**
	 * Obre un fitxer d'entrada (per a poder ser llegit)
	 * 
	 * @param path
	 *            path del fitxer
	 * @return objecte BufferedReader sobre el fitxer
	 * @throws IOException
	 */
	private static BufferedReader llegir(String path) throws IOException {
		path = ambSufix(path);
		File file_in = new File(path);
		if (!file_in.exists()) {
			throw new IOException("[ERROR]> Fitxer " + path + ": no existeix.");
		}
		if (file_in.isDirectory()) {
			throw new IOException("[ERROR]> Fitxer " + path + ": es un directori.");
		}
		if (!file_in.canRead()) {
			throw new IOException("[ERROR]> Fitxer " + path + ": no es pot llegir.");
		}
		FileInputStream fileStream = new FileInputStream(file_in);
		InputStreamReader reader = new InputStreamReader(fileStream, "ISO-8859-1");
		return new BufferedReader(reader);
	}

	/*TODO: Pendent de revisar..*/
	public static void guardarCoeficientVariancia(ModelEstadistic ME, String desti) throws UnsupportedEncodingException, FileNotFoundException, IOException {

		// A column is written only when its array is non-null. Each present array is indexed by
		// position in getIds.
		boolean hasConfianca = ME.getConfiances() != null;
		boolean hasConfiancaRUN = ME.getConfiancesRUN() != null;
		boolean hasMean = ME.getMeans() != null;
		boolean hasStd = ME.getStdDevs() != null;
		boolean hasVariances = ME.getVariances() != null;
		boolean hasVarianceCoef = ME.getVarianceCoefs() != null;
		PrintStream sortida = crear(desti);
		sortida.print("Identificador");
		if (hasConfianca) {
			sortida.print(";Confianca");
		}
		if (hasConfiancaRUN) {
			sortida.print(";ConfiancaRUN");
		}
		if (hasMean) {
			sortida.print(";Mean");
		}
		if (hasStd) {
			sortida.print(";StdDev");
		}
		if (hasVariances) {
			sortida.print(";Variance");
		}
		if (hasVarianceCoef) {
			sortida.print(";VarianceCoef");
		}
		sortida.println();
		for (int i = 0; i < ME.getIds().length; i++) {
			sortida.print(ME.getIds()[i]);
			if (hasConfianca) {
				sortida.print(";" + ME.getConfiances()[i]);
			}
			if (hasConfiancaRUN) {
				sortida.print(";" + ME.getConfiancesRUN()[i]);
			}
			if (hasMean) {
				sortida.print(";" + ME.getMeans()[i]);
			}
			if (hasStd) {
				sortida.print(";" + ME.getStdDevs()[i]);
			}
			if (hasVariances) {
				sortida.print(";" + ME.getVariances()[i]);
			}
			if (hasVarianceCoef) {
				sortida.print(";" + ME.getVarianceCoefs()[i]);
			}

			sortida.println();
		}
		sortida.close();
	}

	public static void guardaAggregatedResults(aggregatedNumericResults anr, String desti) throws UnsupportedEncodingException, FileNotFoundException,
			FileNotFoundException, IOException {
		PrintStream sortida = crear(desti);
		sortida.println("Real class; Predicted class; Predicted class with confidence;Predicted class with confidence RUN");
		// Writes one header line and one data row.
		sortida.println(anr.getRealClass() + ";" + anr.getPredictionMean() + ";" + anr.getPredictionConfidenceMean() + ";" + anr.getPredictionConfidenceRUN());
		sortida.close();
	}
}
