package CBR.Models.Resultats;

import CBR.Models.Individu;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * S'encarregara d'emmagatzemar puntuacions associades a parelles de Individus i Agents
 * basant-se en IDs.
 */
public class AgentResults {
    
    /** L'ordre dels cassos dins la matriu */
    private Vector<String> Individu;

    /** L'ordre dels agents dins la matriu */
    private Vector<String> Agent;

    /**
     * Distancies d'un cas a un altre
     */
    private Hashtable<String, Float> distancies;

    /**
     * Constructor principal.
     * @param n_Individu Longitud de la matriu en la direccio dels Individus.
     * @param n_Agent Longitud de la matriu en la
     * direccio dels Agents.
     */
    public AgentResults(final int n_Individu, final int n_Agent) {
        // Each pair is stored under a key made of the length of the individual id, a colon, the
        // individual id and the agent id. The sizes given here only preset capacity, and the table
        // reserves one slot per pair.
        this.Individu = new Vector<String>(n_Individu);
        this.Agent = new Vector<String>(n_Agent);
        // For example, 4 individuals and 3 agents give room for 12 entries.
        this.distancies = new Hashtable<String, Float>(n_Individu * n_Agent);
    }

    /**
     * Obte el nombre de files d'aquesta AgentResults.
     * @return El nombre de files.
     */
    public int nIndividu() {
        // Counts the distinct individual ids recorded so far, not the size given to the
        // constructor.
        return this.Individu.size();
    }

    /**
     * Obte el nombre de columnes d'aquesta AgentResults.
     * @return El nombre de columnes.
     */
    public int nAgent() {
        return this.Agent.size();
    }

    /**
     * Returns the internal vector itself, so changes through it alter the row order used by every
     * other method.
     */
    public Vector<String> getIndividu(){
        return this.Individu;
    }

    public Vector<String> getAgent(){
        return this.Agent;
    }

    /**
     * Returns null for a pair that was never set.
     */
    public Float getDistancia(final String iIndividu, final String iAgent) {
        return this.distancies.get(clau(iIndividu, iAgent));
    }

    /**
     * Positions follow the order in which ids first appeared in setDistancia. An index out of
     * range throws ArrayIndexOutOfBoundsException.
     */
    public Float getDistancia(final int nIndividu, final int nAgent) {
        return this.distancies.get(clau(this.Individu.get(nIndividu), this.Agent.get(nAgent)));
    }

    @Override
    public MatriuDistancies clone() {
        // The copy is filled row by row and then column by column, so its ids are recorded in the
        // same order as here.
        final MatriuDistancies copia = new MatriuDistancies(this.nIndividu(), this.nAgent());
        for (final String iIndividu : this.getIndividu()) {
            for (final String iAgent : this.getAgent()) {
                copia.setDistancia(iIndividu,iAgent,this.distancies.get(clau(iIndividu, iAgent)));
            }
        }
        return copia;
    }

    public void setDistancia(final Individu iIndividu, final Individu iAgent, final Float distancia) {
        // Unboxing a null distance throws NullPointerException before anything is recorded.
        final Float valor = new Float(distancia);
        
        // Ids are the toString of each Individu. The contains check keeps each id once, in order
        // of first appearance.
        if (!this.Individu.contains(iIndividu.toString())) {
            this.Individu.add(new String(iIndividu.toString()));
        }

        if (!this.Agent.contains(iAgent.toString())) {
            this.Agent.add(new String(iAgent.toString()));
        }

        // Setting the same pair again overwrites the earlier value.
        this.distancies.put(clau(iIndividu.toString(), iAgent.toString()), valor);
    }

    
    public void setDistancia(final String iIndividu, final String iAgent, final Float distancia) {
        final Float valor = new Float(distancia);
        
        if (!this.Individu.contains(iIndividu)) {
            this.Individu.add(new String(iIndividu));
        }

        if (!this.Agent.contains(iAgent)) {
            this.Agent.add(new String(iAgent));
        }

        this.distancies.put(clau(iIndividu, iAgent), valor);
    }

    private static String clau(final String iIndividu, final String iAgent) {
        return iIndividu.length() + ":" + iIndividu + iAgent;
    }

    /**
     * Escriu la matriu de distancies a un fitxer CSV.
     * @param path La ruta a on guardar el fitxer.
     * @throws FileNotFoundException
     * @throws IOException
     */
    public void guardaCSV(final String path)
            throws FileNotFoundException, IOException{
        final String directori;
        // The extension is added only when missing, so "dades" becomes "dades.csv".
        if (!path.endsWith(".csv")) {
            directori = path + ".csv";
        } else {
            directori = path;
        }
        final File file_out = new File(directori);
        // An existing file or directory is never overwritten. The call fails before anything is
        // opened.
        if (file_out.isDirectory()) {
            throw new IOException("[ERROR]> File " + directori + ": is a directory.");
        } else if (file_out.exists()) {
            throw new IOException("[ERROR]> File " + directori + ": already exists.");
        }

        PrintStream sortida;
        try {
            // Falls back to the platform default encoding if ISO-8859-1 is not supported.
            sortida = new PrintStream(new FileOutputStream(file_out), false, "ISO-8859-1");
        } catch (UnsupportedEncodingException uee) {
            sortida = new PrintStream(new FileOutputStream(file_out));
        }
        
        //Escribim la capcelera
        int i;
        // Each agent is prefixed with ";", so the first header cell stays empty above the row ids.
        // Agents a and b give ";a;b".
        for (i = 0; i < this.Agent.size(); i++) {
            sortida.print(";" + this.Agent.get(i));
        }
        sortida.println();

        for (i = 0; i < this.Individu.size(); i++) {
            sortida.print(this.Individu.get(i));
            for (int j = 0; j < this.Agent.size(); j++) {
                // A pair that was never set is written as "null".
                sortida.print(";" + this.distancies.get(clau(this.Individu.get(i), this.Agent.get(j))));
            }
            sortida.println();
        }

        sortida.close();
    }

   
    @Override
    public String toString() {
        // Produces the same text as guardaCSV, with "\n" as the line ending.
        String res = new String("");
        
        //Escribim la capcelera
        int i;
        int j;
        for (i = 0; i < this.Agent.size(); i++) {
            res = res.concat(";" + this.Agent.get(i));
        }
        res = res.concat("\n");

        for (i = 0; i < this.Individu.size(); i++) {
            res = res.concat(this.Individu.get(i));
            for (j = 0; j < this.Agent.size(); j++) {
                res = res.concat(";" + this.distancies.get(clau(this.Individu.get(i), this.Agent.get(j))));
            }
            res = res.concat("\n");
        }
        return res;
    }
	
    /**
     * Normalitza tots els valors especificats en aquesta matriu.
     */
    public void normalitza() {
        final MatriuDistancies res = new MatriuDistancies(this.nIndividu(), this.nAgent());

        // Starts from the first recorded pair. With no rows or no columns this throws
        // ArrayIndexOutOfBoundsException.
        Float max = this.getDistancia(0, 0);
        Float min = this.getDistancia(0, 0);

        for (final String Individu_elem : this.Individu) {
            for (final String Agent_elem : this.Agent) {
                // Comparing unboxes each value, so a pair that was never set throws
                // NullPointerException.
                if (max < this.distancies.get(clau(Individu_elem, Agent_elem))) {
                    max = this.distancies.get(clau(Individu_elem, Agent_elem));
                }
                if (min > this.distancies.get(clau(Individu_elem, Agent_elem))) {
                    min = this.distancies.get(clau(Individu_elem, Agent_elem));
                }
            }
        }
        for (final String Individu_elem : this.Individu) {
            for (final String Agent_elem : this.Agent) {
                final Float tmp = this.distancies.get(clau(Individu_elem, Agent_elem));
                // Min-max scaling into [0,1]. With min 2 and max 6, the value 5 becomes 0.75. If
                // every value is equal, every value becomes 0.
                this.distancies.put(clau(Individu_elem, Agent_elem), new Float(max - min == 0 ? 0f : (tmp - min) / (max - min)));
            }
        }
    }
}
