/*
 * Builds a weight calculator from a text spec of the form name or name;directory[,threshold]. The
 * name picks a class in CBR.Weights, which is loaded by reflection through its public no-argument
 * constructor, and the optional values are applied through setDirectori and setLlindar. Loading,
 * instantiation and access failures, and a threshold that cannot be parsed, all surface as
 * FactoryException.
 */
package CBR.Weights;

import CBR.Exceptions.FactoryException;
import CBR.Interprets.Interpret;

public class CalcPesosFactory {
    public static CalcPesos Factory(String tipus) throws FactoryException {
        CalcPesos cp = null;
        String metode = null;
        String[] parametres = null;
        FactoryException fe;
        try {
            // For example, "CalcPesosBatch;res/out,0.5" gives metode CalcPesosBatch and parametres
            // {"res/out", "0.5"}. Text after a second semicolon is ignored, and a list of more
            // than two values sets neither the directory nor the threshold.
            if (tipus.contains(";")) {
                metode = tipus.split(";")[0];
                parametres = tipus.split(";")[1].split(",");
            } else {
                metode = tipus;
            }

            ClassLoader c = ClassLoader.getSystemClassLoader();
            Class calc = c.loadClass("CBR.Weights." + metode);
            // A loaded class that is not a CalcPesos fails this cast with a ClassCastException,
            // which is not converted to FactoryException.
            cp = (CalcPesos) calc.newInstance();
            if (parametres != null) {
                if (parametres.length == 1) {
                    System.out.println(parametres[0]);
                    System.out.println("Barres = " + Interpret.posaBarraUnix(parametres[0]));
                    cp.setDirectori(Interpret.posaBarraUnix(parametres[0]));
                } else if (parametres.length == 2) {
                    System.out.println(parametres[0]);
                    System.out.println("Barres = " + Interpret.posaBarraUnix(parametres[0]));
                    cp.setDirectori(Interpret.posaBarraUnix(parametres[0]));

                    try {
                        // The stack trace of the NumberFormatException is copied onto the
                        // FactoryException, so the failing parse stays traceable.
                        cp.setLlindar(Float.parseFloat(parametres[1]));
                    } catch (NumberFormatException nfe) {
                        FactoryException fe1 = new FactoryException("[ERROR]> Parametres del calculador de Pesos Incorrectes.");
                        fe1.setStackTrace(nfe.getStackTrace());
                        throw fe1;
                    }
                }
            }
            return cp;
        } catch (ClassNotFoundException cnfe) {
            fe = new FactoryException("[ERROR]> La Classe CBR.Weights." + metode + " no existeix.");
            fe.setStackTrace(cnfe.getStackTrace());
            throw fe;
        } catch (InstantiationException ie) {
            System.out.println(ie.getCause());
            fe = new FactoryException("[ERROR]> No s'ha pogut instanciar la Classe CBR.Weights." + metode);
            fe.setStackTrace(ie.getStackTrace());
            throw fe;
        } catch (IllegalAccessException iae) {
            fe = new FactoryException("[ERROR]> No es te acces a la Classe CBR.Weights." + metode);
            fe.setStackTrace(iae.getStackTrace());
            throw fe;
        }
    }
}
