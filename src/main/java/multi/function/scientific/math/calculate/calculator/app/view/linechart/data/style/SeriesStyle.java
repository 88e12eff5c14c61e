package multi.function.scientific.math.calculate.calculator.app.view.linechart.data.style;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PathEffect;

/**
 * Colour, stroke, text size and path effect of a line or a label. A text size of 0 takes the
 * default set through ChartUtils.
 */
public class SeriesStyle {
    private int color = Color.GRAY;
    /**
     * In pixels, as Paint takes them.
     */
    private float strokeWidth = 2;
    private float textSize;
    private PathEffect pathEffect;

    /**
     * The only setter that returns this, so it can be chained.
     */
    public SeriesStyle setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setPathEffect(PathEffect pathEffect) {
        this.pathEffect = pathEffect;
    }

    /**
     * Sets every field, so a Paint shared between renderers keeps nothing from the previous style.
     */
    public void apply(Paint paint, Paint.Style paintStyle) {
        paint.setStyle(paintStyle);
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        paint.setPathEffect(pathEffect);
        // A size of 0 or below falls back to ChartUtils.textSize.
        paint.setTextSize(textSize > 0 ? textSize : ChartUtils.textSize);
    }
}
