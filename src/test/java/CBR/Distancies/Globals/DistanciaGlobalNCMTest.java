/*
 * Checks DistanciaGlobalNCM with one test row whose age equals the largest training age. Training
 * ages 0, 4 and 10 set the range, and each expected distance is that age's share of the range,
 * which ties the result to how the range's minimum and maximum are used.
 */
package CBR.Distancies.Globals;

import static org.junit.Assert.assertEquals;

import CBR.Models.Individu;
import CBR.Models.Poblacio;
import CBR.Models.Resultats.MatriuDistancies;

import org.junit.Test;

/** DistanciaGlobalNCM where the test value is the range's maximum, as some value always is. */
public class DistanciaGlobalNCMTest {

    /**
     * Each row gets an "id" and an "edat" attribute; the ids are the keys that getDistancia looks
     * up.
     */
    private static Poblacio poblacio(String[] ids, float[] edats) {
        Poblacio p = new Poblacio(2);
        p.getAtribut(0).setId("id");
        p.getAtribut(0).setTipus(-1);
        p.getAtribut(1).setId("edat");
        p.getAtribut(1).setTipus(1);
        for (int i = 0; i < ids.length; i++) {
            Individu ind = new Individu();
            ind.insertaAtribut("id", ids[i]);
            ind.insertaAtribut("edat", edats[i]);
            p.AfegirIndividu(ind);
        }
        return p;
    }

    @Test
    public void valorAlMaximDelRang() {
        Poblacio test = poblacio(new String[]{"t1"}, new float[]{10});
        // The training ages fix the range at 0 to 10, and the test value 10 sits at its top.
        Poblacio train = poblacio(new String[]{"r1", "r2", "r3"}, new float[]{0, 4, 10});

        MatriuDistancies md = new DistanciaGlobalNCM().calcula(test, train, "classe");

        // range 0..10: the factor for 10 against v is (v - 0) / (10 - 0)
        assertEquals(0f, md.getDistancia("t1", "r1"), 1e-6);
        // (4 - 0) / (10 - 0) = 0.4.
        assertEquals(0.4f, md.getDistancia("t1", "r2"), 1e-6);
        assertEquals(1f, md.getDistancia("t1", "r3"), 1e-6);
    }
}
