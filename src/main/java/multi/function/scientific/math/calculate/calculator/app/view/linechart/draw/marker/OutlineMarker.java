package multi.function.scientific.math.calculate.calculator.app.view.linechart.draw.marker;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;

/**
 * A dot on each point: a ring in the series colour around a filled centre.
 */
public class OutlineMarker {
    private static final int RING = 2;
    private final Config config = new Config();

    public Config getConfig() {
        return config;
    }

    public int getRadius() {
        return config.radius;
    }

    public void draw(Canvas canvas, PointF point, int color, Paint paint) {
        paint.setStyle(Paint.Style.FILL);
        // Clears a dash effect a line style may have left on the shared paint.
        paint.setPathEffect(null);
        paint.setColor(color);
        // The outer disc in the series colour; the fill colour drawn over it leaves the ring.
        canvas.drawCircle(point.x, point.y, config.radius, paint);
        paint.setColor(config.fillColor);
        // Inner radius is radius - 2 - padding, e.g. 6 - 2 - 0 = 4, a 2 px ring; once padding
        // reaches radius - 2 the centre disappears.
        canvas.drawCircle(point.x, point.y, config.radius - RING - config.padding, paint);
    }

    public static class Config {
        private int radius = 6;
        private int fillColor = Color.WHITE;
        private int padding;

        public void setRadius(int radius) {
            this.radius = radius;
        }

        public void setFillColor(int fillColor) {
            this.fillColor = fillColor;
        }

        // Widens the ring inward
        public void setPadding(int padding) {
            this.padding = padding;
        }
    }
}
