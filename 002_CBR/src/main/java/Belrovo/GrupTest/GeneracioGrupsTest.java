package Belrovo.GrupTest;

import VelleTix.Exceptions.FileFormatException;

import java.io.IOException;
import java.util.Map;

/**
 * Classe abstracta especificacio pel Creador de Grups de Test, que é l'objecte que genera els Grups de Test.
 * @param <Generador> Objecte Generador de Grups de Test.
 */
public abstract class GeneracioGrupsTest <Generador> {

    /** Número de Casos per Test */
    protected int casos;
    /** Objecte que genere els Grups de Test */
    protected Generador generador;

    /*Constructora*/
    public GeneracioGrupsTest(Generador generador){
        // The generator is held unchanged and used by every later GeneraTests call, so one
        // controller always delegates to the same strategy.
        this.generador = generador;
    }

    /** Metode que retorna el número de Casos per Test */
    public int getCasos() {
        // Reflects only the last GeneraTests call; the subclasses store the index of the last
        // group written, not a count.
        return casos;
    }

    /**
     * Metode abstracte que genera els Tests i les Carpetes de classificació.
     * El número de Casos queda disponible a getCasos().
     * @param n
     * @param m
     * @param source
     * @param desti
     * @param atribut
     * @param valors dada d’entrada de mètode.
     * @throws FileFormatException
     * @throws IOException
     */
    public abstract void GeneraTests(int n, int m, String source, String desti, String atribut, Map<String, String> valors) throws IOException, FileFormatException;
}
