package multi.function.scientific.math.calculate.calculator.app.view.linechart.data;

import java.util.List;

/**
 * An entry with one value per X label.
 */
public abstract class ChartDataSet extends ChartEntry {
    public final List<Double> values;

    protected ChartDataSet(String name, int color, List<Double> values) {
        super(name, color);
        this.values = values;
    }

    /**
     * Starts from 0, so empty or all-negative values give 0; a null entry throws on unboxing.
     */
    public double max() {
        double max = 0;
        for (Double value : values) {
            max = Math.max(max, value);
        }
        return max;
    }
}
