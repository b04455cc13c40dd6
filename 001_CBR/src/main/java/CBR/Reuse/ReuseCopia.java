package CBR.Reuse;

import CBR.Individu;
import CBR.MatriuDistancies;
import CBR.Poblacio;
import CBR.Seleccio.Seleccio;

import java.io.IOException;

/** 
* La classe ReuseCopia s'encarregara de macar com klassificada una instancia amb la mateixa classe que el resultat de l'aplicacio de la selecio d'individus.
*/
@Deprecated
public class ReuseCopia extends Reuse{

	public ReuseCopia (){
	}
        
        /**
        * @param train fa referencia al conjunt d'entrenament.
        * @param test fa referencia al conjunt de test.
        * @param matriu_distancia_global fa referencia a la matriu de distancies entre les diverses instancies.
        * @param seleccio_individus fa referencia a la selecio d'individus que es realitzara en tres processos.
        */
	public Object[][] reuse (Poblacio train, Poblacio test, MatriuDistancies matriu_distancia_global, Seleccio seleccio_individus, String classe)  throws IOException{
        // A header row plus one row per test individual, with three columns: the selected individual, the
        // test individual's text and the selected individual's class.
        Object[][] solucio = new Object[test.cens()+1][3];
        // The selection must return at least test.cens() rows with an Individu in column 0,
        // since every data row of solucio reads one.
        Object[][] sel = seleccio_individus.selecciona(matriu_distancia_global, train, test, classe);
        System.out.println(sel[0][0].getClass().toString());
        solucio[0][0]="Individu";
        solucio[0][1]="Test";
        solucio[0][2]=classe;
        for (int i=1;i<solucio.length;i++){
            solucio[i][0]=sel[i-1][0];
            solucio[i][1]=new String(test.RetornaIndividu(i-1).toString());
            solucio[i][2]=((Individu)sel[i-1][0]).obteAtribut(classe);
        }
        emagatzema(solucio,"Classificacio");

        return solucio;
	}

}
