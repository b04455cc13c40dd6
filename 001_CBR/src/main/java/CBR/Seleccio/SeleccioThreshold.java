package CBR.Seleccio;

import CBR.MatriuDistancies;
import CBR.Poblacio;

/**
 * <p> Individus que compleixen el llindar de distancia que es dona pels parametres </p>
 */

public class SeleccioThreshold extends Seleccio {

    /**
     * Implementacio del threshold. Es basa en tots els elements que compleixen un llindar de distancia respecte
     * de l'element del test
     * @param matriu matriu de distancies
     * @param train poblacio del train
     * @param test poblacio del test
     * @param classe atribut classe
     * @return Vector amb els propers elements que segueixen el llindar
     */
    @Override
        public Object[][] selecciona(MatriuDistancies matriu, Poblacio train, Poblacio test, String classe) {
        // Each test row gets every training case within the threshold. Rows may differ in length
        // or be empty, and the reuse step turns an empty row into gamma 1.
        String[][] s_propers=matriu.getThresholdPropers(this.retornaLlindar().floatValue());
        Object[][] propers=new Object[s_propers.length][0];
        //Traducció de Strings a Objectes
        for(int i=0;i<s_propers.length;i++){
            //creació matriu
            propers[i]=new Object[s_propers[i].length];
            // Each row is replaced with its own width, so the zero width set above is only a
            // placeholder.
            for(int j=0;j<s_propers[i].length;j++){
                //assignem els valors de les matrius com a objectes
                propers[i][j]=train.RetornaIndividu(s_propers[i][j]);
            }
        }
        return propers;
    }

    /**
     * Retorna el parametre del llindar
     * @return el parametre del llindar
     */
    private Float retornaLlindar() {
        // parametres is a single number with surrounding spaces removed, e.g. " 0.3 " gives 0.3.
        // Anything else throws NumberFormatException.
        return new Float(this.parametres.trim());
    }
}
