/*
 * A single shared Swing panel that overlays named XY series in one JFreeChart line chart, shown in
 * an internal frame without a title bar, beside a combo box of series names, a delete button and
 * three check boxes. afegirSerie turns rows of (x, y) pairs into an XYSeries, appends it to the
 * shared dataset after a hidden one-point "range" series at index 0, and records its name in the
 * combo; eliminarSerie undoes this for the selected entry. Each check box calls updateChart, which
 * restyles the one shared renderer for shapes, dashes and colours and hands it to the plot. Slots
 * in xys, itemList and numSeries stay aligned with combo indexes, and dataset indexes are one
 * higher.
 */
package Visual;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.prefs.Preferences;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.plaf.basic.BasicInternalFrameUI;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

public class GrafSolapades extends JPanel {

	private static final long serialVersionUID = 0L;
	/**
	 * Sole instance, created on demand by getGrafSolapades and dropped by delGrafSolapades.
	 */
	private static GrafSolapades grafSolapades = null;
	private JButton eliminar;
    private Preferences _prefs;
    private String idioma1;
    private String pais;
    private Locale location;
    private ResourceBundle recursos;
    private JCheckBox ratll;
    /**
     * One renderer shared by every style method; its per-series settings are indexed like the
     * dataset, so index 0 is the hidden placeholder and indexes 1 to 20 are the added series.
     */
    private XYLineAndShapeRenderer renderer;
    private JCheckBox figurin;
    private JCheckBox color;
    protected JInternalFrame jin;
    protected ChartPanel cp;
    protected JFreeChart chart;
    protected XYSeries[] xys;
    /**
     * Count of added series and next free slot in xys; contItem moves in step with it.
     */
    protected int nxys;
    protected JComboBox jCombo;
    /**
     * numSeries[k] holds the xys slot that was current when combo entry k was added.
     */
    protected int [] numSeries;
    protected Object [] itemList;
    protected int contItem;
    XYSeriesCollection dataset;
   
    private GrafSolapades() {
        // Runs first because the Delete button label below is read from the bundle it loads.
        initNomenclatura();
        initComponents();
        
        jCombo = new JComboBox();
        jCombo.setVisible(true);
        jCombo.setBounds(530, 25, 250, 20);
        add(jCombo);
        
        eliminar = new javax.swing.JButton(recursos.getString("Delete"));
        eliminar.setVisible(true);
        eliminar.setBounds(530, 55, 250, 30);
        this.add(eliminar);
        
        eliminar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
               eliminarSerie();
            }
        });
        
        ratll = new javax.swing.JCheckBox("ratlles");
        ratll.setVisible(true);
        ratll.setBounds(530, 400, 250, 30);
        this.add(ratll);
                
        ratll.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
               updateChart();
            }
        });
        
        figurin = new javax.swing.JCheckBox("Figures");
        figurin.setVisible(true);
        figurin.setBounds(530, 440, 250, 30);
        this.add(figurin);
               
        figurin.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
               updateChart();
                
            }
        });
        
        color = new javax.swing.JCheckBox("Mono Color");
        color.setVisible(true);
        color.setBounds(530, 480, 250, 30);
        this.add(color);
        
        color.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
               updateChart();
                
            }
        });
        
        // itemList, numSeries and xys all hold 20 slots. afegirSerie writes at nxys without a
        // bound check, so adding while twenty series are held throws ArrayIndexOutOfBoundsException.
        itemList = new Object[20];
        contItem = 0;
       
        jin = new JInternalFrame("Grafica", true);
        jin.setVisible(true);
        jin.setBounds(25, 25, 400, 400);
        jin.setResizable(false);
        jin.setBorder(null);
        
        numSeries = new int[20];
        xys = new XYSeries[20];
        
        nxys = 0;
        dataset = new XYSeriesCollection();
               
        // Fills dataset index 0 with one point at (1, 1), which the renderer hides below, so every
        // user series sits one index above its combo entry.
        XYSeries range = new XYSeries("range"); // invisible
        range.add(1, 1);
        dataset.addSeries(range);
                
       // PlotOrientation.HORIZONTAL puts the x values on the vertical axis and the y values on the
       // horizontal one.
       chart = ChartFactory.createXYLineChart(
                                "", // chart 
                                "",      // x axis label
                                "",         // y axis label
                                dataset,        // data
                                PlotOrientation.HORIZONTAL,
                                true,           // include legend
                                true,           // tooltips
                                true            // urls
                                );
                
       
        
        XYPlot plot = (XYPlot) chart.getPlot();
        
        renderer = new XYLineAndShapeRenderer();
        renderer.setSeriesVisible(0, false);
        
        // Hides shapes for renderer indexes 0 to 20, the placeholder plus twenty series slots, so
        // the chart starts as plain lines.
        for(int i = 0; i <= 20; i ++)   renderer.setSeriesShapesVisible(i, false);
                       
        plot.setRenderer(renderer);

        cp = new ChartPanel(chart);
        this.jin.getContentPane().add(cp);
        
        this.add(jin);
        
        // Replaces the 400 by 400 size given by setBounds above.
        jin.setSize(500, 500);
                  
        /* Hides the title bar of the internal frame */
        ((BasicInternalFrameUI)jin.getUI()).setNorthPane(null);
        
        
        
    }
   
    /**
     * Language and country come from the user preferences node of ConfFitConf's package,
     * defaulting to "ca" and "ES", and choose the locale of the Visual/resources/Ampliacio bundle
     * used for button text.
     */
    private void initNomenclatura(){
       
       this._prefs = Preferences.userNodeForPackage(ConfFitConf.class);
       this.idioma1 = this._prefs.get("Idioma","ca");
       this.pais=this._prefs.get("Pais","ES");
       this.location= new Locale (this.idioma1,this.pais);
       System.out.println("Idioma = "+this.idioma1+" pais "+this.pais);
       this.recursos= ResourceBundle.getBundle("Visual/resources/Ampliacio",this.location);

      
   }
    
    /**
     * Builds the panel on the first call; later calls return the same panel until delGrafSolapades
     * clears it.
     */
    public static GrafSolapades getGrafSolapades() {
        if (grafSolapades == null) {
            grafSolapades = new GrafSolapades();
            
        }
        return grafSolapades;
    }

     /**
      * Writes slot contItem of both arrays and appends to the combo, so combo index k matches
      * itemList[k] and numSeries[k].
      */
     protected void afegirCombo(String nom, int pos) {
        itemList[contItem] = nom;
        numSeries[contItem] = pos;
        this.jCombo.addItem(nom);
        contItem++;
    }
    
    /**
     * Each row of punts gives x in [0] and y in [1]; the XYSeries(name) constructor keeps items
     * sorted by x and allows repeated x values. For example {{0, 1}, {2, 3}} adds the points (0,
     * 1) and (2, 3) under the name nom.
     */
    public void afegirSerie(float [][] punts, String nom) {
        
        if(dataset == null){
            dataset = new XYSeriesCollection();
            XYSeries range = new XYSeries("range"); // invisible
            range.add(1, 1);
            dataset.addSeries(range);
          
        }
        
        System.out.println("nom " + nom);
        System.out.println("Afegir Serie");
        System.out.println("XYS " + nxys);
        
        xys[nxys] = new XYSeries(nom);
        
        for (int i = 0; i < punts.length; i++) {
            xys[nxys].add(punts[i][0], punts[i][1]);
        }
        
        // Adding to the shared dataset notifies every chart built on it through JFreeChart's
        // dataset change events.
        dataset.addSeries(xys[nxys]);
        chart = ChartFactory.createXYLineChart(
                "", // chart 
                "",      // x axis label
                "",         // y axis label
                dataset,        // data
                PlotOrientation.HORIZONTAL,
                true,           // include legend
                true,           // tooltips
                true            // urls
                );
        
       
        cp = new ChartPanel(chart);   
        
        // The slot index is recorded before nxys advances, so numSeries gets the slot just filled.
        this.afegirCombo(nom, nxys);
       
        nxys++;
        
         
    }
     
    /**
     * With bol true, series indexes 0 to 19 get a 2-pixel round-capped dashed stroke whose dash is
     * i*i units followed by a 6-unit gap, so series 3 draws 9 on and 6 off; with bol false each
     * gets a default solid stroke.
     */
    public void ratllaSeries(boolean bol) {
        
        System.out.println("weeeeee");
        
        XYPlot plot = (XYPlot) chart.getPlot();
        
        if(bol) {
            for(int i = 0; i < xys.length; i++ ){
                renderer.setSeriesStroke(
                   i,
                   new BasicStroke(
                       2.0f, 
                       BasicStroke.CAP_ROUND, 
                       BasicStroke.JOIN_ROUND, 
                       1.0f, 
                       new float[]{i*i, 6.0f}, 
                       0.0f
          ));
            }
        } else {
            for(int i = 0; i < xys.length; i++ ){
                renderer.setSeriesStroke(
                   i,
                   new BasicStroke());
            }
        }
        
        plot.setRenderer(renderer); 
        
        System.out.println("Cosa");
        
        this.chart = ChartFactory.createXYLineChart(
                "", // chart 
                "",      // x axis label
                "",         // y axis label
                dataset,        // data
                PlotOrientation.HORIZONTAL,
                true,           // include legend
                true,           // tooltips
                true            // urls
                );
        
       cp = new ChartPanel(chart);    
        
    }
    
    /**
     * Dashes renderer indexes 0 to 20 and sets the renderer on the current chart's plot;
     * updateChart calls it when the "ratlles" box is ticked.
     */
    public void linedSeries(){
        
        XYPlot plot = (XYPlot) chart.getPlot();
        
        for(int i = 0; i <= xys.length; i++ ){
                // Same dash rule as ratllaSeries: series i gets i*i on and 6 off, for indexes 0 to
                // 20.
                renderer.setSeriesStroke(
                   i,
                   new BasicStroke(
                       2.0f, 
                       BasicStroke.CAP_ROUND, 
                       BasicStroke.JOIN_ROUND, 
                       1.0f, 
                       new float[]{i*i, 6.0f}, 
                       0.0f
          ));
            }
        
        plot.setRenderer(renderer); 
        
    }
    
    /**
     * Gives renderer indexes 0 to 20 a default solid BasicStroke, undoing linedSeries.
     */
    public void continuosSeries(){
        
        XYPlot plot = (XYPlot) chart.getPlot();
        
        for(int i = 0; i <= xys.length; i++ ){
                renderer.setSeriesStroke(
                   i,
                   new BasicStroke());
            }
        
        plot.setRenderer(renderer);
        
    }
    
    /**
     * Starts at index 1 so the hidden placeholder never gets shapes; indexes 1 to 20 cover the
     * twenty series slots.
     */
    public void figGeometriques() {
        
        XYPlot plot = (XYPlot) chart.getPlot();
        
        for(int i = 1; i <= 20; i ++) renderer.setSeriesShapesVisible(i, true);
        
        plot.setRenderer(renderer); 
    }
    
    /**
     * Turns shapes off for indexes 1 to 20, the inverse of figGeometriques.
     */
    public void notFigGeometriques() {
        
        XYPlot plot = (XYPlot) chart.getPlot();
        
        for(int i = 1; i <= 20; i ++) renderer.setSeriesShapesVisible(i, false);
        
        plot.setRenderer(renderer); 
    }
    
    /**
     * Gives series indexes 1 to 10 distinct colours. Indexes above 10 keep the paint they last
     * had, so after monochrome mode they stay black. Both gradient points are at (0, 0).
     */
    private void setColor() {
        
        GradientPaint gradient = new GradientPaint(0, 0, Color.RED, 0, 0, new Color(0, 0, 64));
        this.renderer.setSeriesPaint(1, gradient);
        
        gradient = new GradientPaint(0, 0, Color.BLUE, 0, 0, new Color(0, 0, 64));
        this.renderer.setSeriesPaint(2, gradient);
        
        gradient = new GradientPaint(0, 0, Color.GREEN, 0, 0, new Color(0, 0, 64));
        this.renderer.setSeriesPaint(3, gradient);
        
        gradient = new GradientPaint(0, 0, Color.BLACK, 0, 0, new Color(0, 0, 64));
        this.renderer.setSeriesPaint(4, gradient);
        
        gradient = new GradientPaint(0, 0, Color.ORANGE, 0, 0, new Color(0, 0, 64));
        this.renderer.setSeriesPaint(5, gradient);
        
        gradient = new GradientPaint(0, 0, Color.MAGENTA, 0, 0, new Color(0, 0, 64));
        this.renderer.setSeriesPaint(6, gradient);
        
        gradient = new GradientPaint(0, 0, Color.CYAN, 0, 0, new Color(0, 0, 64));
        this.renderer.setSeriesPaint(7, gradient);
        
        gradient = new GradientPaint(0, 0, Color.GRAY, 0, 0, new Color(0, 0, 64));
        this.renderer.setSeriesPaint(8, gradient);
        
        gradient = new GradientPaint(0, 0, Color.PINK, 0, 0, new Color(0, 0, 64));
        this.renderer.setSeriesPaint(9, gradient);
        
        gradient = new GradientPaint(0, 0, Color.YELLOW, 0, 0, new Color(0, 0, 64));
        this.renderer.setSeriesPaint(10, gradient);
        
    }
    
    /**
     * Uses one black GradientPaint for every series, so lines can be told apart only by dashes or
     * shapes.
     */
    private void setMonocromo() {
        
        GradientPaint gradient = new GradientPaint(0, 0, Color.BLACK, 0, 0, new Color(0, 0, 64));
        
        // Covers indexes 0 to 20, including the hidden placeholder.
        for(int i = 0; i <= 20; i ++) {
            this.renderer.setSeriesPaint(i, gradient);
        }
        
    }
    
    /**
     * Applies the three check boxes to the shared renderer in a fixed order: shapes, then dashes,
     * then colours. It then sets the renderer on the plot of the current chart field, so each call
     * reflects all three boxes together.
     */
    public void updateChart(){
        
        XYPlot plot = (XYPlot) chart.getPlot();
        
        if(this.figurin.isSelected()) {
            figGeometriques();
            System.out.println("Geometric");
        } else {
            notFigGeometriques();
            System.out.println("noGeometric");
        }
        
        if(this.ratll.isSelected()) {
            linedSeries();
            System.out.println("lined");
        } else {
            continuosSeries();
            System.out.println("nolined");
        }
        
        if(color.isSelected()) {
            setMonocromo();
        } else {
            setColor();
        }
        
        plot.setRenderer(renderer);
        
        System.out.println("adasfasfdasda");
        
        this.chart = ChartFactory.createXYLineChart(
                "", // chart 
                "",      // x axis label
                "",         // y axis label
                dataset,        // data
                PlotOrientation.HORIZONTAL,
                true,           // include legend
                true,           // tooltips
                true            // urls
                );
       
       cp = new ChartPanel(chart);          
        
    }
        
    /**
     * Removes the selected combo entry and the dataset series one index above it, then shifts the
     * later slots of xys, itemList and numSeries down by one. For example, with three series and
     * the second selected, nSeleccio is 1: dataset series 2 is removed, xys[2] moves to xys[1],
     * nxys drops to 2 and xys[2] is cleared.
     */
    private void eliminarSerie() {     
        
        jCombo.getSelectedItem().toString();
        int nSeleccio = jCombo.getSelectedIndex();
      
        jCombo.removeItemAt(nSeleccio);
        
        // the invisible "range" series sits at index 0 of the dataset
        dataset.removeSeries(nSeleccio + 1);
        System.arraycopy(xys, nSeleccio + 1, xys, nSeleccio, nxys - nSeleccio - 1);
        System.arraycopy(itemList, nSeleccio + 1, itemList, nSeleccio, contItem - nSeleccio - 1);
        System.arraycopy(numSeries, nSeleccio + 1, numSeries, nSeleccio, contItem - nSeleccio - 1);
        nxys--;
        contItem--;
        xys[nxys] = null;
        
        this.chart = ChartFactory.createXYLineChart(
                "", // chart 
                "",      // x axis label
                "",         // y axis label
                dataset,        // data
                PlotOrientation.HORIZONTAL,
                true,           // include legend
                true,           // tooltips
                true            // urls
                );
        cp = new ChartPanel(chart);  
    }
      
    /**
     * Drops the shared instance, so the next getGrafSolapades call builds a new panel with an
     * empty dataset.
     */
    public static void delGrafSolapades() {
        grafSolapades = null;    
    }
    
    /**
     * Installs a GroupLayout whose gaps give a preferred size of 400 by 300 that can shrink to
     * zero or grow without limit.
     */
    private void initComponents() {
        setName("Form"); 
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 400, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 300, Short.MAX_VALUE)
        );
    }
}
