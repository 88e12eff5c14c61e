package multi.function.scientific.math.calculate.calculator.app.view.linechart.draw.line.solid;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import multi.function.scientific.math.calculate.calculator.app.view.linechart.data.style.SeriesStyle;

/**
 * A solid line along the bottom of the chart area, the base of the values.
 */
public class LineRenderer {
    private final SeriesStyle style = new SeriesStyle();

    public SeriesStyle getStyle() {
        return style;
    }

    public void draw(Canvas canvas, Rect area, Paint paint) {
        style.apply(paint, Paint.Style.STROKE);
        // Drawn at area.bottom, the y that value 0 maps to in ReferenceLine and the axis labels.
        canvas.drawLine(area.left, area.bottom, area.right, area.bottom, paint);
    }
}
