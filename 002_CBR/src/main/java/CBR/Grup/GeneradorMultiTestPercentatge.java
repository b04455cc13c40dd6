/*
 * Treats n as a percentage of population 0's size and passes the resulting per-label case count
 * on, so 250 individuals at n=20 give 50.
 */
package CBR.Grup;

import CBR.Models.GrupMultiTest;
import CBR.Models.Poblacio;

import java.util.Set;

public class GeneradorMultiTestPercentatge extends GeneradorMultiTestCasos{
	@Override
        public GrupMultiTest GeneraTest(Poblacio[] poblacions, int n, String atribut, Set<String> etiquetes) {
            Poblacio p = poblacions[0];       
            int percentatge = (int) Math.floor((p.cens() * n) / 100);
            return super.GeneraTest(poblacions, percentatge, atribut, etiquetes);
        }		
}
