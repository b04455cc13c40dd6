/*
 * Represents one record as a map from attribute id to value, with an identifier set by the first
 * String, number or Object insert made into an empty map. Equality and hashing both use the
 * identifier's text ignoring case, and Poblacio relies on this when it replaces or finds members.
 */
package CBR.Models;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;

public class Individu implements Serializable {

    /**
     * Hashtable rejects null values, which is why the String and Object inserts skip null.
     */
    private Hashtable<String, Object> atributs;
    private Object id;
    private Poblacio pob;

    public Individu(){
        atributs=new Hashtable<String, Object>();
    }

    public void setPoblacio(Poblacio pob){
        this.pob=pob;
    }

    @Override
    public boolean equals(Object o){
        // Identifiers are compared by text ignoring case, so ids "A1" and "a1" make equal
        // individuals.
        if (o instanceof Individu){
            Individu i=(Individu)o;
            return id.toString().equalsIgnoreCase(i.id.toString());
        }
        else
            return false;
    }

    @Override
    public int hashCode(){
        // Every code point passes through upper then lower case before hashing. "Ab" and "aB" both
        // give h = 31*97+98 = 3105 and hash 53*3+3105 = 3264, which matches equals. A null id
        // gives 159.
        int hash=3;
        int h=0;
        if (this.id!=null){
            String s=this.id.toString();
            for (int k=0; k<s.length(); k+=Character.charCount(s.codePointAt(k)))
                h=31*h + Character.toLowerCase(Character.toUpperCase(s.codePointAt(k)));
        }
        hash=53 *hash + h;
        return hash;
    }

    public Object obteAtribut(String atrib){
        return atributs.get(atrib);
    }

    public Object obteAtribut(Atribut atrib){
        return atributs.get(atrib.getId());
    }

    public Class tipusAtribut(String atrib){
        Object o=atributs.get(atrib);
        if (o==null) return null;
        else return o.getClass();
    }

    public String tipusAtributString(String atrib){
        Object o=atributs.get(atrib);
        if (o==null) return null;
        else return o.getClass().toString();
    }

    // The first attribute inserted also becomes the identifier of the individual.
    public void insertaAtribut(String atrib, String Valor){
            if (Valor!=null){
                if (atributs.isEmpty()){
                this.id=new String(Valor);
                }
            atributs.put(atrib, new String(Valor));
            }

    }

    public void insertaAtribut(String atrib, int Valor){
            // A primitive cannot be null, so unlike the String overload this one always stores a
            // value.
            if (atributs.isEmpty()){
            this.id=new Integer(Valor);
            }
            atributs.put(atrib, new Integer(Valor));
    }

    public void insertaAtribut(String atrib, float Valor){
            if (atributs.isEmpty()){
            this.id=new Float(Valor);
            }
        atributs.put(atrib, new Float(Valor));
    }

    public void insertaAtribut(String atrib, Object Valor){
            if (Valor!=null){
                if (atributs.isEmpty()){
                this.id=Valor;
                }
            atributs.put(atrib, Valor);
            }
    }

    /**
     * GregorianCalendar months start at 0, so mes 0 is January; this overload never sets the
     * identifier, even for the first attribute.
     */
    public void insertaAtribut(String atrib, int any, int mes, int dia){
        GregorianCalendar data = new GregorianCalendar(any, mes, dia);
        atributs.put(atrib, data);
    }

    public void fusionarIndividus(Individu I){
        Enumeration<String> Keys=I.atributs.keys();
        String saux;
        while(Keys.hasMoreElements()){
            saux=Keys.nextElement();
            if (I.atributs.containsKey(saux))
                insertaAtribut(saux, I.obteAtribut(saux));
        }
    }

    public Hashtable<String, Object> retornaAtributs(){
        return atributs;
    }

    @Override
    public String toString(){
        return id.toString();
    }

    public Object getId() {
        return id;
    }

    public void setId(Object id) {
        this.id = id;
    }

    // Values of different types are compared numerically when both parse as numbers.
    public boolean isPositive(String classe, Object positiu) {
        // For example, Integer 1 and String "1.0" are equal because BigDecimal.compareTo ignores
        // scale, while text that does not parse gives false. The attribute must be present, since
        // the class of its value is read.
        Object a=atributs.get(classe);
        Object b=positiu;
        if(a.getClass().getName().equals(b.getClass().getName())) return a.equals(b);
        else{
            try{
                return 0==new BigDecimal(a.toString()).compareTo(new BigDecimal(b.toString()));
            }catch(Exception e){return false;}
        }
    }



    /**
     * Afterwards any attribute lookup or insert throws NullPointerException.
     */
    public void freeMemory() {
        atributs=null;
    }
}
