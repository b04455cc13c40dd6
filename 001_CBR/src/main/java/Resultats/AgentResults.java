/*
 * Holds a table of float distances between named rows and named columns, filled either by
 * setDistancia calls or from a file read through Matriu, whose first column and first row give the
 * names. setDistancia appends unseen names to the Individu and Agent lists and stores the value in
 * one shared hashtable under a key from clau. The index-based getDistancia, guardaCSV, toString,
 * clone and normalitza follow the order of those two lists. normalitza rescales the stored values
 * in place.
 */
package Resultats;

import CBR.Individu;
import CBR.Matriu;
import CBR.MatriuDistancies;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Distance table keyed by the row name length, the row name and the column name. The two name lists keep
 * first-seen order and fix the row and column order for output and index access.
 */
public class AgentResults
{

  private Vector<String> Individu;
  private Vector<String> Agent
  ;
  private Hashtable<String,Float> distancies;
  
  public AgentResults(int n_Individu, int n_Agent)
  {
    Individu=new Vector<String>(n_Individu);
    Agent=new Vector<String>(n_Agent);
    distancies= new Hashtable<String,Float>(n_Individu*n_Agent);
    
  }
  
  public AgentResults(String path) throws IOException
  {
    File file_in = new File(path);
    if (file_in.isDirectory()) throw new IOException("[ERROR]> File " + path + ": is a directory.");
    if (!file_in.exists()) throw new IOException("[ERROR]> File " + path + ": does not exist.");
    
    // Cell (0,0) of the file is a corner and is skipped. Row names come from column 0 and column
    // names from row 0, starting at index 1. A cell that is not a number makes new Float throw
    // NumberFormatException.
    Matriu m = new Matriu(path);
    Object[] iIndividu = m.retornaColumna(0);
    Object[] iAgent=m.retornaFila(0);
    // The capacities subtract one because the header cell is not a name.
    Individu = new Vector<String>(iIndividu.length-1);
    
    Agent = new Vector<String>(iAgent.length-1);
    distancies= new Hashtable<String,Float>((iIndividu.length-1)*(iAgent.length-1));
    for(int i=1;i<iIndividu.length;i++)
      for(int j=1;j<iAgent.length;j++)
        setDistancia(iIndividu[i].toString(), iAgent[j].toString(), new Float(m.obte(i, j).toString()));
  }
  
  public int nIndividu(){return Individu.size();}
  
  public int nAgent(){return Agent.size();}
  
  
  public Vector<String> getIndividu(){return Individu;}
 
  public Vector<String> getAgent(){return Agent;}

  private static String clau(String iIndividu, String iAgent)
  {
    // The length prefix keeps different name pairs apart: ("ab","c") gives "2:abc" while
    // ("a","bc") gives "1:abc".
    return iIndividu.length()+":"+iIndividu+iAgent;
  }
  
  public Float getDistancia(String iIndividu, String iAgent)
  {
    return (distancies.get(clau(iIndividu,iAgent)));
  }
  /**
   * The indexes follow first-seen order. An index past the list size makes Vector.get throw, and a
   * pair that was never set returns null.
   */
  public Float getDistancia(int nIndividu, int nAgent)
  {
    return (distancies.get(clau(Individu.get(nIndividu),Agent.get(nAgent))));
  }
  
  /**
   * Returns a MatriuDistancies, not an AgentResults, filled row by row in list order.
   */
  public MatriuDistancies clone()
  {
    MatriuDistancies copia= new MatriuDistancies(nIndividu(),nAgent());
    for(String iIndividu: getIndividu())
      for(String iAgent: getAgent())
        copia.setDistancia(iIndividu, iAgent, distancies.get(clau(iIndividu,iAgent)));
    return (copia);
  }
  
  public void setDistancia(Individu iIndividu, Individu iAgent, Float distancia)
  {
    // Setting the same pair again overwrites its value without adding its names twice. The
    // contains checks scan the whole list, so each insert costs time linear in the number of
    // names.
    Float valor=new Float(distancia.floatValue());
    if (!Individu.contains(iIndividu.toString()))
      Individu.add(new String(iIndividu.toString()));
    if (!Agent.contains(iAgent.toString()))
      Agent.add(new String(iAgent.toString()));
    distancies.put(clau(iIndividu.toString(),iAgent.toString()), valor);
  }
  
  public void setDistancia(String iIndividu, String iAgent, Float distancia)
  {
    Float valor=new Float(distancia.floatValue());
    if (!Individu.contains(iIndividu))
      Individu.add(new String(iIndividu));
    if (!Agent.contains(iAgent))
      Agent.add(new String(iAgent));
    distancies.put(clau(iIndividu,iAgent), valor);
  }
  
  public void guardaCSV(String path) throws FileNotFoundException, IOException
  {
    String directori;
    // A path "res" is written as "res.csv".
    if (!path.endsWith(".csv"))
      directori = path+ ".csv";
    else
      directori = path;
    File file_out = new File(directori);
    if (file_out.isDirectory()) throw new IOException("[ERROR]> File " + directori + ": is a directory.");
    // An existing file is never overwritten; the method throws instead.
    if (file_out.exists()) throw new IOException("[ERROR]> File " + directori + ": already exists.");
    
    PrintStream sortida;
    try {
      sortida = new PrintStream(new FileOutputStream(file_out),false,"ISO-8859-1");
    } 
    catch (UnsupportedEncodingException uee) {
      // If the charset is not supported, the stream falls back to the platform default encoding.
      sortida=new PrintStream(new FileOutputStream(file_out)); 
    }
    
    // The header line starts with an empty cell, so each column name sits above its own values and
    // column 0 holds the row names.
    int i;
        
    // creem la llista d' atributs
    for(i=0; i<Agent.size();i++) sortida.print(";"+Agent.get(i));

    sortida.println();
    for(i=0;i<Individu.size();i++)
    {
      sortida.print(Individu.get(i));
      for(int j=0; j<Agent.size();j++)
      {
        // A pair that was never set prints as "null".
        sortida.print(";"+distancies.get(clau(Individu.get(i),Agent.get(j))));
      }
      sortida.println();
    }
    
    // tanquem
    sortida.close();
  }
  
  public String toString()
  {
    // Builds the same semicolon layout as guardaCSV, with "\n" line ends.
    String res=new String("");
    int i;

    // creem la llista d' atributs
    for(i=0; i<Agent.size();i++) res = res.concat(";"+Agent.get(i));

    res = res.concat("\n");
    for(i=0;i<Individu.size();i++)
    {
      res = res.concat(Individu.get(i));
      for(int j=0; j<Agent.size();j++)
      {
        res = res.concat(";"+distancies.get(clau(Individu.get(i),Agent.get(j))));
      }
      res = res.concat("\n");
    }
    return (res);
    
  }

  /**
   * Normalitza els valors de la matriu entre el valor min de la matriu i el valor max
   * f(x)=(x-min)/(max-min)
   */
  public void normalitza()
  {
    MatriuDistancies out=null;
    out= new MatriuDistancies(nIndividu(),nAgent());
    Float max,min;
    // min and max start from the first cell, so an empty table fails here.
    max=getDistancia(0,0);
    min=getDistancia(0,0);
    //trobem els valors max i min
    for(String Individu_elem:Individu)
      for(String Agent_elem:Agent)
      {
        if(max<distancies.get(clau(Individu_elem,Agent_elem)).floatValue())
        {
          max=distancies.get(clau(Individu_elem,Agent_elem));
        }
        if(min>distancies.get(clau(Individu_elem,Agent_elem)).floatValue())
        {
          min=distancies.get(clau(Individu_elem,Agent_elem));
        }
      }
    // Worked example: values 2, 5 and 8 give min 2 and rang 6, so they become 0, 0.5 and 1.
    float rang=max.floatValue()-min.floatValue();
    //normalitzem
    for(String Individu_elem:Individu)
      for(String Agent_elem:Agent)
      {
        Float tmp=distancies.get(clau(Individu_elem,Agent_elem));
        // When every value is equal, rang is 0 and every cell becomes 0 rather than dividing by
        // zero.
        distancies.put(clau(Individu_elem,Agent_elem),new Float(rang==0 ? 0f : (tmp.floatValue()-min.floatValue())/rang));     
      }
  }
}
