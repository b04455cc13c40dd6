package CBR.Grup;

import CBR.Models.GrupTestNumeric;
import CBR.Models.Individu;
import CBR.Models.Poblacio;

/**
 *
 * Aquest es el generador de grups de tests numeric, per problemes de regressio
 * Te una funcio generar tests, similar al generador de test discret.
 * Aquesta funcio havera de retornar una col·leccio de tests, els quals sempre tindran 
 * un train i un test
 */
public abstract class GeneradorTestNumeric {
    /**
     * Genera un conjunt de tests.
     * @param taula Tabla con los datos de los que extraer los tests.
     * @param n Tamaño del grupo de test.
     * @param m Tamaño del conjunto de grupos de test.
     * @param Atribut Atributo que contiene el valor a predecir.
     * @return Tests.
     */
    public abstract GrupTestNumeric[] GeneraTests (Poblacio taula, int n, int m, String Atribut);
    
    
    /**
     * Devuelve el número de casos válidos, es decir, con el atributo a predecir lleno.
     * @param taula Datos con atributo a predecir.
     * @param atribut Atributo a predecir.
     * @return Número de casos válidos.
     */
    protected int contarIndividusValids(Poblacio taula, String atribut){
        // A case is valid only when the attribute is non-null and not blank after trimming, so a
        // value of "  " is not counted. The percentage generators scale n by this number.
        int valids=0;   //Comptam els individus valids
        for(Individu ind: taula)
            if(ind.obteAtribut(atribut)!=null && !ind.obteAtribut(atribut).toString().trim().equals(""))
                valids++;
        return valids;
    }
}
