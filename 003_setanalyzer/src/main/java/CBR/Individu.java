package CBR;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;

/**
 * Aquesta classe representa un individu d'una comunitat
 * de casos.
 *
 *
 */
public class Individu implements Serializable {
    private Hashtable<String,Object> atributs=new Hashtable<String,Object>();
    private Object id;  /*Assignem aquest atribut amb el primer valor inserit quan l'individu esta buit*/
    private Poblacio pob; /*Aqui guardarem la referencia de la poblacio a la que pertany*/
    /*Aquest metode asigna la poblacio a la que pertany a aquest individu*/
    public void setPoblacio(Poblacio pob) {
        this.pob=pob;
    }
    /**
     * Aquest metode retorna cert si aquest objecte representa el mateix
     * individu comparant des del toString.
     *
     */

    @Override
    public boolean equals(Object o) {
        // Equality compares the text of both ids ignoring case, so "A1" and "a1" are the same
        // individual.
        if(o instanceof Individu)
            return id.toString().equalsIgnoreCase(o.toString());
        return false;
    }
    @Override
    public int hashCode() {
        int hash = 3;
        int idHash = 0;
        if (this.id != null) {
            String s = this.id.toString();
            for (int i = 0; i < s.length(); ) {
                int cp = s.codePointAt(i);
                idHash = 31 * idHash + Character.toLowerCase(Character.toUpperCase(cp));
                i += Character.charCount(cp);
            }
        }
        hash = 53 * hash + idHash;
        return hash;
    }
    /**
     * Aquest metode retorna l'objecte de la columna definida per atrib
     *
     */
    public Object obteAtribut(String atrib) {
        return atributs.get(atrib);
    }

    /**
     * Aquest metode retorna el tipus de l'objecte de la columna definida per atrib
     *
     */
    public Class tipusAtribut(String atrib) {
        Object o=atributs.get(atrib);
        if(o==null) return null;
        return o.getClass();
    }

    public String tipusAtributString(String atrib)
    {
            Object o=atributs.get(atrib);
            if(o==null) return null;
            return o.getClass().toString();
    }

    /**
     * Guarda cadenes al individu
     *
     */
    public void insertaAtribut(String atrib, String Valor) {
            // Only the String, int and float overloads set id, and only when no attribute exists
            // yet, so the first column loaded becomes the id. toString and equals need id to be
            // set.
            if(atributs.isEmpty())
                id=new String(Valor);
            atributs.put(atrib,new String(Valor));
    }
    /**
     * Guarda enters al individu
     *
     */
    public void insertaAtribut(String atrib, int Valor) {
            if(atributs.isEmpty())
                id=new Integer(Valor);
            atributs.put(atrib, new Integer(Valor));
    }
    /**
     * Guarda reals al individu
     *
     */
    public void insertaAtribut(String atrib, float Valor) {
            if(atributs.isEmpty())
                id=new Float(Valor);
            atributs.put(atrib, new Float(Valor));
    }
    /**
     * Guarda un objecte generic al individu
     *
     */
    public void insertaAtribut(String atrib, Object Valor) {
            atributs.put(atrib,Valor);
    }
    /**
     * Guarda una data al individu
     *
     */
    public void insertaAtribut(String atrib, int any, int mes, int dia) {
            // mes is zero-based as GregorianCalendar expects, so callers pass the file month minus
            // one.
            GregorianCalendar data= new GregorianCalendar(any,mes,dia);
            atributs.put(atrib,data);
    }
    /**
     * Fusiona els atributs d'un individu amb un altre
     *
     */
    public void fusionarIndividus(Individu altre) {
        // Copies every attribute of altre through the Object overload. This individual's id stays
        // the same, and keys it already has are overwritten.
        Enumeration<String> Keys = altre.atributs.keys();
        String saux = null;
        while (Keys.hasMoreElements()) {
            saux = Keys.nextElement();
            if (altre.atributs.containsKey(saux)) {
                this.insertaAtribut(saux, altre.obteAtribut(saux));
            
            }
        }
    }

    /**
     * Aquest metode retorna tots els atributs (amb keys)
     *
     */
    public Hashtable<String,Object> retornaAtributs(){
        // The live table is returned; changes to it change the individual.
        return atributs;
    }
    /**
     * Aquest metode retorna l'identificador de l'individu com a cadena
     *
     */
    @Override
    public String toString() {
        return id.toString();
    }
    
    /**
     * Aquest metode indica si l'individu es positiu o negatiu
     *
     */
    public boolean isPositive() {
        // Needs setPoblacio and a non-null class value. Values of different types are compared as
        // numbers, so Integer 1 and Float 1.0 match because BigDecimal compareTo ignores scale.
        // Anything not numeric counts as negative.
        Object valor=atributs.get(pob.getClasse());
        Object positiu=pob.getPositive();
        if(valor.getClass().getName().equals(positiu.getClass().getName()))
            return valor.equals(positiu);
        else
            try {
                return 0==(new BigDecimal(valor.toString())).compareTo(new BigDecimal(positiu.toString()));
            }
            catch(Exception ex) {
                return false;
            }
    }

    /**
     * Aquest metode retorna la classe d'un individu
     *
     */
    public Object getClasse() {
        return atributs.get(pob.getClasse());
    }
}
