package multi.function.scientific.math.calculate.calculator.app.view.linechart.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.Interpolator;

import multi.function.scientific.math.calculate.calculator.app.view.linechart.data.ChartData;
import multi.function.scientific.math.calculate.calculator.app.view.linechart.data.ChartEntry;
import multi.function.scientific.math.calculate.calculator.app.view.linechart.gesture.GestureHandler;
import multi.function.scientific.math.calculate.calculator.app.view.linechart.listener.ChartConfig;

/**
 * Draws the series of a chart inside the area left by the axes.
 */
public interface ChartRenderer<C extends ChartEntry> {
    /**
     * Returns false when there is nothing to draw.
     */
    boolean prepareData(ChartData<C> chartData);

    void setTouchPoint(PointF point);

    void startAnimation(View view, int durationMillis, Interpolator interpolator);

    void setConfig(ChartConfig<C> config);

    void draw(Canvas canvas, Rect area, GestureHandler gestureHandler, Paint paint);
}
