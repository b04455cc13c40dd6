package CBR.Weights;

import CBR.MultiAgent.Coordinador;

import Resultats.AgentResults;

import java.io.IOException;
import java.math.BigDecimal;

/**
 * Classe que s'ha de definir per tal de calcular els pesos dels experts en els sistemes Multiple Agent.
 */
public abstract class CalcPesos
{
    //String amb el directori a utilitzar
    protected String directori;
    //vector que conte els pesos associats a cada agent
    protected BigDecimal[] pesos;
    //objecte classe Agent Results per a la gestio dels resultats i de les distancies de cada agent a la resposta real de l'individu.
    protected AgentResults ag;
    //flotant amb el valor de the treshold, per a defenir a que pertany cada individu
    protected float llindar;

    public void setDirectori(String directori)
    {
        this.directori = directori;
    }

    public void setLlindar(float llindar)
    {
        this.llindar = llindar;
    }

    public String getDirectori()
    {
        return directori;
    }

    public float getLlindar()
    {
        return llindar;
    }

    /**
     * Constructor per defecte (inicialitza tots els atributs a null)
     */
    public CalcPesos()
    {
        this.directori = null;
        this.pesos = null;
        this.ag = null;
    }

    /**
     * Constructor
     * @param direct String amb el directori de resultats a utilitzar per al calcul dels pesos dels agents.
     * @param llindar flotant que indica the thresol que separa els individus sans dels individus malalts.
     * @throws IOException si es produeix alguna error al llegir els resultats.
     */
    public CalcPesos(String direct, float llindar) throws IOException
    {
        this.directori = direct;
        this.llindar = llindar;
        this.ag = new AgentResults(this.directori);
        // There is one weight per pair of agent entries, using integer division: 6 entries give 3
        // weights, and 7 entries also give 3.
        this.pesos = new BigDecimal[ag.nAgent()/2];
        for(int i=0; i<pesos.length; i++)
        {
            // Every agent starts from the same weight. 0.5 is exact in binary, so the BigDecimal
            // holds exactly 0.5.
            pesos[i] = new BigDecimal(0.5);
        }
    }

    /**
     * Retorna el vector amb els pesos associats a cada agent un cop calculats els pesos.
     * @return vector de bigdecimals amb els pesos fiables associats a cada agent.
     */
    public BigDecimal[] getPesos()
    {
        return this.pesos;
    }

    /**
     * Imprimeix els pesos associats a cada agent per la sortida estandar.
     */
    public void mostraPesos()
    {
        for(BigDecimal p  : pesos)
            System.out.println(p);
    }

    /**
     * Normalitza els pesos buscant el pes maxim i minim i fent la normalitzacio segons les diferencies, de manera que el minim passa a 0 i el maxim a 1.
     */
    public void normalitzaPesos()
    {
        //inicialitza el maxim i el minim
        BigDecimal max = this.pesos.length > 0 ? this.pesos[0] : new BigDecimal(0);
        // The bounds are seeded from the first weight. Weights {0.6, 0.8} give min 0.6 and max 0.8,
        // while {1.5, 2} give min 1.5 and max 2.
        BigDecimal min = this.pesos.length > 0 ? this.pesos[0] : new BigDecimal(1);
        //calcula el minim i el maxim
        for(BigDecimal bd : this.pesos)
        {
            if(bd.compareTo(max)==1)
            {
                max = bd;
            }
            if(bd.compareTo(min)==-1)
            {
                min = bd;
            }
        }

        //normalitza el pesos respecte el minim i el maxim
        if(max.doubleValue() == min.doubleValue())
            return;
        for(int i=0 ; i<this.pesos.length; i++)
        {
            double a = pesos[i].subtract(min).doubleValue();
            double maxd = max.doubleValue();
            double mind = min.doubleValue();
            // Example: weights {0.2, 0.5, 0.8} become {0, 0.5, 1}. The division is done in double,
            // so results carry binary rounding.
            pesos[i] = new BigDecimal( ( a / (maxd-mind)  ));
        }
    }

    /**
     * Calcula els pesos associats a cada agent per a poder trobar la classificacio mes encertada possible.
     * @param iteracions nombre de iteracions que poden aplicar-se durant el calcul dels pesos.
     */
    public abstract void calculaPesos(int iteracions);

    /**
     * This does nothing by default. Subclasses that use a Coordinador override it.
     */
    public void setCoordinador(Coordinador cord){};

    /**
     * Returns -1 for subclasses that track no error.
     */
    public float getError()
    {
        return -1;
    };
}
