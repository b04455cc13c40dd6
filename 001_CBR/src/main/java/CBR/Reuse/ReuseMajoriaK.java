/*
 * Classifies each test individual by majority vote among its nearest training individuals, as
 * returned by SeleccioNK asked for max(10,k) neighbours, where k is the parameter string. It fills
 * one vote column for each p from 1 to max(10,k), then adds a constant column and a final column
 * holding the k-neighbour vote. The table is stored as Classificacio.csv, and pesos is then set
 * from the neighbours and that final column. Subclasses change only how classifica settles a tie.
 */
package CBR.Reuse;

import CBR.Individu;
import CBR.MatriuDistancies;
import CBR.Poblacio;
import CBR.Seleccio.Seleccio;
import CBR.Seleccio.SeleccioNK;

import java.io.IOException;
import java.math.BigDecimal;

public class ReuseMajoriaK extends Reuse{
    
    /**
    * @param train fa referencia al conjunt d'entrenament.
    * @param test fa referencia al conjunt de test.
    * @param matriu_distancia_global fa referencia a la matriu de distancies entre les diverses instancies.
    * @param seleccio_individus fa referencia a la selecio d'individus que es realitzara en tres processos.
    */
    @Override
    public Object[][] reuse (Poblacio train, Poblacio test, MatriuDistancies matriu_distancia_global, Seleccio seleccio_individus, String classe)  throws IOException{
        SeleccioNK sel = new SeleccioNK();
        Object[][] resultat;
        Object[][] n_individus;

        // parametres must hold integer text, else NumberFormatException.
        Integer k = new Integer (parametres);
        
        if (k.intValue()>10){
            // Width k+5 holds columns 0 to 2, the k vote columns, the constant column and the
            // final one; with k at most 10 the width is 15 and ten neighbours are requested.
            resultat = new Object[test.cens()+1][k.intValue()+5];
            sel.afegeixParametres(k.toString());
            n_individus = sel.selecciona(matriu_distancia_global, train, test, classe);
        }else{
            resultat = new Object[test.cens()+1][15];
            sel.afegeixParametres("10");
            n_individus = sel.selecciona(matriu_distancia_global, train, test, classe);
        }
        
        resultat[0][0]=new String("Id");
        resultat[0][1]=new String("Real Class");
        // Column 2 is zero for every row, header included.
        resultat[0][2]=new Integer(0);

        for (int i=0;i<test.cens();i++){
            resultat[i+1][0] = test.RetornaIndividu(i);
            resultat[i+1][1] = test.RetornaIndividu(i).obteAtribut(classe);
            resultat[i+1][2]=new Integer (0);
        }
        /*COLUMNES DE SORTIDA PER A CADA p DE 1 FINS A max(10,k)*/ 
        Integer p=1;
        Object tmp[];
        
        // Runs for p from 1 to max(10,k), writing column p+2; n_individus must have one row per
        // test individual with at least p entries each.
        while(p<=10 ||p<=k){
            resultat[0][p+2]=new String (p.toString());
            tmp = new Object[p];
            for (int i=0;i<n_individus.length;i++){
                for (int j=0;j<p;j++){
                    tmp[j]=n_individus[i][j];
                }
                resultat[i+1][p+2]=classifica(tmp,classe);
            }
            p++;
        }

            // Here p is max(10,k)+1, so for k=5 column 13 is headed 11 and holds 1 for every row.
            resultat[0][p+2]=new String (p.toString());
            tmp = new Object[p];
            for (int i=0;i<n_individus.length;i++){
                resultat[i+1][p+2]=new String ("1");
            }
            p++;
        // p now equals max(10,k)+4, the last column index.
        p=p+2;
	/*ESTA PER COLOCAR EL OUTPUT ORIGINAL*/
        if (k.intValue()>10){
            resultat[0][p]=new String(k.toString());
            for (int i=0;i<n_individus.length;i++){
                tmp = new Object[k];
                for (int j=0;j<k;j++){
                    tmp[j]=n_individus[i][j];
                }
                resultat[i+1][p]=classifica(tmp,classe);
            }
        }else{
            for(int i=0;i<resultat.length;i++){
                // For k at most 10 the last column copies column k+2, header included: with k=5,
                // column 14 repeats the p=5 vote from column 7.
                resultat[i][resultat[0].length-1]=resultat[i][k+2];
            }
        }
        
        emagatzema(resultat,"Classificacio");

        calculaPesos(resultat,n_individus);
        
        return resultat;
    }
    
    
    /**
     * For each test row, the share of all selected neighbours for which isPositive holds becomes
     * the weight when the final column says 1, and its complement otherwise. For example, 7
     * positive of 10 gives 0.7 for a prediction of 1 and 0.3 for 0. new BigDecimal(double) keeps
     * the double's exact binary value.
     */
    protected void calculaPesos(Object[][] resultat,Object[][] seleccio){
        this.pesos = new BigDecimal [resultat.length-1];
        
        for (int i=0;i<resultat.length-1;i++){
            Object[] tmp = new Object[seleccio[i].length];
            for (int j=0;j<seleccio[i].length;j++){
                tmp[j]=seleccio[i][j];
            }
            if(resultat[i+1][resultat[i+1].length-1].toString().equals("1")){
                this.pesos[i]=new BigDecimal ((double)comptePositius(tmp)/tmp.length);
            }else{
                this.pesos[i]=new BigDecimal (1-(double)comptePositius(tmp)/tmp.length);
            }
        }
    }
    
    private int comptePositius(Object[] individus){
        int k=0;
        for (int i=0;i<individus.length;i++){
            if(((Individu)individus[i]).isPositive()){
				k++;
			}
        }
        return k;
    }
    
    /**
     * Adds one per positive class value and subtracts one per negative; a tie leaves max at 0 and
     * gives 1, so 2 positive and 2 negative neighbours vote 1.
     */
    protected Integer classifica (Object[] individus,String classe){
        int neg=0;
        int pos=0;
        int max=0;
        for(int i=0;i<individus.length;i++){
            Object o = ((Individu)individus[i]).obteAtribut(classe);
            
            if (esPositiu(o)){
                max++;
                pos+=i;
            }else{
                max--;
                neg+=i;
            }
        }
        
        Integer resultat;
            if (max>=0){
                resultat = new Integer ("1");
            }else{
                resultat = new Integer ("0");
            }
        return resultat;
    }
}
