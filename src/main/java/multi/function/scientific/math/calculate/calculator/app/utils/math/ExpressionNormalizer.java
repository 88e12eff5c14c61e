package multi.function.scientific.math.calculate.calculator.app.utils.math;

public class ExpressionNormalizer {

    public static String normalize(String raw) {
        String expr = raw.replace("?", "");
        while (expr.contains("--"))
            expr = expr.replace("--", "+");

        while (expr.contains("++"))
            expr = expr.replace("++", "+");

        // Normalize symbols
        expr = expr.replace("÷", "/");
        expr = expr.replace("×", "*");
        expr = expr.replace("√", "Sqrt");
        expr = expr.replace("∑", "Sum");
        expr = expr.replace("∫", "Int");
        expr = expr.replace("∞", "Infinity");
        expr = expr.replace("\u03C0", "Pi"); // Pi symbol
        expr = expr.replace("∏", "Product");

        return balanceBrackets(expr);
    }


    public static String normalizeWith(String raw, ExpressionParser preprocessor) {
        String prepared = preprocessor.preprocess(raw);
        return normalize(prepared);
    }

    /**
     * Balances brackets by appending missing closing ones or prepending missing opening ones.
     * Example: "sin(4+1" -> "sin(4+1)"
     */

    public static String balanceBrackets(String expr) {
        int open = 0, close = 0;
        int openSq = 0, closeSq = 0;
        int openCurl = 0, closeCurl = 0;

        for (char c : expr.toCharArray()) {
            switch (c) {
                case '(': open++; break;
                case ')': close++; break;
                case '[': openSq++; break;
                case ']': closeSq++; break;
                case '{': openCurl++; break;
                case '}': closeCurl++; break;
            }
        }

        StringBuilder fixed = new StringBuilder(expr);

        if (open > close)
            for (int i = 0; i < open - close; i++) fixed.append(")");
        else if (close > open)
            for (int i = 0; i < close - open; i++) fixed.insert(0, "(");

        if (openSq > closeSq)
            for (int i = 0; i < openSq - closeSq; i++) fixed.append("]");
        else
            for (int i = 0; i < closeSq - openSq; i++) fixed.insert(0, "[");

        if (openCurl > closeCurl)
            for (int i = 0; i < openCurl - closeCurl; i++) fixed.append("}");
        else
            for (int i = 0; i < closeCurl - openCurl; i++) fixed.insert(0, "{");

        return fixed.toString();
    }


}
