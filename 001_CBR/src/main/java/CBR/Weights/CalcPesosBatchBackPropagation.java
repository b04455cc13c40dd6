/*
 * Trains one weight per agent with the same batch update as the plain batch calculator, but keeps
 * going only while the coordinator's combined output classifies more individuals correctly. Each
 * pass updates every weight and recounts through pesosCorrectes. A better pass becomes the new
 * best copy, a worse pass is rolled back to that copy and ends training, and an equal count also
 * ends training. The coordinator must be given through setCoordinador before calculaPesos, since
 * the counting calls it.
 */
package CBR.Weights;

import CBR.CBR_2;
import CBR.MultiAgent.Coordinador;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Vector;

public class CalcPesosBatchBackPropagation extends CalcPesos
{
    protected CBR_2[] cbr;
    protected Coordinador cord;
    protected int pesosOk;
    protected int pesosOkAnt;

    public CalcPesosBatchBackPropagation(Coordinador c, String directori, float llindarInterpret) throws IOException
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
        // This is the baseline count for the starting weights, so a first pass that does not beat
        // it ends the loop.
        pesosOkAnt = pesosCorrectes();
        BigDecimal [] pesosAnt = pesos.clone();
        boolean fi = false;
        do
        {
            int i = 0;
            for(int z = 1 ; z < agents.size(); z+=2)
            {
                pesos[i] = calculaPesos( agents.elementAt(z),  agents.elementAt( z+1 ), pesos[i]);
                i++;
            }
            this.pesosOk = pesosCorrectes();
            if(this.pesosOk > this.pesosOkAnt)
            {
                pesosAnt = pesos.clone();
                this.pesosOkAnt = pesosOk;
            }else
            {
                if(this.pesosOk < this.pesosOkAnt)
                {
                    pesos = pesosAnt;
                    fi = true;
                }else
                {
                    fi = true;
                }
            }
            j++;
            System.out.println("Iteracio numero "+j);
        }while( !fi );

    }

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

    protected int pesosCorrectes()
    {
        BigDecimal[] classificacio = cord.calculaGamma(pesos);
        BigDecimal limit = new BigDecimal(llindar);
        int comptador = 0;
        Vector<String> individus = ag.getIndividu();
        for(int i=0; i<classificacio.length; i++)
        {
            int malalt;
            // An individual counts as class 1 only when its combined value is strictly above
            // llindar: with llindar 0.5, 0.7 gives 1 and 0.5 gives 0. It scores when this matches
            // its Real value.
            malalt = limit.compareTo(classificacio[i]) < 0 ? 1 : 0;

            if(malalt == ag.getDistancia(individus.elementAt(i),"Real").floatValue())
            {
                comptador++;
            }
        }
        return comptador;
    }

    public void setCoordinador(Coordinador cor)
    {
        this.cord = cor;
    }

}
