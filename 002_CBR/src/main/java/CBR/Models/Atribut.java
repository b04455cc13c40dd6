/*
 * Describes one attribute of a population's schema: an identifier, a description, a type code from
 * the constants below and a float weight. Poblacio keeps an array of these and copies them through
 * the copy constructor.
 */
package CBR.Models;

public class Atribut {    
    private String id;
    private String descripcio;
    /**
     * Type code, expected to be one of DISCRET to SEQUENCIA; it has package access rather than
     * private.
     */
    int tipus;
    private float pes;

    public static final int DISCRET=0;
    public static final int NUMERIC=1;
    public static final int TEXT=2;
    public static final int DATA=3;
    public static final int SEQUENCIA=4;

    /**
     * Leaves tipus and pes at zero, which means DISCRET with weight 0.
     */
    public Atribut() {
        id="";
        descripcio="";
    }

    public Atribut(String id, String descripcio, int tipus, float pes) {
        this.id = new String(id);
        this.descripcio = new String(descripcio);
        this.tipus = tipus;
        this.pes = pes;
    }

    public Atribut(Atribut atr) {
        this.id = new String(atr.id);
        this.descripcio = new String(atr.descripcio);
        this.tipus = atr.tipus;
        this.pes = atr.pes;
    }

    public String getId() {
        return id;
    }

    
    public void setId(String id) {
        this.id = id;
    }

    public String getDescripcio() {
        return descripcio;
    }

    public void setDescripcio(String descripcio) {
        this.descripcio = descripcio;
    }

    public int getTipus() {
        return tipus;
    }

    public void setTipus(int tipus) {
        this.tipus = tipus;
    }

    public float getPes() {
        return pes;
    }

    public void setPes(float pes) {
        this.pes = pes;
    }
}
