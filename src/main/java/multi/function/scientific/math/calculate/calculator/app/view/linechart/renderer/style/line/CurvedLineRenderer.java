package multi.function.scientific.math.calculate.calculator.app.view.linechart.renderer.style.line;

import android.graphics.Path;
import android.graphics.PointF;

/**
 * Joins the points with cubic curves that leave and reach each point level.
 */
public class CurvedLineRenderer extends StraightLineRenderer {
    @Override
    protected void connect(Path path, PointF from, PointF to) {
        float midX = (from.x + to.x) / 2;
        path.cubicTo(midX, from.y, midX, to.y, to.x, to.y);
    }
}
