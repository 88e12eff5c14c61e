package multi.function.scientific.math.calculate.calculator.app.view.linechart.layer.base;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Drawn in place of the chart when there is no data.
 */
public abstract class EmptyStateRenderer {
    protected final Rect bounds = new Rect();

    public void setBounds(Rect bounds) {
        this.bounds.set(bounds);
    }

    public abstract void draw(Canvas canvas, Paint paint);
}
