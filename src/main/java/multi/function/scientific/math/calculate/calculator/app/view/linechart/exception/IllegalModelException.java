package multi.function.scientific.math.calculate.calculator.app.view.linechart.exception;

/**
 * Unchecked, so callers need not declare it.
 */
public class IllegalModelException extends RuntimeException {
    public IllegalModelException(String message) {
        super(message);
    }
}
