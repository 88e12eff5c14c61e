package multi.function.scientific.math.calculate.calculator.app.view.linechart.draw.line.reference;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

import multi.function.scientific.math.calculate.calculator.app.view.linechart.data.style.SeriesStyle;

/**
 * A horizontal line across the chart area at a fixed value.
 */
public class ReferenceLine {
    private final double value;
    private final SeriesStyle style = new SeriesStyle();
    private final Path path = new Path();

    public ReferenceLine(double value) {
        this.value = value;
    }

    public SeriesStyle getStyle() {
        return style;
    }

    public void draw(Canvas canvas, Rect area, double maxValue, Paint paint) {
        float y = area.bottom - (float) (value / maxValue) * area.height();
        // The path is reused across frames, so it is reset first.
        path.reset();
        path.moveTo(area.left, y);
        path.lineTo(area.right, y);
        // A path, so that a dash effect of the style applies
        style.apply(paint, Paint.Style.STROKE);
        canvas.drawPath(path, paint);
    }
}
