/*
 * A line chart view that plugs a LineChartRenderer into the bar and line base and chooses straight
 * or curved segments by an integer model. createRenderer runs from BaseChart.initChart during
 * construction, after BaseBarLineChart has built gridRenderer, so the grid can be configured here.
 */
package multi.function.scientific.math.calculate.calculator.app.view.linechart.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import multi.function.scientific.math.calculate.calculator.app.view.linechart.core.base.BaseBarLineChart;
import multi.function.scientific.math.calculate.calculator.app.view.linechart.exception.IllegalModelException;
import multi.function.scientific.math.calculate.calculator.app.view.linechart.renderer.ChartRenderer;
import multi.function.scientific.math.calculate.calculator.app.view.linechart.renderer.line.LineChartRenderer;
import multi.function.scientific.math.calculate.calculator.app.view.linechart.renderer.style.line.CurvedLineRenderer;
import multi.function.scientific.math.calculate.calculator.app.view.linechart.renderer.style.line.StraightLineRenderer;

public class LineChart extends BaseBarLineChart {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * This relies on gridRenderer already existing; BaseBarLineChart.initChart creates it before
     * calling super.initChart, which calls createRenderer.
     */
    protected LineChartRenderer createLineRenderer() {
        gridRenderer.setGridStyle(Gravity.LEFT);
        gridRenderer.setGridEnabled(true);
        return new LineChartRenderer();
    }

    /**
     * 0 selects straight segments, 1 selects curved ones, and any other value throws
     * IllegalModelException. The cast holds because createRenderer returns a LineChartRenderer.
     */
    public void setChartType(int model) {
        switch (model) {
            case 0:
                ((LineChartRenderer) renderer).setLineRenderer(new StraightLineRenderer());
                break;
            case 1:
                ((LineChartRenderer) renderer).setLineRenderer(new CurvedLineRenderer());
                break;
            default:
                throw new IllegalModelException("Please set the correct Line model");
        }
    }

    @Override
    protected ChartRenderer createRenderer() {
        return createLineRenderer();
    }
}
