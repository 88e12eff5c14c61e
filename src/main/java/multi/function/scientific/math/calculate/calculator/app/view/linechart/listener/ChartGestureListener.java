package multi.function.scientific.math.calculate.calculator.app.view.linechart.listener;

public interface ChartGestureListener {
    void onTouchMoved(float x, float y);
}
