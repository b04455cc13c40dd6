/*
 * Implements the graphics interface with no drawing at all: each of its five methods throws
 * UnsupportedOperationException as soon as it is called. It can be passed wherever a graphics is
 * expected, but any plotting request made through it fails at run time.
 */
package Valvotia;

import java.io.IOException;

import org.jfree.chart.ChartPanel;

public class graphicJavaAWT implements graphics {

    @Override
    public void plotInJDialog(float[][] punts, String dir) throws IOException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void plotWithTauInJDialog(float[][] punts, float[] tau, String dir, float Tau_num) throws IOException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void plotTauInJDialog(float[] tau, String dir, float Tau_num) throws IOException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public ChartPanel plotWithTau_CP(float[][] punts, float[] tau, String dir, float Tau_num) throws IOException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public ChartPanel plotWith2Tau_CP(float[][] punts, float[] tau, float tau2, float[] t2, String Tau_num) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
