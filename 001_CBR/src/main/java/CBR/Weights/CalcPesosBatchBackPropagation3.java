package CBR.Weights;

import CBR.CBR_2;
import CBR.MultiAgent.Coordinador;
import CBR.MultiAgent.PaquetExecutableCBR;
import CBR.Poblacio;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Vector;

public class CalcPesosBatchBackPropagation3 extends CalcPesos
{
    protected CBR_2[] cbr;
    protected Coordinador cord;
    protected int pesosOk;
    protected int pesosOkAnt;

    double [] pesosD;

    public CalcPesosBatchBackPropagation3(Coordinador c, String directori, float llindarInterpret) throws IOException
    {
        super(directori, llindarInterpret);
        llindar=llindarInterpret;
        for(String a : ag.getAgent())
            System.out.println(a);
    }


    @Override
    public void calculaPesos(int iteracions)
    {
        //inicialitza els pesos
        for(int i=0;i<this.pesos.length; i++)
        {
            pesos[i]= new BigDecimal(0.5);
        }

        double errora = 999;
        double error = 999;

        Poblacio p = new Poblacio();
        // Real follows the order of the test population from package (0,0). calculaGamma must
        // return scores in that same order.
        p = ((PaquetExecutableCBR)cord.getPaquet(0,0)).getCBR().getTest();
        BigDecimal[] Real = new BigDecimal[p.cens()];
        for(int i=0; i<p.cens(); i++)
        {
            Real[i] = new BigDecimal(ag.getDistancia(p.RetornaIndividu(i).toString(),"Real").floatValue());
        }
        //comptador
        int z = 0;
        boolean fi = false;
        do
        {
            //fa una copia dels pesos per comparar-los en les iteracions següents
            BigDecimal [] pesosAux = (BigDecimal[])pesos.clone();
            //es recalculen els pesos per a cada individu
            errora = error;
            for(int i=0; i < p.cens(); i++)
            {
                String id_ind = p.RetornaIndividu(i).toString();
                recalculaPes(id_ind, i);
            }
            // The error is the sum of absolute differences: real {1, 0} against scores {0.8, 0.3}
            // gives 0.5.
            error = calculaError(Real, cord.calculaGamma(pesos));

            // If the error grew, the weights from before this pass are restored and the loop ends.
            if(errora < error)
            {
                fi = true;
                pesos = pesosAux;
            }

            System.out.println("Iteració "+z+" Error: "+error);
            z++;
        }while(   ! ( (Math.abs(errora-error))<0.005 ) && !fi);
    }

    /**
     * Online update for one individual. The agent score is gamma * trust * weight, with trust read
     * from column "Weigth"+j. On a wrong decision the weight moves by 0.1 * (real - score) and is
     * clamped at 0. Real 1, gamma 0.8, trust 1, weight 0.5 and llindar 0.5 give score 0.4, class
     * 0, and a new weight of 0.56.
     */
    void recalculaPes(String id_ind, int i)
    {
        //carrega el vector
        Vector<String> agents = ag.getAgent();
        //coeficient d'aprenentatge
        BigDecimal coef = new BigDecimal(0.10);
        // agents.size()/2 matches the length of pesos built in the constructor.
        for(int j=0; j < agents.size()/2; j++)
        {
            BigDecimal Gamma = ((PaquetExecutableCBR)cord.getPaquet(j,0)).getCBR().getGamma()[i];
            //obte el trust associat dels agents
            BigDecimal Trust = new BigDecimal(ag.getDistancia(id_ind, "Weigth"+j).floatValue());
            //es fa una operacio acumulada de pesos per a saber si retorna 1 o 0
            BigDecimal Resultat = Gamma.multiply(Trust.multiply(pesos[j]));
            //comprova si l'individu esta actiu o no
            int Class;
            if(Resultat.compareTo(new BigDecimal(llindar)) == -1)
            {
                Class = 0;
            }else
            {
                Class = 1;
            }
            //si es classifica correctament no es varia el pes
            if(Class != ag.getDistancia(id_ind, "Real").floatValue() )
            {
                BigDecimal Real = new BigDecimal(ag.getDistancia(id_ind, "Real").floatValue());
                //la diferencia indica en quin sentit s'ha de modificar el pes
                BigDecimal W = Real.subtract(Resultat);
                //el pes es modifica segons la diferencia entre el real i el resultat
                pesos[j] = pesos[j].add(W.multiply(coef));
                //si el pes es menor o igual que 0
                if(pesos[j].compareTo(new BigDecimal(0)) <= 0)
                {
                    //el pes es fixa a 0
                    pesos[j]= new BigDecimal(0);
                }
            }

        }
    }

    public void setCoordinador(Coordinador cor)
    {
        this.cord = cor;
    }

    private double calculaError(BigDecimal[] Real, BigDecimal[] Classif)
    {
        double error = 0;
        for(int i=0; i<Real.length; i++)
        {
            double erraux = Math.abs(Real[i].subtract(Classif[i]).doubleValue());
            error = erraux+error;
        }
        return error;
    }

}
