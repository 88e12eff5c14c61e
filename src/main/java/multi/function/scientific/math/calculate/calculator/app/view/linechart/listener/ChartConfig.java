package multi.function.scientific.math.calculate.calculator.app.view.linechart.listener;

/**
 * Told which point of which series was tapped.
 */
public interface ChartConfig<T> {
    void onDataSelected(T item, int index);
}
