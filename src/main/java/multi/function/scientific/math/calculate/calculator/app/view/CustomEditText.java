package multi.function.scientific.math.calculate.calculator.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An input field that the screen's own keypad fills; it keeps the cursor but opens no soft
 * keyboard.
 */
public class CustomEditText extends EditText {
    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The cursor still works on focus, but the system keyboard does not open.
        setShowSoftInputOnFocus(false);
    }
}
