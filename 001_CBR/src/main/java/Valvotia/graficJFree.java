/*
 * Draws float point data and tau markers as JFreeChart charts with horizontal orientation, so each
 * x value runs along the vertical axis. Every method builds a fresh XYSeriesCollection, adds a
 * guide series holding only the point (1,1) as its last series, and wraps the chart in a
 * ChartPanel. The three InJDialog methods show that panel in a new 600x600 JDialog titled with the
 * path and save a 400x400 PNG there. plotWithTau_CP saves the PNG and returns the panel,
 * plotWith2Tau_CP only returns it, and nothing is kept between calls.
 */
package Valvotia;

import java.io.File;
import java.io.IOException;

import javax.swing.JDialog;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

public class graficJFree implements graphics {

    public graficJFree() {
        
    }

    @Override
    public void plotInJDialog(float[][] punts, String dir) throws IOException {
        // Each row of punts gives x from index 0 and y from index 1; a row with fewer than two
        // entries throws ArrayIndexOutOfBoundsException, and an empty punts leaves the series
        // empty.
        XYSeries series1 = new XYSeries("Results");

        for (int i = 0; i < punts.length; i++) {
            series1.add(punts[i][0], punts[i][1]);
        }

        // The guide point makes the auto-ranged axes reach at least 1.0, so results lying between
        // 0.1 and 0.4 are still drawn on axes extending to 1.0 rather than stretched to fill the
        // plot.
        XYSeries range = new XYSeries("range");
        range.add(1.0, 1.0);

        XYSeriesCollection dataset = new XYSeriesCollection();
        dataset.addSeries(series1);
        dataset.addSeries(range);

        // No renderer is replaced here, so the guide keeps the factory's default styling and its
        // legend entry.
        JFreeChart chart = ChartFactory.createXYLineChart("", "", "", dataset, PlotOrientation.HORIZONTAL, true, true, true);

        ChartPanel chartPanel = new ChartPanel(chart);

        JDialog AF = new JDialog();
        AF.setTitle(dir);
        AF.setContentPane(chartPanel);
        // The dialog is shown before it is sized; HIDE_ON_CLOSE only hides it when closed.
        AF.setVisible(true);
        AF.setSize(600, 600);
        AF.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);

        // createNewFile returns false when the file already exists and throws IOException if the
        // parent directory is missing; saveChartAsPNG then writes the file in either case.
        File f = new File(dir);
        f.createNewFile();

        // One retry on ArrayIndexOutOfBoundsException. A second failure is printed and reaches the
        // caller.
        try {
            ChartUtilities.saveChartAsPNG(f, chart, 400, 400);
        } catch (ArrayIndexOutOfBoundsException e) {
            System.out.println("S'ha produit un error:");
            System.out.println(e.getClass()+": "+e.getMessage());
            System.out.println("Tornant a intentar...");
            try {
                ChartUtilities.saveChartAsPNG(f, chart, 400, 400);
            } catch (ArrayIndexOutOfBoundsException ex) {
                System.out.println("JFREE CHART ERROR");
                ex.printStackTrace();
                throw ex;
            }
        }
    }

    @Override
    // El mig es posa que no es visible
    public void plotWithTauInJDialog(float[][] punts, float[] tau, String dir, float Tau_num) throws IOException {
        // The order of addSeries fixes the renderer indexes: 0 is the point curve, 1 the single
        // tau point, 2 the guide.
        XYSeries series1 = new XYSeries("Prova" );
        for (int i = 0; i < punts.length; i++) {
            series1.add(punts[i][0], punts[i][1]);
        }
        XYSeries series2 = new XYSeries("tau: " + Tau_num);
        // Only tau[0] and tau[1] are read: tau = {0.3f, 0.7f} puts the marker at x 0.3, on the
        // vertical axis, and y 0.7, while Tau_num only names the legend entry, for example "tau:
        // 2.5".
        series2.add(tau[0], tau[1]);

        XYSeries range = new XYSeries("range");
        range.add(1.0, 1.0);

        XYSeriesCollection dataset = new XYSeriesCollection();
        dataset.addSeries(series1);
        dataset.addSeries(series2);
        dataset.addSeries(range);


        JFreeChart chart = ChartFactory.createXYLineChart("", "", "", dataset, PlotOrientation.HORIZONTAL, true, true, true);
        XYPlot plot = (XYPlot) chart.getPlot();
        // The new renderer replaces the factory's so that index 1 shows as a marker with no line
        // and the guide at index 2 is hidden from both the plot and the legend.
        XYLineAndShapeRenderer renderer = new XYLineAndShapeRenderer();
        // series 1 (Points)
        renderer.setSeriesLinesVisible(0, true);
        renderer.setSeriesShapesVisible(0, false);
        // series 2 (Centre de problabilitat de la mostra)
        renderer.setSeriesLinesVisible(1, false);
        renderer.setSeriesShapesVisible(1, true);
        // series 3 (Guia)
        renderer.setSeriesVisible(2, false);
        renderer.setSeriesVisibleInLegend(2, false);

        plot.setRenderer( renderer );

        ChartPanel chartPanel = new ChartPanel(chart);

        JDialog AF = new JDialog();
        AF.setContentPane(chartPanel);
        AF.setVisible(true);
        AF.setSize(600, 600);
        AF.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
        AF.setTitle(dir);

        File f = new File(dir);
        f.createNewFile();
        // As in plotInJDialog, a second failure on retry reaches the caller.
        try {
            ChartUtilities.saveChartAsPNG(f, chart, 400, 400);
        } catch (ArrayIndexOutOfBoundsException e) {
            System.out.println("S'ha produit un error:");
            System.out.println(e.getClass()+": "+e.getMessage());
            System.out.println("Tornant a intentar...");
            ChartUtilities.saveChartAsPNG(f, chart, 400, 400);
        }


    }

    @Override
    public void plotTauInJDialog(float[] tau, String dir, float Tau_num) throws IOException {
        // Holds only the tau point and the guide; createScatterPlot draws both as unconnected
        // markers, and the guide stays visible and listed because no renderer is replaced.
        XYSeries series2 = new XYSeries("tau: " + Tau_num);
        series2.add(tau[0], tau[1]);

        XYSeries range = new XYSeries("range");
        range.add(1.0, 1.0);

        // Creacio colleccio
        XYSeriesCollection dataset = new XYSeriesCollection();
        dataset.addSeries(series2);
        dataset.addSeries(range);


        JFreeChart chart = ChartFactory.createScatterPlot( "",
                "", "", dataset, PlotOrientation.HORIZONTAL, true, true, true);
        ChartPanel chartPanel = new ChartPanel(chart);

        JDialog AF = new JDialog();
        AF.setContentPane(chartPanel);
        AF.setVisible(true);
        AF.setSize(600, 600);
        AF.setTitle(dir);
        AF.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
        File f = new File(dir);
        f.createNewFile();
        // Same single retry as the other methods; a second ArrayIndexOutOfBoundsException is not
        // caught here and reaches the caller.
        try {
            ChartUtilities.saveChartAsPNG(f, chart, 400, 400);
        } catch (ArrayIndexOutOfBoundsException e) {
            System.out.println("S'ha produit un error:");
            System.out.println(e.getClass()+": "+e.getMessage());
            System.out.println("Tornant a intentar...");
            ChartUtilities.saveChartAsPNG(f, chart, 400, 400);
        }
    }

    /**
     * El mig es posa que no es visible
     */
    @Override
    public ChartPanel plotWithTau_CP(float[][] punts, float[] tau, String dir, float Tau_num) throws IOException {
     // Builds the same three-series chart and renderer as plotWithTauInJDialog but opens no
     // dialog; it writes the PNG to dir and returns the panel for the caller to place.
     XYSeries series1 = new XYSeries("Prova" );
        for (int i = 0; i < punts.length; i++) {
            series1.add(punts[i][0], punts[i][1]);
        }

        XYSeries series2 = new XYSeries("tau: " + Tau_num);
        series2.add(tau[0], tau[1]);

        XYSeries range = new XYSeries("range");
        range.add(1.0, 1.0);

        XYSeriesCollection dataset = new XYSeriesCollection();
        dataset.addSeries(series1);
        dataset.addSeries(series2);
        dataset.addSeries(range);


        JFreeChart chart = ChartFactory.createXYLineChart("", "", "", dataset, PlotOrientation.HORIZONTAL, true, true, true);
        XYPlot plot = (XYPlot) chart.getPlot();
        XYLineAndShapeRenderer renderer = new XYLineAndShapeRenderer();
        // series 1 (Points)
        renderer.setSeriesLinesVisible(0, true);
        renderer.setSeriesShapesVisible(0, false);
        // series 2 (Centre de problabilitat de la mostra)
        renderer.setSeriesLinesVisible(1, false);
        renderer.setSeriesShapesVisible(1, true);
        // series 3 (Guia)
        renderer.setSeriesVisible(2, false);
        renderer.setSeriesVisibleInLegend(2, false);

        plot.setRenderer( renderer );

        ChartPanel chartPanel = new ChartPanel(chart);
        File f = new File(dir);
        f.createNewFile();
        System.out.println("#### Guardem Chart a Dir:" + dir);
        try {
            ChartUtilities.saveChartAsPNG(f, chart, 400, 400);
        } catch (ArrayIndexOutOfBoundsException e) {
            System.out.println("S'ha produit un error:");
            System.out.println(e.getClass()+": "+e.getMessage());
            System.out.println("Tornant a intentar...");
            ChartUtilities.saveChartAsPNG(f, chart, 400, 400);
        }
        // Reached only after the PNG is written; an IOException from createNewFile or from the
        // save means no panel is returned.
        return chartPanel;
    }

    /**
     * El mig es posa que no es visible canvia el renderer
     */
    @Override
    public ChartPanel plotWith2Tau_CP(float[][] punts, float[] tau, float tau2, float[] t2, float Tau_num) {
        // Takes no path and writes no file; tau2 only names the second marker's legend entry,
        // while its coordinates come from t2[0] and t2[1].
        XYSeries series1 = new XYSeries("Prova" );
        for (int i = 0; i < punts.length; i++) {
            series1.add(punts[i][0], punts[i][1]);
        }

        XYSeries series2 = new XYSeries("tau: " + Tau_num);
        series2.add(tau[0], tau[1]);

        XYSeries series3 = new XYSeries("Tau2: " + tau2);
        series3.add(t2[0], t2[1]);


        XYSeries range = new XYSeries("range");
        range.add(1.0, 1.0);

        XYSeriesCollection dataset = new XYSeriesCollection();
        dataset.addSeries(series1);
        
        // series3 goes in before series2, so the indexes are 0 for the points, 1 for the Tau2
        // point, 2 for the tau point and 3 for the guide, and the renderer settings below address
        // these indexes.
        dataset.addSeries(series3);
        dataset.addSeries(series2);
        dataset.addSeries(range);


        JFreeChart chart = ChartFactory.createXYLineChart("", "", "", dataset, PlotOrientation.HORIZONTAL, true, true, true);
        XYPlot plot = (XYPlot) chart.getPlot();
        XYLineAndShapeRenderer renderer = new XYLineAndShapeRenderer();
        // series 1 (Points)
        renderer.setSeriesLinesVisible(0, true);
        renderer.setSeriesShapesVisible(0, false);
        // series 2 (Centre de problabilitat de la mostra)
        renderer.setSeriesLinesVisible(1, false);
        renderer.setSeriesShapesVisible(1, true);
        renderer.setSeriesLinesVisible(2, false);
        renderer.setSeriesShapesVisible(2, true);
        // series 3 (Guia)
        renderer.setSeriesVisible(3, false);
        renderer.setSeriesVisibleInLegend(3, false);

        plot.setRenderer( renderer );

        ChartPanel chartPanel = new ChartPanel(chart);
        // Nothing is saved, so no IOException can arise and none is declared.
        return chartPanel;
    }

   
}
