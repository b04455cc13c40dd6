package Dalvotor;

import java.util.Comparator;

/**
 * Classe que serveix per comparar dos nom de perfils.
 *
 */
public class ComparadorNoms implements Comparator<String>{

    /**
     * Cadena amb l'inici del nom a ignorar dels noms.
     */
    private String inici;

    /**
     * Constructor
     * @param inici
     */
    public ComparadorNoms(String inici){
        this.inici = inici;
    }

    /**
     * Aquest mètode compara dos noms de perfils.
     * @param t El primer nom de perfil a comparar.
     * @param t1 El segon nom de perfil a comparar.
     * @return 
     */
    @Override
    public int compare(String t, String t1) {
        // Keeps the text between the prefix and a four-character suffix. With inici "perfil",
        // "perfil12.csv" gives "12". Each name must have this shape, and the middle part must
        // parse as an int.
        String num1 = t.substring(inici.length(),(t.length()-4));
        String num2 = t1.substring(inici.length(),(t1.length()-4));
        
        return Integer.parseInt(num1) - Integer.parseInt(num2);
    }
    
    
}
