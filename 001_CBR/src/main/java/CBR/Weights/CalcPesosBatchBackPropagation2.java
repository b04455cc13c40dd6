package CBR.Weights;

import CBR.CBR_2;
import CBR.MultiAgent.Coordinador;
import CBR.MultiAgent.PaquetExecutableCBR;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Vector;

public class CalcPesosBatchBackPropagation2 extends CalcPesos
{
    protected CBR_2[] cbr;
    protected Coordinador cord;
    protected int pesosOk;
    protected int pesosOkAnt;
    private boolean fi;

    public CalcPesosBatchBackPropagation2(Coordinador c, String directori, float llindarInterpret) throws IOException
    {
        super(directori, llindarInterpret);
        llindar=llindarInterpret;
        for(String a : ag.getAgent())
            System.out.println(a);
    }

    @Override
    public void calculaPesos(int iteracions)
    {
        //factor que multiplica el delta
        BigDecimal factor = new BigDecimal(1);
        //comptador
        int j = 0;
        BigDecimal[] delta = new BigDecimal[pesos.length];
        do
        {
            //fa una copia dels pesos per comparar-los en les iteracions següents
            BigDecimal [] pesosAux = (BigDecimal[])pesos.clone();
            //calcula el delta i es corregeix els pesos per fer-lo mes petit i que classifiqui mes be
            delta = calculaDelta(pesos);
            for(int i=0 ; i < delta.length; i++)
                pesos[i] = pesos[i].add(delta[i].multiply(factor));

            j++;
            if(j%50==0)
                System.out.println("iteracio "+j);
            //aquest segment de codi es el que s'encarrega de canviar fi quan detecta que s'han estabilitzat els pesos
            fi = true;
            for (int z=0; z<pesos.length; z++)
                if ( Math.abs(pesos[z].doubleValue() - pesosAux[z].doubleValue() ) >0.01)
                    if(fi)
                        fi=false;
        }
        while(!fi && j < 200);
        System.out.println("Ha necessitat "+j+" iteracions");
    }

    /**
     * For each agent j, this reads the per-individual gammas of the CBR in package (j,0). Gamma i
     * must belong to the individual at position i of getIndividu.
     */
    private BigDecimal[] calculaDelta(BigDecimal[] weight)
    {
        //carrega tos els vectors
        Vector<String> individus = ag.getIndividu();
        BigDecimal [] delta = new BigDecimal[pesos.length];
        BigDecimal[] Gamma = new BigDecimal[pesos.length];
        BigDecimal[] sortida = cord.calculaGamma(weight);
        // for que indica quin es el gamma i la posicio de l'expert
        for(int j=0; j< pesos.length; j++)
        {
            //inicialitza el valor d'acumulacio del gamma
            BigDecimal AcuGamma = new BigDecimal(0);
            //obte el gamma
            Gamma = ((PaquetExecutableCBR)cord.getPaquet(j,0)).getCBR().getGamma();
            //acumulador de l'error de l'agent
            BigDecimal errorAcu = new BigDecimal(0);
            for(int i = 0; i < Gamma.length; i++ )
            {
                //s'aplica la funcio d'error
                BigDecimal real = new BigDecimal(ag.getDistancia(individus.elementAt(i),"Real").floatValue());
                //Error (Co_i - Ca_i )       Error=Co_i - Ca_i
                BigDecimal errorAgent = real.subtract(sortida[i]);
                //classificacio d'una manera o una altra
                if(sortida[i].compareTo(new BigDecimal(llindar)) >= 0 )
                {
                    //si el valor combinat de l'individu i-essim es igual o superior al llindar i el valor real de l'individu es 1,
                    if(ag.getDistancia(individus.elementAt(i),"Real").floatValue() == 1 )
                    {
                        //no s'actualitza el pes d'aquest agent
                        errorAgent = new BigDecimal(0);
                    }else
                    {
                        //si no, es dona uns valor relatiu al valor del Gamma
                        errorAgent = errorAgent.multiply(Gamma[i]);
                    }
                }else
                {
                    //tot es el mateix només que es classifica en l'altre sentit
                    if(ag.getDistancia(individus.elementAt(i),"Real").floatValue() == 0 )
                    {
                        //si no es actiu, no s'actualitza el pes d'aquest agent
                        errorAgent = new BigDecimal(0);
                    }else
                    {
                        //si s'ha de canviar el pes, es dona uns valor relatiu al valor del Gamma.
                        errorAgent = errorAgent.multiply(Gamma[i]);
                    }
                }
                //s'indica que com que s'hi feien moviments fins ara encara no s'han estabilitzat
                fi = false;
                //s'acculen els valors d'error
                errorAcu = errorAcu.add(errorAgent);
                //s'actualitza el valor d'acumulació de gamma
                AcuGamma = AcuGamma.add(Gamma[i]);
            }
            // The agent's delta is the summed error times the summed gamma. Errors -0.49 and 0
            // with gammas 0.7 and 0.2 give -0.49 * 0.9 = -0.441.
            delta[j] = errorAcu.multiply(AcuGamma);
        }
        return delta;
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
            // compareTo == 1 means llindar exceeds the score, so here a score below the threshold
            // counts as 1.
            malalt = limit.compareTo(classificacio[i]) == 1 ? 1 : 0;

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
