package multi.function.scientific.math.calculate.calculator.app.evaluator;

import base.util.ResourceUtil;
import multi.function.scientific.calculate.photomath.calculator.R;

/**
 * The entry point for the calculator pages.
 */
public class ExpressionEvaluator {

    /**
     * [0] is the result as text, such as "12", "-0.5", "∞", "1.5E20" or "1+2*i", which parses
     * again. When the expression is bad it is the parser's message, which starts with the
     * R.string.bi text, as does the reply to fix() or base(); a NaN result such as 0/0 gives the
     * R.string.bi text. [1] is a warning, or null.
     */
    public static String[] evaluate(String expression) {
        // A new parser for each call; radix and digit count carry over from earlier calls through
        // EvalResult's statics.
        EvalResult result = new ExpressionParser(expression).evaluate();
        String text;
        // The parser's message wins over the code.
        if (result.error != null) {
            text = result.error;
        } else if (result.isError() || result.value.isNaN()) {
            text = ResourceUtil.getString(R.string.bi);
        } else {
            text = result.value.toString();
        }
        return new String[]{text, result.warning};
    }
}
