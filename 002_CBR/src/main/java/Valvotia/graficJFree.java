/*
 * Renders chart data with JFreeChart: it either saves a 400 by 400 PNG, returns the chart in a
 * Swing ChartPanel, or builds a bar chart of relative error per set. The point-based methods share
 * one pattern. They copy (x, y) rows into XYSeries, add a one-point series named range at (1, 1),
 * and build a horizontal XY chart. They then set per-series rendering and write the file, trying
 * the save once more after an ArrayIndexOutOfBoundsException. The bar chart takes each set's mean
 * relative error and spread from getErrorRelatiuMitja and marks the overall mean with a
 * CustomLineAnnotation.
 */
package Valvotia;

import CBR.Models.Resultats.Classificacio;
import CBR.Models.Resultats.ClassificacioParametres;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.LegendItem;
import org.jfree.chart.LegendItemCollection;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.category.CategoryItemRenderer;
import org.jfree.chart.renderer.category.StatisticalBarRenderer;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.statistics.DefaultStatisticalCategoryDataset;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

public class graficJFree implements graphics{

    /**
     * Each row of punts must hold at least two values, x then y, and extra columns are ignored.
     * The XYSeries keeps points sorted by x, so the line joins them in x order rather than input
     * order. The range series stays visible with the default renderer, so its point counts toward
     * the axis ranges and is listed in the legend.
     */
    @Override
    public void plotInJDialog(float[][] punts, String dir) throws IOException {
        XYSeries series1 = new XYSeries("Results");
        for(int i=0;i<punts.length;i++){
            series1.add(punts[i][0],punts[i][1]);
        }
        XYSeries range=new XYSeries("range");
        range.add(1.0,1.0);
        XYSeriesCollection dataset = new XYSeriesCollection();
        dataset.addSeries(series1);
        dataset.addSeries(range);
        // Horizontal orientation puts the x values on the vertical axis and the y values on the
        // horizontal one. The three flags turn on the legend, tooltips and URLs.
        JFreeChart chart = ChartFactory.createXYLineChart(
                "","","",
                dataset,
                PlotOrientation.HORIZONTAL,
                true,true,true);
        File f = new File(dir);
        // Creates an empty file if none exists, and an existing file is overwritten by the save. A
        // missing parent directory makes this throw IOException before anything is drawn.
        f.createNewFile();
        try {
            ChartUtilities.saveChartAsPNG(f, chart, 400, 400);
        } catch (ArrayIndexOutOfBoundsException e){
            System.out.println("S'ha produit un error:");
            System.out.println( e.getClass() +": "+ e.getMessage() );

            System.out.println("Tornant a intentar...");
            try {
                ChartUtilities.saveChartAsPNG(f, chart, 400, 400);
            } catch (ArrayIndexOutOfBoundsException ex){
                System.out.println("JFREE CHART ERROR");
                ex.printStackTrace();
                throw ex;
            }
        }
    }

    /**
     * tau needs at least two entries, used as the single (x, y) point of the second series, and
     * its legend label shows Tau_num.
     */
    @Override
    public void plotWithTauInJDialog(float[][] punts, float[] tau, String dir, float Tau_num) throws IOException {
        XYSeries series1 = new XYSeries("Prova");
        for(int i=0;i<punts.length;i++){
            series1.add(punts[i][0],punts[i][1]);
        }
        XYSeries series2 = new XYSeries("tau: "+Tau_num);
        series2.add(tau[0],tau[1]);
        XYSeries range=new XYSeries("range");
        range.add(1.0,1.0);
        XYSeriesCollection dataset = new XYSeriesCollection();
        dataset.addSeries(series1);
        dataset.addSeries(series2);
        dataset.addSeries(range);
        JFreeChart chart = ChartFactory.createXYLineChart(
                "","","",
                dataset,
                PlotOrientation.HORIZONTAL,
                true,true,true);
        XYPlot plot = (XYPlot) chart.getPlot();
        // Index 0 is the data line without markers. Index 1 is the lone tau point, drawn as a
        // marker only. Index 2, the range series, is hidden and left out of the legend. These
        // indexes follow the addSeries order above.
        XYLineAndShapeRenderer renderer = new XYLineAndShapeRenderer();
        renderer.setSeriesLinesVisible(0, true);
        renderer.setSeriesShapesVisible(0, false);
        renderer.setSeriesLinesVisible(1, false);
        renderer.setSeriesShapesVisible(1, true);
        renderer.setSeriesVisible(2, false);
        renderer.setSeriesVisibleInLegend(2, false);
        plot.setRenderer(renderer);
        File f = new File(dir);
        f.createNewFile();
        try {
            ChartUtilities.saveChartAsPNG(f, chart, 400, 400);
        } catch (ArrayIndexOutOfBoundsException e){
            System.out.println("S'ha produit un error:");
            System.out.println( e.getClass() +": "+ e.getMessage() );

            System.out.println("Tornant a intentar...");
            ChartUtilities.saveChartAsPNG( f, chart,400, 400);
        }
    }

    /**
     * Builds the same chart as plotWithTauInJDialog and also saves it to dir, then wraps that
     * chart in a ChartPanel for display.
     */
    @Override
    public ChartPanel plotWithTau_CP(float[][] punts, float[] tau, String dir, float Tau_num) throws IOException {
        XYSeries series1 = new XYSeries("Prova");
        for(int i=0;i<punts.length;i++){
            series1.add(punts[i][0],punts[i][1]);
        }
        XYSeries series2 = new XYSeries("tau: "+Tau_num);
        series2.add(tau[0], tau[1]);
        XYSeries range = new XYSeries("range");
        range.add(1.0, 1.0);
        XYSeriesCollection dataset = new XYSeriesCollection();
        dataset.addSeries(series1);
        dataset.addSeries(series2);
        dataset.addSeries(range);
        JFreeChart chart = ChartFactory.createXYLineChart(
                "","","",
                dataset,
                PlotOrientation.HORIZONTAL,
                true, true, true);

        XYPlot plot = (XYPlot) chart.getPlot();
        XYLineAndShapeRenderer renderer = new XYLineAndShapeRenderer();
        renderer.setSeriesLinesVisible(0, true);
        renderer.setSeriesShapesVisible(0, false);
        renderer.setSeriesLinesVisible(1, false);
        renderer.setSeriesShapesVisible(1, true);
        renderer.setSeriesVisible(2, false);
        renderer.setSeriesVisibleInLegend(2, false);
        plot.setRenderer(renderer);
        File f = new File(dir);
        f.createNewFile();
        System.out.println("#### Guardem Chart a Dir:"+dir);

        try {
            ChartUtilities.saveChartAsPNG( f, chart,400, 400);
        } catch (ArrayIndexOutOfBoundsException e){
            System.out.println("S'ha produit un error:");
            System.out.println( e.getClass() +": "+ e.getMessage() );

            System.out.println("Tornant a intentar...");
            ChartUtilities.saveChartAsPNG( f, chart,400, 400);
        }

        ChartPanel chartPanel= new ChartPanel(chart);
        return chartPanel;
    }

    /**
     * Nothing is written to disk here. Two single-point marker series are drawn: t2, labelled with
     * tau2, and tau, labelled with the Tau_num text.
     */
    @Override
    public ChartPanel plotWith2Tau_CP(float[][] punts, float[] tau, float tau2, float[] t2, String Tau_num) {
        XYSeries series1 = new XYSeries("Prova");
        for(int i=0;i<punts.length;i++){
            series1.add(punts[i][0],punts[i][1]);
        }
        XYSeries series2 = new XYSeries("tau: "+Tau_num);
        series2.add(tau[0], tau[1]);
        XYSeries series3 = new XYSeries("Tau2: "+ tau2);
        series3.add(t2[0], t2[1]);
        XYSeries range = new XYSeries("range");
        range.add(1.0, 1.0);
        XYSeriesCollection dataset = new XYSeriesCollection();
        // Order matters here. series3 (t2) becomes index 1 and series2 (tau) becomes index 2,
        // which the renderer settings below rely on, and the range series is index 3.
        dataset.addSeries(series1);
        dataset.addSeries(series3);
        dataset.addSeries(series2);
        dataset.addSeries(range);
        JFreeChart chart = ChartFactory.createXYLineChart(
                "","","",
                dataset,
                PlotOrientation.HORIZONTAL,
                true, true, true);
        XYPlot plot = (XYPlot) chart.getPlot();
        XYLineAndShapeRenderer renderer = new XYLineAndShapeRenderer();
        renderer.setSeriesLinesVisible(0, true);
        renderer.setSeriesShapesVisible(0, false);
        renderer.setSeriesLinesVisible(1, false);
        renderer.setSeriesShapesVisible(1, true);
        renderer.setSeriesLinesVisible(2, false);
        renderer.setSeriesShapesVisible(2, true);
        renderer.setSeriesVisible(3, false);
        renderer.setSeriesVisibleInLegend(3, false);
        plot.setRenderer(renderer);
        ChartPanel chartPanel= new ChartPanel(chart);
        return chartPanel;
    }

    /**
     * Plots only the tau point and the range point as a scatter chart, with no lines, and both
     * series stay visible and in the legend.
     */
    @Override
    public void plotTauInJDialog(float[] tau, String dir, float Tau_num) throws IOException {
        XYSeries series2 = new XYSeries("tau: "+Tau_num);
        series2.add(tau[0], tau[1]);
        XYSeries range = new XYSeries("range");
        range.add(1.0, 1.0);
        XYSeriesCollection dataset = new XYSeriesCollection();
        dataset.addSeries(series2);
        dataset.addSeries(range);
        JFreeChart chart = ChartFactory.createScatterPlot(
                "","","",
                dataset,
                PlotOrientation.HORIZONTAL,
                true, true, true);
        File f = new File(dir);
        f.createNewFile();
        try {
            ChartUtilities.saveChartAsPNG( f, chart,400, 400);
        } catch (ArrayIndexOutOfBoundsException e){
            System.out.println("S'ha produit un error:");
            System.out.println( e.getClass() +": "+ e.getMessage() );

            System.out.println("Tornant a intentar...");
            ChartUtilities.saveChartAsPNG( f, chart,400, 400);
        }
    }

    /**
     * Mètode per crear una BarChart amb l'error relatiu mitjà (i la seva desviació) per set,
     * amb una línia que marca la mitjana de tots els sets.
     * @param clas array de Classificacions dels sets
     */
    public JFreeChart plotRelErrBarChart(ClassificacioParametres[] clas, String title, String labelData, String labelValues) throws IOException{
        // Every set goes into one series with its index as the category label, so set 0 becomes
        // bar "0". Each bar's height is the mean relative error and its error bar is the standard
        // deviation.
        String serie = "Rel. err. per set";
        DefaultStatisticalCategoryDataset dataset = new DefaultStatisticalCategoryDataset();
        double[] res;
        double sumMeans = 0.0;

        for (int i=0;i<clas.length;i++){

            res = getErrorRelatiuMitja(clas[i].getClassificacioReal(), clas[i].getClassificacio("Predit"));

            sumMeans += res[0];

            dataset.add(res[0], res[1], serie, String.valueOf(i));
        }

        // we create the axes and the renderer
        CategoryAxis xAxis = new CategoryAxis( "Type" );
        xAxis.setLowerMargin(0.01);  // percentage of space before first bar
        xAxis.setUpperMargin(0.01);  // percentage of space after last bar
        xAxis.setCategoryMargin(0.05); // percentage of space between categories
        ValueAxis  yAxis = new NumberAxis( "Value" );
        CategoryItemRenderer renderer =     new StatisticalBarRenderer();

        //we are ready to create the plot
        CategoryPlot plot = new CategoryPlot( dataset, xAxis, yAxis, renderer );

        // Afegir una marca de mean
        double mean = sumMeans/clas.length;
        // This is the mean of the per-set means, not of all individual errors: sets with means 0.2
        // and 0.4 give 0.3 whatever their sizes. The annotation draws it as a blue line across the
        // plot.
        CustomLineAnnotation meanAnnotation = new CustomLineAnnotation( mean );
        plot.addAnnotation( meanAnnotation );

        // getLegendItems builds a fresh collection from the renderer, so the first call only
        // supplies a marker shape. The extra mean entry takes effect only once the second
        // collection is fixed on the plot.
        LegendItem item = plot.getLegendItems().get(0);
        LegendItemCollection items = plot.getLegendItems();
        DecimalFormat threeDec = new DecimalFormat("0.000");

        // The label shows the mean to three decimals, so 0.3 shows as 0.300, and the swatch uses
        // the annotation's paint so it matches the line.
        items.add( new LegendItem("mean = " + threeDec.format(mean) , "", "", "", item.getShape(), meanAnnotation.getPaint()) );
        plot.setFixedLegendItems( items );

        //finally we create the Chart
        return new JFreeChart( title  , plot );
    }

    // Retorna {mitjana, desviació estàndard} dels errors relatius
    private double[] getErrorRelatiuMitja(Classificacio real, Classificacio predit){
        // real and predit are read index by index as numeric strings. predit must have at least as
        // many entries as real, and a non-numeric entry throws NumberFormatException.
        double[] res = new double[2];
        double err = 0.0;
        int nClassificacions = real.nClassificacions();
        double[] errs = new double[nClassificacions];
        for (int i=0;i<nClassificacions;i++){

            double r = Double.parseDouble( real.getClassificacio(i) );
            double p = Double.parseDouble( predit.getClassificacio(i) );

            // Relative error is taken against the real value, so real 4 and predicted 3 give 0.25.
            errs[i] = Math.abs(r-p)/r;
            err += errs[i];
        }
        // With no classifications this is 0 / 0, and both results are NaN.
        res[0] = err/nClassificacions;

        double squareSum = 0.0;
        for (int i = 0; i< nClassificacions; i++){
            double dist = res[0]-errs[i];
            squareSum+=(  ( dist ) * ( dist ) );
        }
        // Dividing by n gives the population standard deviation. For example, real 2 and 4 against
        // predicted 3 and 3 give errors 0.5 and 0.25, a mean of 0.375 and squared distances of
        // 0.015625 each, so the deviation is sqrt(0.03125 / 2) = 0.125.
        res[1] = Math.sqrt( squareSum / ( nClassificacions ) );

        return res;

    }
}
