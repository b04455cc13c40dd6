package CBR.Distances.Local;

import java.math.BigDecimal;

/**
 * Aquest classe avalua la distancia enre dos objectes del parametres segons la funcio
 * 
 *	|a - b|
 *
 */
public class LocalDistanceEuclidian extends LocalDistance {

    /**
     *
     * @param a el valor de l'atribut del primer individu
     * @param b el valor del mateix atribut del segon individu
     * @return el valor de la distancia entre els dos individus
     */
    @Override
    public float distancia(Object a, Object b) {
        // Both values are parsed from their text form, so any numeric type or numeric String
        // works, e.g. "3" and "1.5" give 1.5.
        BigDecimal c = new BigDecimal(a.toString());
        BigDecimal d = new BigDecimal(b.toString());
        return Math.abs(c.subtract(d).floatValue());
    }
    
}
