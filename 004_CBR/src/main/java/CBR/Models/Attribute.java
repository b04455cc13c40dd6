package CBR.Models;

/**
 *
 * Classe que representa un atribut
 * 
 */
public class Attribute {

    private String id;
    private String descripcio;
    /**
     * Expected to hold one of the constants below, but neither the constructor nor setTipus checks
     * the value.
     */
    int tipus;
    private float pes;

    // Tipus de dades que poden tenir els atributs
    public final static int DISCRET = 0;
    public final static int NUMERIC = 1;
    public final static int TEXT = 2;
    public final static int DATA = 3;
    public final static int SEQUENCIA = 4;

    /**
     * Crea una instancia de la classe amb identificador i descripcio buits
     */
    public Attribute() {
        // tipus and pes keep their defaults of 0, so an empty attribute counts as DISCRET with
        // weight 0.
        this.id = "";
        this.descripcio = "";
    }

    /**
     * Crea la instancia de la classe amb un identificador, una decripcio i un
     * tipus de dada que pot tenir
     *
     * @param id de l'atribut
     * @param descripcio de l'atribut
     * @param tipus de dades que pot tenir l'atribut
     * @param pes de l'atribut
     */
    public Attribute(String id, String descripcio, int tipus, float pes) {
        // The strings are copied, and a null id or descripcio throws NullPointerException.
        this.id = new String(id);
        this.descripcio = new String(descripcio);
        this.tipus = tipus;
        this.pes = pes;
    }

    /**
     * Crea una copia de l'atribut passat com a parametre
     *
     * @param atr atribut a copiar
     */
    public Attribute(Attribute atr) {
        // Builds an independent copy; later setter calls on either attribute do not affect the
        // other.
        this.id = new String(atr.id);
        this.descripcio = new String(atr.descripcio);
        this.tipus = atr.tipus;
        this.pes = atr.pes;
    }

    /**
     *
     * @return L'identificador de l'atribut
     */
    public String getId() {
        return id;
    }

    /**
     * Modifica l'identificador de l'atribut
     *
     * @param id Nou identificador de l'atribut
     */
    public void setId(String id) {
        // Unlike the constructors, the setters store the given reference without copying it.
        this.id = id;
    }

    /**
     *
     * @return La descripcio de l'atribut
     */
    public String getDescripcio() {
        return descripcio;
    }

    /**
     * Modifica la descripcio de l'atribut
     *
     * @param descripcio Nova descripcio de l'atribut
     */
    public void setDescripcio(String descripcio) {
        this.descripcio = descripcio;
    }

    /**
     *
     * @return El tipus de dades que pot tenir l'atribut
     */
    public int getTipus() {
        return tipus;
    }

    /**
     * Modifica el tipus de dades que pot tenir l'atribut
     *
     * @param tipus Nou tipus de dades que pot tenir l'atribut
     */
    public void setTipus(int tipus) {
        this.tipus = tipus;
    }

    /**
     *
     * @return pes que se li dona
     */
    public float getPes() {
        return pes;
    }

    /**
     * Modifica el pes de l'atribut
     * @param pes nou pes de l'atribut
     */
    public void setPes(float pes) {
        this.pes = pes;
    }
}
