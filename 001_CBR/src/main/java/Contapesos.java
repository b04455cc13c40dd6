/*
 * Loads weight matrices from files, rewrites each data row as its attribute names sorted by
 * ascending weight, and counts which rows share the same ordering. carregaMatriu must run before
 * guardaOrdres, which sorts the loaded matrix in place and saves it under a new path.
 * carregaOrdenats loads the matrix that repeticions compares. repeticions writes a three-column
 * summary giving, for each row, how many other rows are identical and which ones. In every matrix,
 * row 0 holds headers and column 0 holds row labels.
 */
import CBR.Matriu;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * Carrega matrius de pesos, n'ordena els atributs per valor i compta les repeticions entre sets.
 */
public class Contapesos 
{
   Matriu m;
   Matriu m2;
   Matriu m3;
   
    public void carregaMatriu(String direccio) throws FileNotFoundException, UnsupportedEncodingException, IOException
    {
        m = new Matriu(direccio);
        
        // Prints the four top-left cells to check the load, so the file needs at least two rows
        // and two columns.
        System.out.println("Primer element:"+m.obte(0, 0));
        System.out.println("Segon element:"+m.obte(0, 1));
        System.out.println("1,0: "+m.obte(1, 0));
        System.out.println("1,1: "+m.obte(1, 1));
        
    }
    
    public void carregaOrdenats(String direccio) throws FileNotFoundException, UnsupportedEncodingException, IOException
    {
       m2 = new Matriu(direccio);
        
    }
    
    public void guardaOrdres(String direccio) throws IOException
    {  
        // This local is the same object as field m, so the inserts below overwrite the loaded
        // weights; field m2 is not changed here.
        Matriu m2 =  m ;
        // One slot for each column except column 0, which holds the row label.
        Double [] valors = new Double[m2.retornaAtributs() -1];
        String [] noms = new String[m2.retornaAtributs() -1];
        //i = columnes
        //j = files
        
        for(int j = 1 ; j <= m2.retornaElements() ; j++)
        {
            for(int i = 1 ; i < m2.retornaAtributs(); i++)
            {
                // Cells are read as strings and parsed, so a non-numeric cell throws
                // NumberFormatException.
                valors [i-1] = Double.parseDouble((String)m.obte(j, i));
                noms [i-1] = (String)m.obte(0, i);
            }
            
            
           // For weights a=0.3, b=0.1, c=0.2 this returns [b, c, a], which is written back into
           // columns 1 to 3 of the same row.
           String [] Values = ordena(valors,noms);
                                
             for(int i = 0 ; i<Values.length;i++)
             {
                 System.out.println("J = " + j);
                 m2.inserir(j, i+1, Values[i]);
             }
        }
                
          // The columns now hold ranks rather than attributes, so the header is relabelled. With
          // retornaAtributs()=4, columns 1, 2 and 3 become "Menor", ">>" and "Major".
          for(int j = 1 ; j < m2.retornaAtributs();j++)
         {
             if(j == 1)
             {
                 m2.inserir(0, j, "Menor");
             }
             else if (j == m2.retornaAtributs() -1)
             {
                 m2.inserir(0, j, "Major");
             }
             else
             {
                 m2.inserir(0, j, ">>");
             }
         }     
          
          m2.emagatzema(direccio);
    }
    
    /**
     * Bubble sort on cloned arrays, so the caller's arrays are left unchanged. Each pass moves the
     * smallest remaining value down to position i-1, and every swap is repeated on the names so
     * each name stays with its weight. The strict comparison keeps equal weights in their input
     * order.
     */
    public String[] ordena(Double[] value, String [] name)
    {
            
        String[] Ordre =  name.clone();
      
        Double[] v = value.clone();
       
        int n = value.length;
        
        for ( int i = 1; i <n; i++)
        {
            for(int j = n - 1 ; j >= i ; j--)
            {
                if(v[j] < v[j-1])
                {
                    Double tmp = v[j];
                    v[j] = v[j-1];
                    v[j-1] = tmp;
                    
                    String tmp2 = Ordre[j];
                    Ordre[j] = Ordre[j-1];
                    Ordre[j-1] = tmp2;
                }
            }
        }
        for(int x = 0 ; x < v.length ; x++)
        {
            System.out.println(x + " -->  " + v[x]);
        }
         for(int x = 0 ; x < v.length ; x++)
        {
            System.out.println(x + " Ordre:  " + Ordre[x]);
        }
         return Ordre;
    }
       
        
  public void repeticions(String direccio) throws IOException
  { 
           // Reads field m2, so carregaOrdenats must have run; the table has one row per element
           // and three columns: label, count and matching rows.
           Matriu m3 = new Matriu(m2.retornaElements(),3);
           
           m3.inserir(0, 1, "N repeticions");
           m3.inserir(0, 2, "apareix al set:");
           
           int Maxcompt2 = 0;
           int Maxcompt = 0;
           String Sets = "";
          // Each row i is compared with every other row j. iguals stays true only if all columns
          // match, and compt counts the matching columns. Maxcompt2 is the best partial match for
          // row i, and Maxcompt is the best over all rows.
          for(int i =  1 ; i < m2.retornaElements() ;i++ )
          {
              // The list starts with the row's own index, and each identical row is appended,
              // giving for example "2 - 5 - 7 - ".
              Sets = i + " - ";
              int nrepes = 0 ;
              Maxcompt2 = 0;
              for(int j = 1 ; j < m2.retornaElements() ; j++)
              {     
                  Boolean iguals = true;

                  if (j == i)
                     continue;
                  
                  int compt = 0;
                  
                  for(int x = 1 ; x < m2.retornaAtributs(); x++)
                  {
                      if(!(m2.obte(j,x).equals(m2.obte(i,x))))
                      {
                          iguals = false;                                              
                      }
                      else
                      {
                          compt = compt + 1;
                      }
                      
                  }
                  if(compt > Maxcompt2)
                  {   
                      Maxcompt2 = compt;                  
                  }
                  if(compt > Maxcompt)
                  {   
                      Maxcompt = compt;                  
                  }
                  
                  if (iguals)
                  {
                      System.out.println("iguaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaals");
                      nrepes = nrepes + 1 ;
                      Sets = Sets + j + " - ";
                      
                  }
                  
              }
              
              System.out.println("Maxim iguals Set " +i + " = "+Maxcompt2);
              // Result row i gets the label "Set"+i, the number of identical rows and their list.
              m3.inserir(i,0,"Set"+i);
              m3.inserir(i,1,nrepes);
              m3.inserir(i,2,Sets);
              
          }       
          System.out.println("Maxim iguals = " + Maxcompt );
          
          m3.emagatzema(direccio);
  }
     
}
