package family.mergeFunctions;

import java.math.BigDecimal;

/**
 *
 * Definim el comportament del merge.
 * Implementem una combinació lineal de l'index d'afectació i
 * de l'anterior index de penetració.
 * Com a paràmetres del merge tindrem el pes de l'afectació i el pes
 * de l'index de penetració heretat.
 *
 *
 */
public class LinearMerge extends MergeFunction {

    /**
     * Two parameters tell the factory to read MergeFunction_Param0 and MergeFunction_Param1.
     */
    public LinearMerge() {
        // indiquem que esperem dos paràmetres
        this.setNParam(2);
    }

    /**
     * Returns afectationRisk*param0 + inheritedPenetrationIndex*param1, e.g. 0.5*0.7 + 0.2*0.3 =
     * 0.41.
     */
    @Override
    public BigDecimal merge(BigDecimal afectationRisk, BigDecimal inheritedPenetrationIndex) {
        BigDecimal ans = null;

        // carreguem els paràmetres de combinació
        BigDecimal afparam = new BigDecimal(this.getPropertie(0));
        // Parameters are parsed on every call; text that is not a decimal number throws
        // NumberFormatException here.
        BigDecimal ipiparam = new BigDecimal(this.getPropertie(1));

        ans = afectationRisk.multiply(afparam);
        ans = ans.add(inheritedPenetrationIndex.multiply(ipiparam));

        return ans;
    }
}
