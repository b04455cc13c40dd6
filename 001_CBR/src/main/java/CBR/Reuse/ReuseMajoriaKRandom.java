/*
 * Majority vote as in ReuseMajoriaK, except that a tie is settled at random.
 */
package CBR.Reuse;

import CBR.Individu;

public class ReuseMajoriaKRandom extends ReuseMajoriaK{
    
    @Override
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
		// Math.random lies in [0,1); rounding gives 0 below 0.5 and 1 otherwise, so ties come out
		// 1 about half the time and runs are not repeatable.
		resultat = new Integer ((int)Math.round(Math.random()));
        }
        return resultat;
    }
}
