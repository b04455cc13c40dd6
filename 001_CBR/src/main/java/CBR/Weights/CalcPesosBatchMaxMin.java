/*
 * Adjusts one weight per agent with the same batch reward and penalty pass as the plain batch
 * calculator. It stops after iteracions passes, or earlier once a pass pushes any weight above 1
 * or below 0.
 */
package CBR.Weights;

import CBR.CBR_2;
import CBR.MultiAgent.Coordinador;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Vector;

public class CalcPesosBatchMaxMin extends CalcPesos
{
    protected CBR_2[] cbr;

    public CalcPesosBatchMaxMin(Coordinador c, String directori, float llindarInterpret) throws IOException
    {
        super(directori, llindarInterpret);

        for(String a : ag.getAgent())
        {
            System.out.println(a);
        }
    }

    @Override
    public void calculaPesos(int iteracions)
    {
        int j = 0;
        Vector<String> agents = ag.getAgent();
        boolean end = false;
        // The do-while runs at least one pass, even when iteracions is 0 or negative.
        do
        {
            int i = 0;
            for(int z = 1 ; z < agents.size(); z+=2)
            {
                pesos[i] = calculaPesos( agents.elementAt(z),  agents.elementAt( z+1 ), pesos[i]);
                // end latches true once any weight leaves [0, 1]. The pass still updates the
                // remaining weights, and the loop stops on that condition or after iteracions passes.
                if(!end)
                    end = pesos[i].doubleValue() > 1 || pesos[i].doubleValue() < 0 ;
                i++;
            }
            j++;
            System.out.println("Ha fet "+j+" iteracions");
        }while( !end && j < iteracions );

    }

    /**
     * For each individual, the weight gains a tenth of the pes column value when the agent's value
     * equals Real and loses it otherwise. Starting at 0.5 with steps of 0.08, two matches and one
     * miss give 0.58.
     */
    private BigDecimal calculaPesos(String agent, String pes, BigDecimal f)
    {
        Vector<String> individus = ag.getIndividu();
        ag.getAgent();
        BigDecimal faux = f;
        for(String s : individus)
        {
            BigDecimal pes2 = new BigDecimal(ag.getDistancia(s, pes).floatValue() * 0.1);
            if(ag.getDistancia(s, "Real").equals(ag.getDistancia(s, agent)))
            {
                faux = faux.add(pes2);
            }else
            {
                faux = faux.subtract(pes2);
            }
        }
        return faux;
    }
}
