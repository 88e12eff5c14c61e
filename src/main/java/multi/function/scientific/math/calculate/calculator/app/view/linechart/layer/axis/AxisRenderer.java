package multi.function.scientific.math.calculate.calculator.app.view.linechart.layer.axis;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.Gravity;

import java.text.DecimalFormat;

import multi.function.scientific.math.calculate.calculator.app.view.linechart.data.ChartData;
import multi.function.scientific.math.calculate.calculator.app.view.linechart.data.ChartDataSet;
import multi.function.scientific.math.calculate.calculator.app.view.linechart.data.style.SeriesStyle;
import multi.function.scientific.math.calculate.calculator.app.view.linechart.gesture.GestureHandler;

/**
 * A value axis on the left (direction Gravity.LEFT) or the right of the chart: its line and its
 * labels from 0 to the top of the range. With auto scale the range is the largest value split
 * into labelCount steps; without it, maxValue in steps of step.
 */
public class AxisRenderer {
    /**
     * At most one decimal, e.g. 12.34 prints as 12.3 and 3.0 as 3.
     */
    private static final DecimalFormat FORMAT = new DecimalFormat("0.#");

    private final int direction;
    private final SeriesStyle labelStyle = new SeriesStyle();
    private final SeriesStyle lineStyle = new SeriesStyle();
    private boolean showLabels = true;
    private boolean showAxis = true;
    private boolean autoScale = true;
    private int labelCount = 5;
    private double maxValue;
    private double step;

    // Range and step worked out by measure for this frame
    private double range;
    private double tick;

    public AxisRenderer(int direction) {
        this.direction = direction;
    }

    public void measure(ChartData<? extends ChartDataSet> chartData, Rect rect, Paint paint) {
        // Without autoScale the set maxValue and step are used as they are.
        range = maxValue;
        tick = step;
        if (autoScale) {
            range = 0;
            for (ChartDataSet dataSet : chartData.series) {
                // Only enabled series count; with none, or with no value above 0, range and tick
                // are 0 and no labels are drawn.
                if (dataSet.enabled) range = Math.max(range, dataSet.max());
            }
            // E.g. a largest value of 80 with labelCount 5 gives ticks of 16: 0, 16, … 80.
            tick = range / labelCount;
        }
        // Written on every measure, even when 0.
        chartData.getAxisOptions().maxValue = range;

        if (showLabels) {
            labelStyle.apply(paint, Paint.Style.FILL);
            // Room for the widest label, the one for range, plus one text size of gap.
            int width = (int) (paint.measureText(FORMAT.format(range)) + paint.getTextSize());
            // Added, not set, so both axes and the grid can add room in the same frame; the insets
            // must start at zero.
            if (direction == Gravity.LEFT) chartData.getAxisOptions().insets.left += width;
            else chartData.getAxisOptions().insets.right += width;
        }
    }

    public void draw(Canvas canvas, Rect rect, GestureHandler gestureHandler, Paint paint, ChartData<?> chartData) {
        Rect insets = chartData.getAxisOptions().insets;
        float top = rect.top + insets.top;
        float bottom = rect.bottom - insets.bottom;
        float x = direction == Gravity.LEFT ? rect.left + insets.left : rect.right - insets.right;

        if (showAxis) {
            lineStyle.apply(paint, Paint.Style.STROKE);
            canvas.drawLine(x, top, x, bottom, paint);
        }
        // A tick of 0 would never end the loop, and a range of 0 would divide by zero.
        if (showLabels && tick > 0 && range > 0) {
            labelStyle.apply(paint, Paint.Style.FILL);
            float gap = paint.getTextSize() / 2;
            // The small tolerance keeps the top label when summed ticks fall just short of range,
            // e.g. 0.1 added ten times.
            for (double value = 0; value <= range + tick / 1000; value += tick) {
                String label = FORMAT.format(value);
                // A third of the text size down roughly centres the label on its value.
                float y = bottom - (float) (value / range) * (bottom - top) + paint.getTextSize() / 3;
                // Right-aligned left of a left axis, left-aligned right of a right axis, half a
                // text size from the line.
                canvas.drawText(label, direction == Gravity.LEFT ? x - gap - paint.measureText(label) : x + gap, y, paint);
            }
        }
    }

    public SeriesStyle getLabelStyle() {
        return labelStyle;
    }

    public SeriesStyle getLineStyle() {
        return lineStyle;
    }

    public void setShowLabels(boolean showLabels) {
        this.showLabels = showLabels;
    }

    public void setShowAxis(boolean showAxis) {
        this.showAxis = showAxis;
    }

    public void setAutoScale(boolean autoScale) {
        this.autoScale = autoScale;
    }

    public void setLabelCount(int labelCount) {
        this.labelCount = labelCount;
    }

    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
    }

    public void setStep(double step) {
        this.step = step;
    }
}
