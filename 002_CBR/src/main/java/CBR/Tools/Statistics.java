package CBR.Tools;

/**
 * Funcions estadístiques sobre mostres de valors numèrics.
 */
public class Statistics {

    /**
     * Calcula la mitjana aritmètica dels valors.
     * @param valors Els valors de la mostra.
     * @return La suma dels valors dividida pel seu nombre (NaN si no n'hi ha cap).
     */
    public static double mean(double[] valors){
        double suma = 0;
        for(int i=0;i<valors.length;i++){
            suma += valors[i];
        }
        return suma/valors.length;
    }

    /**
     * Calcula l'error estàndard de la mitjana: la desviació estàndard de la mostra (amb n-1)
     * dividida per l'arrel del nombre de valors.
     * @param valors Els valors de la mostra.
     * @return L'error estàndard de la mitjana, 0 si la mostra té menys de dos valors.
     */
    public static double stderr(double[] valors){
        int n = valors.length;
        if(n<2) return 0;
        double mitjana = mean(valors);
        double suma = 0;
        for(int i=0;i<n;i++){
            suma += (valors[i]-mitjana)*(valors[i]-mitjana);
        }
        return Math.sqrt(suma/(n-1))/Math.sqrt(n);
    }
}
