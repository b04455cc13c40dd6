/*
 * Runs a score-based reuse whose table comes from the subclass's calculaReuse. reuse first applies
 * the given selection once through reuseConcret and stores Classificacio.csv. It then repeats the
 * calculation over a sweep: thresholds 0.1 to 0.9 when the selection is exactly SeleccioThreshold,
 * otherwise 1 to 10 nearest neighbours with a fresh SeleccioNK. Sweep tables go to the ExpD and
 * ExpT or ExpK and ExpT subfolders. pesos and gamma are saved after the first run and put back
 * after the sweep, so the getters report the main run.
 */
package CBR.Reuse;

import CBR.MatriuDistancies;
import CBR.Poblacio;
import CBR.Seleccio.Seleccio;
import CBR.Seleccio.SeleccioNK;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;

public abstract class ReuseProbabilistic extends Reuse{
    
    /**
     * @param train fa referencia al conjunt d'entrenament.
     * @param test fa referencia al conjunt de test.
     * @param matriu_distancia_global fa referencia a la matriu de distancies entre les diverses instancies.
     * @param seleccio_individus fa referencia a la selecio d'individus que es realitzara en tres processos.
     */
    @Override
    public Object[][] reuse(Poblacio train, Poblacio test, MatriuDistancies matriu_distancia_global, Seleccio seleccio_individus, String classe) throws IOException {
        
        Object[][] res = reuseConcret(train,test,matriu_distancia_global, seleccio_individus,classe);
	BigDecimal[] p = this.pesos;
	BigDecimal[] g = this.gamma;
	// The test compares the class name text, so only SeleccioThreshold itself matches; a subclass
	// of it takes the k sweep.
	if(seleccio_individus.getClass().toString().equalsIgnoreCase("class CBR.Seleccio.SeleccioThreshold")){
            reuseThreshold(train,test,matriu_distancia_global, seleccio_individus,classe);
        }else{
            reuseTK(train,test,matriu_distancia_global, seleccio_individus,classe);
        }
        // Restoring discards whatever the sweep's calculaReuse calls left in these fields.
        this.gamma = g;
		this.pesos = p;

        return res;
    }
    
    public Object[][] reuseConcret(Poblacio train, Poblacio test, MatriuDistancies matriu_distancia_global, Seleccio seleccio_individus, String classe) throws IOException{
        // SUPOSEM QUE A train TENIM LA POBLACIO QUE ENS SERVEIX PER CONJUNT D'ENTRENAMENT.
        // SUPOSEM QUE A test TENIM LA POBLACIO QUE ENS SERVEIX PER CONJUNT DE TEST.
        Object[][] sel_ind = seleccio_individus.selecciona(matriu_distancia_global, train, test, classe);
        Object[][] res =  calculaReuse(train,test,matriu_distancia_global,sel_ind,classe);
        emagatzema(res,"Classificacio");
        return res;
    }
    
    /**
     * The given selection is not used. Each k from 1 to 10 writes the same table twice, as
     * Classificacio_k.csv in ExpT and in ExpK. mkdir quietly returns false for an existing folder,
     * but emagatzema still refuses existing files.
     */
    public void reuseTK(Poblacio train, Poblacio test, MatriuDistancies matriu_distancia_global, Seleccio seleccio_individus, String classe) throws IOException{
        SeleccioNK sel = new SeleccioNK();
        Object[][] sel_ind;
        Object[][] res;
        if(output){
            File dir_expK= new File(path +"/ExpK");
            File dir_expT= new File(path +"/ExpT");
            dir_expK.mkdir();
            dir_expT.mkdir();
        }
        for (Integer i=1;i<=10;i++){
            sel.afegeixParametres(i.toString());
            sel_ind = sel.selecciona(matriu_distancia_global, train, test, classe);
            res =  calculaReuse(train,test,matriu_distancia_global,sel_ind,classe);
            if(output){
                emagatzema(res,"ExpT/Classificacio_"+i.toString());
                emagatzema(res,"ExpK/Classificacio_"+i.toString());
            }
        }
    }
    
    /**
     * Uses and reconfigures the caller's selection, which keeps the last threshold, 0.9, after
     * this returns.
     */
    public void reuseThreshold(Poblacio train, Poblacio test, MatriuDistancies matriu_distancia_global, Seleccio seleccio_individus, String classe) throws IOException{
        int c=1;
        Object[][] sel_ind;
        Object[][] res;
        // BigDecimal steps exactly through 0.1, 0.2 and so on to 0.9. The loop stops at 1.0
        // because compareTo then returns 0, so nine runs write Classificacio_1 to Classificacio_9.
        BigDecimal i = new BigDecimal("0.1");
        BigDecimal pas = new BigDecimal("0.1");
        BigDecimal fi = new BigDecimal(1);
        if(output){
            File dir_expD= new File(path +"/ExpD");
            File dir_expT= new File(path +"/ExpT");
            dir_expD.mkdir();
            dir_expT.mkdir();
        }
        while (i.compareTo(fi)<0){
            System.out.println("\t\t\tThreshold = "+i);
            seleccio_individus.afegeixParametres(i.toString());
            sel_ind = seleccio_individus.selecciona(matriu_distancia_global, train, test, classe);
            res=  calculaReuse(train,test,matriu_distancia_global,sel_ind, classe);
            if(output){
                emagatzema(res,"ExpD/Classificacio_"+c);
                emagatzema(res,"ExpT/Classificacio_"+c);
            }
            i=i.add(pas);
            c++;
        }
    }
    
    /**
     * Builds the result table from a selection; reuseConcret hands it to emagatzema, whose last
     * column must hold numeric text.
     */
    abstract public Object[][] calculaReuse(Poblacio train, Poblacio test, MatriuDistancies matriu_distancia_global, Object[][] sel_ind, String classe)throws IOException;
    abstract protected BigDecimal[] calculaGamma(Poblacio train,Poblacio test,Object[][] sel_ind,MatriuDistancies matriu_distancia_global, String classe);
    
    
}
