package CBR.Models;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;

/**
 *
 *  Classe que te la llista de valors dels diferents atributs que formen un cas
 *
 */
public class Individual implements Serializable {

    /**
     * Hashtable rejects null keys and values, which is why the insert methods skip null values.
     */
    private Hashtable<String, Object> atributs;
    /**
     * Set to the value of the first attribute inserted into an empty map, so the id column must be
     * inserted first.
     */
    private Object id;
    private Population pob;
    
    public Individual(){
        atributs= new Hashtable<String, Object>();
    }
    
    public void setPopulation(Population pob){
        this.pob=pob;
    }

    @Override
    public boolean equals(Object o) {
        // Compares only the ids' text, ignoring case, so an Integer 5 and a String "5" are equal.
        if (o instanceof Individual) {
            Individual i = (Individual) o;
            return this.id.toString().equalsIgnoreCase(i.id.toString());
        }
        return false;
    }

    @Override
    public int hashCode() {
        int hash = 3;
        hash = 53 * hash + (this.id != null ? caseInsensitiveHash(this.id.toString()) : 0);
        return hash;
    }

    private static int caseInsensitiveHash(String s) {
        int h = 0;
        for (int k = 0; k < s.length(); k += Character.charCount(s.codePointAt(k))) {
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(s.codePointAt(k)));
        }
        return h;
    }

    /**
     * Retorna el valor de l'atribut indicat com a clau, si no hi ha cap atribut amb
     * aquesta clau retorna null
     * @param atrib clau de l'atribut que volem retornar
     * @return el valor de l'atribut que té com a clau atrib
     */
    public Object getAttribute(String atrib) {
        return atributs.get(atrib);
    }

    /**
     * Retorna el valor de l'atribut indicat com a clau, si no hi ha cap atribut amb
     * aquesta clau retorna null
     * @param atrib clau de l'atribut que volem retornar
     * @return el valor de l'atribut que té com a clau atrib
     */
    public Object getAttribute(Attribute atrib) {
        return atributs.get(atrib.getId());
    }

    /**
     *
     * @param atrib el nom de l'atribut el tipus de valor del qual es vol saber
     * @return la classe del valor de l'atribut
     */
    public Class  attributeClass (String atrib) {
        Object o= atributs.get(atrib);
        if (o== null)
            return null;
        return o.getClass();
    }


    /**
     *
     * @param atrib el nom de l'atribut el tipus de valor del qual es vol saber
     * @return el tipus de valor de l'atribut com a String
     */
    public String  attributeClassString (String atrib) {
        Object o= atributs.get(atrib);
        if (o== null)
            return null;
        return o.getClass().toString();
    }

     /**
     * Afegeix un atribut i el seu valor
     * @param atrib identificador de l'atribut
     * @param valor valor que prendrà l'atribut
     */
    public void insertAttribute(String atrib, String Valor){
        if (Valor!=null) {
            if ( atributs.isEmpty()){
                // The id is taken only while the map is empty; later values never change it.
                id = new String(Valor); // guardamos cuál es el id del individuo
            }
            atributs.put(atrib, new String (Valor));
        }
    }

    /**
     * Afegeix un atribut i el seu valor
     * @param atrib identificador de l'atribut
     * @param valor valor que prendrà l'atribut
     */
    public void insertAttribute(String atrib, int Valor){
        if ( atributs.isEmpty()){
            // The value is boxed, so the id becomes an Integer.
            id = new Integer(Valor); // guardamos cuál es el id del individuo
        }
        atributs.put(atrib, new Integer (Valor));
    }

    /**
     * Afegeix un atribut i el seu valor
     * @param atrib identificador de l'atribut
     * @param valor valor que prendrà l'atribut
     */
    public void insertAttribute(String atrib, float Valor){
        if ( atributs.isEmpty()){
            id = new Float(Valor); // guardamos cuál es el id del individuo
        }
        atributs.put(atrib, new Float (Valor));
    }

    public void insertAttribute(String atrib, Object Valor) {
        if (Valor != null) {
            if (atributs.isEmpty()) {
                id = Valor; // guardamos cuál es el id del individuo
            }
            atributs.put(atrib, Valor);
        }
    }

    /**
     * Never sets the id. Month is zero-based, as in GregorianCalendar (0 is January).
     */
    public void insertAttribute(String atrib, int any, int mes, int dia) {
        GregorianCalendar data = new GregorianCalendar(any, mes, dia);        
        atributs.put(atrib, data);
    }

    public void mergeWith(Individual I) {
        Enumeration<String> Keys = I.atributs.keys();
        while (Keys.hasMoreElements()) {
            String saux = Keys.nextElement();
            if (I.atributs.containsKey(saux)) {
                insertAttribute(saux, I.getAttribute(saux));
            }
        }
    }

    /**
     * Returns the internal map, not a copy.
     */
    public Hashtable<String, Object> getAttributes() {
        return atributs;
    }

    @Override
    public String toString() {
        // Requires an id, from a first inserted attribute or from setId.
        return id.toString();
    }

    /**
     * Retorna l'identificador del cas
     * @return l'identificador del cas
     */
    public Object getId() {
        return id;
    }

    /**
     * Posa l'identificador del cas
     * @param id nou identificador del cas
     */
    public void setId(Object id) {
        this.id = id;
    }


    /**
     *
     * @param classe valor que indica la classe de l'individu
     * @param positiu valor de la classe indicada per classe que indica que aquells
     * que la tenen aquest valor s'ha de considerar com a casos positius i les altres en consideren
     * negatives.
     * @return true si els valors de la classe han de ser considerats com a expressivios de que
     * so un cas positiu i false altrament
     */
    public boolean isPositive (String classe, Object positiu) {
        // The attribute classe must exist and positiu must not be null.
        Object a= atributs.get(classe);
        Object b= positiu;
        if (a.getClass().getName().equals(b.getClass().getName()) )  //mateix tipus
            return a.equals(b);
        else
            {  //tipus diferents
                // For different types, values are compared numerically, so Integer 1 matches "1.0"
                // because compareTo ignores scale. Non-numeric text gives false.
                try {
                return 0==((new BigDecimal(a.toString())).compareTo(new BigDecimal(b.toString()))) ;
                }
                catch (Exception e) {
                    return false;
                }

            }

    }

    /**
     * Allibera la memòria ocupada per l'individu
     */
    public void freeMemory(){
        // After this call, every attribute accessor throws NullPointerException.
        atributs=null;
    }

}
