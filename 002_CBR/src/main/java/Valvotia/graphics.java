package Valvotia;

import java.io.IOException;

import org.jfree.chart.ChartPanel;

/**
 * Methods ending in InJDialog take a PNG path in dir, while methods ending in _CP return a
 * ChartPanel. Each tau or t2 array holds an (x, y) pair.
 */
public interface graphics {

    /**
     * Desa una gràfica a un fitxer PNG a partir del seu format float[][]
     * @param punts parells (x, y) dels punts de la gràfica
     * @param dir nom+path+“.png” (im.png, /home/usuari/imatges/f1.png, etc.)
     * @throws IOException
     */
    public void plotInJDialog(float[][] punts, String dir) throws IOException;

    /**
     * A més a més, crea la gràfica marcant un punt amb el seu tau
     * @param punts parells (x, y) dels punts de la gràfica
     * @param tau coordenades (x, y) del punt tau
     * @param dir nom+path+“.png” (im.png, /home/usuari/imatges/f1.png, etc.)
     * @throws IOException
     */
    public void plotWithTauInJDialog(float[][] punts, float[] tau, String dir, float Tau_num) throws IOException;

    /**
     * Crea una gràfica només amb el punt tau marcat, sense línies que connecten punts
     * @param tau coordenades (x, y) del punt tau
     * @param dir nom+path+“.png” (im.png, /home/usuari/imatges/f1.png, etc.)
     * @param Tau_num valor de tau que es mostra a la llegenda
     * @throws IOException
     */
    public void plotTauInJDialog(float[] tau, String dir, float Tau_num) throws IOException;


    /**
     * Mètode per crear un panell gràfic de tirada ràpida.
     *
     */
    public ChartPanel plotWithTau_CP(float[][] punts, float[] tau, String dir, float Tau_num) throws IOException;

    /**
     * There is no path parameter, so only a panel can be produced. Tau_num is a String here,
     * unlike the float in the other methods, and tau2 labels the marker placed at t2.
     */
    public ChartPanel plotWith2Tau_CP(float[][] punts, float[] tau, float tau2, float[] t2, String Tau_num);
}
