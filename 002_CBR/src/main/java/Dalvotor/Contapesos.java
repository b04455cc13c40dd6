package Dalvotor;

import CBR.Models.Resultats.Matriu;

import VelleTix.CSV;
import VelleTix.Exceptions.FileFormatException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * Classe que serveix per calcular el pes de la caracterítiques.
 *
 */
public class Contapesos {

    /**
     * Matriu de característiques.
     */
    Matriu m;
    
    /**
     * Matriu amb les caracteríztiques ordenades.
     */
    Matriu m2;
    
    /**
     * Matriu amb el nombre de repeticions de
     * les característiques i les similituds.
     */
    Matriu m3;

    /**
     * Aquest mètode permet carregar una matriu de característiques
     * des del fitxer CSV donat.
     * @param direccio El fitxer .CSV amb les caracteríztiques.
     * @throws FileNotFoundException
     * @throws UnsupportedEncodingException
     * @throws IOException
     * @throws FileFormatException 
     */
    public void carregaMatriu(String direccio) throws FileNotFoundException, UnsupportedEncodingException, IOException, FileFormatException{
        // Replaces any matrix loaded before. The four prints read cells (0,0) to (1,1) as a quick
        // check of what was loaded.
        m = CSV.llegirMatriu(direccio);
        System.out.println("Primer element:" + m.obte(0, 0));
        System.out.println("Segon element:" + m.obte(0, 1));
        System.out.println("1,0: " + m.obte(1, 0));
        System.out.println("1,1: " + m.obte(1, 1));
    }

    /**
     * Aquest mètode permet carregar un matriu en ordre des d'un fitxer CSV.
     * @param direccio El fitxer CSV amb les dades en ordre.
     * @throws FileNotFoundException
     * @throws UnsupportedEncodingException
     * @throws IOException
     * @throws FileFormatException 
     */
    public void carregaOrdenats(String direccio) throws FileNotFoundException, UnsupportedEncodingException, IOException, FileFormatException{
        this.m2 = CSV.llegirMatriu(direccio);
    }
    
    /**
     * Aquest mètode permet guardar la llista de caracteríztiques
     * en ordre al fitxer CSV donat.
     * @param direccio El fitxer CSV amb les caracteríztiques en ordre.
     * @throws IOException 
     */
    public void guardaOrdres(String direccio) throws IOException{
        // This local is the same object as m, not a copy. The sorted names therefore overwrite the
        // values in m itself before it is saved.
        Matriu m2 = this.m;
        // Row 0 and column 0 hold headers, so only columns 1 onward carry values. That is why both
        // arrays are one shorter and indexed with i-1.
        Double[] valors = new Double[m2.retornaColumnes()-1];
        String[] noms = new String[m2.retornaColumnes()-1];
        
        //Recorrem les files.
        for (int j=1;j<=m2.retornaElements();j++){
            
            //Carreguem els valors
            for (int i=1;i<m2.retornaColumnes();i++){
                // Cells are strings and must parse as doubles, or NumberFormatException stops the
                // save.
                valors[i-1] = Double.parseDouble((String) m.obte(j, i));
                noms[i-1] = (String) m.obte(0, i);
            }
            
            String[] Values = ordena(valors,noms);
            
            //Guardem els noms ordenats a m2.
            for (int i=0;i<Values.length;i++){
                System.out.println("J = "+j);
                m2.inserir(j, i+1, Values[i]);
            }
            
        }
        
        // Relabels row 0 to show that each row now lists names from lowest to highest value. With
        // four columns, columns 1 to 3 become Menor, >>, Major.
        for (int j=1;j<m2.retornaColumnes();j++){
            if (j==1)
                m2.inserir(0, j, "Menor");
            else if (j==m2.retornaColumnes()-1)
                m2.inserir(0, j, "Major");
            else
                m2.inserir(0, j, ">>");
        }
        
        CSV.guardarMatriu(m2, direccio);
    }

    /**
     * Aquest mètode permet ordenar la llista de caracterítiques donada.
     * @param value Valors de similitud de cada característica.
     * @param name Nom de les característiques.
     * @return 
     */
    public String[] ordena(Double[] value, String[] name){
        
        // Works on clones so the caller's arrays are left untouched.
        String[] Ordre  = name.clone();
        Double[] v = value.clone();
        
        int n = value.length;
        
        // Ascending bubble sort that moves each name together with its value. The strict < keeps
        // equal values in their original order, and a null value fails on unboxing. Example:
        // values {0.7, 0.2} with names {a, b} return {b, a}.
        for (int i=1; i<n; i++) {                                                             
            for(int j=n-1; j >= i; j--) {
                if(v[j] < v[j-1]){
                    
                    // swap the elements!
                    Double tmp = v[j];
                    v[j] = v[j-1];
                    v[j-1] = tmp;
                    
                    String tmp2 = Ordre[j];
                    Ordre[j] = Ordre[j-1];
                    Ordre[j-1] = tmp2;
                }
            }
        }
        
        for (int x=0;x<v.length;x++)
            System.out.println(x + " -->  " + v[x]);
        
        for (int x=0;x<v.length;x++)
            System.out.println(x + " Ordre:  " + Ordre[x]);
        
        return Ordre;
    }
    
    public void repeticions(String direccio) throws IOException{
        Matriu m3 = new Matriu(m2.retornaElements(), 3);
        m3.inserir(0, 1, "N repeticions");
        m3.inserir(0, 2, "apareix al set:");
        
        int Maxcompt2 = 0;
        int Maxcompt = 0;
        String Sets = "";
        
        // For each row, counts the other rows that equal it in every column from 1 onward. Sets
        // lists their indices, for example "1 - 4 - 9 - ".
        for (int i=1;i<m2.retornaElements();i++){
            Sets = i + " - ";
            int nrepes = 0;
            Maxcompt2 = 0;
            
            for (int j=1;j<m2.retornaElements();j++){
                Boolean iguals = true;
                if (j!=i){
                    
                    // compt counts matching columns even when the rows differ. It feeds the
                    // per-row maximum Maxcompt2 and the overall maximum Maxcompt.
                    int compt = 0;
                    
                    for (int x=1;x<m2.retornaColumnes();x++){
                        if (!m2.obte(j, x).equals(m2.obte(i, x)))
                            iguals = false; 
                        else
                            compt++;
                    }
                    
                    if (compt>Maxcompt2)
                        Maxcompt2 = compt;
                    
                    if (compt>Maxcompt)
                        Maxcompt = compt;
                    
                    if (iguals){
                        System.out.println("iguaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaals");
                        nrepes++;
                        Sets = Sets + j + " - ";
                    }
                    
                }
            }
            
            System.out.println("Maxim iguals Set "+i+" = " + Maxcompt2);
            
            m3.inserir(i, 0, "Set"+i);
            m3.inserir(i, 1, nrepes);
            m3.inserir(i, 2, Sets);
        }
        
        System.out.println("Maxim iguals = " + Maxcompt);
        
        CSV.guardarMatriu(m3, direccio);
    }
}
