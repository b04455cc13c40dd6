/*
 * Shared entry point for attribute distances: calcula sends a pair with any null value to the
 * Unknown set by posaDesconegut, and other pairs to the subclass's distancia.
 */
package CBR.Distances.Local;

import CBR.Unknown.Unknown;

/**
 * Classe base per totes les distancies locals
 * 
 */
public abstract class LocalDistance {

    Unknown desconegut;
    
    protected abstract float distancia(Object a, Object b);     

    public void posaDesconegut(Unknown d) {
        this.desconegut=d;
    }
     
    public Float calcula(Object a, Object b) {
        Float res;

        // posaDesconegut must be called first whenever null values can reach this call.
        if (a == null || b == null) {
            // algun valor es desconegut
            res = new Float(desconegut.calculate(a, b));
        } else
        {
            res = new Float(distancia(a, b));
        }
        return res;
    }
        
}
