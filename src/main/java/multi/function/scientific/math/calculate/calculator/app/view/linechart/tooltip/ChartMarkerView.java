package multi.function.scientific.math.calculate.calculator.app.view.linechart.tooltip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import multi.function.scientific.math.calculate.calculator.app.view.linechart.data.style.SeriesStyle;

/**
 * The tip shown above a tapped point: its value and unit in a dark rounded box.
 */
public class ChartMarkerView {
    private final float padding;
    private final SeriesStyle style = new SeriesStyle();

    public ChartMarkerView(Context context) {
        padding = 6 * context.getResources().getDisplayMetrics().density;
    }

    public void draw(Canvas canvas, float x, float y, String text, Paint paint) {
        style.apply(paint, Paint.Style.FILL);
        float width = paint.measureText(text) + 2 * padding;
        RectF box = new RectF(x - width / 2, y - paint.getTextSize() - 3 * padding, x + width / 2, y - padding);
        paint.setColor(Color.DKGRAY);
        canvas.drawRoundRect(box, padding, padding, paint);
        paint.setColor(Color.WHITE);
        canvas.drawText(text, box.left + padding, box.bottom - padding - paint.descent(), paint);
    }
}
