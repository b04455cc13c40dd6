package CBR.Models;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Classe que representa una llista d'individus, on per cada individu hi
 * ha associat el valor de la distancia amb l'altre element de la llista
 * 
 */
public class DistancesVector implements Serializable {

    private static final long serialVersionUID = 1L;
    private String ind;
    private List<String> pob; // lista de individuos en orden de inserción
    private List<String> pobOrdenat; // la misma lista pero ordenada por distancia
    /**
     * Every id in pob has an entry here and is also listed in pobOrdenat, sorted by ascending
     * distance.
     */
    private Map<String, Float> distancies;

    /**
     * Crea una instancia buida amb la mida inicial indicada
     */
    public DistancesVector(int mida) {
        // mida is only the initial capacity; the vector grows as needed.
        pob = new ArrayList<String>(mida);
        pobOrdenat = new ArrayList<String>(mida);
        distancies = new HashMap<String, Float>(mida);
    }

    /**
     * @return la mida de la populacio
     */
    public int popSize() {
        return pob.size();
    }

    /**
     * @return un vector d'strings amb els identificadors dels cassos que
     * formen la populacio
     */
    public String[] getPop() {
        // Returns a new array in insertion order.
        return pob.toArray(new String[pob.size()]);
    }

    /**
     *
     * @param ind clau de l'individu del que es vol la seva distancia amb l'altre cas
     * @return la distancia de l'individu passat com a clau amb l'altre cas
     */
    public Float getDistance(String ind) {
        return distancies.get(ind);
    }

    /**
     *
     * @param ind per el que es vol saber la seva distancia amb l'altre cas
     * @return la distancia de l'individu amb l'altre cas
     */
    public Float getDistance(Individual ind) {
        // The key is the id's text, so lookups by Individual and by String share the same entries.
        return distancies.get(ind.getId().toString());
    }

    /**
     *
     * @param ind index de l'individu del que es vol saber la distancia amb l'altre cas
     * @return la distancia de l'individu amb l'altre cas
     */
    public Float getDistance(int ind) {
        // ind is a position in insertion order, not in distance order.
        return distancies.get(pob.get(ind));
    }

    /**
     *
     * @param i index, en l'ordre per distancia, de l'individu del que es vol saber la distancia amb l'altre cas
     * @return la distancia de l'individu amb l'altre cas
     */
    public Float getOrderedDistance(int i) {
        return distancies.get(pobOrdenat.get(i));
    }

    /**
     * Returns the internal list itself, so changes made by callers alter this vector.
     */
    public List<String> getOrderedTrain() {
        return pobOrdenat;
    }

    public int getIndex(String s) {
        return pob.indexOf(s);
    }

    /**
     * Returns the internal list itself, so changes made by callers alter this vector.
     */
    public List<String> getTrain() {
        return pob;
    }

    /**
     *
     * @param ind individu que forma el vector de distancies
     */
    public void getIndividual(String ind) {
        this.ind = ind;
    }

    /**
     *
     * @return l'individu que forma el vector de distancies
     */
    public String getIndividual() {
        return ind;
    }

    /**
     * Clona una instancia de la classe
     *
     * @return una copia de la instancia
     */
    @Override
    public DistancesVector clone() {
        // Rebuilds the copy through setDistance, so pobOrdenat is re-sorted rather than copied.
        // The id strings and Float values are shared with the original.
        DistancesVector copia = new DistancesVector(this.popSize());

        copia.ind = this.ind;
        for (String indiv : pob) {
            copia.setDistance(indiv, distancies.get(indiv));
        }
        return copia;
    }

    /**
     * Afegeix un individu en el vector
     *
     * @param ind individu a afegir el vector
     * @param distancia distancia de l'individu afegit amb l'altre cas
     */
    public void setDistance(Individual ind, Float distancia) {
        this.setDistance(ind.getId().toString(), distancia);
    }

    /**
     * Afegeix un individu en el vector
     *
     * @param ind identificador del nou individu
     * @param distancia distancia de l'individu afegit amb l'altre cas
     */
    public void setDistance(String ind, Float distancia) {
        // An id seen before keeps its original position in pob; its distance is overwritten.
        if (!pob.contains(ind)) {
            pob.add(ind);
        } else {
            pobOrdenat.remove(ind);
        }
        distancies.put(ind, distancia);
        this.insertOrderedDistance(ind, distancia);
    }

    /**
     * Insereix un individu al DistanceVector en l'ordre que li pertoca
     * @param ind individu a afegir
     * @param distancia valor de la distancia
     */
    private void insertOrderedDistance(String ind, Float distancia) {
        int i;
        // Linear scan that stops at the first entry whose distance is not smaller, so equal
        // distances go newest first. Inserting 0.5 into [0.2, 0.5] lands at index 1. distancia
        // must not be null once entries exist.
        for (i = 0; i < pobOrdenat.size() && this.getOrderedDistance(i) < distancia; i++);
        pobOrdenat.add(i, ind);
    }

    /**
     * Converteix l'objecte en un String
     *
     * @return l'objecte convertit a string
     */
    @Override
    public String toString() {
        // ind must be set first. The output is the individual, a newline, then ";id;distance" for
        // each entry in insertion order.
        String res = ind;
        res = res.concat("\n");
        for (int i = 0; i < pob.size(); i++) {
            res = res.concat(";" + pob.get(i));
            res = res.concat(";" + distancies.get(pob.get(i)));
        }
        return res;
    }

    /**
     * Normalitza els valors de les distancies que formen el vector
     */
    public void normalize() {
        // Needs at least one entry. Min-max scaling maps 2, 4, 6 to 0, 0.5, 1. If all distances
        // are equal, each becomes NaN (0/0).
        Float max = this.getDistance(0);
        Float min = this.getDistance(0);
        for (String ind : pob) {
            if (max < distancies.get(ind)) {
                max = distancies.get(ind);
            }
            if (min > distancies.get(ind)) {
                min = distancies.get(ind);
            }
        }
        // Scaling preserves order, so pobOrdenat stays valid without re-sorting.
        for (String ind : pob) {
            Float tmp = distancies.get(ind);
            distancies.put(ind, new Float(((tmp - min) / (max - min))));
        }
    }

    /**
     * @return un vector amb els n individus mes propers a l'altre cas
     */
    public String[] getNNearest(int n) {
        // Asking for more than the population returns all entries.
        int length = n > pob.size() ? pob.size() : n;
        String[] propers = new String[length];
        for (int i = 0; i < length; i++) {
            propers[i] = pobOrdenat.get(i);
        }
        return propers;
    }

    /**
     * @param t llindar de distancia
     * @return un vector amb els individus a distancia menor que el llindar de l'altre cas
     */
    public String[] getThresholdNearest(float t) {
        List<String> aux = new ArrayList<String>();
        // Stops at the first distance that is not below t, relying on pobOrdenat's ascending
        // order; a distance equal to t is excluded.
        for (int i = 0; i < pob.size() && distancies.get(pobOrdenat.get(i)) < t; i++) {
            aux.add(pobOrdenat.get(i));
        }
        String[] propers = new String[aux.size()];
        aux.toArray(propers);
        return propers;
    }

    /**
     * Uses Java serialization; every field type stored here must stay Serializable.
     */
    public byte[] toByteArray() throws IOException {
        ByteArrayOutputStream bs = new ByteArrayOutputStream();
        ObjectOutputStream os = new ObjectOutputStream(bs);
        os.writeObject(this);
        os.close();
        return bs.toByteArray();
    }
}
