package multi.function.scientific.math.calculate.calculator.app.view.linechart.layer;

import android.graphics.Canvas;
import android.graphics.Paint;

import multi.function.scientific.math.calculate.calculator.app.view.linechart.data.style.SeriesStyle;
import multi.function.scientific.math.calculate.calculator.app.view.linechart.layer.base.EmptyStateRenderer;

public class DefaultEmptyStateRenderer extends EmptyStateRenderer {
    private static final String TEXT = "No data";
    private final SeriesStyle style = new SeriesStyle();

    @Override
    public void draw(Canvas canvas, Paint paint) {
        style.apply(paint, Paint.Style.FILL);
        // Centred horizontally by measured width; the baseline, not the text's middle, sits on the
        // vertical centre, so the text rides a little high.
        canvas.drawText(TEXT, bounds.exactCenterX() - paint.measureText(TEXT) / 2, bounds.exactCenterY(), paint);
    }
}
