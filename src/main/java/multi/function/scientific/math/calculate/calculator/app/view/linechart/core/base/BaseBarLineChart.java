/*
 * Adds a grid and two axes to the base chart and draws each frame in a fixed order. The grid and
 * each enabled axis are measured first. Then the axes and grid are drawn, the insets gathered in
 * the axis options are applied, and the series renderer draws into the shrunk rectangle.
 * BaseChart.onDraw zeroes those insets before drawChart, so each frame starts from fresh values.
 */
package multi.function.scientific.math.calculate.calculator.app.view.linechart.core.base;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;

import multi.function.scientific.math.calculate.calculator.app.view.linechart.data.ChartDataSet;
import multi.function.scientific.math.calculate.calculator.app.view.linechart.layer.axis.AxisRenderer;
import multi.function.scientific.math.calculate.calculator.app.view.linechart.layer.axis.GridRenderer;
import multi.function.scientific.math.calculate.calculator.app.view.linechart.renderer.ChartRenderer;

public abstract class BaseBarLineChart<P extends ChartRenderer<C>, C extends ChartDataSet> extends BaseChart<P, C> {

    protected AxisRenderer primaryAxisRenderer;
    protected AxisRenderer secondaryAxisRenderer;
    protected GridRenderer gridRenderer;

    public BaseBarLineChart(Context context) {
        super(context);
    }

    public BaseBarLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseBarLineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The renderers are created before super.initChart because that call runs createRenderer, and
     * LineChart's version uses gridRenderer.
     */
    @Override
    protected void initChart() {
        gridRenderer = new GridRenderer();
        primaryAxisRenderer = new AxisRenderer(Gravity.LEFT);
        secondaryAxisRenderer = new AxisRenderer(4);

        super.initChart();
    }

    // Shrinks the chart area by the insets collected while measuring the axes
    private void applyDataInsets() {
        applyInsets(chartData.getAxisOptions().insets);
    }

    @Override
    protected void drawChart(Canvas canvas) {
        // All measuring happens before any drawing, so every axis and the grid draw against the
        // same measured state.
        gridRenderer.measure(chartData, chartRect, paint);

        if (chartData.getAxisOptions().showPrimaryAxis)
            primaryAxisRenderer.measure(chartData, chartRect, paint);

        if (chartData.getAxisOptions().showSecondaryAxis)
            secondaryAxisRenderer.measure(chartData, chartRect, paint);

        if (chartData.getAxisOptions().showPrimaryAxis)
            primaryAxisRenderer.draw(canvas, chartRect, gestureHandler, paint, chartData);

        if (chartData.getAxisOptions().showSecondaryAxis)
            secondaryAxisRenderer.draw(canvas, chartRect, gestureHandler, paint, chartData);

        gridRenderer.draw(canvas, chartRect, gestureHandler, paint, chartData);

        // The axes and grid have already drawn against the full chartRect; only the series
        // renderer gets the reduced one. Example: chartRect.left 10 and inset left 30 give a
        // series starting at x 40.
        applyDataInsets();

        renderer.draw(canvas, chartRect, gestureHandler, paint);
    }

    public GridRenderer getGridRenderer() {
        return gridRenderer;
    }

    public AxisRenderer getPrimaryAxisRenderer() {
        return primaryAxisRenderer;
    }
}
