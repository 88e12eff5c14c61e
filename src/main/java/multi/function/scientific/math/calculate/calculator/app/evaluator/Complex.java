package multi.function.scientific.math.calculate.calculator.app.evaluator;

/**
 * A mutable complex number. Operations on two real numbers take real paths, so their results
 * keep an imaginary part of exactly 0 and print as plain numbers.
 */
public class Complex {

    /**
     * Shared instances with public fields. Writing re, im or code into one, such as INF through
     * withCode, changes every later use of it.
     */
    public static final Complex E = new Complex(Math.E);
    public static final Complex PI = new Complex(Math.PI);
    public static final Complex I = new Complex(0.0, 1.0);
    public static final Complex INF = new Complex(Double.POSITIVE_INFINITY);

    // Lanczos coefficients for g = 7, n = 9.
    private static final double[] lanczos = {
            0.99999999999980993, 676.5203681218851, -1259.1392167224028,
            771.32342877765313, -176.61502916214059, 12.507343278686905,
            -0.13857109526572012, 9.9843695780195716e-6, 1.5056327351493116e-7
    };

    public double re;
    public double im;

    /**
     * Read by EvalResult: 0, or the EvalResult code this value stands for (2 stopped, 3 complex
     * argument not allowed).
     */
    int code;

    public Complex() {
    }

    public Complex(double re) {
        this.re = re;
    }

    public Complex(double re, double im) {
        this.re = re;
        this.im = im;
    }

    /**
     * 1 for true and 0 for false.
     */
    public Complex(boolean value) {
        this(value ? 1.0 : 0.0);
    }

    /**
     * Parses a real number text, such as the digits factorial builds or a ConstantTable value.
     */
    public Complex(String value) {
        this(Double.parseDouble(value));
    }

    /**
     * Changes this instance and returns it; it does not copy.
     */
    public Complex withCode(int code) {
        this.code = code;
        return this;
    }

    /**
     * False for NaN, +∞ and -∞.
     */
    public static boolean isFiniteNumber(double d) {
        return !Double.isNaN(d) && !Double.isInfinite(d);
    }

    /**
     * True when both parts are finite numbers, so (0, NaN) is not finite.
     */
    public boolean isFinite() {
        return isFiniteNumber(re) && isFiniteNumber(im);
    }

    public boolean isNaN() {
        return Double.isNaN(re) || Double.isNaN(im);
    }

    public double abs() {
        return Math.hypot(re, im);
    }

    public Complex magnitude() {
        return new Complex(abs());
    }

    /**
     * Adding 0.0 turns an imaginary part of -0.0 into 0.0, so a negative real number has the
     * argument π, not -π.
     */
    public Complex arg() {
        return new Complex(Math.atan2(im + 0.0, re));
    }

    public Complex conjugate() {
        return new Complex(re, -im);
    }

    public static Complex add(Complex a, Complex b) {
        return new Complex(a.re + b.re, a.im + b.im);
    }

    public static Complex subtract(Complex a, Complex b) {
        return new Complex(a.re - b.re, a.im - b.im);
    }

    public static Complex negate(Complex a) {
        return new Complex(-a.re, -a.im);
    }

    public static Complex multiply(Complex a, Complex b) {
        // The real path keeps an infinite product real. For ∞·2, the general formula would give an
        // imaginary part of ∞·0 + 0·2 = NaN.
        if (a.im == 0 && b.im == 0) {
            return new Complex(a.re * b.re);
        }
        return new Complex(a.re * b.re - a.im * b.im, a.re * b.im + a.im * b.re);
    }

    /**
     * A real divisor divides each part, and a real dividend stays real, so 1/0 is ∞.
     */
    public static Complex divide(Complex a, Complex b) {
        if (b.im == 0) {
            // A real dividend keeps an imaginary part of 0 even when b.re is 0, so 1/0 is (∞, 0),
            // not (∞, NaN).
            return new Complex(a.re / b.re, a.im == 0 ? 0.0 : a.im / b.re);
        }
        // a·conj(b) / |b|².
        double d = b.re * b.re + b.im * b.im;
        return new Complex((a.re * b.re + a.im * b.im) / d, (a.im * b.re - a.re * b.im) / d);
    }

    /**
     * Principal value of a^b. A real base that is not negative, or a real integer exponent,
     * gives a real result; otherwise it is e^(b·ln a), so (-8)^(1/3) is 1 + 1.732i.
     */
    public static Complex pow(Complex a, Complex b) {
        // b.re % 1 == 0 tests for an integer exponent, so (-2)^3 stays real at -8. Math.pow(0, -1)
        // gives ∞.
        if (a.im == 0 && b.im == 0 && (a.re >= 0 || b.re % 1 == 0)) {
            return new Complex(Math.pow(a.re, b.re));
        }
        return exp(multiply(b, ln(a)));
    }

    public static Complex power(Complex a, Complex b) {
        return pow(a, b);
    }

    public static Complex sqrt(Complex z) {
        if (z.im == 0) {
            // A negative real gives a purely imaginary root: sqrt(-4) is 2i.
            return z.re >= 0 ? new Complex(Math.sqrt(z.re)) : new Complex(0.0, Math.sqrt(-z.re));
        }
        double m = z.abs();
        // The imaginary part takes the sign of z.im. For sqrt(3+4i): m = 5, √((5+3)/2) = 2 and
        // √((5-3)/2) = 1, so the result is 2+i.
        return new Complex(Math.sqrt((m + z.re) / 2), Math.copySign(Math.sqrt((m - z.re) / 2), z.im));
    }

    public static Complex exp(Complex z) {
        double r = Math.exp(z.re);
        // A real exponent keeps the result real.
        if (z.im == 0) {
            return new Complex(r);
        }
        return new Complex(r * Math.cos(z.im), r * Math.sin(z.im));
    }

    public static Complex ln(Complex z) {
        // ln(0) is -∞ through Math.log(0), and ln(-1) is πi through arg.
        return new Complex(Math.log(z.abs()), z.arg().re);
    }

    /**
     * log(value, base) = ln value / ln base, so log(8, 2) is 3.
     */
    public static Complex logBase(Complex value, Complex base) {
        return divide(ln(value), ln(base));
    }

    public static Complex sin(Complex z) {
        return new Complex(Math.sin(z.re) * Math.cosh(z.im), Math.cos(z.re) * Math.sinh(z.im));
    }

    public static Complex cos(Complex z) {
        return new Complex(Math.cos(z.re) * Math.cosh(z.im), -Math.sin(z.re) * Math.sinh(z.im));
    }

    public static Complex tan(Complex z) {
        // cos(π/2) is about 6.1e-17, not 0, so tan(π/2) is a large finite number, not ∞.
        return divide(sin(z), cos(z));
    }

    public static Complex sinh(Complex z) {
        return new Complex(Math.sinh(z.re) * Math.cos(z.im), Math.cosh(z.re) * Math.sin(z.im));
    }

    public static Complex cosh(Complex z) {
        return new Complex(Math.cosh(z.re) * Math.cos(z.im), Math.sinh(z.re) * Math.sin(z.im));
    }

    /**
     * -i·ln(iz + √(1 - z²)), so asin(2) is π/2 - 1.317i.
     */
    public static Complex asin(Complex z) {
        // Real arguments in [-1, 1] stay on the real path; larger ones go complex.
        if (z.im == 0 && Math.abs(z.re) <= 1) {
            return new Complex(Math.asin(z.re));
        }
        // new Complex(-z.im, z.re) is iz.
        Complex w = ln(add(new Complex(-z.im, z.re),
                sqrt(subtract(new Complex(1.0), multiply(z, z)))));
        // Multiplying w by -i turns a + bi into b - ai.
        return new Complex(w.im, -w.re);
    }

    public static Complex acos(Complex z) {
        if (z.im == 0 && Math.abs(z.re) <= 1) {
            return new Complex(Math.acos(z.re));
        }
        // acos z = π/2 - asin z.
        return subtract(new Complex(Math.PI / 2), asin(z));
    }

    /**
     * (i/2)·(ln(1 - iz) - ln(1 + iz)).
     */
    public static Complex atan(Complex z) {
        if (z.im == 0) {
            return new Complex(Math.atan(z.re));
        }
        // (1 + z.im, -z.re) is 1 - iz, and (1 - z.im, z.re) is 1 + iz.
        Complex w = subtract(ln(new Complex(1 + z.im, -z.re)), ln(new Complex(1 - z.im, z.re)));
        // Multiplying w by i/2.
        return new Complex(-w.im / 2, w.re / 2);
    }

    /**
     * The angle of the point (x, y), y first as in Math.atan2; -i·ln((x + iy) / √(x² + y²)) when
     * a part is complex.
     */
    public static Complex atan2(Complex y, Complex x) {
        if (y.im == 0 && x.im == 0) {
            return new Complex(Math.atan2(y.re, x.re));
        }
        Complex w = ln(divide(add(x, multiply(I, y)),
                sqrt(add(multiply(x, x), multiply(y, y)))));
        return new Complex(w.im, -w.re);
    }

    /**
     * Lanczos approximation, with Γ(z) = π / (sin(πz)·Γ(1 - z)) below 0.5. The poles 0, -1, -2, …
     * give ∞.
     */
    public static Complex gamma(Complex z) {
        // Checked first, since the reflection would divide by sin(πz), which is tiny but not 0,
        // and return a large finite value.
        if (z.im == 0 && z.re <= 0 && z.re % 1 == 0) {
            return INF;
        }
        // 1 - z has a real part above 0.5, so the reflection recurses only once.
        if (z.re < 0.5) {
            return divide(PI, multiply(sin(multiply(PI, z)),
                    gamma(subtract(new Complex(1.0), z))));
        }
        Complex s = new Complex(lanczos[0]);
        for (int i = 1; i < lanczos.length; i++) {
            // Adds lanczos[i] / (z - 1 + i).
            s = add(s, divide(new Complex(lanczos[i]), new Complex(z.re - 1 + i, z.im)));
        }
        // Γ(z) = √(2π)·s·t^(z - 0.5)·e^(-t) with t = z + 6.5, taken as one exponential so that
        // Γ(170) does not overflow on the way.
        Complex t = new Complex(z.re + 6.5, z.im);
        Complex e = exp(subtract(multiply(new Complex(z.re - 0.5, z.im), ln(t)), t));
        return multiply(new Complex(Math.sqrt(2 * Math.PI)), multiply(s, e));
    }

    /**
     * The real part in the display radix and precision of EvalResult, followed by "+" or "-", the
     * imaginary part and "*i" when that part is not 0, e.g. "2", "-0.5", "∞" or "1-2*i".
     */
    @Override
    public String toString() {
        // Radix and digits are read from EvalResult's statics when it prints, so the same value
        // prints differently after base() or fix().
        String text = RadixConverter.format(re, EvalResult.radix, EvalResult.format);
        if (im == 0) {
            return text;
        }
        // A negative imaginary part brings its own "-" from format.
        return text + (im < 0 ? "" : "+")
                + RadixConverter.format(im, EvalResult.radix, EvalResult.format) + "*i";
    }
}
