package multi.function.scientific.math.calculate.calculator.app.view.linechart.layer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

import multi.function.scientific.math.calculate.calculator.app.view.linechart.data.ChartData;
import multi.function.scientific.math.calculate.calculator.app.view.linechart.data.ChartEntry;
import multi.function.scientific.math.calculate.calculator.app.view.linechart.data.style.SeriesStyle;
import multi.function.scientific.math.calculate.calculator.app.view.linechart.layer.base.HighlightRenderer;

/**
 * Lays the legend out from the right edge above the chart: a colour square and the name of each
 * entry, grey while the entry is switched off.
 */
public class DefaultHighlightRenderer<C extends ChartEntry> extends HighlightRenderer<C> {
    private final SeriesStyle style = new SeriesStyle();
    private final List<RectF> boxes = new ArrayList<>();
    private List<C> entries = new ArrayList<>();

    @Override
    public void draw(Canvas canvas, ChartData<C> chartData, Paint paint) {
        style.apply(paint, Paint.Style.FILL);
        // Kept so setTouchPoint can map a tapped box back to its entry; holds until the next draw.
        entries = chartData.series;
        // Rebuilt each draw in the order of entries, so box i belongs to entry i.
        boxes.clear();
        float size = paint.getTextSize();
        float right = bounds.right;
        float bottom = bounds.top - paint.descent();
        for (C entry : entries) {
            // Entries run right to left: each box spans the name plus 1.5 text sizes (square and
            // gap) and the next one ends a text size to the left.
            RectF box = new RectF(right - paint.measureText(entry.name) - 1.5f * size, bottom - size, right, bottom);
            boxes.add(box);
            // The square and the name are both drawn in this colour.
            paint.setColor(entry.enabled ? entry.color : Color.LTGRAY);
            canvas.drawRect(box.left, box.top, box.left + size, box.bottom, paint);
            canvas.drawText(entry.name, box.left + 1.5f * size, bottom, paint);
            right = box.left - size;
        }
    }

    @Override
    public void setTouchPoint(PointF point) {
        for (int i = 0; i < boxes.size(); i++) {
            if (boxes.get(i).contains(point.x, point.y)) {
                C entry = entries.get(i);
                // Each tap flips the entry; boxes come from the last draw, so a tap before the
                // first draw hits nothing.
                entry.enabled = !entry.enabled;
                if (selectionListener != null) selectionListener.onDataSelected(entry, this);
            }
        }
    }
}
