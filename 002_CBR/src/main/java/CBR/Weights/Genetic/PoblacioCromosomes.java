package CBR.Weights.Genetic;

import CBR.CBR_2;
import CBR.Models.Poblacio;
import CBR.MultiAgent.Coordinador;
import CBR.MultiAgent.PaquetExecutableCBR;
import CBR.Tools.SingleRandom;

import java.math.BigDecimal;
import java.util.Vector;

/**
 * Població de cromosomes utilitzada en l'optimització genètica dels pesos.
 */
public class PoblacioCromosomes {

    // Vector de cromosomes que formen la població actual.
    private Vector<Cromosoma> poblacio;
    // Vector de cromosomes que formen la descendencia de la població actual.
    private Vector<Cromosoma> descendencia;
    // Millor cromosoma de la generació anterior utilitzat per comprovar si millora.
    private Cromosoma millorCromosomaAnterior;
    private Coordinador coord;
    private float fitnessGlobalAnterior;
    // Comptador que serveix per detectar possibles estancaments en la optimització.
    private int contador;

    /**
     * Constructor de la classe.
     *
     * @param nPoblacio N'hi haura prous cromosomes per omplir la població.
     */
    public PoblacioCromosomes(int nPoblacio, Coordinador c) {
        coord = c;

        poblacio = new Vector<Cromosoma>(nPoblacio);
        SingleRandom rand = SingleRandom.getInstance();
        float mutacio = rand.nextFloat();
        for (int i = 0; i < nPoblacio; i++) {
            // Every chromosome gets one gene per agent and the same mutation probability.
            Cromosoma aux = new Cromosoma(c.getAgentsSize(),mutacio);
            // This redraws the genes already drawn by the constructor.
            aux.inicialitza();
            poblacio.add(aux);
        }
    }

    /**
     * Retorna el millor cromosoma de la generació actual.
     * @return El cromosoma amb el fitness mes alt.
     */
    public Cromosoma getMillorCromosoma(){
        // The first element is the best only if ordenaPoblacio has run since the last change. No
        // sorting is done here.
        return poblacio.firstElement();
    }

    /**
     * Retorna el vector de gens del millor cromosoma en format BigDecimal per que l'agent
     * retrive utilitzi les dades.
     * @return El vector de gens del millor cromosoma de la generació actual en format BigDecimal.
     */
    public BigDecimal[] getTrust(){
        // Sorting uses the fitness values already stored. It does not rescore the chromosomes.
        ordenaPoblacio();
        return poblacio.firstElement().getTrust();
    }

    /**
     * Puntua cada cromosoma del vector amb el CBR i la població actual del coordinador com a
     * individus clau per provar els resultats
     */
    public void puntua() {
        // The test population, class and positive value are taken from package (0, 0) and used to
        // score every chromosome.
        CBR_2 cbr = ((PaquetExecutableCBR) coord.getPaquet(0, 0)).getCBR();
        Poblacio test = cbr.getTest();
        String positiu = cbr.retornaReuse().getPositiu();
        String classe= cbr.getClasse();
        if (poblacio != null) {
            for (Cromosoma c : poblacio) {
                c.setFitness(coord, test, classe, positiu);
            }
        }
        if (descendencia != null) {
            for (Cromosoma c : descendencia) {
                c.setFitness(coord, test, classe, positiu);
            }
        }
    }

    /**
     * This is a selection sort by descending fitness. A tie keeps the earlier chromosome, because
     * only a strictly higher fitness replaces the candidate.
     */
    private void ordenaPoblacio() {
        Vector<Cromosoma> aux = new Vector<Cromosoma>(poblacio.size());
        while (!poblacio.isEmpty()) {
            Cromosoma c = poblacio.firstElement();
            for (Cromosoma tmp : poblacio) {
                if (tmp.compareTo(c) == 1) {
                    c = tmp;
                }
            }
            aux.add(c);
            poblacio.remove(c);
        }
        poblacio = aux;
    }

    private void ordenaDescendencia() {
        if (descendencia != null) {
            Vector<Cromosoma> aux = new Vector<Cromosoma>(descendencia.size());
            while (!descendencia.isEmpty()) {
                Cromosoma c = descendencia.firstElement();
                for (Cromosoma tmp : descendencia) {
                    if (tmp.compareTo(c) == 1) {
                        c = tmp;
                    }
                }
                aux.add(c);
                descendencia.remove(c);
            }
            descendencia = aux;
        }
    }

    /**
     * Procrea els diferents cromosomes entre ells.
     */
    public void procrea() {
        // The offspring of the previous call is discarded.
        descendencia = new Vector<Cromosoma>();
        // S'ordena la població i es creuen els cromosomes consecutius.
        ordenaPoblacio();
        // From n sorted chromosomes this builds n-1 children, each from two neighbours in the
        // ranking. An empty population makes firstElement throw NoSuchElementException.
        Cromosoma anterior = poblacio.firstElement();
        for (int i = 1; i < poblacio.size(); i++) {
            Cromosoma actual = poblacio.get(i);

            descendencia.add(anterior.procrea(actual));
            anterior = actual;
        }
        descendencia.trimToSize();
    }

    /**
     * Retorna el valor de la suma del fitness del conjunt de cromosomes que formen la
     * poblacio, amb aquest podem valorar si la població esta en procés de millora o no.
     *
     * @return Un float amb el valor de la suma de tots els fitness de tots els cromosomes
     * de la poblacio.
     */
    public float getFitnesGlobal() {
        float ans = 0;
        for (Cromosoma c : poblacio) {
            ans += c.getFitness();
        }
        return ans;
    }

    /**
     * Selecciona els millors cromosomes entre la descendencia i la poblacio.
     *
     * També s'aprofita per guardar informació que més tard serà utilitzada pel mètode
     * comprovador de la classe per comprovar la millora.
     */
    public void seleccioNatuaral() {
        // This does nothing until procrea has produced offspring at least once.
        if (descendencia != null) {
            ordenaPoblacio();
            ordenaDescendencia();
            // Aixo s'utilitzara pel comprovador
            millorCromosomaAnterior = poblacio.firstElement();
            fitnessGlobalAnterior = getFitnesGlobal();
            // Construim els nous cromosomes
            Vector<Cromosoma> aux = new Vector<Cromosoma>(poblacio.size());
            SingleRandom rand = SingleRandom.getInstance();
            // La nova generacio tindra tots la mateixa probabilitat de mutacio
            float mutacio = rand.nextFloat();
            // The new vector's capacity equals the old population size, so the generation size
            // stays the same. Example: 4 parents and 3 children are merged best-first, and the top
            // 4 of the 7 are kept. A tie goes to the parent.
            while (!poblacio.isEmpty() && !descendencia.isEmpty() && aux.size() < aux.capacity()) {
                Cromosoma pare = poblacio.firstElement();
                Cromosoma fill = descendencia.firstElement();
                if (pare.compareTo(fill) >= 0) {
                    // El pare es millor que el fill
                    poblacio.remove(pare);
                    aux.add(pare);
                    // Amb aixo asegurem que la nova generacio tindra la mateixa biologica que la
                    // anterior.
                    pare.setProbabilitatMutacio(mutacio);
                } else {
                    // El fill es millor que el pare
                    descendencia.remove(fill);
                    aux.add(fill);
                    // Amb aixo asegurem que la nova generacio tindra la mateixa biologica que la
                    // anterior.
                    fill.setProbabilitatMutacio(mutacio);
                }
            }
            // Si la descendencia queda buida, es completa amb la poblacio.
            while (!poblacio.isEmpty() && aux.size() < aux.capacity()) {
                Cromosoma pare = poblacio.firstElement();
                poblacio.remove(pare);
                aux.add(pare);
                // Amb aixó asegurem que la nova generacio tindrá la mateixa biologica que la
                // anterior.
                pare.setProbabilitatMutacio(mutacio);
            }
            // Si la poblacio queda buida, es completa amb la descendencia.
            while (!descendencia.isEmpty() && aux.size() < aux.capacity()) {
                Cromosoma fill = descendencia.firstElement();
                descendencia.remove(fill);
                aux.add(fill);
                // Amb aixó asegurem que la nova generacio tindrá la mateixa biologica que la
                // anterior.
                fill.setProbabilitatMutacio(mutacio);
            }
            poblacio = aux;
        }
    }

    /**
     * Retorna el valor de la suma del fitness global de la generació anterior.
     *
     * @return Un float amb el valor global de la generacio anterior.
     */
    public float getFitnessGlobalAnterior() {
        return fitnessGlobalAnterior;
    }

    /**
     * Comprova si la generació actual millora a l'anterior.
     * @return Un true mentre la població millori, o false si porta més de 50 generacions sense
     * millorar.
     */
    public boolean millora() {
        // Primera execució
        if (millorCromosomaAnterior == null) {
            // The first call only resets the counter, because there is no earlier generation to
            // compare with.
            contador = 0;
            return true;
        } else {
            // A partir de la segona generació comença la valoració.
            puntua();
            // Si no hi ha una millora suficient entre les dues generacions s'incrementa el comptador.
            if (this.getFitnesGlobal() * 0.995 <= this.getFitnessGlobalAnterior()) {
                contador++;
            } else {
                // En cas contrari el comptador es reinicia a 0.
                contador = 0;
            }
            // The method returns false only after 51 checks in a row without enough growth.
            if(contador>50){
                return false;
            }else{
                return true;
            }
        }
    }

    @Override
    public String toString() {
        // Building the string also rescores and reorders the population.
        this.puntua();
        this.ordenaPoblacio();
        String res = "--------------------------\n";
        res = res + "Millor:" + poblacio.firstElement().toString();
        res = res + "\nPoblacio:\n";
        for (Cromosoma c : poblacio) {
            res = res + c.getFitness() + " " + c.toString() + "\n";
        }
        res = res + "--------------------------\n\n";
        return res;
    }
}
