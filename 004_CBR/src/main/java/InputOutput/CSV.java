/*
 * Writes a Population to a semicolon-separated ISO-8859-1 file and reads one back. The layout is
 * four header rows (descriptions, ids, type codes, weights) with one cell per attribute, followed
 * by one row per individual. guardarPoblacio opens its output through crear, which refuses
 * existing files. llegirPoblacio first counts columns with parser, sizes the Population from that
 * count, then reads the file again to fill in attributes and individuals. Both methods append .csv
 * when the path lacks it.
 */
package InputOutput;

import CBR.Models.Attribute;
import CBR.Models.Individual;
import CBR.Models.Population;
import CBR.Tools.Tools;

import CBR.Exceptions.FileFormatException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class CSV {
	
	/**
	 * 
	 * MODUL PER ALS CSV'S AMB ';' DE SEPARADOR
	 * Nomes llegim/escribim text/numeros
	 * 
	 */

	/**
	 *  Guarda la 'poblacio' i els seus atributs/individus en un fitxer 'csv'.
	 * @param p
	 * @param path
	 * @throws UnsupportedEncodingException
	 * @throws FileNotFoundException
	 * @throws IOException
	 */

	public static void guardarPoblacio(Population p, String path) throws UnsupportedEncodingException, FileNotFoundException, IOException {
		// Throws before anything is written if the target exists or is a directory; missing parent
		// folders are created.
		PrintStream ps = crear(path);

		// Pads month and day to two digits, so 3 prints as 03.
		DecimalFormat formatData = new DecimalFormat("00");

		int nAtributs = p.countAttributes();

		// DESCRIPCIO
		for (int i=0; i<nAtributs; i++) {
			Attribute atr = p.getAttribute(i);
			// The first cell gets no leading separator, so n attributes give n-1 semicolons per
			// header row.
			if (i==0) {
				ps.print(atr.getDescripcio());
			}
			else {
				ps.print(";" + atr.getDescripcio());
			}
		}
		ps.println();

		// ID
		for (int i=0; i<nAtributs; i++) {
			Attribute atr = p.getAttribute(i);
			if (i==0) {
				ps.print(atr.getId());
			}
			else {
				ps.print(";" + atr.getId());
			}
		}
		ps.println();

		// TIPUS
		for (int i=0; i<nAtributs; i++) {
			Attribute atr = p.getAttribute(i);
			if (i==0) {
				ps.print(atr.getTipus());
			}
			else {
				ps.print(";" + atr.getTipus());
			}
		}
		ps.println();
		// PES
		for (int i=0; i<nAtributs; i++) {
			Attribute atr = p.getAttribute(i);
			if (i==0) {
				ps.print(atr.getPes());
			}
			else {
				ps.print(";" + atr.getPes());
			}
		}

		//INDIVIDUS
		ps.println();
		// The println just above ends the weight row; after it, each individual becomes one row in
		// attribute order.
		for (Individual IndTemp : p.getIndividuals()) {
			String linia = "";
			for (int i=0; i<nAtributs; i++) {
				Attribute atr = p.getAttribute(i);
				String id = atr.getId();
				// An absent value writes an empty cell, which llegirPoblacio reads back as unknown
				// and skips.
				if (IndTemp.getAttribute(id) != null) {
					// Dates are recognised by runtime class name; Calendar.MONTH counts from 0, so
					// the +1 below writes month index 0 as 01.
					if (IndTemp.attributeClassString(id).equalsIgnoreCase("class java.util.GregorianCalendar")) {
						GregorianCalendar gc = (GregorianCalendar)IndTemp.getAttribute(id);
						int any = gc.get(Calendar.YEAR);
						int mes = gc.get(Calendar.MONTH)+1;
						int dia = gc.get(Calendar.DAY_OF_MONTH);
						linia = linia + ";" + any + "-" + formatData.format(mes) + "-" + formatData.format(dia) + " 00:00:00";
					}
					else {
						linia = linia + ";" + IndTemp.getAttribute(id).toString();
					}
				}
				else {
					linia = linia + ";";
				}
			}

			// Every cell, including the first, was prefixed with ';', so substring(1) removes the
			// extra leading separator.
			ps.println(linia.substring(1));
		}
		ps.close();
	}

	/**
	 * 
	 * LLegeix una poblacio a partir d'un 'path'.
	 * Aquesta opcio requereix que el fitxer CSV tingui informacio dels paràmetres de 
	 * la Poblacio.
	 * 
	 * @param path
	 * @return poblacio
	 * @throws FileNotFoundException
	 * @throws UnsupportedEncodingException
	 * @throws IOException
	 * @throws FileFormatException 
	 */

	public static Population llegirPoblacio(String path) throws FileNotFoundException, UnsupportedEncodingException, IOException, FileFormatException {

		// Uses the same .csv suffix rule as crear and llegir, so parser opens the same file.
		if (!path.toLowerCase().endsWith(".csv")) {
			path = path + ".csv";
		}
		File file_in = new File(path);
		FileInputStream fis = new FileInputStream(file_in);
		InputStreamReader isr = new InputStreamReader(fis, "ISO-8859-1");
		BufferedReader entrada = new BufferedReader(isr);
		String celes[];


		// The line is discarded; this first open makes a missing file raise FileNotFoundException
		// before parser runs.
		entrada.readLine();
		entrada.close();
		// The column count comes from the first row only; parser only warns about later rows of a
		// different length.
		int num_columnes = parser(path);

		// The Population starts with num_columnes attributes, which the header rows then fill in
		// by position.
		Population p = new Population(num_columnes);


		// Reopened so that reading starts again at the description row.
		fis = new FileInputStream(file_in);
		isr = new InputStreamReader(fis, "ISO-8859-1");
		entrada = new BufferedReader(isr);
		try {

		//Llegim la descripcio
		String linia = entrada.readLine();
		// Header cells are taken by position, so cell i always describes attribute i.
		celes = Tools.divideix(linia, ';');
		for (int i=0; i<num_columnes; i++) {
			p.getAttribute(i).setDescripcio(celes[i].trim());
		}

		//Llegim el id
		linia = entrada.readLine();
		celes = Tools.divideix(linia, ';');
		for (int i=0; i<num_columnes; i++) {
			p.getAttribute(i).setId(celes[i].trim());
		}

		//Llegim el tipus
		linia = entrada.readLine();
		celes = Tools.divideix(linia, ';');
		for (int i=0; i<num_columnes; i++) {
			// Type codes must parse as integers, otherwise new Integer throws
			// NumberFormatException; weights below must likewise parse as floats.
			p.getAttribute(i).setTipus(new Integer(celes[i].trim()));

		}

		//Llegim el pes
		linia = entrada.readLine();
		celes = Tools.divideix(linia, ';');
		for (int i=0; i<num_columnes; i++) {
			p.getAttribute(i).setPes(new Float(celes[i].trim()));
		}

		//Llegim els individus
		linia = entrada.readLine();
		while (linia != null) {

			//Separem les columnes el mètode 'split' de la classe Tools
			celes = Tools.divideix(linia, ';');
			// Rows whose cell count differs from the header width are reported and skipped, not
			// loaded.
			if (celes.length == num_columnes) {

				Individual ind = new Individual();
				for (int i=0; i<num_columnes; i++) {
					// Cells reading null in any case, or blank ones, are left out of the
					// individual, which marks the value unknown.
					if (celes[i].equalsIgnoreCase("null") || celes[i].trim().equalsIgnoreCase("")) {
						//Valor desconegut: no s'insereix
					}
					else {
						String id = p.getAttribute(i).getId();
						switch (p.getAttribute(i).getTipus()) {
						// Code -1 falls through to the discrete case and is stored as trimmed
						// text; a code matching no case leaves the attribute unset.
						case -1:
						case Attribute.DISCRET:
							ind.insertAttribute(id, celes[i].trim());
							break;
						case Attribute.NUMERIC:
							// A cell with no dot is stored as an Integer and one with a dot as a
							// Float; e.g. "7" gives 7 and "7.5" gives 7.5f.
							if (celes[i].indexOf(".") == -1) {
								ind.insertAttribute(id, Integer.parseInt(celes[i].trim()));
							}
							else {
								ind.insertAttribute(id, Float.parseFloat(celes[i].trim()));
							}
							break;
						case Attribute.TEXT:
							// Text cells keep their surrounding spaces, unlike the other types.
							ind.insertAttribute(id, celes[i]);
							break;
						case Attribute.DATA:
							// Dates are read year first as year-month-day, with month decremented
							// for Calendar's 0-based months and any time after a space dropped;
							// the slash form below is parsed the same way.
							if (celes[i].contains("-")) {
								int any  = Integer.parseInt(celes[i].split("-")[0]);
								int mes  = Integer.parseInt(celes[i].split("-")[1])-1;
								int dia = Integer.parseInt(celes[i].split("-")[2].split(" ")[0]);
								ind.insertAttribute(id, any, mes, dia);
							}
							else if (celes[i].contains("/")) {
								int any  = Integer.parseInt(celes[i].split("/")[0]);
								int mes  = Integer.parseInt(celes[i].split("/")[1])-1;
								int dia = Integer.parseInt(celes[i].split("/")[2].split(" ")[0]);
								ind.insertAttribute(id, any, mes, dia);
							}
							else {
								// A cell with neither separator only logs a warning, and the
								// attribute stays unset.
								System.out.println("[WARN]> Individu " + ind + " te un error de formata a la columna " + i + ".");
							}
							break;
						case Attribute.SEQUENCIA:
							ind.insertAttribute(id, celes[i].trim());
							break;
						}

					}
				}

				// Individuals are added in file order, including those with no known values.
				p.addIndividual(ind);
			}
			else {
				System.out.println("Individu " + celes[0] + " ignorat, no te " + num_columnes + " columnes");
			}

			linia = entrada.readLine();
		}
		} finally {
			// The finally block closes the second reader even when a parse throws.
			entrada.close();
		}

		p.trimPopulationSize();

		return p;

	}


	/**
	 * Returns the number of ';'-separated cells in the first row, keeping trailing empty cells
	 * because of the -1 limit; e.g. "a;b;" counts 3. Each later row with a different count prints
	 * a warning, with the row after the first numbered 1.
	 */
	private static int parser(String path) throws IOException, FileFormatException {


		BufferedReader entrada = llegir(path);
		String linia = entrada.readLine();
		String[] tokens = linia.split(";",-1);
		int n_elements = tokens.length;


		linia = entrada.readLine();
		int i=1;
		while ( linia!=null ) {
			tokens = linia.split(";",-1);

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
	 * Appends .csv if needed, rejects directories and existing files with an IOException, creates
	 * any missing parent folders, and returns an ISO-8859-1 PrintStream without autoflush, which
	 * the caller must close.
	 */
	private static PrintStream crear(String path) throws UnsupportedEncodingException, FileNotFoundException, IOException {

		File f;
		if (!path.toLowerCase().endsWith(".csv")) {
			path = path + ".csv";
		}
		f = new File(path);
		if (f.isDirectory()) {
			throw new IOException("[ERROR]> Fitxer " + path + ": es un directori.");
		}

		if (f.exists()) {
			throw new IOException("[ERROR]> Fitxer " + path + ": ja existeix.");
		}
		if (f.getParentFile() != null && !f.getParentFile().exists()) {
			f.getParentFile().mkdirs();
		}
		return new PrintStream(new FileOutputStream(f), false, "ISO-8859-1");
	}

	/**
	 * Appends .csv if needed and returns an ISO-8859-1 reader, throwing an IOException with a
	 * message when the path does not exist, is a directory or cannot be read; the caller must
	 * close the reader.
	 */
	private static BufferedReader llegir(String path) throws IOException {


		if (!path.toLowerCase().endsWith(".csv")) {
			path = path + ".csv";
		}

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

		FileInputStream fis = new FileInputStream(file_in);
		InputStreamReader isr = new InputStreamReader(fis, "ISO-8859-1");
		return new BufferedReader(isr);

	}

}
