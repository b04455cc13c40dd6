package CBR.Selection;

import CBR.Models.DistancesVector;
import CBR.Models.Individual;
import CBR.Models.Population;

import java.util.List;

/**
 * Implementations choose which individuals of a population are kept, and may ignore 'ind' and
 * 'classe'.
 */
public interface Selection {
    //Crea un subconjunt de Individus de 'pop' a partir del llindar definit a la classe
    //a partir del vector de distàncies entre 'ind' i els individus que hi han a 'pop'.
    //'classe' serà el nom de l'atribut objectiu. Si hem de crear el subconjunt a partir
    //només de la seva classe.
	public List<Individual> select(DistancesVector distances, Individual ind, Population pop, String classe);
}
