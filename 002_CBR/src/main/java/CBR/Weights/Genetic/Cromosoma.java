package CBR.Weights.Genetic;

import CBR.Models.Poblacio;
import CBR.MultiAgent.Coordinador;
import CBR.Tools.SingleRandom;

import java.math.BigDecimal;
import java.util.Arrays;

/**
 *
 * Classe que representa un cromosoma vector de pesos.
 * 
 */

public class Cromosoma {
    // Generador random utilitzat per els calculs.
    private SingleRandom rand;
    //Probabilitat de mutació.
    private float probabilitat_mutacio;
    // Genotip dels individus(vector de pesos)
    private float[] gens;
    // Propietat fitness del cromosoma.
    private float fitness;

    /**
     * Costructor que utilitza un vector de gens creat anteriorment.
     * @param gens Vector de gens per la nova instancia de Cromosoma.
     */
    public Cromosoma(float[] gens){
        // The array is stored as given, not copied, so later changes to it by the caller change
        // this chromosome's genes and its equality.
        this.gens=gens;
        rand = SingleRandom.getInstance();
        // procrea replaces this drawn probability right after construction.
        probabilitat_mutacio = rand.nextFloat();
    }

    /**
     * Costructor que genera un vector de gens d'una mida concreta.
     * @param nGens Nombre de gens del cromosoma.
     */
    public Cromosoma(int nGens){
        rand = SingleRandom.getInstance();
        probabilitat_mutacio = rand.nextFloat();
        gens = new float[nGens];
        // PoblacioCromosomes calls inicialitza again after construction, which redraws these
        // genes.
        inicialitza();
    }

    /**
     * Costructor que genera un vector de gens d'una mida concreta i una probabilitat de mutació
     * definida externament.
     * @param nGens Nombre de gens del cromosoma.
     * @param mutacio Probabilitat de mutació assignada
     */
     public Cromosoma(int nGens,float mutacio){
        rand = SingleRandom.getInstance();
        probabilitat_mutacio = mutacio;
        gens = new float[nGens];
        inicialitza();
    }


     /**
      * Retorna el vector de gens del cromosoma.
      * @return El vecotr de gens del cromosoma.
      */
    public float[] getGens(){
        return gens;
    }

    /**
     * Retorna el valor de la propietat fitness del cromosoma que equival a la bondat del
     * cromosoma.
     * @return El valor del fitness.
     */
    public float getFitness(){
        return fitness;
    }

    /**
     * Asigna una nova probabilitat de mutació al cromosoma.
     * @param probabilitat_mutacio La nova probabilitat de mutació.
     */
    public void setProbabilitatMutacio(float probabilitat_mutacio){
        this.probabilitat_mutacio = probabilitat_mutacio;
    }

    public float getProbabilitat_mutacio(){
        return this.probabilitat_mutacio;
    }
    /**
     * Inicialitza els gens del cromosoma.
     */
    public void inicialitza(){
        for(int i=0;i<gens.length;i++){
            gens[i] = rand.nextFloat();
        }
    }

    /**
     * Mitjançant un error absolut asigna una puntuació (propietat fitness) al cromosoma segons
     * la similitud d'un individu clau (individu que representa un comportament vàlid) amb un CBR
     * generat a partir del vector de gens com a vector de pesos.
     * @param c El coordinador utilitzat per obtenir els resultats retrieve(nivells de confiança
     * de cada agent).
     * @param p La població d'individus clau amb els que es compararà el resultat.
     * @param classe L'atribut generic classe.
     * @param positiu El valor del atribut positiu en la resolució del reuse.
     * @return El valor del fitness del cromosoma.
     */
    public float setFitness(Coordinador c,Poblacio p, String classe, String positiu){
        // The loop assumes p holds at least gamma.length individuals, in the same order as the
        // values returned by the coordinator.
        BigDecimal[] gamma = c.calculaGamma(getTrust());
        float error = 0;
        // Calcula l'error segons que l'individu s'hagi de classificar com vàlid o invàlid.
        for(int i=0;i<gamma.length;i++){
            // Positive individuals add |1 - gamma|, and the others add |gamma|. A perfect match
            // adds 0.
            if(p.RetornaIndividu(i).isPositive(classe, positiu))
                error += Math.abs(new BigDecimal(1).subtract(gamma[i]).floatValue());
            else
                error += Math.abs(new BigDecimal(0).subtract(gamma[i]).floatValue());
        }
        // Example: a total error of 2 over a census of 10 gives (1 - 0.2)^3 = 0.512. If the error
        // exceeds the census, the result is negative. A census of 0 gives an infinite or NaN
        // fitness rather than an exception.
        fitness = (float)Math.pow(1-error/p.cens(), 3);

        return fitness;
    }

    /**
     * Crear un vector de pesos a partir del vector de gens per que l'agent retrive utilitzi les dades.
     * @return El vector de gens del cromosoma convertit a BigDecimal.
     */
    public BigDecimal[] getTrust(){
        // new BigDecimal(float) keeps the exact binary value, so a gene of 0.1f becomes
        // 0.100000001490116..., not 0.1.
        BigDecimal[] trust = new BigDecimal[gens.length];
        for(int i=0;i<trust.length;i++)
            trust[i] = new BigDecimal(gens[i]);
        return trust;
    }

    /**
     * Mètode que muta el cromosoma en funció a la seva probabilitat de mutació.
     */
    public void muta(){
       // A gene is replaced only when both the chromosome-level draw and its own draw fall below
       // the probability.
       if(rand.nextFloat()<probabilitat_mutacio) {
          for(int i=0;i<gens.length;i++){
            if(rand.nextFloat()<probabilitat_mutacio)
               gens[i]=rand.nextFloat();
          }
       }
    }

    /**
     * Realitza el creuament entre el gens del cromosoma actual i un cromosoma escogit com a pare
     * per l'altra bàndol.
     * @param c El cromosoma amb qui es creuarà.
     * @return El cromosoma del fill amb un vector de gens creuat entre els seus pares.
     */
    public Cromosoma procrea(Cromosoma c){
      float[] gens_fill = new float[gens.length];
      for(int i=0;i<gens.length;i++){
         // Each gene comes from this chromosome or from c, with one draw per gene. c needs at
         // least as many genes as this one.
         if(rand.nextFloat()>0.5)
            gens_fill[i] = gens[i];
         else
            gens_fill[i] = c.gens[i];
      }
      // The probability drawn in the constructor is overwritten before muta runs, so the child
      // always mutates with the first parent's probability.
      Cromosoma fill = new Cromosoma(gens_fill);
      // El fill copia la probabilitat de mutació del cromosoma actual.
      fill.setProbabilitatMutacio(getProbabilitat_mutacio());
      fill.muta();
      return fill;
    }

    /**
     * Compara el cromosoma actual amb un altre cromosoma en funció del seu fitness.
     * @param c El cromosoma amb el que es compara.
     * @return El valor 1 si el cromosoma actal es millor (fitnes mes alt) que c, -1 si el seu pitjor o 0
     * si son iquals.
     */
    public int compareTo(Cromosoma c){
        // El valor de fitness del cromosoma actual es millor
        if(this.getFitness()>c.getFitness()) return 1;
        // El valor de fitness del cromosoma pasat com a parametre c es millor
        else if(this.getFitness()<c.getFitness()) return -1;
        // El valor de la funció objectiu es igual
        else return 0;
    }

 /**
  * Equality looks only at the genes, not at fitness or mutation probability. Vector.remove in
  * PoblacioCromosomes relies on this to drop the first chromosome with equal genes.
  */
 @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final Cromosoma other = (Cromosoma) obj;
        if(gens.length != other.gens.length)
           return false;
        for(int i=0;i<gens.length;i++){
            if(gens[i] != other.gens[i])
               return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        hash = 79 * hash + (this.gens != null ? Arrays.hashCode(this.gens) : 0);
        return hash;
    }

    @Override
    public String toString(){
        String res="";
        // Genes are joined by single spaces. A chromosome with no genes gives an empty string.
        if(getGens().length>0)
            res=res+getGens()[0];
        for(int i=1;i<getGens().length;i++){
            res=res+" "+getGens()[i];
        }
        return res;
    }
}
