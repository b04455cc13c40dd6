/*
 * Reports zero distance for every pair of non-null values.
 */
package CBR.Distances.Local;

public class LocalDistanceNCM extends LocalDistance{

    @Override
    protected float distancia(Object a, Object b) {
        return 0;
    }
    
}
