/*
 * Implements the graphics interface without drawing anything: each of its five methods throws
 * UnsupportedOperationException when called, and the class holds no state. A caller whose graphics
 * reference points to this type gets that unchecked exception instead of a dialog, a PNG file or a
 * ChartPanel.
 */
package Valvotia;

import java.io.IOException;

import org.jfree.chart.ChartPanel;

public class graphicJavaAWT implements graphics {

    public graphicJavaAWT()
    {

    }

  

   

    public void plotInJDialog(float[][] punts, String dir) throws IOException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void plotWithTauInJDialog(float[][] punts, float[] tau, String dir, float Tau_num) throws IOException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void plotTauInJDialog(float[] tau, String dir, float Tau_num) throws IOException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

     public ChartPanel plotWithTau_CP(float[][] punts, float[] tau, String dir, float Tau_num) throws IOException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public ChartPanel plotWith2Tau_CP(float[][] punts, float[] tau, float tau2, float[] t2, float Tau_num) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

   

  

    

}
