package CBR.Tools;

/**
 * Conté una sèrie de funcions que faciliten tasques diverses.
 */
public class Tools {

    /**
     * Divideix una linia en una sèrie de paraules separades per un caràcter. En realitzar això,
     * abans es canvien totes les comes pels punts, per tal de mantenir els números com a nombres
     * amb coma flotant en els casos que sigui aquesta la representació decimal en lloc del punt.
     * La funció es crida passant com l primer paràmetre la línea completa a dividir, i el caràcter
     * a causa del qual es faran les divisions a aquesta funció.
     * @param linia La línea a dividir en porcions.
     * @param delimitador El caràcter que demarcarà la divisió, interpretat com a expressió regular.
     * @return Un array de tamany igual al nombre de porcions en les que ha quedat dividida la línea.
     */
    public static String [] divideix(String linia, char delimitador){
        // Commas become points before the split, so "1,5;2" split on ';' gives ["1.5", "2"] and a
        // comma delimiter never matches. The delimiter is a regex, where '.' matches any
        // character. Limit -1 keeps trailing empty fields, so "a;b;" gives three parts.
        return linia.replace(',','.').split(delimitador+"",-1);
    }

    /**
     * Semblant a la funció {@link #divideix(String, char) divideix} amb l'única diferència de
     * que en l'item en el que s'especifica el caràcter es fa servir una cadena que suporta
     * qualsevol nombre de caràcters.
     * @param linia La línea a dividir en porcions.
     * @param delimitador Una cadena de caràcters, interpretada com a expressió regular, que
     * servirà per a fer la divisió.
     * @return Un array de tamany igual a la quantitat de cadenes resultants de fer la partició.
     */
    public static String [] divideixs(String linia, String delimitador){
        // Same rules as divideix, with delimitador used unchanged as a regex.
        return linia.replace(',','.').split(delimitador+"",-1);
    }

    /**
     * Funció que reemplaça totes les barres cap endarrera pels seus contraris.
     * @param cadena La cadena a la que se li ha de solucionar el problema.
     * @return La cadena de caràcters amb totes les barres inverses canviades.
     */
    public static String posaBarraUnix(String cadena){
        // Replaces every backslash, so a\b becomes a/b. Other characters are kept as they are.
        String resultat="";
        for(int i=0;i<cadena.length();i++){
            char c = cadena.charAt(i);
            if (c=='\\')
                resultat+="/";
            else
                resultat+=c;
        }
        return resultat;
    }

}
