package multi.function.scientific.math.calculate.calculator.app.view.linechart.layer;

import android.graphics.Canvas;
import android.graphics.Paint;

import multi.function.scientific.math.calculate.calculator.app.view.linechart.data.style.SeriesStyle;
import multi.function.scientific.math.calculate.calculator.app.view.linechart.layer.base.BackgroundRenderer;

public class DefaultBackgroundRenderer extends BackgroundRenderer {
    private final SeriesStyle style = new SeriesStyle();

    @Override
    public void draw(Canvas canvas, String title, Paint paint) {
        // Sets the shared paint to this style before drawing.
        style.apply(paint, Paint.Style.FILL);
        // The baseline sits a descent above bounds.top, so the title ends at the top of the
        // bounds.
        canvas.drawText(title, bounds.left, bounds.top - paint.descent(), paint);
    }
}
