package multi.function.scientific.math.calculate.calculator.app.evaluator;

import java.util.HashMap;
import java.util.Map;

/**
 * Named constants by their exact text, each value a number text for new Complex(String).
 * ExpressionParser itself knows e, π, i, ∞, ° and %, and no key inserts any other name, so the
 * table is empty.
 */
public class ConstantTable {

    /**
     * getConstants returns this map itself, so whatever is put into it stays for the whole
     * process.
     */
    private static final Map<String, String> constants = new HashMap<>();

    public static Map getConstants() {
        return constants;
    }
}
