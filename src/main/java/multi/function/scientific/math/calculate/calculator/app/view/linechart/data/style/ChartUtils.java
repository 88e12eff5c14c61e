package multi.function.scientific.math.calculate.calculator.app.view.linechart.data.style;

import android.content.Context;
import android.util.TypedValue;

public class ChartUtils {
    /**
     * In pixels; used by SeriesStyle when a style has no text size of its own.
     */
    static float textSize = 24;

    public static void setDefaultTextSize(Context context, int sp) {
        // Converts sp to pixels for this display, e.g. 12 sp at a scaled density of 2 gives 24 px.
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }
}
