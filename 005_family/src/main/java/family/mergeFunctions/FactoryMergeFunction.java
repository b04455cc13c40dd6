/*
 * Builds MergeFunction instances by name. It loads a class from the family.mergeFunctions package
 * through the system class loader and instantiates it. The configured variant reads the class name
 * from the "MergeFunction" property, then feeds the instance as many "MergeFunction_ParamK" values
 * as its getNParam() reports. A missing class, a failed instantiation or a missing property
 * becomes a FactoryException.
 */
package family.mergeFunctions;

import CBR.Exceptions.FactoryException;

import frontend.GlobalAppProperties;

/**
 *
 * Utilitza el patró Factoria per generar funcions de merge a partir d'una
 *  configuració prèvia les funcions
 *
 *
 */
public class FactoryMergeFunction {

    private static MergeFunction load(String function) throws FactoryException {

        MergeFunction mf = null;
        String tipus = null;

        try {

            if (function.toLowerCase().endsWith(".class")) {
                // A name ending in ".class" in any case loses those six characters, e.g.
                // "LinearMerge.class" becomes "LinearMerge".
                tipus = function.substring(0, function.length() - 6);
            } else {
                tipus = function;
            }

            ClassLoader classLoader = ClassLoader.getSystemClassLoader();

            // carreguem la classe
            Class loadedClass = classLoader.loadClass("family.mergeFunctions." + tipus);

            // This needs an accessible no-argument constructor; a class that is not a
            // MergeFunction fails the cast with an uncaught ClassCastException.
            mf = (MergeFunction) loadedClass.newInstance();

            return mf;

        } catch (ClassNotFoundException cnfe) {
            throw new FactoryException("[ERROR]> Class family.mergeFunctions." + tipus + " does not exist.");
        } catch (InstantiationException ie) {
            throw new FactoryException("[ERROR]> Unable to instance family.mergeFunctions." + tipus + ".");
        } catch (IllegalAccessException iae) {
            throw new FactoryException("[ERROR]> Unable to instance family.mergeFunctions." + tipus + " class.");
        }
    }

    /**
     * No parameters are added to the returned instance.
     */
    public static MergeFunction Factory(String function) throws FactoryException {
        return load(function);
    }

    public static MergeFunction Factory() throws FactoryException {

        // carreguem la configuració
        GlobalAppProperties.getInstance();
        String mf_name = GlobalAppProperties.getPropertie("MergeFunction");

        if (mf_name == null) {
            throw new FactoryException("Merge Function miss-configured.\nPlease go to menu Options > Properties and configure one.");
        }

        // seleccionem la classe 
        MergeFunction mf = load(mf_name);

        // configurem la funció
        for (int k = 0; k < mf.getNParam(); k++) {

            // comprobem si els paràmetres no son nulls
            if (GlobalAppProperties.getPropertie("MergeFunction_Param" + k) == null) {
                throw new FactoryException("Merge Function miss-configured.\nPlease go to menu Options > Properties and configure one.");
            }

            // Parameters are appended in index order, so getPropertie(k) returns
            // MergeFunction_Paramk; for LinearMerge, Param0 weights the afectation risk and Param1
            // weights the inherited index.
            mf.addPropertie(GlobalAppProperties.getPropertie("MergeFunction_Param" + k));

        }

        return mf;
    }
}
