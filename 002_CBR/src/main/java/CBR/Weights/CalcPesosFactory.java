/*
 * Builds a weight calculator from a text spec. The part before ";" names a class in package
 * CBR.Weights, which is loaded through the system class loader and created with its no-argument
 * constructor. The optional part after ";" is split on "," into a directory, passed through
 * Tools.posaBarraUnix, and a float threshold. A missing class, a failed instantiation, denied
 * access or an unparsable threshold is rethrown as a FactoryException that carries the cause's
 * stack trace.
 */
package CBR.Weights;

import CBR.Exceptions.FactoryException;
import CBR.Tools.Tools;

public class CalcPesosFactory {

    public static CalcPesos Factory(String tipus)throws FactoryException {
        CalcPesos cp = null;
        String metode = null;
        String[] parametres = null;
        FactoryException fe;
        try{
            // Format del tipus: NomClasse[;directori[,llindar]]
            if (tipus.contains(";")){
                // Example: "CalcPesosFromFile;dir,0.5" gives metode "CalcPesosFromFile" and
                // parametres {"dir","0.5"}. Text after a second ";" is dropped.
                metode=tipus.split(";")[0];
                parametres= tipus.split(";")[1].split(",");
            }
            else{
                metode=tipus;
            }
	    ClassLoader c = ClassLoader.getSystemClassLoader();
            Class calc = c.loadClass("CBR.Weights."+metode);
            // Only classes with an accessible no-argument constructor get past this point, and
            // CalcPesos() leaves pesos and ag null on the returned object.
            cp= (CalcPesos)calc.newInstance();
            // With three or more parameters, neither the directory nor the threshold is set.
            if (parametres!=null){
                if (parametres.length==1){
                    System.out.println(parametres[0]);
                    System.out.println("Barres = " + Tools.posaBarraUnix(parametres[0]));
                    cp.setDirectori(Tools.posaBarraUnix(parametres[0]));
                }
                else if (parametres.length==2){
                    System.out.println(parametres[0]);
                    System.out.println("Barres = " + Tools.posaBarraUnix(parametres[0]));
                    cp.setDirectori(Tools.posaBarraUnix(parametres[0]));
                    try{
                        cp.setLlindar(Float.parseFloat(parametres[1]));
                    }catch(NumberFormatException nfe){
                        fe =new FactoryException("[ERROR]> Parametres del calculador de Pesos Incorrectes.");
		        fe.setStackTrace(nfe.getStackTrace());
                        throw fe;
                    }

                }
            }
        return cp;


        }catch(ClassNotFoundException cnfe){
        	fe = new FactoryException("[ERROR]> La Classe CBR.Weights."+metode+" no existeix.");
		fe.setStackTrace(cnfe.getStackTrace());
		throw fe;
        }
        catch(InstantiationException ie){
        	System.out.println(ie.getCause());
            fe = new FactoryException("[ERROR]> No s'ha pogut instanciar la Classe CBR.Weights."+metode);
		fe.setStackTrace(ie.getStackTrace());
		throw fe;
        }
        catch(IllegalAccessException iae){
            fe = new FactoryException("[ERROR]> No es te acces a la Classe CBR.Weights." +metode);
		fe.setStackTrace(iae.getStackTrace());
		throw fe;
        }
        
    }



}
