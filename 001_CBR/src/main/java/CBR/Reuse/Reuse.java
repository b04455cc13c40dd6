/*
 * Base for reuse strategies, which turn a training and a test population, a distance matrix and a
 * selection into a result table. The path, parameter string and output flag are set through the
 * setters before reuse runs. emagatzema writes a table as a semicolon-separated ISO-8859-1 CSV
 * under the path and keeps the last column of its data rows as classificacio. esPositiu decides
 * whether a class value counts as 1.
 */
package CBR.Reuse;

import CBR.MatriuDistancies;
import CBR.Poblacio;
import CBR.Seleccio.Seleccio;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.math.BigDecimal;

public abstract class Reuse {
    protected String path;
    /**
     * Raw parameter text; each subclass parses it, for example ReuseMajoriaK reads it as the
     * integer k.
     */
    protected String parametres;
    /**
     * When false, emagatzema writes nothing and leaves classificacio unchanged.
     */
    protected boolean output = true;
    protected BigDecimal pesos[];
    protected BigDecimal gamma[];
    protected BigDecimal classificacio[];
    
    abstract public Object[][] reuse (Poblacio train, Poblacio test, MatriuDistancies matriu_distancia_global, Seleccio seleccio_individus, String classe)  throws IOException;
    
    public void afegeixParametres(String parametre){
        this.parametres=parametre;
    }
    
    public void afegeixDirectori(String directori){
        this.path=directori;
    }
    
    public void setOutput(boolean b){
    	this.output=b;
    }
    public boolean getOutput(){
    	return this.output;
    }
    
    public BigDecimal []getPesos(){
    	return this.pesos;
    }
    
    public BigDecimal []getGamma(){
	return this.gamma;
    }
    public BigDecimal []getClassificacio(){
    	return this.classificacio;
    }
    
    public void emagatzema(Object[][] mat,String nom) throws IOException{
	if(this.output){
            // nom may carry a subfolder: ExpT/Classificacio_3 becomes
            // path/ExpT/Classificacio_3.csv.
            String desti = path+'/'+nom;
            if (!desti.endsWith(".csv")){desti+=".csv";}
            File f = new File (desti);
            PrintStream sortida;
            if (f.isDirectory()){
                throw new IOException("[ERROR]> Fitxer de Classificacio "+desti+": es un directori.");
            }else if (f.exists()) {
                throw new IOException("[ERROR]> Fitxer de Classificacio "+desti+": ja existeix.");
            }else{
                sortida = new PrintStream (new FileOutputStream(f),false, "ISO-8859-1");

                for (int i=0;i<mat.length;i++){
                    // Every row is printed with the header row's width.
                    for (int j=0;j<mat[0].length;j++){
                        if (j==0){
                            sortida.print(mat[i][j]);
                        }else{
                            sortida.print(";"+mat[i][j]);
                        }
                    }
                    sortida.println();
                }
                sortida.close();
                // The header row is skipped: a table of 4 rows yields 3 values, each parsed as
                // BigDecimal from the row's last cell, so those cells must hold numeric text.
                this.classificacio =  new BigDecimal[mat.length-1];
                for (int i=1;i<mat.length;i++){
                    this.classificacio[i-1]= new BigDecimal(mat[i][mat[i].length-1].toString());
                }
            }
        }
    }
    
    /**
     * Integer text is tried first, then float text truncated toward zero: 1 and 1.7 give true, 0.9
     * gives false, and text that is neither, or null, ends in NumberFormatException.
     */
    protected boolean esPositiu (Object o){
        try {
            Integer a = new Integer (o.toString());
            return (a.intValue()==1);

        }catch (Exception e) {
            
                
            try {
                Float b = new Float (o.toString());
                return (b.intValue()==1);
                
            }catch (Exception be2) {
                throw new NumberFormatException("[ERROR] > esPositiu::Format de la dada "+"'"+o+"' no es Integer ni Float.");
            }
        }
    }
}
