/*
 * A mutable box holding one long in a public field.
 */
package multi.function.scientific.math.calculate.calculator.app.helpers;

public class LongHolder {
    public long value;
}
