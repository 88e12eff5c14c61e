package multi.function.scientific.math.calculate.calculator.app.view.linechart.listener;

public interface ChartSelectionListener {
    void onPointTouched(float x, float y);
}
