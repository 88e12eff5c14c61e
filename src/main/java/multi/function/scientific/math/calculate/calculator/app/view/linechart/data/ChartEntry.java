package multi.function.scientific.math.calculate.calculator.app.view.linechart.data;

/**
 * One item of a chart: its name and colour, shown in the legend, and whether it is drawn.
 */
public abstract class ChartEntry {
    public final String name;
    public final int color;
    /**
     * Switched by a tap on the legend; the auto-scaled axis leaves switched-off entries out of its
     * range.
     */
    public boolean enabled = true;

    protected ChartEntry(String name, int color) {
        this.name = name;
        this.color = color;
    }
}
