package multi.function.scientific.math.calculate.calculator.app.view.linechart.renderer.style.line;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import java.util.List;

/**
 * Joins the points of a series with straight segments.
 */
public class StraightLineRenderer {
    private static final float STROKE_WIDTH = 4f;
    private final Path path = new Path();

    public void draw(Canvas canvas, List<PointF> points, int color, Paint paint) {
        if (points.isEmpty()) return;
        path.reset();
        path.moveTo(points.get(0).x, points.get(0).y);
        for (int i = 1; i < points.size(); i++) {
            connect(path, points.get(i - 1), points.get(i));
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setPathEffect(null);
        paint.setStrokeWidth(STROKE_WIDTH);
        paint.setColor(color);
        canvas.drawPath(path, paint);
    }

    protected void connect(Path path, PointF from, PointF to) {
        path.lineTo(to.x, to.y);
    }
}
