package Dalvotor;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Serveix per filtrar fitxers d'un directori amb un principi determinat.
 * 
 */
public class FiltreInici implements FilenameFilter {
    
    /**
     * Inici de la cadena.
     */
    String inici;
    
    /**
     * Constructor.
     * @param i El principi de la cadena que volem obtadr.
     */
    public FiltreInici(String i){
        this.inici=i;
    }
    
    /**
     * Aquesta funció permet acceptar els fitxers amb l'inici pertinent
     * en el sentit que sigui cert name.startWith(inici).
     * @param dir El directori dins del qual hi ha els fitxers.
     * @param name El nom del fitxer actual que volem acceptar.
     * @return Cert si el principi del nom coincideix amb l'inici donat,
     * fals altrament.
     */
    @Override
    public boolean accept(File dir, String name) {       
        // This is a case-sensitive prefix test on the bare file name, and dir is ignored. A null
        // inici makes startsWith throw NullPointerException.
        return (name.startsWith(inici));
    }
    
}
