/*
 * Scores each test–train pair as the arithmetic mean of its non-null local attribute distances,
 * leaving out the class attribute, and stores the result in a MatriuDistancies.
 */
package CBR.Distancies.Globals;

import CBR.Models.Poblacio;
import CBR.Models.Resultats.MatriuDistancies;

/**
 * Distancia global que realitza la mitjana aritmetica.
 * @see DistanciaLocal;
 */
public class DistanciaGlobalMitjana extends DistanciaGlobal{

    @Override
    public MatriuDistancies calcula(Poblacio test, Poblacio train,String classe) {
        int censTest = test.cens();
        int censTrain = train.cens();

        MatriuDistancies res = new MatriuDistancies(censTest,censTrain);

        for(int i=0;i<censTest;i++){
            for(int j=0; j<censTrain; j++){
                Float sum = new Float(0);
                Float tmp[] = calculaDistIndividus( test.RetornaIndividu(i),train.RetornaIndividu(j),test);
                int n=0;
                for (int k=0; k<tmp.length; k++){
                    if (!test.getAtribut(k).getId().equalsIgnoreCase(classe))if (tmp[k] != null) {sum += tmp[k]; n++;}
                }
                // Only counted attributes enter n, so distances 0.2, null and 0.6 give 0.8/2 =
                // 0.4. With no counted attribute n is 0 and the Float division yields NaN.
                res.setDistancia(test.RetornaIndividu(i), train.RetornaIndividu(j),new Float(sum/n));

            }
        }
        return res;
    }
}
