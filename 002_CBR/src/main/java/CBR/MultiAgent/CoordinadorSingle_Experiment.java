/*
 * Combines the results of several CBR packages into one score per case and then classifies the
 * cases over a range of thresholds. run reads each package's classification and per-case
 * confidence, has CalcPesos compute a trust value per agent, and turns them into gamma through
 * calculaGamma. classifica then labels each case positive or negative at each threshold and
 * attaches the real classes from the test population. setCp, setPositiu, setNegatiu and setClasse
 * must be called before run, and the packages must already be processed.
 */
package CBR.MultiAgent;

import CBR.CBR_2;
import CBR.Models.Individu;
import CBR.Models.Poblacio;
import CBR.Models.Resultats.Classificacio;
import CBR.Models.Resultats.ClassificacioParametres;
import CBR.Weights.CalcPesos;

import java.math.BigDecimal;

public class CoordinadorSingle_Experiment extends Coordinador{
    
    protected BigDecimal pas;
    
    protected Classificacio[] classificacioAgents;
    protected ClassificacioParametres classificacio;
    protected BigDecimal[][] confianca;
    protected BigDecimal[] gamma;
    protected CalcPesos cp;
    protected String positiu;
    protected String negatiu;
    protected String classe;
    
    /**
     * Always starts 4 threads; step is converted through its string, so 0.1f becomes exactly 0.1
     * rather than the float's binary expansion.
     */
    public CoordinadorSingle_Experiment(int nAgents, Float step){
        super(nAgents, 4);
        pas= new BigDecimal(step.toString());
    }
    
   
    public void setCp(CalcPesos cp){
        this.cp = cp;
        this.cp.setCoordinador(this);
    }
    
    public CalcPesos getCp(){
        return cp;
    }
    
    public ClassificacioParametres classifica(){
        this.classificacio= new ClassificacioParametres();
        BigDecimal contador;
        BigDecimal fi = new BigDecimal(1);
        
        // Thresholds run from 0 in steps of pas while below 1, and keys keep the scale of pas:
        // with pas 0.25 they are "0", "0.25", "0.50", "0.75". A case is positive only when its
        // gamma is strictly above the threshold.
        for( contador = new BigDecimal(0); contador.compareTo(fi) == -1;contador = contador.add(pas) ){
            for(int i= 0; i<this.gamma.length;i++){
                // Case ids come from agent 0's classification, so index i must refer to the same
                // case for every agent.
                this.classificacio.classifica(contador.toString(), classificacioAgents[0].getIds().get(i), this.gamma[i].compareTo(contador) == 1 ? positiu : negatiu);
            }            
        }
        
        // The loop stops below 1, so threshold 1 is added here separately.
        for(int i = 0; i<this.gamma.length;i++){
            this.classificacio.classifica(fi.toString(), classificacioAgents[0].getIds().get(i), this.gamma[i].compareTo(fi) == 1 ? positiu : negatiu);
        }
        
        // Real classes come from the test population of package 0, read from the attribute named
        // by classe.
        Poblacio test = ((PaquetExecutableCBR)this.paquets[0]).getCBR().getTest();     
            Classificacio real = new Classificacio();
            for (Individu ind : test) {
                real.classifica(ind,ind.obteAtribut(classe).toString());
        }
            this.classificacio.setClassificacioReal(real);   
       
        
        return this.classificacio;
    }
    
    @Override
    public BigDecimal[] calculaGamma(BigDecimal[] trust) {
        BigDecimal negatiu;
        BigDecimal positiu;
        BigDecimal[] gamma_aux;
        
        BigDecimal sum = new BigDecimal(0);
        // The trust values are scaled in place to 16 decimals so that they sum to about 1; {1, 3}
        // becomes {0.25, 0.75}, and a zero sum throws ArithmeticException.
        for(int i =0; i<trust.length;i++){
            sum = sum.add(trust[i]);
        }
        
        for(int i=0;i<trust.length;i++){
            trust[i] = trust[i].divide(sum,16,BigDecimal.ROUND_HALF_EVEN);
        }
     
        gamma_aux = new BigDecimal[this.classificacioAgents[0].nClassificacions()];
        boolean[] negatius = new boolean[gamma_aux.length];
     
        // For each case, each agent's trust times its confidence goes to the side it voted for,
        // and the larger side wins, with ties going positive. With trust {0.25, 0.75}, agent 0
        // positive at 0.8 and agent 1 negative at 0.6, positiu is 0.2 and negatiu is 0.45, so the
        // negative side wins.
        for(int i= 0; i<this.confianca[0].length;i++){
            negatiu = BigDecimal.ZERO;
            positiu = BigDecimal.ZERO;
            for(int j = 0; j <this.confianca.length;j++){
                if(0 == this.classificacioAgents[j].getClassificacio(i).compareTo(this.positiu)){
                    positiu = positiu.add(trust[j].multiply(this.confianca[j][i]));
                }else{
                    negatiu = negatiu.add(trust[j].multiply(this.confianca[j][i]));
                }
            }
            if(1 == negatiu.compareTo(positiu)){
                gamma_aux[i]= negatiu;
                negatius[i]= true;
            }else{
                gamma_aux[i]= positiu;
                negatius[i]= false;
            }
        }
     
        // A negative win is flipped to 1 minus its score, so the 0.45 above becomes 0.55, which
        // reads as the degree of the positive class.
        for(int i = 0; i<gamma_aux.length;i++){
            if(negatius[i])
                gamma_aux[i] = (new BigDecimal(1)).subtract(gamma_aux[i]);
        }
        // Kept so that classifica can compare each case against the thresholds.
        this.gamma = gamma_aux;
        return gamma_aux;
    }

    @Override
    public void run() {
        try {
            // Both arrays have one entry per package slot, so every slot must hold a
            // PaquetExecutableCBR.
            classificacioAgents = new Classificacio[this.getNAgents()];
            confianca = new BigDecimal[this.getNAgents()][];
            for (int i = 0 ; i < getNAgents(); i++) {
                CBR_2 cbr = ((PaquetExecutableCBR)this.getPaquet(i,0)).getCBR();
                classificacioAgents[i] =cbr.getClassificacio() ;
                confianca[i] = cbr.getPesos();
            }
            System.out.println("Calculant pesos");
            this.cp.calculaPesos(500);
            System.out.println("Pesos calculats");
            this.calculaGamma(cp.getPesos());
            classifica();
        } catch (Exception e) {
          System.out.println("[ERROR]> " + e.getMessage());
          e.printStackTrace(System.out);
        }
    }
    
    public BigDecimal[] getPesos(){
        return cp.getPesos();
    }
    
    public void setPositiu(String positiu){
        this.positiu = positiu;
    }
    
    public void setNegatiu(String negatiu){
        this.negatiu = negatiu;
    }
    
    public void setClasse(String classe){
        this.classe = classe;
    }    
    
    public Classificacio[] getClassificacioAgents(){
        return classificacioAgents;
    }
    
    public BigDecimal[][] getConfianca(){
        return confianca;
    }
    
    public ClassificacioParametres getClassificacio(){
        return classificacio;
    }          
}
