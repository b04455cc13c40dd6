package CBR.Grup;

import CBR.Models.GrupMultiTest;
import CBR.Models.Poblacio;

import java.util.Set;

/**
 *
 * Generador de un test per a n poblacions
 * T'ha de quedar el mateix atributs a test i train
 * Generalment nom'es mirarem la poblacio 0, pero d'altres generadors ho miraran tot
 */
public interface GeneradorMultiTest {

	/**
	 * Implementations here take the tests from poblacions[0]; n is read as the number of test
	 * cases per label.
	 */
	GrupMultiTest GeneraTest(Poblacio[] poblacions, int n, String atribut, Set<String> etiquetes);
}
