package CBR;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;

/**
 * Identity is the id, which is the first attribute value inserted.
 */
public class Individu implements Serializable {

    /**
     * Hashtable que guarda todos los atributos de un Individuo.
     */
    private Hashtable<String,Object> atributs;
    /**
     * Atributo para guardar el identificador unico para los individuos.
     */
    private Object id;
    private Object classe;
    /**
     * Apuntador a la pobacion a la que peternece el individuo
     */
    private Poblacio pob;

    /**
     * Contructor por defecto.
     * Inicializador de atributs HashTable.
     *
     */
    public Individu()
    {
        atributs = new Hashtable<String,Object>();
    }
    /**
     * Establece el apuntador a la poblacion a la que pertenece el individuo
     * @param pob
     */
    public void setPoblacio(Poblacio pob)
    {
        this.pob = pob;
    }
    /**
     * Patron para comparar dos Individuos.
     * @param o Individuo a comparar con este individuo.
     * @return Boolean: true/false
     */
    @Override
    public boolean equals(Object o)
    {
        if(o instanceof Individu)
            return id.toString().equalsIgnoreCase(o.toString());
        else
            return false;
    }

    /**
     * Funcion para asignar un Hash a partir del identificador.
     * @return
     */
    @Override
    public int hashCode() {
        int hash = 3;
        // A null id gives 53*3 + 0 = 159.
        hash = 53 * hash + (this.id != null ? hashIgnoreCase(this.id.toString()) : 0);
        return hash;
    }

    private static int hashIgnoreCase(String s) {
        int h = 0;
        for (int i = 0; i < s.length(); ) {
            int cp = s.codePointAt(i);
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(cp));
            i += Character.charCount(cp);
        }
        return h;
    }

    /**
     * Funcion devuelve el valor del atributo especificado.
     * @param atrib Atributo.
     * @return Object
     */
    public Object obteAtribut(String atrib)
    {
        return atributs.get(atrib);
    }
    /**
     * Funcion devuelve el tipo de dato de un atributo.
     * @param atrib Atributo.
     * @return Class
     */
    public Class tipusAtribut(String atrib)
    {
        Object o = atributs.get(atrib);
        //Si no existe atributo devolvemos null
        if(o == null) return null;
        return o.getClass();
    }
    /**
     * Funcion devuelve tipo de dato de un atributo.
     * @param atrib Atributo
     * @return String
     */
    public String tipusAtributString(String atrib)
    {
        Object o = atributs.get(atrib);
        //Si no existe atributo devolvemos null
        if(o == null) return null;
        return o.getClass().toString();
    }

    /**
     * Inserta un atributo; el primero insertado pasa a ser el identificador.
     * @param atrib
     * @param Valor
     */
    public void insertaAtribut(String atrib, String Valor)
    {
        if(Valor!=null)
        {
            // Null values are ignored: they are not stored and never become the id.
            if(this.atributs.isEmpty()) this.id = new String(Valor);
            this.atributs.put(atrib, new String(Valor));
        }
    }
    /**
     * Inserta un atributo entero; el primero insertado pasa a ser el identificador.
     * @param atrib
     * @param Valor
     */
    public void insertaAtribut(String atrib, int Valor)
    {
        // Primitive values cannot be null, so no check is needed.
        if(this.atributs.isEmpty()) this.id = new Integer(Valor);
        this.atributs.put(atrib, new Integer(Valor));
    }
    /**
     * Inserta un atributo real; el primero insertado pasa a ser el identificador.
     * @param atrib
     * @param Valor
     */
    public void insertaAtribut(String atrib, float Valor)
    {
        if(this.atributs.isEmpty()) this.id = new Float(Valor);
        this.atributs.put(atrib, new Float(Valor));
    }
    /**
     * Inserta un atributo; el primero insertado pasa a ser el identificador.
     * @param atrib
     * @param Valor
     */
    public void insertaAtribut(String atrib, Object Valor)
    {
        if(Valor != null)
        {
            if(this.atributs.isEmpty()) this.id = Valor;
            this.atributs.put(atrib, Valor);
        }
    }
    /**
     * Inserta un atributo de tipo fecha.
     * @param atrib
     * @param any
     * @param mes
     * @param dia
     */
    public void insertaAtribut(String atrib, int any, int mes, int dia)
    {
        // GregorianCalendar months are zero-based, so mes 0 is January. Dates never set the id.
        GregorianCalendar data = new GregorianCalendar(any,mes,dia);
        this.atributs.put(atrib, data);
    }
    /**
     * Copia en este individuo todos los atributos de I.
     * @param I
     */
    public void fusionarIndividus(Individu I)
    {
        //Enumerar todas llaves de I en saux
        Enumeration<String> Keys = I.atributs.keys(); //enumerador
        String saux = "";
        while(Keys.hasMoreElements())
        {
            saux = Keys.nextElement();
            if(I.atributs.containsKey(saux))
            {
                this.insertaAtribut(saux, I.obteAtribut(saux));
            }
        }
    }
    /**
     * Devuelve la tabla de atributos.
     * @return
     */
    public Hashtable<String,Object> retornaAtributs()
    {
        // Returns the live table, not a copy.
        return this.atributs;
    }

    /**
     * Devuelve el identificador como texto.
     * @return
     */
    public String toString()
    {
        // Throws if nothing has been inserted yet.
        return this.id.toString();
    }
    /**
     * Resturna el id del individu
     * @return
     */
    public Object getId()
    {
        return this.id;
    }
    /**
     * Verifica si el individuo es positivo
     * @return
     */
    public boolean isPositive()
    {
        // Needs setPoblacio first, and a missing class value throws. Values of the same class use
        // equals. Otherwise both are compared as numbers, so "1", 1 and 1.0 all match. Non-numeric
        // text gives false.
        Object value = this.atributs.get(this.pob.getClasse());
        Object positive = this.pob.getPositive();
        if(value.getClass().getName().equals(positive.getClass().getName()))
            return value.equals(positive);
        try{
        return (0 == new BigDecimal(value.toString()).compareTo(new BigDecimal(positive.toString())));
        }
        catch(Exception e)
        {
            return false;
        }
    }
    /**
     * Funcio que retorna l'objecte que fa referencia a la classe del individu.
     * @return Object
     */
    public Object getClasse()
    {
        // Cached on the first call, so later changes to the attribute or the population's class
        // are not seen.
        if(this.classe==null) this.classe = this.atributs.get(this.pob.getClasse());
        return this.classe;
    }
    /**
     * Allibera (ajuda) a la memòria allotjant.
     */
    public void freeMemory()
    {
        // Any attribute access after this throws.
        this.atributs = null;
    }
}
