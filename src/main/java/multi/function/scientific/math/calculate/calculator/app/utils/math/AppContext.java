package multi.function.scientific.math.calculate.calculator.app.utils.math;

import java.util.ArrayDeque;
import java.util.Deque;

public class AppContext {
    private static final String OPEN = "([{";
    private static final String CLOSE = ")]}";

    /**
     * Checks that every bracket is closed by its own kind, in order; throws at the first one that is not.
     */
    public static void validate(String expression) {
        // Indices of brackets still open, innermost on top.
        Deque<Integer> open = new ArrayDeque<>();
        for (int i = 0; i < expression.length(); i++) {
            char c = expression.charAt(i);
            if (OPEN.indexOf(c) >= 0) {
                open.push(i);
            } else if (CLOSE.indexOf(c) >= 0) {
                if (open.isEmpty()) {
                    // A closer with nothing open is reported at its own index.
                    throw new UnbalancedBracketException(expression, i);
                }
                // Kinds match by position, so OPEN and CLOSE must list the pairs in the same
                // order.
                if (OPEN.indexOf(expression.charAt(open.pop())) != CLOSE.indexOf(c)) {
                    throw new BracketException(expression, i);
                }
            }
        }
        if (!open.isEmpty()) {
            // Reports the innermost bracket left open, e.g. index 2 for "(a[b".
            throw new UnbalancedBracketException(expression, open.peek());
        }
    }
}
