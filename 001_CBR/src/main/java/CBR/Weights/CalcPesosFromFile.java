package CBR.Weights;

import CBR.MultiAgent.Coordinador;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;

public class CalcPesosFromFile extends CalcPesos {

	/**
	 * Constructor de la classe CalcPesosFromFile 
	 */
	public CalcPesosFromFile(){
		super();
	}
	/**
	 * Constructor de la classe CalcPesosFromFile 
	 * @param c coordinador
	 * @param direct adreça del fitxer que conte els pesos a aplicar en cas que sigui un pes fixe
	 * @param llind llindar d'exit a utilitzar
	 * @throws java.io.IOException
	 */
	public CalcPesosFromFile(Coordinador c,String direct, float llind)throws IOException {
		super(direct, llind);					
		directori=direct;
		}
		
	/**
	 * Constructor de la classe CalcPesosFromFile 
	 * @param direct adreça del fitxer que conte els pesos a aplicar en cas que sigui un pes fixe
	 * @throws java.io.IOException
	 */
	public CalcPesosFromFile(String direct) throws IOException {
		super(direct, 0.0F);
		directori=direct;		
	}
	
	/**
	 * Crea el pesos assignats a cada agent-classificador
	 * @param iteracions
	 */
	@Override
	public void calculaPesos(int iteracions) {
		File fitxer;
		FileInputStream flux; InputStreamReader lector;	BufferedReader entrada = null;
		String linia;
		int nLines; int comptador;
		BigDecimal[] pesosAux;
		// The file is read twice: the first pass only counts lines so that the weight array can be
		// sized before any value is parsed.
		fitxer  = new File(directori);
		if(fitxer.exists()){					
			try{
				flux = new FileInputStream(fitxer);
				lector = new InputStreamReader(flux,"ISO-8859-1");
				entrada = new BufferedReader(lector);
				linia=entrada.readLine(); nLines=0;
				
				while (linia!=null){
					nLines++;
					linia=entrada.readLine();
				}
				entrada.close();
				flux = new FileInputStream(fitxer);
				lector = new InputStreamReader(flux,"ISO-8859-1");
				entrada = new BufferedReader(lector);
				linia=entrada.readLine(); comptador=0;
				pesosAux = new BigDecimal[nLines];
				while (linia!=null){
					// A comma is accepted as the decimal separator, so "0,75" becomes 0.75;
					// surrounding blanks are trimmed before parsing.
					linia=linia.replace(',','.');
					linia=linia.trim();
					pesosAux[comptador]= new BigDecimal(linia);
					linia=entrada.readLine(); comptador++;
				}
				// Weights keep file order, one per line; the array length is the number of lines.
				pesos=pesosAux;

				System.out.println("## Weights: Loading process OK");

				}
			
			catch (Exception e){
				// Any read or parse error lands here, including a blank or non-numeric line, and
				// every weight becomes 1, keeping the array length set by the constructor (8 if none).
				System.out.println(e.getClass() + " --- " + e.getCause());
				System.out.println("## Weights file error: All weights set as 1");
				pesos = new BigDecimal[pesos!=null?pesos.length:8];
				for (int i=0; i< pesos.length; i++) pesos[i] = new BigDecimal(1);			
			}
			finally{
				if (entrada!=null){
					try{
						entrada.close();
					}catch(IOException e){
					}
				}
			}
		} else {
			System.out.println("Warning: " + fitxer + " can't be found");
			System.out.println("Warning: Weight file not found. All weights set to 1");
			if (pesos==null) pesos = new BigDecimal[8];
			for (int i=0; i< pesos.length; i++) pesos[i] = new BigDecimal(1);			
		}
	}
}
