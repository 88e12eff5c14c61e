package multi.function.scientific.math.calculate.calculator.app.evaluator;

/**
 * A value with a code: 0 ok (or information, such as the reply to fix()), 1 error, 2 stopped,
 * 3 complex argument not allowed and -1 a value that is not finite. Codes above 0 are errors.
 */
public class EvalResult {

    /**
     * The radix results are shown in until base(n) changes it.
     */
    public static final int defaultFormat = 10;

    /**
     * The most digits shown, about what a double holds.
     */
    public static final int maxFormat = 15;

    /**
     * Static: radix and format are shared by every result and every toString, not kept per
     * expression.
     */
    public static int radix = defaultFormat;

    /**
     * Digits shown; fix(n) sets it to n.
     */
    public static int format = maxFormat;

    public Complex value;
    private int code;
    String error;
    String warning;

    /**
     * The value is NaN in both parts until withValue sets one.
     */
    public EvalResult(int code) {
        // Only the code is set; error and warning stay null.
        this.code = code;
        value = new Complex(Double.NaN, Double.NaN);
    }

    /**
     * Takes the code the value carries (see Complex.withCode), or -1 when it is not finite.
     */
    public EvalResult(Complex value) {
        this.value = value;
        // A code carried by the value wins over finiteness. Otherwise a finite value gives 0 and ∞
        // or NaN gives -1.
        code = value.code != 0 ? value.code : value.isFinite() ? 0 : -1;
    }

    /**
     * Shows results in the given radix with all maxFormat digits.
     */
    public static void setFormat(int radix) {
        EvalResult.radix = radix;
        // Also drops any earlier fix(n) digit count.
        format = maxFormat;
    }

    public EvalResult withError(String error) {
        this.error = error;
        return this;
    }

    public EvalResult withWarning(String warning) {
        this.warning = warning;
        return this;
    }

    public EvalResult withValue(Complex value) {
        this.value = value;
        return this;
    }

    /**
     * -1 is not an error, so ∞ still prints as a result.
     */
    public boolean isError() {
        return code > 0;
    }

    public int getCode() {
        return code;
    }
}
