package multi.function.scientific.math.calculate.calculator.app.view.linechart.data;

import android.graphics.Rect;

import java.util.List;

/**
 * The chart's title, X labels and series, with the axis options the renderers share while drawing.
 */
public class ChartData<C extends ChartEntry> {
    private final String title;
    /**
     * Both lists are stored as passed in, so later changes to them reach the chart.
     */
    public final List<String> labels;
    public final List<C> series;
    private final AxisOptions axisOptions = new AxisOptions();

    public ChartData(String title, List<String> labels, List<C> series) {
        this.title = title;
        this.labels = labels;
        this.series = series;
    }

    public AxisOptions getAxisOptions() {
        return axisOptions;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Counts series only; labels without series still make the data empty.
     */
    public boolean isEmpty() {
        return series.isEmpty();
    }

    public static class AxisOptions {
        // Room the axes take inside the chart rect, gathered anew every frame
        public final Rect insets = new Rect();
        public boolean showPrimaryAxis = true;
        public boolean showSecondaryAxis;
        // Top of the value range, set by the primary axis; 0 lets the series use its own maximum
        public double maxValue;
    }
}
