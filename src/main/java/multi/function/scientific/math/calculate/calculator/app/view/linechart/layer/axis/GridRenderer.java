package multi.function.scientific.math.calculate.calculator.app.view.linechart.layer.axis;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.Gravity;

import multi.function.scientific.math.calculate.calculator.app.view.linechart.data.ChartData;
import multi.function.scientific.math.calculate.calculator.app.view.linechart.data.style.SeriesStyle;
import multi.function.scientific.math.calculate.calculator.app.view.linechart.gesture.GestureHandler;

/**
 * The X axis: a label under each point, placed by gridStyle (Gravity.LEFT starts it at the point,
 * Gravity.RIGHT ends it there, otherwise centred), and, when the grid is on, vertical grid lines:
 * lineCount evenly spaced ones, or one at each point when lineCount is 0.
 */
public class GridRenderer {
    private final SeriesStyle labelStyle = new SeriesStyle();
    private final SeriesStyle lineStyle = new SeriesStyle();
    private int gridStyle = Gravity.CENTER_HORIZONTAL;
    private int lineCount;
    private boolean gridEnabled;

    public void measure(ChartData<?> chartData, Rect rect, Paint paint) {
        labelStyle.apply(paint, Paint.Style.FILL);
        // One and a half lines of label text; the label style is applied first so the spacing is
        // the labels'.
        chartData.getAxisOptions().insets.bottom += (int) (paint.getFontSpacing() * 1.5f);
    }

    public void draw(Canvas canvas, Rect rect, GestureHandler gestureHandler, Paint paint, ChartData<?> chartData) {
        Rect insets = chartData.getAxisOptions().insets;
        // The chart area inside the insets the axes measured.
        Rect area = new Rect(rect.left + insets.left, rect.top + insets.top, rect.right - insets.right, rect.bottom - insets.bottom);

        if (gridEnabled) {
            lineStyle.apply(paint, Paint.Style.STROKE);
            // With lineCount 0 a line sits on each point and moves with zoom and scroll; evenly
            // spaced lines stay put.
            int count = lineCount > 0 ? lineCount : chartData.labels.size();
            for (int i = 0; i < count; i++) {
                // E.g. lineCount 5 over 400 px gives lines at 0, 100, 200, 300 and 400 px from the
                // left.
                float x = lineCount > 0 ? area.left + area.width() * i / Math.max(1f, count - 1) : gestureHandler.pointX(area, i);
                // Lines that fall outside the area are not drawn.
                if (x >= area.left && x <= area.right) canvas.drawLine(x, area.top, x, area.bottom, paint);
            }
        }

        labelStyle.apply(paint, Paint.Style.FILL);
        for (int i = 0; i < chartData.labels.size(); i++) {
            String label = chartData.labels.get(i);
            float width = paint.measureText(label);
            float x = gestureHandler.pointX(area, i);
            // One pixel of slack keeps labels whose points sit exactly on an edge despite
            // rounding.
            if (x < area.left - 1 || x > area.right + 1) continue;
            x = gridStyle == Gravity.LEFT ? x : gridStyle == Gravity.RIGHT ? x - width : x - width / 2;
            // Clamped into the full rect so an edge label is shifted inward rather than cut off;
            // the baseline is a descent above the bottom.
            canvas.drawText(label, Math.max(rect.left, Math.min(x, rect.right - width)), rect.bottom - paint.descent(), paint);
        }
    }

    public SeriesStyle getLineStyle() {
        return lineStyle;
    }

    public void setGridStyle(int gridStyle) {
        this.gridStyle = gridStyle;
    }

    public void setGridEnabled(boolean gridEnabled) {
        this.gridEnabled = gridEnabled;
    }

    public void setLineCount(int lineCount) {
        this.lineCount = lineCount;
    }
}
