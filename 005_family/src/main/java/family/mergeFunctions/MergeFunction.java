package family.mergeFunctions;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Class MergeFunction
 *
 * Molt relaciona amb una classe que encapsulara un {f: R²->R}
 * que s'usara com a merge per obtenir l'index de penetració, ja que
 * l'index de penetració depen de l'afectació i de l'anterior penetració.
 *
 * El private ArrayList contindria els diferents paràmetres si s'escau.
 * El private int NParam indica quants paràmetres s'esperen i
 * L'abstracte merge representaria la funció de merge
 * a implementar cada cop.
 *
 *
 */
public abstract class MergeFunction {

    // paràmetres de la funció de merge
    private ArrayList<String> parameters;
    // numero de paràmetres necesaris
    private int NParam;

    /**
     * Afegeix un paràmetre a la llista de paràmetres
     * @param param
     */
    public void addPropertie(String param) {
        // The list is created on first add; until then it stays null.
        if (this.parameters == null) {
            this.parameters = new ArrayList<String>();
        }
        this.parameters.add(param);
    }

    /**
     * Index i is the order of addPropertie calls; calling before enough parameters are added
     * throws.
     */
    public String getPropertie(int i) {
        return this.parameters.get(i);
    }

    /**
     * Stays 0 unless a subclass sets it, and then the factory reads no parameters.
     */
    public int getNParam() {
        return NParam;
    }

    public void setNParam(int NParam) {
        this.NParam = NParam;
    }

    /**
     * Funció a implementar que fa de merge entre l'index d'afectació
     * i la anterior penetració obtinguda
     * @param afectationRisk
     * @param inheritedPenetrationIndex
     * @return
     */
    public abstract BigDecimal merge(BigDecimal afectationRisk, BigDecimal inheritedPenetrationIndex);
}
