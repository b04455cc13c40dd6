/*
 * Holds the train and test populations, the global distance, the selection, the class attribute
 * name and the output data directory shared by one case-based reasoning run. retrieve() must run
 * before reuse(). It computes the distance matrix from the test and train populations, writes it
 * as DistanciesGlobal.csv in the data directory and keeps it for reuse(), which hands it to the
 * Reuse stage. That stage has to be attached with afegeixReuse first, because the constructor
 * leaves it null. After reuse(), the weights, gamma and classification arrays are copied from the
 * stage and exposed through getters until freeMemory clears the shared references.
 */
package CBR;

import CBR.Distancies.DistanciaGlobal;
import CBR.Retain.Retain;
import CBR.Reuse.Reuse;
import CBR.Revise.Revise;
import CBR.Seleccio.Seleccio;

import java.io.IOException;
import java.math.BigDecimal;

/**
 * Classe per mantenir les estructures de dades comuna als processos de seleccio,
 * reuse i revise. Es elemental per emmagatzemar les dades en el paquet de programes.
 *
 */
public class CBR_2
{
    private Poblacio train;
    private Poblacio test;
    private DistanciaGlobal dist_global;
    private Seleccio seleccio;
    private String classe;

    private Reuse reuse;
    private Revise revise;
    private Retain retain;

    /**
     * Stays null until retrieve() runs; reuse() passes whatever is here to the Reuse stage.
     */
    private MatriuDistancies matriu_distancia_global;
    private Object[][]  seleccio_individus;
    private String directori_dades;

    /**
     * Like gamma and classificacio, this is set only by reuse(), copied from the Reuse stage, and
     * is null before that.
     */
    public BigDecimal [] pesos;
    public BigDecimal [] gamma;
    public BigDecimal [] classificacio;


    public Poblacio getTest() {
        
        return test;
    }

    public Poblacio getTrain() {
        return train;
    }
    /**
     * The stages, the distance matrix and the selected individuals all start null; the stages are
     * attached later through the afegeix methods.
     */
    public CBR_2(Poblacio tn, Poblacio tt, DistanciaGlobal dg, Seleccio s, String cl,String dir)
    {
        train = tn;
        test = tt;
        dist_global = dg;
        seleccio = s;
        classe = cl;
        reuse = null;
        revise = null;
        retain = null;
        matriu_distancia_global = null;
        seleccio_individus = null;
        directori_dades = dir;

    }
    public BigDecimal [] getPesos(){
        return pesos;
    }
    public BigDecimal [] getGamma(){
        return  gamma;
    }
    public String getDirectori_dades()
    {
        return directori_dades;
    }
    public String getClasse()
    {
        return classe;
    }
    public BigDecimal[] getClassificacio()
    {
        return classificacio;
    }
    public MatriuDistancies obteMatriuDistancies()
    {
        return matriu_distancia_global;
    }
    public void afegeixReuse(Reuse r)
    {
        reuse = r;
    }
    public void afegeixRevise(Revise r)
    {
        revise = r;
    }
    public void afegeixRetain(Retain r)
    {
        retain = r;
    }
    public  MatriuDistancies retrieve() throws IOException
    {
        System.out.println("\t\t\tCalculant matriu de Distancies global...");
        matriu_distancia_global = dist_global.calcula(test, train, classe);
        System.out.println("\t\t\tNormalitzant el resultat...");
        System.out.println("\t\t\tGuardant el resultat...");
        // The file name is fixed, so every run writes to the same path inside the data directory.
        matriu_distancia_global.guardaCSV(directori_dades + "/DistanciesGlobal.csv");
        return matriu_distancia_global;
    }
    public void reuse() throws IOException
    {

        Object [][] resultat= reuse.reuse(train, test, matriu_distancia_global, seleccio, classe);
        // The result is stored here under "Classificacio" only when the stage's output flag is
        // off; the flag is turned on just for that store and then set back to false.
        if(!reuse.getOutput())
        {
            reuse.setOutput(true);
            reuse.emagatzema(resultat, "Classificacio");
            reuse.setOutput(false);
        }
        pesos = reuse.getPesos();
        gamma = reuse.getGamma();
        classificacio = reuse.getClassificacio();
    }
    public Reuse retornaReuse()
    {
        return reuse;
    }
    public void revise()
    {
        if(revise != null);
    }
    public void retain()
    {
        if(retain != null);
    }
    /**
     * After this call the stages and the matrix are null, so reuse() needs afegeixReuse and
     * retrieve() again; only the training population is freed, and the test population is kept.
     */
    public void freeMemory()
    {
        matriu_distancia_global = null;
        retain = null;
        reuse = null;
        revise = null;
        seleccio_individus = null;
        train.freeMemory();
    }
}
