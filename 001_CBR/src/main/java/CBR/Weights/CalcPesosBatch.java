/*
 * Adjusts one weight per agent by repeated batch passes over every individual in the results
 * directory. Each pass rewards or penalises each weight according to whether the agent agrees with
 * the Real column, and it runs for iteracions passes.
 */
package CBR.Weights;

import CBR.CBR_2;
import CBR.MultiAgent.Coordinador;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Vector;

public class CalcPesosBatch extends CalcPesos
{
    protected CBR_2[] cbr;
    public CalcPesosBatch(Coordinador c, String directori, float llindarInterpret) throws IOException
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
        do
        {
            int i = 0;
            // Agents are read in pairs starting at index 1: with entries {x, A, WA, B, WB},
            // pesos[0] follows (A, WA) and pesos[1] follows (B, WB).
            for(int z = 1 ; z < agents.size(); z+=2)
            {
                pesos[i] = calculaPesos( agents.elementAt(z),  agents.elementAt( z+1 ), pesos[i]);
                i++;
            }
        }while(++j < iteracions);

    }

    private BigDecimal calculaPesos(String agent, String pes, BigDecimal f)
    {
        Vector<String> individus = ag.getIndividu();
        ag.getAgent();
        BigDecimal faux = f;
        for(String s : individus)
        {
            // Each individual moves the weight by a tenth of its value in the pes column, so a
            // value of 0.8 gives a step of 0.08.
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
