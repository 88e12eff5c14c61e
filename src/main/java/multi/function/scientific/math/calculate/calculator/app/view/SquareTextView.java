package multi.function.scientific.math.calculate.calculator.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView as tall as it is wide (the permission screen's round "skip" button).
 */
public class SquareTextView extends TextView {
    public SquareTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec for the height too makes the height follow the width, so the view
        // is square.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
