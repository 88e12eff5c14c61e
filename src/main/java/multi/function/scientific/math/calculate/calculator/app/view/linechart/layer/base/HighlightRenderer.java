package multi.function.scientific.math.calculate.calculator.app.view.linechart.layer.base;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;

import multi.function.scientific.math.calculate.calculator.app.view.linechart.data.ChartData;
import multi.function.scientific.math.calculate.calculator.app.view.linechart.data.ChartEntry;
import multi.function.scientific.math.calculate.calculator.app.view.linechart.listener.DataSelectionListener;

/**
 * The legend: one entry per series, tapped to switch that series on or off.
 */
public abstract class HighlightRenderer<C extends ChartEntry> {
    protected final Rect bounds = new Rect();
    protected DataSelectionListener<C> selectionListener;

    public void setBounds(Rect bounds) {
        this.bounds.set(bounds);
    }

    public void setSelectionListener(DataSelectionListener<C> selectionListener) {
        this.selectionListener = selectionListener;
    }

    public abstract void setTouchPoint(PointF point);

    public abstract void draw(Canvas canvas, ChartData<C> chartData, Paint paint);
}
