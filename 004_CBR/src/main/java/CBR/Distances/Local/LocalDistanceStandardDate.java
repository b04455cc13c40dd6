package CBR.Distances.Local;

import java.util.GregorianCalendar;

/**
 * Aquest classe avalua la distancia enre dos dates en milisegons
 * 
 */
public class LocalDistanceStandardDate extends LocalDistance {

    @Override
    public float distancia(Object a, Object b) {
        GregorianCalendar c = (GregorianCalendar) a;
        GregorianCalendar d = (GregorianCalendar) b;
        // Both values must be GregorianCalendar. The millisecond gap is a long narrowed to float,
        // so large gaps keep only about seven significant digits.
        return (Math.abs(c.getTimeInMillis() - d.getTimeInMillis()));
    }

}
