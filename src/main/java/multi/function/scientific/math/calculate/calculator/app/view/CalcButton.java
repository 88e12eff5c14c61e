package multi.function.scientific.math.calculate.calculator.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The dialogs' action button.
 */
public class CalcButton extends Button {
    /**
     * The two-argument constructor lets layout XML inflate this button.
     */
    public CalcButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
