package CBR.Tools;

/**
 * Representa un parell de números de tipus int.
 */
public class Parell {

    /**
     * El primer dels valors de la parella.
     */
    public int primer;
    /**
     * El segon dels valors que conté la parella.
     */
    public int segon;

// Constructors

    /**
     * Constructor que crea la parella amb els dos valors a 0.
     */
    public Parell(){
        // These are the same zeros the fields would hold by default.
        primer=0;
        segon=0;
    }

    /**
     * Crea la parella amb els dos valors indicats.
     * @param primer El primer element de la parella.
     * @param segon El segond element de la parella.
     */
    public Parell(int primer, int segon){
        // No equals or hashCode is defined, so two pairs with equal values are still distinct keys
        // in maps and sets.
        this.primer=primer;
        this.segon=segon;
    }

}
