package multi.function.scientific.math.calculate.calculator.app.view.linechart.listener;

import multi.function.scientific.math.calculate.calculator.app.view.linechart.data.ChartEntry;
import multi.function.scientific.math.calculate.calculator.app.view.linechart.layer.DefaultHighlightRenderer;

/**
 * Told when a legend entry is tapped, after it was switched on or off.
 */
public interface DataSelectionListener<C extends ChartEntry> {
    void onDataSelected(C dataItem, DefaultHighlightRenderer<C> selection);
}
