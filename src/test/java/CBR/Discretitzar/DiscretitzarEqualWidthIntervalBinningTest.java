/*
 * Builds three rows with ages -10, -5 and 0 and checks that equal-width binning with the parameter
 * "edat/2" counts bins from the minimum, so negative values get bins 0, 1 and 2.
 */
package CBR.Discretitzar;

import static org.junit.Assert.assertEquals;

import CBR.Models.Individu;
import CBR.Models.Poblacio;

import org.junit.Test;

/** Equal-width bins start at the attribute's minimum. */
public class DiscretitzarEqualWidthIntervalBinningTest {

    @Test
    public void intervalsDesDelMinim() {
        Poblacio p = new Poblacio(2);
        p.getAtribut(0).setId("id");
        p.getAtribut(1).setId("edat");
        p.getAtribut(1).setTipus(1);
        // The values run from -10 to 0, a range of 10 that the bin width is taken from.
        int[] valors = {-10, -5, 0};
        for (int i = 0; i < valors.length; i++) {
            Individu ind = new Individu();
            ind.insertaAtribut("id", "c" + i);
            ind.insertaAtribut("edat", valors[i]);
            p.AfegirIndividu(ind);
        }

        Discretitzar d = new DiscretitzarEqualWidthIntervalBinning();
        d.afegirParametres("edat/2");
        // Rewrites the "edat" value of each row in place with its bin number.
        d.discretitza(p);

        // width ceil(10 / 2) = 5 from -10: -10 is bin 0, -5 bin 1, 0 bin 2
        for (int i = 0; i < valors.length; i++)
            assertEquals(i, p.RetornaIndividu(i).obteAtribut("edat"));
    }
}
