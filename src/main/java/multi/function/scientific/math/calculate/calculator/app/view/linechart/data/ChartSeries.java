package multi.function.scientific.math.calculate.calculator.app.view.linechart.data;

import java.util.List;

/**
 * A named, coloured list of values with its unit.
 */
public class ChartSeries extends ChartDataSet {
    public final String unit;

    public ChartSeries(String name, String unit, int color, List<Double> values) {
        super(name, color, values);
        this.unit = unit;
    }
}
