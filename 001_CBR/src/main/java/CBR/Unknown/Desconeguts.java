package CBR.Unknown;

/**
 * Classe abstracte que s'ha de definir per a crear la classe per al tractament de valors refents als valors desconeguts durant el calcul de la distancia.
 * Concretament, aquesta classe es l'encarregada de gestionar la distancia en el cas que es trobi un valor desconegut en una de les dades.
 */
public abstract class Desconeguts
{
    /**
     * Metode que dona un valor numeric que s'utilitzara durant el calcul de la distancia en el cas de trobar un valor desconegut.
     * @param a primer valor anlitzat sense saber el seu valor.
     * @param b segon valor a analitzar sense saber el seu valor.
     * @return valor numeric reprevent la distancia a tenir en comopte en el calcul final de la mateixa.
     */
    public abstract float calcula(Object a, Object b);
}
