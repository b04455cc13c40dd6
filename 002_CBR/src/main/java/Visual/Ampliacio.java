package Visual;

/**
 * Interficie per identificar el panell d'ampliació d'un experiment.
 */
public interface Ampliacio {
    
    /**
     * @return Nom del fitxer de configuració de l'experimente representat.
     */
    public String getFitConf();
    
    /**
     * @return Paràmetre de reutilització triat.
     */
    public String getParamReuse();
    
    /**
     * @return Número de tab actual.
     */
    public int getTab();
    
    /**
     * incrementa el numero de tab.
     */
    public void tabUp();
    
    /**
     * decrementa el numero de tab.
     */
    public void tabDown();
    
    /**
     * estableix el numero de tab.
     * @param n 
     */
    public void setTab(int n);

}
