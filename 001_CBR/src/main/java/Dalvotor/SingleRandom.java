package Dalvotor;

import java.util.Random;

/**
 * Singleton encapsula l'ús d'un objecte random, de tal manera que es creï un únic 
 * objecte random que sigui compartit per tot el programa.
 * @see: Random
 * @see: Singleton
 */

public class SingleRandom {
    
    /**
     * Created on the first getInstance call and then shared by every caller.
     */
    private static SingleRandom singleton=null;
    private Random rand;
    
    
    private SingleRandom()
    {
        // Seeded from the clock, so sequences differ from run to run and cannot be replayed.
        rand=new Random(System.currentTimeMillis());
    }
    
    
    /**
     * 
     * @return retorna l'única instancia de la clase.
     */
    
    public static SingleRandom getInstance()
    {
        if(singleton==null)
        {
            singleton=new SingleRandom();
        }
        return singleton;
    }
    
    /**
     * 
     * @return retorna el valor del nextFloat de la instancia random.
     * @see: Random.nextFloat
     */
    
    public float nextFloat()
    {
        // Value in [0,1).
        return rand.nextFloat();
    }
    
    /**
     * 
     * @return retorna el valor del nextInt de la instancia random.
     * @see: Random.nextInt
     */
    
    public int nextInt(int n)
    {
        // n must be positive or Random throws IllegalArgumentException; result is in [0,n).
        return rand.nextInt(n);
    }
    
    
}
