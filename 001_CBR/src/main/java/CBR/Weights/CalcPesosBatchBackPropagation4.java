/*
 * Learns one weight per agent online. calculaPesos resets every weight to 0.5 and reads the Real
 * class of each test individual held by the coordinator's first package. It then repeats passes
 * that call recalculaPes once per individual in order and measure the summed absolute error of the
 * coordinator's combined output. A pass that raises the error is undone and ends training;
 * otherwise training stops once the error changes by less than 0.005. recalculaPes stores the
 * individual's index in indActual for comprovarActivacio to read, and setCoordinador must be
 * called first.
 */
package CBR.Weights;

import CBR.CBR_2;
import CBR.MultiAgent.Coordinador;
import CBR.MultiAgent.PaquetExecutableCBR;
import CBR.Poblacio;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Vector;

public class CalcPesosBatchBackPropagation4 extends CalcPesos
{
    protected CBR_2[] cbr;
    protected Coordinador cord;
    protected int pesosOk;
    protected int pesosOkAnt;
    BigDecimal coef = new BigDecimal(0.10);

    double [] pesosD;

    private int indActual;

    public CalcPesosBatchBackPropagation4(Coordinador c, String directori, float llindarInterpret) throws IOException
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

        // Both start at 999, so the first pass ends training only if its error is above 999 or
        // within 0.005 of it.
        double errora = 999;
        double error = 999;

        Poblacio p = new Poblacio();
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
            error = calculaError(Real, cord.calculaGamma(pesos));

            if(errora < error)
            {
                fi = true;
                pesos = pesosAux;
            }

            System.out.println("Iteració "+z+" Error: "+error);
            z++;
        }while(   ! ( (Math.abs(errora-error))<0.005 ) && !fi);
    }

    void recalculaPes(String id_ind, int i)
    {
        //carrega el vector
        Vector<String> agents = ag.getAgent();
        //inicialitza el valor de co-activacio
        int[] activat = new int[agents.size()];
        BigDecimal[] pesprova = pesos.clone();
        indActual = i;
        for(int j=0; j < agents.size()/2; j++)
        {
            // An agent whose own gamma for this individual is not above llindar gets weight 0 in
            // the trial copy, so the trial output reflects only the activated agents.
            activat[j] = comprovarActivacio(agents, j);
            if(activat[j] != 1)
                pesprova[j] = new BigDecimal(0);
        }
        BigDecimal classificat = cord.calculaGamma(pesprova)[i];
        int valor = 0;
        if(classificat.compareTo(new BigDecimal(llindar)) == 1)
            valor = 1;
        if(valor != ag.getDistancia(id_ind, "Real").floatValue())
        {
            // On a misclassification, each activated agent's weight moves by coef times (Real
            // minus its gamma): with Real 0 and gamma 0.8 the weight drops by 0.08, and with Real
            // 1 and gamma 0.6 it rises by 0.04.
            for(int j=0; j < agents.size()/2; j++)
            {
                if(activat[j] == 1)
                {
                    BigDecimal Gamma = ((PaquetExecutableCBR)cord.getPaquet(j,0)).getCBR().getGamma()[i];
                    BigDecimal Error = new BigDecimal(ag.getDistancia(id_ind,"Real").floatValue()).subtract(Gamma);
                    pesos[j] = pesos[j].add(Error.multiply(coef));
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
        // For example, Real {1, 0} against outputs {0.7, 0.2} gives 0.3 + 0.2 = 0.5.
        for(int i=0; i<Real.length; i++)
        {
            double erraux = Math.abs(Real[i].subtract(Classif[i]).doubleValue());
            error = erraux+error;
        }
        return error;
    }

    private int comprovarActivacio(Vector<String> agents, int j)
    {
        BigDecimal Gamma = ((PaquetExecutableCBR)cord.getPaquet(j,0)).getCBR().getGamma()[indActual];
        if(Gamma.compareTo(new BigDecimal(llindar)) == 1)
        {
            return 1;
        }else
        {
            return 0;
        }
    }
}
