/*
 * Scores an unknown value for the distance: 0 when both values are null, 1 when exactly one is
 * null, and -999999 when both are present.
 */
package CBR.Unknown;

public class DesconegutsProva extends Desconeguts
{

    public float calcula(Object a, Object b)
    {

        float d;
        if(a == null && b == null)
        {
            d = 0;
        }else
        {
            if(a == null && b != null)
            {
                d = 1;
            }else
            {
                if(a != null && b == null)
                {
                    d = 1;
                }else
                {
                    d = -999999;
                }
            }
        }
        return d;
    }
}
