package CBR.Weights;

import CBR.Models.Resultats.AgentResults;
import CBR.MultiAgent.Coordinador;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;

public class CalcPesosFromFile extends CalcPesos{

	/**
	 * Constructor
	 */
	public CalcPesosFromFile(){
		super();
	}
	
	/**
	 * Constructor
	 * @param c
	 * @param ag
	 * @param llind
	 */
	public CalcPesosFromFile(Coordinador c,AgentResults ag, float llind)throws IOException{
		super(ag,llind);
	}
		
	/**
	 * Constructor
	 */
	public CalcPesosFromFile(AgentResults ag)throws IOException{
		//llindar a 0: aquest calculador no l'utilitza
		super(ag,0);
	}

	
	@Override
	public void calculaPesos(int iteracions){
		
		// directori here is the path of the weights file itself, not a folder.
		File fitxer=new File(directori);
		if (fitxer.exists()){
			BufferedReader entrada=null;
			try{
		
	
				FileInputStream fis = new FileInputStream(fitxer);
			
	            // Reads in ISO-8859-1 whatever the platform charset.
	            InputStreamReader isr = new InputStreamReader(fis,"ISO-8859-1");
	            entrada = new BufferedReader(isr);
	
            
				String linia=entrada.readLine();
				
				// The first pass only counts lines so the array can be sized exactly; the second
				// pass parses them.
				int nLines=0;
				// Es calculen L'NLinies del fitxer 
				while (linia!=null){
					nLines++;
					linia=entrada.readLine();
				}
				// Nou reader per tornar a llegir el fitxer des de l'inici
				entrada.close();
				fis = new FileInputStream(fitxer);
		            isr = new InputStreamReader(fis,"ISO-8859-1");
		            entrada = new BufferedReader(isr);

				linia=entrada.readLine();
				int comptador=0;
				BigDecimal [] pesosAux = new BigDecimal[nLines];
				
				while (linia!=null){
					// Accepts a decimal comma, e.g. "0,75" is read as 0.75. A blank line fails to
					// parse and ends in the catch below.
					linia = linia.replace(',','.');
					linia = linia.trim();
					pesosAux[comptador]= new BigDecimal(linia);
				linia=entrada.readLine();
				comptador++;
				}
				

				//assignació dels Pesos
				pesos = pesosAux;
				
				System.out.println("## Weights: Loading process OK");
							
				
				entrada.close();
				isr.close();
				fis.close();
			}
			catch(Exception e){
				System.out.println(e.getClass() + " --- " +e.getCause());
				System.out.println("## Weights file error: All weights set as 1");
				// On any read or parse error every weight is set to 1, keeping the array length
				// set by the constructor (8 if none was set).
				pesos=new BigDecimal[pesos!=null?pesos.length:8];
				for (int i=0;i<pesos.length;i++){
					pesos[i]=new BigDecimal(1);
				}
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
			// Keeps the array length set by the constructor (8 if none was set) and only
			// overwrites its values.
			if (pesos==null) pesos=new BigDecimal[8];
			for (int i=0;i<pesos.length;i++){
				pesos[i]=new BigDecimal(1);
			}
		}
	}
	

	
	
}
