/*
 * Combines per-attribute local distances into one Euclidean distance for each test–train pair by
 * summing the squared attribute distances and taking the square root. The population version fills
 * a MatriuDistancies and leaves out the class attribute, while the two-individual version counts
 * every attribute.
 */
package CBR.Distancies.Globals;

import CBR.Models.Individu;
import CBR.Models.Poblacio;
import CBR.Models.Resultats.MatriuDistancies;

/**
 * Distancia Global Euclidiana
 * Calcula la distancia euclidiana entre dos individus.
 */
public class DistanciaGlobalEuclidiana extends DistanciaGlobal{

    @Override
    public MatriuDistancies calcula(Poblacio test, Poblacio train,String classe) {
        int censTest = test.cens();
        int censTrain = train.cens();

        MatriuDistancies res = new MatriuDistancies(censTest,censTrain);

        for(int i=0;i<censTest;i++){
            for(int j=0; j<censTrain; j++){
                Float sum = new Float(0);
                // Attributes are read from test, so tmp[k] lines up with test.getAtribut(k), and
                // null entries (types with no local distance) add nothing. Example: attribute
                // distances 3 and 4 give sqrt(9+16) = 5.
                Float tmp[] = calculaDistIndividus( test.RetornaIndividu(i),train.RetornaIndividu(j),test);
                int n=0;
                for (int k=0; k<tmp.length; k++){
                    if (!test.getAtribut(k).getId().equalsIgnoreCase(classe))if (tmp[k] != null) sum = sum + (float)Math.pow(tmp[k],2);
                }
                res.setDistancia(test.RetornaIndividu(i), train.RetornaIndividu(j),  new Float(Math.sqrt(sum)) );
            }
        }
        return res;
    }
    
    /**
     * Mètode que calcula la distancia euclidiana de 2 individus donats.
     * @param ind1
     * @param ind2
     * @param p
     * @return
     */
    public float calcula(Individu ind1,Individu ind2,Poblacio p){
        float sum = 0f;
        Float tmp[] = calculaDistIndividus( ind1,ind2,p);
        for (int k=0; k<tmp.length; k++){
            if (tmp[k] != null) sum += Math.pow(tmp[k],2);
        }
        return (float)Math.sqrt(sum);
    }
}
