package CBR.Weights;

import CBR.CBR_2;
import CBR.Models.Resultats.AgentResults;
import CBR.MultiAgent.Coordinador;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Iterator;
import java.util.Vector;

/**
 * Classe que representa l'optimitzacio de pesos per el metode de maxims o minims.
 */
@Deprecated
public class CalcPesosSingle_ExperimentMaxMin extends CalcPesos{
   protected CBR_2[] cbr;


    /**
     * Constructor classe, es crea des del agent i el llindar en curs.
     *
     * @param c Coordinador (no s'utilitza).
     * @param ag Agentresults on es guarden els resultats intermitjos.
     * @param llindar Llindar que s'utilitzarà.
     */
    public CalcPesosSingle_ExperimentMaxMin(Coordinador c, AgentResults ag,float llindar) throws IOException {
        super(ag,llindar);
        for(String agent : this.ag.getAgent())
            System.out.println(agent);
    }

    @Override
    public void calculaPesos(int iteracions) {
        int j=0;
        Vector v = ag.getAgent();
        boolean fi=false;
        do{
            int i=0;
            // The agent list is read in pairs starting at index 1: element z is the agent name and
            // element z+1 is the name whose distance sets the step. Element 0 is never part of a
            // pair, and i counts the pairs.
            for(int z=1;z<v.size();z+=2) {
               pesos[i] = calculaPesos((String)v.elementAt(z),(String)v.elementAt(z+1),pesos[i]);
               // Once any weight leaves the range 0 to 1, the flag stays set. The rest of the pass
               // still updates its weights, and the loop stops after that pass or after iteracions passes.
               if(!fi)
                   fi = pesos[i].doubleValue()>1 || pesos[i].doubleValue()<0;
               i++;
            }
            j++;
            System.out.println("Ha fet "+j+" iteracions");
        }while(!fi && j<iteracions);

    }

     /**
      * One update of a single weight over every individual. Each individual pushes the weight up
      * or down by a tenth of its distance.
      */
     private BigDecimal calculaPesos(String agent,String pes, BigDecimal f) {
        Vector v = ag.getIndividu();
        Vector pe = ag.getAgent();
        BigDecimal faux = f ;
        for (Iterator it = v.iterator(); it.hasNext();) {
            String s = (String)it.next();
            // Example: a distance of 0.4 gives a step of about 0.04. It is added when the agent's
            // distance equals the "Real" one and subtracted otherwise.
            BigDecimal pes2=new BigDecimal(ag.getDistancia(s, pes).floatValue() * 0.1);
            if(ag.getDistancia(s, "Real").equals(ag.getDistancia(s, agent)))
               faux = faux.add(pes2);
            else{
                faux = faux.subtract(pes2);
            }
        }
        return faux;
    }
}
