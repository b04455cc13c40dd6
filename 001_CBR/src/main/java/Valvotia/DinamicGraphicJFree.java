/*
 * Builds an empty horizontal JFreeChart XY line chart and wraps it in a ChartPanel that callers
 * fetch through getCP. The dataset starts with one guide series holding the single point (1,1), so
 * any series added after it takes an index from 1. Its renderer hides that guide and turns shapes
 * off for the first indexes. Two 20-slot arrays hold series and per-series counts, and nxys starts
 * at zero.
 */
package Valvotia;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

public class DinamicGraphicJFree {
    protected ChartPanel cp;
    protected JFreeChart chart;
    protected XYSeries xys[];  // Numero de series maxim: 20

    protected XYSeriesCollection dataset;
    protected int nxys;
    
    protected int numSeries[] = new int[20]; // 20 es el numero maxim de series... Millor construir aixo de forma dinamica
    private XYLineAndShapeRenderer renderer;

    public DinamicGraphicJFree()  {
        xys = new XYSeries[20];
        nxys = 0;
        
        this.xys = new XYSeries[20];
        this.nxys = 0;
        this.dataset = new XYSeriesCollection();

        XYSeries range = new XYSeries("range");  // Afegim la guia per posar les mostres a escala
        range.add(1.0, 1.0);
        this.dataset.addSeries(range);

        // Afegim el primer plot
        chart = ChartFactory.createXYLineChart( "", "", "", dataset, PlotOrientation.HORIZONTAL, true, true, true);
        XYPlot plot = (XYPlot) chart.getPlot();
        this.renderer = new XYLineAndShapeRenderer();
        this.renderer.setSeriesVisible(0, false);
        // Runs from 0 to 20 inclusive, 21 indexes, which covers the guide plus up to 20 more
        // series with lines only.
        for(int i=0;i<=20;i++){
            renderer.setSeriesShapesVisible(i, false);
        }
        plot.setRenderer(this.renderer);
        
        
        cp = new ChartPanel(chart);
          
    }
    
    public ChartPanel getCP(){
        return cp;
    }

    /**
     * position must lie between 0 and 19, the length of numSeries; any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    public void updateNumSerires(int position, int value){
        this.numSeries[position]=value;
    }

}
