package multi.function.scientific.math.calculate.calculator.app.view.linechart.layer.base;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Draws the chart's title above its bounds.
 */
public abstract class BackgroundRenderer {
    protected final Rect bounds = new Rect();

    public void setBounds(Rect bounds) {
        this.bounds.set(bounds);
    }

    public abstract void draw(Canvas canvas, String title, Paint paint);
}
