package CBR.Grup;

import static org.junit.Assert.assertEquals;

import CBR.Poblacio;

import java.io.File;

import org.junit.Test;

/** GTB's three-argument generators take a percentage of the census for each test set. */
public class GTBTest {

    @Test
    public void percentatgeSenseCodisFaTestsIguals() throws Exception {
        Poblacio p = new Poblacio();
        p.CarregaPoblacio(new File(getClass().getResource("/datatools/multi/a.csv").toURI()).getPath());
        GTB gt = new GTB();

        // 25% of 12 rows: 3 of each class go to the tests, and the 6 left (3 and 3) to Train
        gt.GeneraTestB(p, 25f, "classe");

        assertEquals(3, gt.TestSans.cens());
        assertEquals(3, gt.TestMalalts.cens());
        assertEquals(6, gt.Train.cens());
    }
}
