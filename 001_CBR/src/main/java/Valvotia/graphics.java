/*
 * Declares five plotting methods that take point rows as float arrays and tau coordinates;
 * graficJFree and graphicJavaAWT implement it. Four of them may throw IOException, and two return
 * a ChartPanel.
 */
package Valvotia;

import java.io.IOException;

import org.jfree.chart.ChartPanel;

public interface graphics {
    public void plotInJDialog(float[][] punts, String dir) throws IOException;

    public void plotWithTauInJDialog(float[][] punts, float[] tau, String dir, float Tau_num) throws IOException;

    public void plotTauInJDialog(float[] tau, String dir, float Tau_num) throws IOException;

    public ChartPanel plotWithTau_CP(float[][] punts, float[] tau, String dir, float Tau_num) throws IOException;

    /**
     * Unlike plotWithTau_CP, it takes no file path and declares no IOException.
     */
    public ChartPanel plotWith2Tau_CP(float[][] punts, float[] tau, float tau2, float[] t2, float Tau_num);
}
