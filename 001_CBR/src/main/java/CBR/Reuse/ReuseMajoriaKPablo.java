/*
 * Majority vote as in ReuseMajoriaK, except that a tie goes to the class whose neighbours sit at
 * lower positions in the selection row.
 */
package CBR.Reuse;

import CBR.Individu;

public class ReuseMajoriaKPablo extends ReuseMajoriaK{
    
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
        
        if (max>0){
            resultat = new Integer ("1");
        }else if (max<0){
            resultat = new Integer ("0");
        }else{
            // pos and neg sum 0-based positions: positive at 0 and 2 against negative at 1 and 3
            // gives 2 against 4 and votes 1; equal sums vote 0.
            if (pos<neg){
                resultat = new Integer ("1");
            }else{
                resultat = new Integer ("0");
            }
        }
        return resultat;
    }
}
