package multi.function.scientific.math.calculate.calculator.app.evaluator;

/**
 * The functions ExpressionParser calls by name. A name is lowercase letters only: a digit inside
 * it, as in "atan2", would be read as an implicit multiplication. ExpressionParser adds the
 * argument count to the code to pick the case, and the first arity arguments are passed on as
 * unevaluated expressions in x.
 */
public class FunctionTable {

    /**
     * Codes are 10 apart, so code + argument count stays inside a function's block for up to 9
     * arguments: round(v, 2) takes case 212.
     */
    public static class Entry {
        public String name;
        public int code;
        /**
         * The number of leading arguments passed as unevaluated expressions in x; 0 means every
         * argument is evaluated first.
         */
        public int arity;

        Entry(String name, int code, int arity) {
            this.name = name;
            this.code = code;
            this.arity = arity;
        }
    }

    /**
     * Public and not final; each code must stay unique and 10 away from the others, or two
     * functions would share a case.
     */
    public static Entry[] functions = {
            new Entry("sin", 10, 0),
            new Entry("cos", 20, 0),
            new Entry("re", 30, 0),
            new Entry("im", 40, 0),
            new Entry("sqrt", 50, 0),
            new Entry("conj", 60, 0),
            new Entry("abs", 70, 0),
            new Entry("arg", 80, 0),
            new Entry("tan", 90, 0),
            new Entry("asin", 100, 0),
            new Entry("acos", 110, 0),
            new Entry("atan", 120, 0),
            new Entry("sinh", 130, 0),
            new Entry("cosh", 140, 0),
            new Entry("gamma", 150, 0),
            new Entry("floor", 160, 0),
            new Entry("ceil", 170, 0),
            // reg() reads the stored value, reg(v) stores v
            new Entry("reg", 180, 0),
            new Entry("conjugate", 190, 0),
            new Entry("rand", 200, 0),
            // round(v) or round(v, decimals)
            new Entry("round", 210, 0),
            // deriv(f, x0) or deriv(f, x0, direction)
            new Entry("deriv", 220, 1),
            // limit(f, x0) or limit(f, x0, direction)
            new Entry("limit", 230, 1),
            // eval(f, x0) is f at x0
            new Entry("eval", 240, 1),
            // solve(f) or solve(f, start) finds a root of f
            new Entry("solve", 250, 1),
            // integral(f, a, b)
            new Entry("integral", 260, 1),
            // sum(f, a, b) adds f at a, a + 1, …, b
            new Entry("sum", 270, 1),
            new Entry("npr", 280, 0),
            new Entry("ncr", 290, 0),
            // fix() or fix(digits)
            new Entry("fix", 300, 0),
            // base() or base(radix)
            new Entry("base", 310, 0),
            new Entry("exp", 320, 0),
            new Entry("ln", 330, 0),
            new Entry("pow", 340, 0),
            // atanyx(y, x) is atan2
            new Entry("atanyx", 350, 0),
            new Entry("fact", 360, 0),
            // prime(k) is the k-th prime
            new Entry("prime", 370, 0),
            new Entry("isprime", 380, 0),
            new Entry("gcd", 390, 0),
            new Entry("lcm", 400, 0),
            // log(value, base), as the log key inserts it
            new Entry("log", 410, 0),
            new Entry("sign", 420, 0),
            // randint(), randint(n) or randint(a, b)
            new Entry("randint", 430, 0),
            new Entry("mod", 440, 0),
            // root(v, n) is the n-th root of v
            new Entry("root", 450, 0),
    };
}
