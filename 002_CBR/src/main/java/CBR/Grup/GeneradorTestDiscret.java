package CBR.Grup;

import CBR.Models.GrupTest;
import CBR.Models.Poblacio;

import java.util.Set;

/**
 *
 * Interficie que defineix el generador de tests discrets.
 */
public interface GeneradorTestDiscret {

	/**
	 * CV reads n as the number of groups; Casos builds m groups of n test cases per label.
	 */
	GrupTest[] GeneraTests (Poblacio taula, int n, int m, String atribut, Set<String> etiquetes);
}
