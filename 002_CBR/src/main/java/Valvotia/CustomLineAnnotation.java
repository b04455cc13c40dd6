/*
 * Draws a straight line across a category plot's data area at one fixed value on the range axis,
 * as a JFreeChart category annotation. The plot calls draw with its axes and area, and draw maps
 * the value to screen space and spans the full width or height, depending on the plot's
 * orientation.
 */
package Valvotia;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Stroke;
import java.awt.geom.Rectangle2D;

import org.jfree.chart.annotations.CategoryAnnotation;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.Plot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.ui.RectangleEdge;

public class CustomLineAnnotation implements CategoryAnnotation {

    private double value;
    private Paint paint;
    private Stroke stroke;

    /**
     * Defaults to a blue line with a plain BasicStroke, which is one pixel wide and solid.
     */
    public CustomLineAnnotation(double value){
        this.value=value;
        this.paint=Color.BLUE;
        this.stroke= new BasicStroke();
    }

    public CustomLineAnnotation(double value, Paint paint, Stroke stroke) {
        this.value = value;
        this.paint = paint;
        this.stroke = stroke;
    }

    public Paint getPaint() {
        return paint;
    }

    public void draw(Graphics2D g2,
                     CategoryPlot plot,
                     Rectangle2D dataArea,
                     CategoryAxis domainAxis,
                     ValueAxis rangeAxis) {

        PlotOrientation orientation = plot.getOrientation();
        RectangleEdge rangeEdge = Plot.resolveRangeAxisLocation(
                plot.getRangeAxisLocation(), orientation);

        double lineX1 = 0.0;
        double lineY1 = 0.0;
        double lineX2 = 0.0;
        double lineY2 = 0.0;

        // In horizontal orientation the range axis runs left to right, so the value fixes x and
        // the line is vertical from the top to the bottom of the area; in vertical orientation it
        // fixes y and the line runs horizontally from edge to edge.
        if (orientation == PlotOrientation.HORIZONTAL){
            lineX1= rangeAxis.valueToJava2D(value, dataArea, rangeEdge);
            lineY1 = dataArea.getMinY();
            lineX2= rangeAxis.valueToJava2D(value, dataArea, rangeEdge);
            lineY2 = dataArea.getMaxY();
        } else if (orientation == PlotOrientation.VERTICAL) {
            lineX1 = dataArea.getMinX();
            lineY1 = rangeAxis.valueToJava2D(value, dataArea,
                    rangeEdge);
            lineX2 = dataArea.getMaxX();
            lineY2 = rangeAxis.valueToJava2D(value, dataArea,
                    rangeEdge);
        }

        g2.setPaint(this.paint);
        g2.setStroke(this.stroke);
        // Coordinates are truncated to whole pixels, so a value mapped to 120.9 is drawn at 120.
        g2.drawLine((int) lineX1, (int) lineY1, (int) lineX2, (int) lineY2);
    }
}
