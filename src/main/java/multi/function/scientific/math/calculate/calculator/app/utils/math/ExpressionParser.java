package multi.function.scientific.math.calculate.calculator.app.utils.math;

/**
 * Prepares typed text for Symja: drops blanks and writes a single "=" as Symja's equation sign "==".
 */
public class ExpressionParser {

    public String preprocess(String expression) {
        // The lookarounds leave ==, <=, >= and != as they are; e.g. "x = 2" becomes "x==2".
        return expression.replaceAll("\\s+", "").replaceAll("(?<![=<>!])=(?!=)", "==");
    }
}
