/*
 * Combines the per-case results of several CBR agents into one weighted vote and writes the
 * outcome as CSV files. run() reads each packet slot's classification and confidence vectors into
 * case-by-agent matrices, has the CalcPesos object compute one weight per agent, passes those
 * weights to calculaGamma(), then turns the resulting gamma values into a threshold table with
 * classifica(). The matrices are shared fields, so classifica() needs gamma from calculaGamma(),
 * and guardaClassificacioCSV() writes nothing until classifica() has run.
 */
package CBR.MultiAgent;

import CBR.Poblacio;
import CBR.Weights.CalcPesos;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;

public class CoordinadorBatch extends Coordinador {
	protected BigDecimal pas;
	protected BigDecimal[][] classificacioAgents;
	protected Object[][] classificacio;
	protected BigDecimal[][] confianca;
	protected BigDecimal[] gamma;
	protected String directori;
	
	protected CalcPesos cp;
	
	public CoordinadorBatch(int nAgents, String path, Float step) {
		// Starts four worker threads, while the packet slots number nAgents.
		super(nAgents, 4);
		// Built from the Float's string form so a step of 0.1 stays exactly 0.1 rather than its
		// binary expansion.
		pas = new BigDecimal(step.toString());
		directori = path;
	}
	
	public void setCp(CalcPesos cp) {
		this.cp = cp;
		// Back-links the coordinator so the weight calculator can reach it.
		this.cp.setCoordinador(this);
	}
	
	public CalcPesos getCp() {
		return cp;
	}
	
	public Object[][] classifica(){
		// Calculem l'alpha que necessitem
		Object[][] matriu = new Object[gamma.length+1][1+(int)Math.ceil(1/pas.doubleValue())];
		BigDecimal fi = new BigDecimal(1);
		
		// Omplim la primera fila amb els valors de l'alpha
		BigDecimal contador = new BigDecimal(0);
		
		int j = 0;
		for(;contador.compareTo(fi) == -1; contador = contador.add(pas)){
			matriu[0][j] = contador.setScale(3, BigDecimal.ROUND_HALF_EVEN).toString();
			j++;
		}
		matriu[0][j] = new String("1");
		
		for(int i=0;i<gamma.length;i++){
			
			contador = new BigDecimal(0);
			
			for(j=0;contador.compareTo(fi) == -1;){
				// A cell is "1" only when gamma is strictly above the threshold, so gamma 0.6 with
				// step 0.25 gives 1,1,1,0,0.
				if(gamma[i].compareTo(contador) == 1){
					matriu[i+1][j] = new String("1");
				}else{
					matriu[i+1][j] = new String("0");
				}
				j++;
				contador = contador.add(pas);
			}
			if(gamma[i].compareTo(new BigDecimal(1)) == 1){
				matriu[i+1][j] = new String("1");
			}else{
				matriu[i+1][j] = new String("0");
			}
		}
		
		classificacio = matriu;
		return matriu;
	}
	
	public BigDecimal[] calculaGamma(BigDecimal[] trust){
		// Normalitzem els trusts
		BigDecimal total = new BigDecimal(0);
		int i, j;
		// The passed array is normalised in place to sum to 1; a zero total makes divide throw
		// ArithmeticException.
		for(i=0;i<trust.length;i++)
			total = total.add(trust[i]);
		
		for(i=0;i<trust.length;i++)
			trust[i] = trust[i].divide(total,16,BigDecimal.ROUND_HALF_EVEN);
		
		BigDecimal[] gamma_aux = new BigDecimal[classificacioAgents.length];
		boolean[] negatius = new boolean[gamma_aux.length];
		
		for(i=0;i<confianca.length;i++){
			BigDecimal negatiu = BigDecimal.ZERO;
			BigDecimal positiu = BigDecimal.ZERO;
			
			// An agent's vote counts as negative only when its classification equals zero; any
			// other value is positive, weighted by trust times confidence.
			for(j=0;j<confianca[i].length;j++){
				if(0 == classificacioAgents[i][j].compareTo(new BigDecimal(0))){
					negatiu = negatiu.add(trust[j].multiply(confianca[i][j]));
				}else{
					positiu = positiu.add(trust[j].multiply(confianca[i][j]));
				}
				
				
			}
			// A tie goes to the positive side.
			if(1 == negatiu.compareTo(positiu)){
				gamma_aux[i] = negatiu;
				negatius[i] = true;
			}else{
				gamma_aux[i] = positiu;
				negatius[i] = false;
			}
		}
		
		// A negative winner becomes 1 minus its score, e.g. trusts 0.5/0.5, a negative vote with
		// confidence 0.8 and a positive one with 0.2 give 0.4 against 0.1, so gamma is 0.6.
		for(i=0;i<gamma_aux.length;i++)
			if(negatius[i])
				gamma_aux[i] = new BigDecimal(1).subtract(gamma_aux[i]);
		
		gamma = gamma_aux;
		return gamma_aux;
	}

	public void guardaClassificacioCSV(String path, Poblacio test) throws IOException {
		if(classificacio != null){
			String dir;
			// Adds the .csv extension if missing and refuses directories or files that already
			// exist.
			if(!path.endsWith(".csv"))
				 dir = path+".csv";
			else dir = path;
			
			File file_out = new File(dir);
			if(file_out.isDirectory())
				throw new IOException("[ERROR]> File "+dir+": is a directory.");
			if(file_out.exists())
				throw new IOException("[ERROR]> File "+dir+": alokisready exists.");
			
			PrintStream sortida;
			try {
				sortida = new PrintStream(new FileOutputStream(file_out),false,"ISO-8859-1");
			} catch (UnsupportedEncodingException uee) {
				// Falls back to the platform's default charset if ISO-8859-1 is unavailable.
				sortida = new PrintStream(new FileOutputStream(file_out));
			}
			
			sortida.print("Identificador;Real");
			
			int i, j;
			for(i=0;i<classificacio[0].length;i++){
				sortida.print(";"+classificacio[0][i]);
			}
			
			sortida.println();
			
			System.out.println(classificacio.length + " - " +test.cens());
			
			// Row i of the table belongs to test individual i-1, since row 0 is the header.
			for(i=1;i<classificacio.length;i++){
				sortida.print(test.RetornaIndividu(i-1));
				
				sortida.print(";"+test.RetornaIndividu(i-1).getClasse());
				
				for(j=0;j<classificacio[i].length;j++){
					sortida.print(";"+classificacio[i][j].toString());
				}
				sortida.println();
			}
			
			sortida.close();
		}
	}

	private void guardaResAgentsIPesos(BigDecimal[][] pesos,Poblacio inds,String desti) throws IOException {
		File f = new File(desti+"/Classificacio_Agents.csv");
		if(f.isDirectory())
			throw new IOException("[ERROR]> Fitxer de Classificacio Classificacio_Agents.csv: es un directori.");
		if(f.exists())
			throw new IOException("[ERROR]> Fitxer de Classificacio Classificacio_Agents.csv: ja existeix.");
		
		PrintStream sortida = new PrintStream(new FileOutputStream(f),false,"ISO-8859-1");
		
		sortida.print("Identificadors;Real");
		int i, j;
		
		for(i=0;i<classificacioAgents[0].length;i++){
			sortida.print(";"+"Agent"+i+";Weigth"+i);
		}
		
		sortida.println();
		
		for(i=0;i<classificacioAgents.length;i++){
			sortida.print(inds.RetornaIndividu(i));
			
			sortida.print(";"+inds.RetornaIndividu(i).getClasse());
			
			for(j=0;j<classificacioAgents[0].length;j++){
				// Each agent contributes two columns: its classification and the matching value
				// from pesos, which run() fills with the confidences.
				sortida.print(";"+classificacioAgents[i][j]+";"+pesos[i][j].floatValue());
			}
			sortida.println();
		}
		
		sortida.close();
	}
	
	public void run(){
		try{
			Poblacio test = ((PaquetExecutableCBR)getPaquet(0,0)).getCBR().getTest();
			// The matrices are transposed from per-agent vectors into [case][agent], sized by the
			// test population of slot 0.
			classificacioAgents = new BigDecimal[test.cens()][getNAgents()];
			confianca = new BigDecimal[test.cens()][getNAgents()];
			
			for(int i=0;i<getNAgents();i++){
				BigDecimal[] tmp = ((PaquetExecutableCBR)getPaquet(i,0)).getCBR().getClassificacio();
				BigDecimal[] tmpd = ((PaquetExecutableCBR)getPaquet(i,0)).getCBR().getPesos();
				
				for(int j=0;j<tmp.length;j++){
					classificacioAgents[j][i] = tmp[j];
					confianca[j][i] = tmpd[j];
				}
					
			}
	
			// The per-agent file is written before the weights are computed, so an existing file
			// aborts the whole run.
			guardaResAgentsIPesos(confianca, test, directori);
			System.out.println("Calculant pesos");
			cp.calculaPesos(500);
			System.out.println("Pesos calculats");
			calculaGamma(cp.getPesos());
			classifica();
			
			PrintStream sortida = new PrintStream(new FileOutputStream(new File(directori+"/Pesos.csv")),false,"ISO-8859-1");
			for(int i = 0;i<cp.getPesos().length;i++){
				sortida.println("Agent"+i+";"+cp.getPesos()[i]);
			}
			sortida.close();
		}catch(Exception e){
			System.out.println("[ERROR]> "+e.getMessage());
			e.printStackTrace(System.out);
		}
	}

	public BigDecimal[] getPesos() {
		return cp.getPesos();
	}
}
