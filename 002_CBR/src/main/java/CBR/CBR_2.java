package CBR;

import CBR.Distancies.Globals.DistanciaGlobal;
import CBR.Models.Poblacio;
import CBR.Models.Resultats.Classificacio;
import CBR.Models.Resultats.ClassificacioParametres;
import CBR.Models.Resultats.MatriuDistancies;
import CBR.Models.Resultats.SeleccioIndividus;
import CBR.Retain.Retain;
import CBR.Reuse.Reuse;
import CBR.Revise.Revise;
import CBR.Seleccio.Seleccio;

import java.math.BigDecimal;

/**
 * CBR estés és la clase principal que conté les fetures principlas de CBR
 * Inclueix, les fases de Retrieve, Reuse, Revise i Retain
 * Afegint un nova funcio per a la obtenció de la matriu de distàncies calculada
 */
public class CBR_2 {

    /**
     * Atributs d'estés tipus
     */
    protected Poblacio train;
    protected Poblacio test;
    protected DistanciaGlobal dist_global;
    protected Seleccio seleccio;
    protected String classe;
    
    //Objectes necessaris per les diverses fazes del CBR
    private Reuse reuse;
    protected Revise revise;
    protected Retain retain;

    //objectes que devolen les fases del CBR
    protected MatriuDistancies matriu_distancia_global;
    protected SeleccioIndividus seleccio_individus;
    
    /**
     * reuse() fills pesos. Within this class gamma is only ever assigned null.
     */
    protected BigDecimal pesos[];
    protected BigDecimal gamma[];

    public Poblacio getTest() {
        return test;
    }

    public Poblacio getTrain() {
        return train;
    }

    

    /**
     * Constructor, inicialitza les variables necessaries
     * @param train
     * @param test
     * @param distancia_global
     * @param seleccio
     * @param reuse
     * @param revise
     * @param retain
     * @param classe
     */
    public CBR_2(Poblacio train,Poblacio test,DistanciaGlobal distancia_global,Seleccio seleccio,Reuse reuse, Revise revise, Retain retain,String classe){
        // Only references are stored. Reuse, revise and retain may be null; the phase methods
        // check for that.
        this.train = train;
        this.test = test;
        this.dist_global = distancia_global;
        this.seleccio = seleccio;
        this.classe = classe;
        this.reuse = reuse;
        this.revise = revise;
        this.retain = retain;
    }

    /**
     * Retorna els pesos que utlitza
     */
    public BigDecimal[] getPesos(){
         return pesos;   
    }

    /**
     * Retorna la gamma que conté el resultat
     */
    public BigDecimal[] getGamma() {
        return gamma;
    }

    public String getClasse() {
        return this.classe;
    }

    /**
     * Retorna la matriu de distàncies obtensguda a la fase retrieve,
     * Has d'executar retrieve abanç
     * @return
     */
    public MatriuDistancies obteMatriuDistancies(){
        return matriu_distancia_global;
    }

    /**
     * Retorna el objecte que conté la seleccio de individus
     * @return
     */
    public SeleccioIndividus getSeleccioIndividus(){
        return this.seleccio_individus;
    }


    /**
     * Introdueix un nou interfice de Reuse
     * @param r nou reuse.
     */
    public void afegeixReuse(Reuse r){
        reuse=r;
    }

    /**
     * Introdueix un nou interfice de Revise
     * @param r nou revise.
     */
    public void afegeixRevise(Revise r){
        revise=r;
    }

    /**
     * Introdueix un nou interfice de Retain
     * @param r nou retain.
     */
    public void afegeixRetain(Retain r){
        retain=r;
    }
    
    /**
     * Realitza la fase de Retrieve
     */
    public MatriuDistancies retrieve(){
        System.out.println("\t\t\tCalculant matriu de Distancies global...");
        // The selection needs the matrix, so the distance must be computed first. classe is passed
        // so the global distances can leave the class attribute out.
        matriu_distancia_global = dist_global.calcula(test,train,classe);
        seleccio_individus = seleccio.selecciona(matriu_distancia_global, train,test,classe);

        return matriu_distancia_global;
    }

    /**
     * Realitza la fase de Reuse
     */
    public void reuse(){
        if(reuse!=null){
            // retrieve() must run first, otherwise the matrix and selection passed here are null.
            reuse.reuse(test,train,matriu_distancia_global,seleccio_individus,classe);
            pesos = reuse.getPesos();
            gamma = null;
        }
    }

    /**
     * Realitza la fase de revise
     */
    public void revise(){
        if(revise!=null){

        }
    }

    /**
     * Realitza la fase de retain
     */
    public void retain(){
        if(retain!=null){

        }
    }

    /**
     * Memory Cleaner
     */
    public void freeMemory(){
        // Afterwards reuse() does nothing, and getClassificacio() and getClassificacions() throw
        // NullPointerException. Only train is freed; test is kept.
        matriu_distancia_global = null;
        reuse = null;
        retain = null;
        revise = null;

        train.freeMemory();
    }

    /**
     * Retorna la classificació donades unes avgs.
     * @return
     */
    public Classificacio getClassificacio(){
        return reuse.getClassificacio();
    }

    /**
     * Retorna la classificació amb parametres d'un CBR
     * @return
     */
    public ClassificacioParametres getClassificacions(){
        return reuse.getClassificacions();
    }

    public Reuse retornaReuse(){
        return reuse;
    }

}
