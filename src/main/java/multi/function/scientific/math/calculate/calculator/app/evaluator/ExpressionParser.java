/*
 * Evaluates a calculator expression string to a Complex value by recursive descent over character
 * ranges of that string. The constructor scans the text once to record parenthesis depth and the
 * chain of argument separators in each group. evaluate then resets the per-run state and calls
 * evaluateRange on the whole string. evaluateRange chooses a literal or an operator split for a
 * range and records that choice per start and end position, so the numerical routines can
 * re-evaluate one range at many values of x without rescanning it. Function calls go to
 * evaluateFunction, whose derivative, limit, root, integral and sum cases call evaluateRange
 * repeatedly on the first argument's range; loops such as those in factorial, gcd and seriesSum
 * poll running and return code 2 once it is false.
 */
package multi.function.scientific.math.calculate.calculator.app.evaluator;

import java.util.ArrayList;
import java.util.List;

import base.util.ResourceUtil;
import multi.function.scientific.calculate.photomath.calculator.R;

/**
 * An instance is bound to one expression string. Its index tables are sized from that string and
 * built once in the constructor, while the memo tables are rebuilt on each evaluate call.
 */
public class ExpressionParser {

    private String expression;

    /**
     * For each start position of a function call, caches the index into FunctionTable.functions
     * found by prefix match; -1 means not looked up yet. initMemo resets every entry.
     */
    private int[] functionIndex;

    /**
     * Set to true by evaluate; the loops below return code 2 as soon as they read it as false.
     * Being volatile, a write from another thread becomes visible to those loops.
     */
    private volatile boolean running;

    /**
     * depth[i] is the parenthesis depth at position i. A '(' and its matching ')' both sit at the
     * outer depth, while the characters between them are one level deeper, so scans that compare
     * depth[i] with depth[pos] skip anything inside brackets.
     */
    private int[] depth;
    private int[] groupStart;
    /**
     * For a '(' or ',' position, the position of the next ',' or ')' of the same group, or -1
     * after the last one; following it from a '(' visits each argument boundary in turn.
     */
    private int[] groupEnd;
    /**
     * Number of commas directly inside the group opened at each '(' position; a call has that many
     * arguments plus one.
     */
    private int[] argCount;
    /**
     * Count of '(' minus ')'; evaluate refuses to run unless it is zero.
     */
    private int openParens;
    /**
     * memoRows[pos] holds the parse decisions for ranges starting at pos, keyed by each range's
     * end position.
     */
    private MemoRow[] memoRows;
    /**
     * These two flags keep the depth-limit warning of adaptiveIntegrate and the spread warning of
     * circleAverage to one per evaluate call; evaluate clears both.
     */
    private boolean overflowWarned = false;
    private boolean precisionWarned = false;

    /**
     * Points on [-1, 1] used by gaussLegendreSegment: the first is the midpoint, and every later
     * one is used at both +node and -node.
     */
    private static final double[] gaussNodes = {
            0.0, 0.20119409399743451,
            0.3941513470775634, 0.5709721726085388,
            0.7244177313601701, 0.8482065834104272,
            0.937273392400706, 0.9879925180204854
    };
    /**
     * Weights matching gaussNodes index for index, a ± pair sharing one weight. They add up to
     * about 2 (0.2026 plus twice 0.8987), so a constant integrand c yields c·2h, that is c times
     * the width of the segment.
     */
    private static final double[] gaussWeights = {
            0.2025782419255613, 0.19843148532711158,
            0.1861610000155622, 0.16626920581699392,
            0.13957067792615432, 0.10715922046717194,
            0.07036604748810812, 0.03075324199611727
    };

    private static final Complex halfPlusRoot =
            new Complex((1 + Math.sqrt(2)) / 4);
    private static final Complex halfMinusRoot =
            new Complex((1 - Math.sqrt(2)) / 4);
    private static final Complex sqrtTwoPlusOne =
            new Complex(1 + Math.sqrt(2));

    /**
     * Static, so the value stored by the one-argument register case and read by the no-argument
     * case and by the text "reg" is shared by every ExpressionParser instance.
     */
    private static Complex register = new Complex();

    /**
     * A recorded parse decision. kind selects the branch evaluateRange replays, split is the
     * operator position for binary kinds and -1 otherwise, and value is the result for number and
     * constant kinds. The field start receives the range's end position, because evaluateRange
     * calls find and put with end.
     */
    private class MemoEntry {
        MemoEntry(int start, int kind, int split, Complex value) {
            this.start = start;
            this.kind = kind;
            this.split = split;
            this.value = value;
        }

        int start;
        int kind;
        int split;
        Complex value;
    }

    private class MemoRow {
        List<MemoEntry> entries = new ArrayList<>();

        MemoRow() {
        }

        /**
         * Linear search over the row; null means no decision was recorded for this end, which
         * sends evaluateRange into the full scan.
         */
        MemoEntry find(int start) {
            for (int i = 0; i < entries.size(); i++) {
                MemoEntry e = entries.get(i);
                if (e.start == start) {
                    return e;
                }
            }
            return null;
        }

        /**
         * Used for operator kinds; the fresh Complex stored here is not read on replay.
         */
        void put(int start, int kind, int split) {
            entries.add(new MemoEntry(start, kind,
                    split, new Complex()));
        }

        /**
         * Used for number and constant kinds, whose value replay returns directly.
         */
        void put(int start, int kind, Complex value) {
            entries.add(new MemoEntry(start, kind,
                    -1, value));
        }
    }

    /**
     * Only the text is scanned here and nothing is evaluated, so a malformed expression is
     * reported only when evaluate runs.
     */
    public ExpressionParser(String expression) {
        this.expression = expression;
        depth = new int[expression.length() + 1];
        groupStart = new int[expression.length() + 1];
        groupEnd = new int[expression.length() + 1];
        argCount = new int[expression.length() + 1];
        openParens = 0;
        // stack holds the '(' positions of the groups still open; nextArg[k] is the last boundary
        // seen in the k-th open group, whose groupEnd is filled when the next ',' or ')' arrives.
        int[] stack = new int[expression.length() + 1];
        int[] nextArg = new int[expression.length() + 1];
        depth[0] = 0;
        int stackTop = -1;
        // records nesting depth per position and links each '(' and ',' to the next separator of its group
        for (int i = 0; i < expression.length(); i++) {
            groupStart[i] = -1;
            groupEnd[i] = -1;
            argCount[i] = 0;
            char c = expression.charAt(i);

            // Trace for "f(a,b)": depth is 0,0,1,1,1,0; groupEnd[1] = 3, groupEnd[3] = 5,
            // argCount[1] = 1, and groupEnd[5] stays -1.
            if (i > 0) {
                depth[i] = depth[i - 1];

                // The character after a '(' is one level deeper, while a ')' steps back out on
                // itself, so it shares its '(' depth.
                if (expression.charAt(i - 1) == '(') {
                    depth[i]++;
                }

                if (c == ')') {
                    depth[i]--;
                }
            }

            if (c == '(') {
                stackTop++;
                stack[stackTop] = i;
                groupStart[i] = i;
                nextArg[stackTop] = i;
                openParens++;
            }

            // A comma outside any group is left unlinked and uncounted.
            if (c == ',' && stackTop >= 0) {
                groupStart[i] = stack[stackTop];
                argCount[stack[stackTop]]++;
                groupEnd[nextArg[stackTop]] = i;
                nextArg[stackTop] = i;
            }

            if (c == ')') {
                // An unmatched ')' is not linked but still lowers openParens, so evaluate rejects
                // the text.
                if (stackTop >= 0) {
                    groupStart[i] = stack[stackTop];
                    groupEnd[nextArg[stackTop]] = i;
                    stackTop--;
                }
                openParens--;
            }
        }
    }

    /**
     * Trial division by every integer from 2 up to √value: 9 stops at 3 and yields false, while 7
     * tries only 2 and yields true. evaluateFunction calls it only after checking for a positive
     * integer real part.
     */
    private Complex checkPrime(Complex number) {
        if (number.im != 0) {
            return new Complex().withCode(3);
        }
        final double value = number.re;
        if (value != 1) {
            for (int i = 2; i <= Math.sqrt(value); i++) {
                if (value % i == 0) {
                    return new Complex(false);
                }
            }
            return new Complex(true);
        } else {
            return new Complex(false);
        }
    }

    /**
     * Normalizes digits 0..maxDigit, least significant first, after each was multiplied. Below the
     * top digit a carry moves up one place; at the top digit the while loop spills the rest into
     * new higher slots, extending the number. For 24·5 the digits [4,2] become [20,10], then
     * [0,12], and finally [0,2,1], which is 120. The caller must size the array for the final
     * length.
     */
    private void addWithCarry(int[] result, int maxDigit) {
        int carry = 0;
        for (int i = 0; i <= maxDigit; i++) {
            result[i] += carry;

            if (result[i] <= 9) {
                carry = 0;
            } else if (result[i] > 9 &&
                    i < maxDigit) {
                carry = result[i] / 10;
                result[i] %= 10;
            } else if (result[i] > 9 &&
                    i >= maxDigit) {
                while (result[i] > 9) {
                    carry = result[i] / 10;
                    result[i] %= 10;
                    ++i;
                    result[i] = carry;
                }
            }
        }
    }

    /**
     * Characters after which a + or - is a sign rather than a binary operator, as isBinarySign
     * checks.
     */
    private boolean isOperator(char c) {
        return "+-*\u2022/^\u221A".indexOf(c) != -1;
    }

    /**
     * Decides whether the + or - at i joins two operands. At the start, after an operator or after
     * 'E' it is a sign, so "2*-3" splits at '*'. After a character RadixConverter.isExponentChar
     * accepts, it stays part of the number when only digits follow to the end of the text, is
     * binary when no digit follows, and otherwise depends on the character after the digits.
     */
    private boolean isBinarySign(int i) {
        if (i == 0) {
            return false;
        }
        char c = expression.charAt(i);
        if (c != '+' && c != '-') {
            return false;
        }
        char prev = expression.charAt(i - 1);
        if (isOperator(prev) || prev == 'E') {
            return false;
        }
        if (RadixConverter.isExponentChar(prev)) {
            int j = i + 1;
            while (j < expression.length()) {
                prev = expression.charAt(j);
                if (prev < '0' || prev > '9') {
                    break;
                }
                ++j;
            }
            if (j == expression.length()) {
                return false;
            }
            if (j == i + 1) {
                return true;
            }
            return RadixConverter.isExponentChar(prev) ||
                    (prev >= 'A' && prev <= 'F') || (prev == '.');
        }
        return true;
    }

    /**
     * Returns the k-th prime by testing n = 2, 3, 4 and so on. p walks the trial divisors; once p
     * exceeds n/p no divisor up to √n was found, so n counts as prime and k drops by one.
     * Resetting p to 1 makes the next n % p test true, which steps n on. Trace for k = 3: 2 and 3
     * are counted, 4 is rejected by 2, and 5 is returned.
     */
    private EvalResult nthPrime(Complex number) {
        if (number.im != 0) {
            return new EvalResult(3);
        }
        double k = number.re;
        double n = 2;
        double p = 1;
        while (running) {
            p++;
            if (p > n / p) {
                if (--k == 0) {
                    return new EvalResult(new Complex(n));
                }
                p = 1;
            }
            if (n % p == 0) {
                n++;
                p = 1;
            }
        }
        return new EvalResult(2);
    }

    /**
     * Rebuilt on every evaluate call, so decisions and function indexes from an earlier run are
     * dropped.
     */
    private void initMemo() {
        memoRows = new MemoRow[expression.length()];
        functionIndex = new int[expression.length()];

        for (int k = 0; k < memoRows.length; k++) {
            memoRows[k] = new MemoRow();
            functionIndex[k] = -1;
        }
    }

    /**
     * True when the character at i starts a new factor right after a complete one, as in "2(3)",
     * "2π", "x2", "2sin" or "3√4". Two letters in a row are not split, so a name such as "ab"
     * stays whole. '!' would count as a new factor here, which is why evaluateRange skips it
     * before asking.
     */
    private boolean isImplicitMultiply(int i) {
        if (i == 0) {
            return false;
        }

        char c = expression.charAt(i);
        char prev = expression.charAt(i - 1);

        boolean prevExpr = prev == ')' || prev == '\u221E' ||
                prev == '\u03C0' || prev == '\u00B0' ||
                prev == '!' || prev == '%';
        boolean prevDigit = (prev >= '0' && prev <= '9') || prev == '.';
        boolean prevRadix = RadixConverter.isExponentChar(prev);
        boolean prevLetter = prev >= 'a' && prev <= 'z';

        boolean curFunction = (c >= 'a' && c <= 'z') || c == '(';
        boolean curDigit = (c >= '0' && c <= '9') || c == '.';
        boolean curConst = c == '\u221E' || c == '\u03C0' ||
                c == '\u00B0' || c == '%' || c == '\u0393';
        boolean curSqrt = c == '\u221A' || c == '!';

        if ((curFunction && (prevDigit || prevExpr || prevRadix)) ||
                (curDigit && (prevExpr || prevLetter)) ||
                ((curConst || curSqrt) && (prevDigit || prevExpr || prevRadix || prevLetter))) {
            return true;
        }
        return false;
    }

    /**
     * Builds n! exactly as a decimal string; a real part that is not a non-negative integer is an
     * error. The digit count is floor(log10 1 + … + log10 n) + 1: 5! = 120 has log10 ≈ 2.08, so
     * 3 digits. 0 and 1 give the single digit "1".
     */
    private EvalResult factorial(Complex v) {
        // The integer check comes before the imaginary check, so a non-integer complex value
        // reports this error rather than code 3.
        if (v.re % 1 != 0 || v.re < 0) {
            return new EvalResult(1).withError(
                    ResourceUtil.getString(R.string.bi));
        }
        double dig = 0;
        if (v.im != 0) {
            return new EvalResult(3);
        }
        // 171! and above overflow a double, so they are not built digit by digit.
        if (v.re > 170) {
            return new EvalResult(Complex.INF);
        }
        // The sum of log10 i sizes the digit array: for 10 it is about 6.56, giving the 7 digits
        // of 3628800.
        int max = (int) v.re;
        for (int i = 1; i <= max; i++) {
            if (!running) {
                return new EvalResult(2);
            }
            dig += Math.log10(i);
        }
        int len = (int) dig + 1;
        int[] result = new int[len];
        result[0] = 1;
        int i = 2;
        int maxDigit = 0;

        // schoolbook multiplication on decimal digits, least significant first
        while (i <= max) {
            // top is the highest non-zero digit, found by scanning down. Only digits up to it are
            // multiplied, and addWithCarry may then extend the number past it.
            int top = len - 1;
            while (true) {
                if (top < 0) {
                    top = maxDigit;
                    break;
                }
                if (result[top] != 0) {
                    break;
                }
                top--;
            }
            for (int j = 0; j <= top; j++) {
                if (!running) {
                    return new EvalResult(2);
                }
                result[j] *= i;
            }
            addWithCarry(result, top);
            i++;
            maxDigit = top;
        }
        // Locates the most significant digit, then emits digits from there down to the units.
        for (int k = len - 1; k >= 0; k--) {
            if (result[k] != 0) {
                maxDigit = k;
                break;
            }
        }
        StringBuffer value = new StringBuffer();
        for (; maxDigit >= 0; maxDigit--) {
            if (!running) {
                return new EvalResult(2);
            }
            value.append(result[maxDigit]);
        }
        return new EvalResult(new Complex(value.toString()));
    }

    /**
     * Computes top!/bottom!, decrementing both real parts in place. While both exceed 1 it
     * multiplies by the larger current value, or by their quotient when they are within 1 of each
     * other: 5!/3! takes 5, then 4, then 3/3 and 2/2, giving 20. A remaining gap, such as one left
     * by non-integer inputs, is covered by Γ(top+1)/Γ(bottom+1). It stops early on a non-finite
     * factor or, with code 2, when running is false.
     */
    private Complex factorialRatio(Complex top, Complex bottom) {
        Complex factor = new Complex(1.0);
        while (top.re > 1 && bottom.re > 1) {
            if (top.re - bottom.re >= 1) {
                factor = Complex.multiply(new Complex(top.re), factor);
                --top.re;
            } else if (bottom.re - top.re >= 1) {
                factor = Complex.divide(factor, new Complex(bottom.re));
                --bottom.re;
            } else {
                factor = Complex.multiply(new Complex(top.re / bottom.re), factor);
                --top.re;
                --bottom.re;
            }
            if (!factor.isFinite()) {
                return factor;
            }
            if (!running) {
                return new Complex().withCode(2);
            }
        }
        if (top.re != bottom.re ||
                top.im != bottom.im) {
            factor = Complex.multiply(
                    Complex.divide(
                            Complex.gamma(new Complex(top.re +
                                    1, top.im)),
                            Complex.gamma(new Complex(bottom.re +
                                    1, bottom.im))), factor);
        }
        return factor;
    }

    /**
     * Together with permutations this gives a! / (b!(a-b)!). For combinations(5, 2) the loop
     * multiplies by 5/2 and leaves top 4 and bottom 1; then 2.5 · permutations(4, 1) / Γ(2) =
     * 2.5 · 4 = 10. top.re and bottom.re are decremented in place, so combinations passes copies.
     */
    private Complex binomial(Complex top, Complex bottom) {
        Complex factor = new Complex(1.0);
        while (top.re > 1 && bottom.re > 1) {
            factor = Complex.multiply(new Complex(top.re / bottom.re),
                    factor);
            --top.re;
            --bottom.re;
            if (!factor.isFinite()) {
                return factor;
            }
            if (!running) {
                return new Complex().withCode(2);
            }
        }

        return Complex.multiply(Complex.divide(permutations(top, bottom), Complex.gamma(
                new Complex(bottom.re + 1, bottom.im)))
                , factor);
    }

    /**
     * Runs a call whose name starts at pos and whose closing ')' is at end. The name is found by
     * matching name plus '(' as a prefix against FunctionTable and cached in functionIndex.
     * Arguments are evaluated at x from left to right, except the first arity ones, whose slots
     * stay null; the calculus cases pass the character range of the first argument instead, so it
     * can be evaluated at many points.
     */
    private EvalResult evaluateFunction(int pos, int end, Complex z) {

        String fn = expression.substring(pos, end + 1);
        if (functionIndex[pos] < 0) {
            // Including '(' in the prefix keeps a name from matching a longer name that starts
            // with it.
            for (int k = 0; k < FunctionTable.functions.length; k++) {
                String query = FunctionTable.functions[k].name + "(";
                if (fn.startsWith(query)) {
                    functionIndex[pos] = k;
                    break;
                }
            }
        }

        int idx = functionIndex[pos];
        if (idx < 0) {
            return new EvalResult(1)
                    .withError(ResourceUtil.getString(R.string.bi)
                            + " \u201C" + fn.substring(0, fn.length()) + "\u201D");
        }

        int code = FunctionTable.functions[idx].code;
        // argPos is the '(' right after the name.
        int argPos = pos + FunctionTable.functions[idx].name.length();
        int n = FunctionTable.functions[idx].arity;
        // Empty parentheses give 0 arguments, otherwise commas plus one. The cap keeps the indexes
        // within the 10-slot arg array.
        int argCount = expression.charAt(argPos + 1) == ')' ? 0 : this.argCount[argPos] + 1;
        if (argCount > 9) {
            return new EvalResult(1)
                    .withError(ResourceUtil.getString(R.string.bi) + " \u201C"
                            + FunctionTable.functions[idx].name + "\u201D ");
        }

        Complex[] arg = new Complex[10];
        if (argCount > 0) {
            int i = 0;
            int p = argPos;
            // Walks the groupEnd chain from '(' through each ',' to ')'; each step is one
            // argument, spanning p+1 to groupEnd[p]-1.
            while (groupEnd[p] >= 0) {
                if (i >= n) {
                    EvalResult r = evaluateRange(p + 1, groupEnd[p] - 1, z);
                    if (r.isError()) {
                        return r.withError(ResourceUtil.getString(R.string.bi) +
                                " \u201C" + FunctionTable.functions[idx].name + "\u201D ");
                    }
                    arg[i] = r.value;
                }
                p = groupEnd[p];
                i++;
            }
        }

        // function code plus the number of arguments selects the implementation
        switch (code + argCount) {
            // For example code 10 with one argument gives 11, the sine. One code with 0, 1 or 2
            // arguments selects different cases, as 200/201, 210/211/212 and 430/431/432 show.
            case 11:
                return new EvalResult(Complex.sin(arg[0]));
            case 21:
                return new EvalResult(Complex.cos(arg[0]));
            case 31:
                return new EvalResult(new Complex(arg[0].re));
            case 41:
                return new EvalResult(new Complex(arg[0].im));
            case 51:
                return new EvalResult(Complex.sqrt(arg[0]));
            case 61:
                return new EvalResult(arg[0].conjugate());
            case 71:
                return new EvalResult(arg[0].magnitude());
            case 81:
                return new EvalResult(arg[0].arg());
            case 91:
                return new EvalResult(Complex.tan(arg[0]));
            case 101:
                return new EvalResult(Complex.asin(arg[0]));
            case 111:
                return new EvalResult(Complex.acos(arg[0]));
            case 121:
                return new EvalResult(Complex.atan(arg[0]));
            case 131:
                return new EvalResult(Complex.sinh(arg[0]));
            case 141:
                return new EvalResult(Complex.cosh(arg[0]));
            case 151:
                return new EvalResult(Complex.gamma(arg[0]));
            case 161:
                return new EvalResult(new Complex(Math.floor(arg[0].re),
                        Math.floor(arg[0].im)));
            case 171:
                return new EvalResult(new Complex(Math.ceil(arg[0].re),
                        Math.ceil(arg[0].im)));
            // Reads the shared static register without changing it.
            case 180:
                return new EvalResult(register);
            // Stores the argument in the shared register and also returns it.
            case 181:
                register = arg[0];
                return new EvalResult(arg[0]);
            case 191:
                return new EvalResult(new Complex(arg[0].re,
                        -arg[0].im));
            // Real and imaginary parts are each uniform in [0, 1).
            case 200:
                return new EvalResult(new Complex(Math.random(),
                        Math.random()));
            case 201:
                return new EvalResult(new Complex(arg[0].re * Math.random(),
                        arg[0].im * Math.random()));
            case 211:
                return new EvalResult(new Complex(Math.round(arg[0].re),
                        Math.round(arg[0].im)));
            // Rounds both parts to y decimal places, with y from 0 to 15: 3.14159 with 2 gives
            // round(314.159)/100 = 3.14.
            case 212: {
                double y = Math.round(arg[1].re);
                if (y < 0) {
                    return new EvalResult(1)
                            .withError(ResourceUtil.getString(R.string.bi));
                }
                if (y > 15) {
                    return new EvalResult(1).withError(
                            ResourceUtil.getString(R.string.bi));
                }
                y = Math.pow(10.0, y);
                return new EvalResult(new Complex(
                        Math.round(arg[0].re * y) / y,
                        Math.round(arg[0].im * y) / y));
            }
            // Cases 222 to 273 take the first argument as text, from argPos+1 to just before its
            // separator, and evaluate it at points chosen by the called routine; the remaining
            // arguments are already values.
            case 222:
                return circleAverage(argPos + 1, groupEnd[argPos] - 1, arg[1]);
            case 223:
                return directionalDerivative(argPos + 1, groupEnd[argPos] - 1,
                        arg[1], arg[2]);
            case 232:
                return limit(argPos + 1, groupEnd[argPos] - 1, arg[1]);
            case 233:
                return directionalLimit(argPos + 1, groupEnd[argPos] - 1, arg[1], arg[2]);
            case 242:
                return evaluateRange(argPos + 1, groupEnd[argPos] - 1, arg[1]);
            // With one argument, the root search starts at a random point whose real and imaginary
            // parts lie in [-1, 1).
            case 251:
                return sweepSearch(argPos + 1, groupEnd[argPos] - 1,
                        new Complex(-1 + Math.random() * 2, -1 + Math.random() * 2));
            case 252:
                return sweepSearch(argPos + 1, groupEnd[argPos] - 1, arg[1]);
            case 263:
                return gaussLegendreSum(argPos + 1, groupEnd[argPos] - 1, arg[1], arg[2]);
            case 273:
                return seriesSum(argPos + 1, groupEnd[argPos] - 1, arg[1], arg[2]);
            case 282:
                return new EvalResult(permutations(arg[0], arg[1]));
            case 292:
                return new EvalResult(combinations(arg[0], arg[1]));
            // The format cases change static state on EvalResult, shared by every parser, and
            // return code 0 with a message in place of a value.
            case 300:
                EvalResult.setFormat(EvalResult.defaultFormat);
                return new EvalResult(0).withError(
                        ResourceUtil.getString(R.string.bi) + " " + EvalResult.format);
            case 301: {
                if (arg[0].im != 0) {
                    return new EvalResult(3);
                }
                int y = (int) Math.round(arg[0].re);
                if (y < 0) {
                    return new EvalResult(1).withValue(
                            new Complex(1.0)).withError(
                            ResourceUtil.getString(R.string.bi));
                }
                // Values above EvalResult.maxFormat are refused, and that limit is appended to the
                // message.
                if (y > EvalResult.maxFormat) {
                    return new EvalResult(1).withValue(
                            new Complex(1.0)).withError(
                            ResourceUtil.getString(R.string.bi) + EvalResult.maxFormat);
                }
                EvalResult.format = y;
                return new EvalResult(0).withError(
                        ResourceUtil.getString(R.string.bi) + " " + y);
            }
            case 310:
                EvalResult.setFormat(10);
                return new EvalResult(0).withError(
                        ResourceUtil.getString(R.string.bi));
            case 311: {
                if (arg[0].im != 0) {
                    return new EvalResult(3);
                }
                int y = (int) Math.round(arg[0].re);
                // Accepts 2 to 10, 12 and 16; anything else is an error carrying the value 1.
                if (y >= 2 && y <= 10 || y == 12 || y == 16) {
                    EvalResult.setFormat(y);
                    return new EvalResult(0).withError(
                            ResourceUtil.getString(R.string.bi));
                }
                return new EvalResult(1).withValue(
                        new Complex(1.0)).withError(
                        ResourceUtil.getString(R.string.bi));
            }
            case 321:
                return new EvalResult(Complex.exp(arg[0]));
            case 331:
                return new EvalResult(Complex.ln(arg[0]));
            case 342:
                return new EvalResult(Complex.power(arg[0], arg[1]));
            case 352:
                return new EvalResult(Complex.atan2(arg[0], arg[1]));
            case 361:
                return factorial(arg[0]);
            // Both prime cases require a positive integer real part before they run.
            case 371:
                if (arg[0].re % 1 != 0 || arg[0].re <= 0) {
                    return new EvalResult(1).withError(
                            ResourceUtil.getString(R.string.bi));
                }
                return nthPrime(arg[0]);
            case 381:
                if (arg[0].re % 1 != 0 || arg[0].re <= 0) {
                    return new EvalResult(1).withError(
                            ResourceUtil.getString(R.string.bi));
                }
                return new EvalResult(checkPrime(arg[0]));
            // gcd and lcm require positive integers, since the subtraction loop in gcd with a zero
            // argument would only end when running turns false.
            case 392:
                if (arg[0].re % 1 != 0 ||
                        arg[1].re % 1 != 0 ||
                        arg[0].re <= 0 ||
                        arg[1].re <= 0) {
                    return new EvalResult(1).withError(
                            ResourceUtil.getString(R.string.bi));
                }
                return gcd(arg[0], arg[1]);
            case 402:
                if (arg[0].re % 1 != 0 ||
                        arg[1].re % 1 != 0 ||
                        arg[0].re <= 0 ||
                        arg[1].re <= 0) {
                    return new EvalResult(1).withError(
                            ResourceUtil.getString(R.string.bi));
                }
                return lcm(arg[0], arg[1]);
            case 412:
                return new EvalResult(Complex.logBase(arg[0], arg[1]));
            case 421:
                if (arg[0].im != 0) {
                    return new EvalResult(3);
                }
                return new EvalResult(new Complex(Math.signum(arg[0].re)));
            // Yields 0 or 1 with equal chance; case 431 gives an integer from 0 to the argument,
            // and case 432 one between the two arguments.
            case 430:
                return new EvalResult(new Complex(Math.round(Math.random())));
            case 431:
                if (arg[0].im != 0) {
                    return new EvalResult(3);
                }
                return new EvalResult(new Complex(Math.round(Math.random() * arg[0].re)));
            case 432:
                if (arg[0].im != 0 || arg[1].im != 0) {
                    return new EvalResult(3);
                }
                return new EvalResult(new Complex(Math.round(arg[0].re +
                        Math.random() * (arg[1].re - arg[0].re))));
            // Java's % keeps the sign of the dividend, so -7 and 3 give -1.
            case 442:
                if (arg[0].im != 0 || arg[1].im != 0) {
                    return new EvalResult(3);
                }
                return new EvalResult(new Complex(arg[0].re % arg[1].re));
            // arg0 to the power 1/arg1: 8 and 3 give 2.
            case 452:
                return new EvalResult(Complex.pow(arg[0],
                        Complex.divide(new Complex(1.0), arg[1])));
            // Any pair of code and argument count without a case, such as a one-argument function
            // given two arguments, ends here.
            default:
                return new EvalResult(1).withError(
                        ResourceUtil.getString(R.string.bi));
        }
    }

    /**
     * Euclid's method by repeated subtraction on the real parts: 12 and 18 become 12 and 6, then 6
     * and 6, giving 6.
     */
    private EvalResult gcd(Complex a, Complex b) {
        if (a.im != 0 || b.im != 0) {
            return new EvalResult(3);
        }
        double n = a.re;
        double m = b.re;
        while (n != m) {
            if (!running) {
                return new EvalResult(2);
            }
            if (n > m) {
                n -= m;
            } else {
                m -= n;
            }
        }
        return new EvalResult(new Complex(n));
    }

    /**
     * Computes a·b / gcd(a, b): 12 and 18 give 216 / 6 = 36. Of gcd's outcomes, only a stop with
     * code 2 is passed on.
     */
    private EvalResult lcm(Complex a, Complex b) {
        EvalResult r;
        if (a.im != 0 || b.im != 0) {
            return new EvalResult(3);
        }
        double dblA = a.re;
        double dblB = b.re;
        r = gcd(a, b);
        if (r.getCode() == 2) {
            return r;
        }
        return new EvalResult(new Complex(dblA * dblB / r.value.re));
    }

    /**
     * Estimates f at x without evaluating at x. For a finite x it samples x ± r0 and x ± r0(1+√2).
     * The pair weights (1+√2)/4 and (1-√2)/4 sum to 1 and cancel the r0² term, leaving an r0⁴
     * error. Otherwise x is not used at all: it samples 1, 2, 3 and 4 times the unit direction of
     * r0. The weights -1, 24, -81 and 64, over 6, sum to 1 and cancel terms in 1/t, 1/t² and 1/t³,
     * giving the value approached as t grows.
     */
    private EvalResult extrapolate(int pos,
                                   int end, Complex x, Complex r0) {
        boolean finite = x.isFinite();
        final Complex r1, r2, r3, r4;
        if (finite) {
            r1 = Complex.add(x, r0);
            r2 = Complex.add(x, Complex.multiply(r0, sqrtTwoPlusOne));
            r3 = Complex.subtract(x, r0);
            r4 = Complex.subtract(x, Complex.multiply(r0, sqrtTwoPlusOne));
        } else {
            // For an infinite x only the direction of r0 matters; its length is divided out.
            double mag = r0.abs();
            double nx = r0.re / mag;
            double ny = r0.im / mag;
            r1 = new Complex(nx, ny);
            r2 = new Complex(r1.re * 2, r1.im * 2);
            r3 = new Complex(r1.re * 3, r1.im * 3);
            r4 = new Complex(r1.re * 4, r1.im * 4);
        }

        EvalResult result = evaluateRange(pos, end, r1);
        if (result.isError()) {
            return result;
        }
        final Complex y1 = result.value;

        result = evaluateRange(pos, end, r2);
        if (result.isError()) {
            return result;
        }
        final Complex y2 = result.value;

        result = evaluateRange(pos, end, r3);
        if (result.isError()) {
            return result;
        }
        final Complex y3 = result.value;

        result = evaluateRange(pos, end, r4);
        if (result.isError()) {
            return result;
        }
        final Complex y4 = result.value;

        Complex a;

        if (finite) {
            a = Complex.add(Complex.multiply(Complex.add(y1, y3), halfPlusRoot),
                    Complex.multiply(Complex.add(y2, y4), halfMinusRoot));
        } else {
            a = new Complex(
                    (-y1.re + 24 * y2.re - 81 * y3.re +
                            64 * y4.re) / 6,
                    (-y1.im + 24 * y2.im - 81 * y3.im +
                            64 * y4.im) / 6);
        }

        return new EvalResult(a);
    }

    /**
     * Entry point: resets the stop flag and the one-time warnings, rejects unbalanced parentheses,
     * then rebuilds the memo before parsing.
     */
    public EvalResult evaluate() {
        running = true;
        overflowWarned = false;
        precisionWarned = false;

        if (openParens != 0) {
            return new EvalResult(1).withError(
                    ResourceUtil.getString(R.string.bi));
        }

        initMemo();

        // x starts as (0, NaN); evaluateRange accepts a NaN x for a bare "x", so it is returned at
        // top level.
        return evaluateRange(0, expression.length() - 1, new Complex(0.0, Double.NaN));
    }

    /**
     * Parses the range by splitting at the loosest-binding operator. The decision is stored in
     * memoRows[pos] under end, so later calls with another x replay it without scanning again. The
     * search order sets precedence: binary + and - (rightmost) come first, then a leading sign,
     * then *, •, / and implicit multiplication (rightmost), then ^ (leftmost), then a leading √,
     * then a trailing !, and last a bracketed group or a function call.
     */
    public EvalResult evaluateRange(int pos, int end, Complex x) {
        if (!running) {
            return new EvalResult(2);
        }

        // An empty range, such as the inside of "()", is an error.
        if (pos > end) {
            return new EvalResult(1).withError(
                    ResourceUtil.getString(R.string.bi));
        }

        // A recorded decision replays the same split for this range without rescanning; only the
        // operands are re-evaluated at the new x. This holds because the split depends only on the
        // text.
        MemoEntry mentry = memoRows[pos].find(end);
        if (mentry != null) {
            switch (mentry.kind) {
                case 0: // number
                case 10: // constant
                    return new EvalResult(mentry.value);
                case 1: { // ADD
                    EvalResult r = evaluateRange(pos, mentry.split - 1, x);
                    EvalResult r2 = evaluateRange(mentry.split + 1, end, x);
                    if (r.isError() || r2.isError()) {
                        return r.isError() ? r : r2;
                    }
                    return new EvalResult(Complex.add(r.value, r2.value));
                }
                case 2: // PLUS
                    return evaluateRange(pos + 1, end, x);
                case 3: { // SUB
                    EvalResult r = evaluateRange(pos, mentry.split - 1, x);
                    EvalResult r2 = evaluateRange(mentry.split + 1, end, x);
                    if (r.isError() || r2.isError()) {
                        return r.isError() ? r : r2;
                    }
                    return new EvalResult(Complex.subtract(r.value, r2.value));
                }
                case 4: { // MINUS
                    EvalResult r = evaluateRange(pos + 1, end, x);
                    if (r.isError()) {
                        return r;
                    }
                    return new EvalResult(Complex.negate(r.value));
                }
                case 5: { // MULT
                    EvalResult r = evaluateRange(pos, mentry.split - 1, x);
                    EvalResult r2 = evaluateRange(mentry.split + 1, end, x);
                    if (r.isError() || r2.isError()) {
                        return r.isError() ? r : r2;
                    }
                    return new EvalResult(Complex.multiply(r.value, r2.value));
                }
                case 6: { // DIV
                    EvalResult r = evaluateRange(pos, mentry.split - 1, x);
                    EvalResult r2 = evaluateRange(mentry.split + 1, end, x);
                    if (r.isError() || r2.isError()) {
                        return r.isError() ? r : r2;
                    }
                    return new EvalResult(Complex.divide(r.value, r2.value));
                }
                // Implicit multiplication has no operator character, so the right operand starts
                // at split itself.
                case 7: { // IMPLICITMULT
                    EvalResult r = evaluateRange(pos, mentry.split - 1, x);
                    EvalResult r2 = evaluateRange(mentry.split, end, x);
                    if (r.isError() || r2.isError()) {
                        return r.isError() ? r : r2;
                    }
                    return new EvalResult(Complex.multiply(r.value, r2.value));
                }
                case 8: { // POW
                    EvalResult r = evaluateRange(pos, mentry.split - 1, x);
                    EvalResult r2 = evaluateRange(mentry.split + 1, end, x);
                    if (r.isError() || r2.isError()) {
                        return r.isError() ? r : r2;
                    }
                    return new EvalResult(Complex.pow(r.value, r2.value));
                }
                case 9: { // SQRT
                    EvalResult a = evaluateRange(pos + 1, end, x);
                    if (a.isError()) {
                        return a;
                    }
                    return new EvalResult(Complex.sqrt(a.value));
                }
                // evaluateFunction keeps its own functionIndex cache, so the name is not searched
                // again.
                case 11: { // fn(...)
                    return evaluateFunction(pos, end, x);
                }
                case 13: { // (expr)
                    return evaluateRange(pos + 1, end - 1, x);
                }
                case 14: { // FACT
                    EvalResult fct = evaluateRange(pos, mentry.split - 1, x);
                    if (fct.isError()) {
                        return fct;
                    }
                    return factorial(fct.value);
                }
                default:
                    break;
            }
        }

        String sub = expression.substring(pos, end + 1);

        // A bare x returns the point being evaluated. This check runs before the number parse,
        // which treats any 'x' as not a number.
        if (sub.equals("x") && (x.isFinite() || x.isNaN())) {
            return new EvalResult(x);
        }

        if (sub.equals("reg")) {
            return new EvalResult(register);
        }

        Complex zconstant = null;

        // Surrounding spaces and line breaks are stripped one character per call; these ranges
        // record no memo entry and are rescanned each time, while the trimmed range is memoized as
        // usual.
        if (expression.charAt(pos) == ' ' ||
                expression.charAt(pos) == '\n' ||
                expression.charAt(pos) == '\r') {
            return evaluateRange(pos + 1, end, x);
        } else if (expression.charAt(end) == ' ' ||
                expression.charAt(end) == '\n' ||
                expression.charAt(end) == '\r') {
            return evaluateRange(pos, end - 1, x);
        } else if (sub.equals("e")) {
            zconstant = Complex.E;
        } else if (sub.equals("\u03C0")) {
            zconstant = Complex.PI;
        } else if (sub.equals("i")) {
            zconstant = Complex.I;
        } else if (sub.equals("\u221E")) {
            zconstant = Complex.INF;
        } else if (sub.equals("\u00B0")) {
            zconstant = new Complex(0.017453292519943295);
        } else if (sub.equals("%")) {
            zconstant = new Complex(0.01);
        } else {
            // Any other text found in ConstantTable becomes a constant; names are matched whole.
            String constantValue = (String) ConstantTable.getConstants().get(sub);

            if (constantValue != null) {
                zconstant = new Complex(constantValue);
            }
        }

        // Constants are memoized with their value as kind 10, so replay skips the table lookups.
        if (zconstant != null) {
            memoRows[pos].put(end, 10, zconstant);
            return new EvalResult(zconstant);
        }

        EvalResult result;
        try {
            // These letters would let Double.parseDouble accept forms such as "1e5", "NaN",
            // "Infinity" or hexadecimal "0x1p3", so text containing them goes straight to the
            // operator scan in the outer catch.
            if (sub.indexOf('e') >= 0 ||
                    sub.indexOf('I') >= 0 ||
                    sub.indexOf('N') >= 0 ||
                    sub.indexOf('X') >= 0 ||
                    sub.indexOf('P') >= 0 ||
                    sub.indexOf('x') >= 0 ||
                    sub.indexOf('p') >= 0) {
                throw new NumberFormatException();
            }

            double number;

            try {
                // Double.parseDouble accepts D and F as type suffixes, so text containing them
                // goes to RadixConverter.parseExponent instead.
                if (sub.indexOf('D') >= 0 ||
                        sub.indexOf('F') >= 0) {
                    throw new NumberFormatException();
                }
                number = Double.parseDouble(sub);
                memoRows[pos].put(end, 0, new Complex(number));
                result = new EvalResult(new Complex(number));
            } catch (NumberFormatException nfe) {

                // If parseExponent also throws NumberFormatException, the outer catch treats the
                // range as an expression.
                number = RadixConverter.parseExponent(sub);
                memoRows[pos].put(end, 0, new Complex(number));
                result = new EvalResult(new Complex(number));
            }

            return result;
        } catch (NumberFormatException nfe) {

            // The rightmost binary + or - outside brackets is taken first: "5-3-1" splits at the
            // second '-', giving (5-3)-1 = 1, so these operators group from the left.
            boolean binary = false;
            EvalResult subResult;
            for (int i = end; i > pos; i--) {
                char c = expression.charAt(i);
                // Only operators at the range's own depth can split it; those inside brackets
                // belong to a subrange.
                if (depth[i] != depth[pos]) {
                    continue;
                }

                binary = isBinarySign(i);
                if (!binary) {
                    continue;
                }

                if (c == '+') {
                    // The decision is recorded before the operands are evaluated, so it is kept
                    // even if an operand fails.
                    memoRows[pos].put(end, 1, i);

                    result = evaluateRange(pos, i - 1, x);
                    if (!result.isError()) {
                        EvalResult result2 = evaluateRange(i + 1, end, x);
                        if (result2.isError()) {
                            return result2;
                        }
                        result = new EvalResult(Complex.add(result.value,
                                result2.value));
                    }
                    return result;
                } else if (c == '-') {
                    memoRows[pos].put(end, 3, i);
                    result = evaluateRange(pos, i - 1, x);
                    if (!result.isError()) {
                        subResult = evaluateRange(i + 1, end, x);
                        if (subResult.isError()) {
                            return subResult;
                        }
                        result = new EvalResult(Complex.subtract(result.value, subResult.value));
                    }

                    return result;
                }
            }

            // A leading sign is taken only when no binary + or - exists, so it covers the whole
            // rest: "-2^2" is -(2^2) = -4 and "-2*3" is -(2*3).
            if (expression.charAt(pos) == '+') {
                memoRows[pos].put(end, 2, -1);
                return evaluateRange(pos + 1, end, x);
            }

            if (expression.charAt(pos) == '-') {
                memoRows[pos].put(end, 4, -1);

                result = evaluateRange(pos + 1, end, x);
                if (!result.isError()) {
                    result = new EvalResult(Complex.negate(result.value));
                }

                return result;
            }

            // Next the rightmost *, •, / or implicit product, so "8/4/2" is (8/4)/2 = 1.
            for (int i = end; i > pos; i--) {
                if (depth[i] != depth[pos]) {
                    continue;
                }

                boolean mult;
                switch (expression.charAt(i)) {
                    case '!':
                        // a trailing ! is taken last, below
                        continue;

                    case '*':
                    case '\u2022':
                        memoRows[pos].put(end, 5, i);
                        result = evaluateRange(pos, i - 1, x);
                        if (!result.isError()) {
                            subResult = evaluateRange(i + 1, end, x);
                            if (subResult.isError()) {
                                return subResult;
                            }
                            result = new EvalResult(Complex.multiply(result.value, subResult.value));
                        }
                        return result;

                    case '/':
                        memoRows[pos].put(end, 6, i);
                        result = evaluateRange(pos, i - 1, x);
                        if (!result.isError()) {
                            subResult = evaluateRange(i + 1, end, x);
                            if (subResult.isError()) {
                                return subResult;
                            }

                            result = new EvalResult(Complex.divide(result.value, subResult.value));
                        }

                        return result;

                    default:
                        break;
                }
                // At a position that is not an explicit operator, an implicit product splits just
                // before i: in "2(3+1)" at the '(' the operands are "2" and "(3+1)".
                mult = isImplicitMultiply(i);
                if (mult) {
                    memoRows[pos].put(end, 7, i);

                    result = evaluateRange(pos, i - 1, x);
                    if (!result.isError()) {
                        subResult = evaluateRange(i, end, x);
                        if (subResult.isError()) {
                            return subResult;
                        }
                        result = new EvalResult(Complex.multiply(result.value, subResult.value));
                    }

                    return result;
                }
            }

            // ^ is searched from the left, so "2^3^2" splits at the first '^' and gives 2^9 = 512.
            for (int i = pos; i <= end; i++) {
                if (depth[i] != depth[pos]) {
                    continue;
                }
                if (expression.charAt(i) == '^') {
                    memoRows[pos].put(end, 8, i);

                    result = evaluateRange(pos, i - 1, x);
                    if (!result.isError()) {
                        subResult = evaluateRange(i + 1, end, x);
                        if (subResult.isError()) {
                            return subResult;
                        }
                        result = new EvalResult(Complex.pow(result.value, subResult.value));
                    }
                    return result;
                }
            }

            // A leading √ applies to the rest once no looser operator is left; "√4*9" has already
            // split at '*' into √4 · 9 = 18.
            if (expression.charAt(pos) == '\u221A') {
                memoRows[pos].put(end, 9, -1);
                result = evaluateRange(pos + 1, end, x);
                if (!result.isError()) {
                    result = new EvalResult(Complex.sqrt(result.value));
                }
                return result;
            }

            // A trailing ! binds tightest: "2*3!" is 2*6, "3!^2" is 36 and "√4!" is √24.
            if (expression.charAt(end) == '!') {
                memoRows[pos].put(end, 14, end);
                result = evaluateRange(pos, end - 1, x);
                if (!result.isError()) {
                    return factorial(result.value);
                }
                return result;
            }

            // What remains must be a group or a call ending in ')'; any other text, such as an
            // unknown name, is reported with the text quoted.
            if (expression.charAt(end) != ')') {
                return new EvalResult(1).withError(
                        ResourceUtil.getString(R.string.bi)
                                + " \u201C" + sub + "\u201D");
            }

            // A range starting with '(' and ending with ')' is one group here, since any product
            // between groups, as in "(1)(2)", was split above.
            if (expression.charAt(pos) == '(') {
                memoRows[pos].put(end, 13, -1);
                return evaluateRange(pos + 1, end - 1, x);
            }

            // Otherwise the text before the '(' is a function name.
            memoRows[pos].put(end, 11, -1);

            return evaluateFunction(pos, end, x);
        }
    }

    /**
     * Symmetric difference quotient along the complex step r. A non-finite value below x gives
     * code -1 without evaluating f(x + r).
     */
    EvalResult centralDifference(int pos, int end, Complex x, Complex r) {
        // central difference (f(x + r) - f(x - r)) / 2r
        EvalResult result = evaluateRange(pos, end, Complex.subtract(x, r));
        if (result.isError()) {
            return result;
        }

        if (!result.value.isFinite()) {
            return new EvalResult(-1);
        }

        EvalResult upper = evaluateRange(pos, end, Complex.add(x, r));
        if (upper.isError()) {
            return upper;
        }

        Complex z = new Complex(r.re * 2, r.im * 2);

        return new EvalResult(Complex.divide(Complex.subtract(upper.value, result.value), z));
    }

    /**
     * Root search from z. f and d hold the Newton steps f/f′ at the last two points, z and p. Each
     * pass solves the line through those two steps for a zero step and scales the new point by a.
     * The loop ends after maxIterations accepted passes, on a point that is not finite, or after
     * more than 20 passes without a smaller change.
     */
    EvalResult secantSolve(int pos, int end, Complex z, Complex a,
                           int maxIterations) {
        EvalResult result;

        result = evaluateRange(pos, end, z);
        if (result.isError()) {
            return result;
        }

        // first Newton step f(z) / f'(z)
        Complex f = Complex.divide(result.value, circleAverage(pos, end, z).value);
        // A NaN step, for example from a zero slope, is an error.
        if (f.isNaN()) {
            return new EvalResult(1).withError(
                    ResourceUtil.getString(R.string.bi));
        }

        Complex p = Complex.subtract(z, f);
        Complex fp = evaluateRange(pos, end, p).value;

        // When both steps are tiny, z already sits on a root and the Newton point p is returned.
        if (f.abs() < 1e-20 && fp.abs() < 1e-20) {
            return new EvalResult(p);
        }

        Complex d = Complex.divide(fp, directionalDerivative(pos, end, p, f).value);
        if (d.isNaN()) {
            return new EvalResult(1).withError(
                    ResourceUtil.getString(R.string.bi));
        }

        // This code-0 result without a value is what comes back when the loop ends without
        // returning a point.
        result = new EvalResult(0);
        List<Complex> betterPoints = new ArrayList<>();
        double errorMin = 1E200;
        // the first point stands until a later pass improves on it
        int best = 0;
        int noImprovement = 0;
        int correct = 0;

        while (correct <= maxIterations) {
            if (!running) {
                return new EvalResult(2);
            }
            // secant update of the step, damped by a
            Complex zi = Complex.multiply(Complex.subtract(p,
                    Complex.divide(Complex.multiply(Complex.subtract(p, z), d),
                            Complex.subtract(d, f))), a);

            // errorNow is the change from p to the new point, the measure of convergence.
            double errorNow = Complex.subtract(p, zi).abs();

            betterPoints.add(zi);

            // The first pass has no earlier change to compare against, so it only seeds errorMin.
            if (correct > 0) {
                if (errorNow < errorMin) {
                    noImprovement = 0;
                    best = correct;
                } else {
                    noImprovement++;
                    // A pass without improvement keeps the best change so far as the reference.
                    errorNow = errorMin;
                }
                if (!zi.isFinite() ||
                        noImprovement > 20) {
                    Complex bestPoint = betterPoints.get(best);
                    // The best point is returned only if its change is at most 1e-20 and |f| at
                    // the current point is at most 1e-18; otherwise the placeholder result gets a
                    // warning.
                    if (!(errorNow > 1e-20) &&
                            !(fp.abs() > 1e-18)) {
                        return new EvalResult(bestPoint);
                    }
                    result.withWarning(
                            ResourceUtil.getString(R.string.bi));
                    return result;
                }
            } else {
                errorNow = errorMin;
            }

            // Next Newton step at the new point; when it is a number, the pair z and p and their
            // steps shift forward by one.
            fp = evaluateRange(pos, end, zi).value;
            Complex next = Complex.divide(fp, circleAverage(pos, end, zi).value);
            if (!next.isNaN()) {
                correct++;
                z = p;
                p = zi;
                f = d;
                d = next;
                errorMin = errorNow;
                continue;
            }
            // A NaN step without damping (a = 1) is an error; with damping the loop stops and the
            // placeholder result is returned.
            if (a.re == 1) {
                return new EvalResult(1).withError(
                        ResourceUtil.getString(R.string.bi));
            }
            break;
        }
        return result;
    }

    /**
     * Refines the integral from x to z along a straight path, given y0, an estimate for the whole
     * span. It splits the span, estimates each part with gaussLegendreSegment and accepts their
     * sum when it differs from y0 by less than 200·epsilon; otherwise each part recurses with
     * epsilon/4 and its own estimate as y0. Depth 20 stops the recursion, adding a warning once
     * per evaluate when the gap exceeds 1000·epsilon.
     */
    EvalResult adaptiveIntegrate(int pos, int end, Complex x,
                                 Complex z, Complex y0, double epsilon,
                                 int depth) {
        if (!running) {
            return new EvalResult(2);
        }

        // An infinite lower end gives 0 with code 1; gaussLegendreSum swaps the ends so that an
        // infinite end arrives as z.
        if (Double.isInfinite(x.re)) {
            return new EvalResult(1).withValue(
                    new Complex(0.0));
        } else {
            Complex m;
            // For an infinite upper end the split point is pushed outward instead of halved: from
            // x = 0 it is ±1 (e^0), from x = 3 it is 3·e² ≈ 22.2. The next level starts from
            // there, so the finite part grows geometrically until |x| passes 100000 and that tail
            // returns 0 with code -1.
            if (Double.isInfinite(z.re)) {
                double L = Math.abs(x.re);
                if (!(L <= 100000.0)) {
                    return new EvalResult(-1).withValue(
                            new Complex(0.0));
                }
                double T = 2 * L;
                if (T < 1) {
                    T = Math.exp(T);
                } else {
                    T = L * 7.3890560989306495; // L * e^2
                }
                if (z.re > 0) {
                    m = new Complex(T, x.im);
                } else {
                    m = new Complex(-T, x.im);
                }
            } else {
                m = new Complex((x.re + z.re) / 2, (x.im + z.im) / 2);
            }

            Complex yL = gaussLegendreSegment(pos, end, x, m);

            Complex yT = gaussLegendreSegment(pos, end, m, z);

            Complex y = new Complex(0.0);
            // A half whose estimate is not finite is left out of the sum.
            if (yL.isFinite()) {
                y = Complex.add(y, yL);
            }
            if (yT.isFinite()) {
                y = Complex.add(y, yT);
            }

            Complex d = Complex.subtract(y0, y);

            if (d.isFinite() && d.abs() < epsilon * 200) {
                return new EvalResult(y);
            }

            if (depth >= 20) {
                EvalResult result = new EvalResult(y);
                if (!overflowWarned && d.magnitude().re > epsilon * 1000) {
                    overflowWarned = true;
                    result.withWarning(
                            ResourceUtil.getString(R.string.bi));
                }
                return result;
            }
            // The values of the two parts are added; a code or warning on either is not passed up.
            Complex yLeft = adaptiveIntegrate(pos, end, x, m, yL,
                    epsilon / 4, depth + 1).value;
            Complex yRight = adaptiveIntegrate(pos, end, m, z, yT,
                    epsilon / 4, depth + 1).value;

            return new EvalResult(Complex.add(yLeft, yRight));
        }
    }

    /**
     * a! / (a-b)! through factorialRatio: permutations(5, 2) = 5·4 = 20. factorialRatio gets a
     * copy of a, so a constant or memoized number passed in is not changed.
     */
    public Complex permutations(Complex a, Complex b) {
        return factorialRatio(new Complex(a.re, a.im), Complex.subtract(a, b));
    }

    /**
     * Slope of the range at x, averaged over steps of length 1e-5 in the directions kπ/8 for k = 0
     * to 7, which span a half turn. When the slope does not depend on direction the estimates
     * agree; a summed distance from their mean above 1e-5 adds a warning, once per evaluate. An
     * exception anywhere gives code 0 with a warning and no value.
     */
    EvalResult circleAverage(int pos, int end, Complex x) {
        EvalResult result;
        try {
            double d;
            Complex[] y = new Complex[8];
            Complex q = new Complex(0.0);
            d = 0;
            // average of the slope taken in eight directions around x
            for (int i = 0; i < 8; i++) {
                result = refineSlope(pos, end, x,
                        new Complex(1e-5 * Math.cos((Math.PI / 8) * i),
                                1e-5 * Math.sin((Math.PI / 8) * i)));
                if (result.isError()) {
                    return result;
                }
                y[i] = result.value;
                q = Complex.add(q, result.value);
            }
            q.re /= y.length;
            q.im /= y.length;
            for (int i = 0; i < y.length; i++) {
                d += Complex.subtract(y[i], q).abs();
            }
            result = new EvalResult(q);

            if (d > 1e-5 && !precisionWarned) {
                precisionWarned = true;
                result.withWarning(
                        ResourceUtil.getString(R.string.bi));
            }
            return result;
        } catch (Exception e) {
            result = new EvalResult(0);
            result.withWarning(
                    ResourceUtil.getString(R.string.bi));
        }
        return result;
    }

    /**
     * With D(h) the central difference at step e and D(2h) at 2e, (4·D(h) − D(2h))/3 removes the
     * h² error term. For f = x³ at 0, D(h) = h² and D(2h) = 4h², so the result is 0, the exact
     * slope.
     */
    EvalResult refineSlope(int pos, int end, Complex x, Complex e) {
        final Complex f, g;

        EvalResult result = centralDifference(pos, end, x, e);
        if (result.isError()) {
            return result;
        }
        f = result.value;

        if (!f.isFinite()) {
            return new EvalResult(-1);
        }

        Complex y = new Complex(e.re * 2, e.im * 2);
        result = centralDifference(pos, end, x, y);
        if (result.isError()) {
            return result;
        }
        g = result.value;

        // Richardson extrapolation of the two step sizes
        return new EvalResult(Complex.divide(new Complex(f.re * 4 - g.re,
                f.im * 4 - g.im), new Complex(3.0)));
    }

    public Complex combinations(Complex a, Complex b) {
        return binomial(new Complex(a.re, a.im), new Complex(b.re, b.im));
    }

    /**
     * Repeats secantSolve from z with damping a = epsilon, starting at 1 and multiplying by 0.7
     * while above 0.05: nine tries at 1, 0.7, 0.49 and so on down to 0.0576, with
     * round(1500/√epsilon) passes each, 1500 at first and 2143 at 0.49. The first finite result is
     * returned; an error from secantSolve is returned as is, while code -1 or running out of tries
     * gives an error quoting the range text.
     */
    EvalResult sweepSearch(int pos, int end, Complex z) {
        EvalResult result;
        double epsilon = 1;
        int iterations;

        while (epsilon > .05) {
            if (!running) {
                return new EvalResult(2);
            }

            iterations = (int) Math.round(1500 / Math.sqrt(epsilon));

            result = secantSolve(pos, end, z, new Complex(epsilon), iterations);

            if (result.isError()) {
                return result;
            }

            if ((result.value.isFinite() &&
                    !result.value.isNaN())) {
                return result;
            }

            if (result.getCode() == -1) {
                break;
            }

            if (epsilon == 1) {
                String errorMessage = ResourceUtil.getString(R.string.bi);
                result.withWarning(errorMessage);
            }
            epsilon *= 0.7;
        }

        return new EvalResult(1).withError(
                ResourceUtil.getString(R.string.bi)
                        + " " + expression.substring(pos, end + 1));
    }

    /**
     * Slope along the direction of y only: y is scaled to length 1e-5 before refineSlope, so f(x)
     * = x² at 1 gives 2 whatever the length of y. A zero or non-finite direction is an error.
     */
    EvalResult directionalDerivative(int pos, int end, Complex x, Complex y) {
        EvalResult result;
        if ((y.re == 0 && y.im == 0) || !y.isFinite()) {
            return new EvalResult(1).withError(
                    ResourceUtil.getString(R.string.bi));
        }

        double g = y.magnitude().re;
        result = refineSlope(pos, end, x, new Complex(y.re
                / g * 1e-5, y.im / g * 1e-5));
        if (result.isError()) {
            return result;
        }

        return new EvalResult(result.value);
    }

    /**
     * The value approached at z, taken from the eight directions kπ/8. If part of z is infinite,
     * directionalLimit runs along that axis instead. Each direction shrinks its step as
     * directionalLimit does. Directions whose last change exceeds 1e-5 are left out, the rest are
     * averaged, and a spread above 1e-5 adds a warning.
     */
    public EvalResult limit(int pos, int end, Complex z) {
        if (Double.isInfinite(z.re)) {
            return directionalLimit(pos, end, z, new Complex(z.re > 0 ? 1.0 : -1.0));
        }
        if (Double.isInfinite(z.im)) {
            return directionalLimit(pos, end, z, new Complex(0.0, z.im > 0 ? 1.0 : -1.0));
        }

        Complex[] y = new Complex[8];
        Complex products = new Complex(0.0);
        int n = 0;

        // Each direction repeats the loop of directionalLimit on its own list; p marks the later
        // estimate of the closest consecutive pair, and its predecessor is kept.
        for (int i = 0; i < 8; i++) {
            List<Complex> approximations = new ArrayList<>();
            double d = 1E200;
            int count = 0;
            double g = 0.1;
            int errorincreases = 0;
            int p = -1;
            double e;

            // shrink the step until the estimates stop converging
            while (true) {
                if (!(g >= 1e-10)) {
                    e = d;
                    break;
                }
                EvalResult r = extrapolate(pos, end, z,
                        new Complex(Math.cos((Math.PI / 8) * i) *
                                g, Math.sin((Math.PI / 8) * i) * g));
                if (r.isError()) {
                    return new EvalResult(1).withError(
                            ResourceUtil.getString(R.string.bi));
                }
                Complex fd = r.value;

                if (count > 0) {
                    e = Complex.subtract(fd, approximations.get(count - 1)).magnitude().re;
                    if (e < d) {
                        errorincreases = 0;
                        p = count;
                    } else {
                        errorincreases++;
                        e = d;
                    }
                    if (errorincreases > 20) {
                        break;
                    }
                } else {
                    e = d;
                }

                approximations.add(fd);
                count++;
                g *= 0.9;
                d = e;
            }

            if (e > 1e-5) {
                new EvalResult(-1).withError(
                        ResourceUtil.getString(R.string.bi));
            } else {
                Complex best = approximations.get(p - 1);
                products = Complex.add(products, best);
                y[n] = best;
                n++;
            }
        }
        // With no converging direction there is nothing to average, so this is an error.
        if (n == 0) {
            return new EvalResult(1).withError(
                    ResourceUtil.getString(R.string.bi));
        }
        products.re /= n;
        products.im /= n;
        double d = 0;
        for (int i = 0; i < n; i++) {
            d += Complex.subtract(y[i], products).abs();
        }
        EvalResult result = new EvalResult(products);
        if (d > 1e-5) {
            result.withWarning(
                    ResourceUtil.getString(R.string.bi));
        }
        return result;
    }

    /**
     * Integral of the range over the straight segment from a to b. With h half the step from a to
     * b and z the midpoint, it sums the weighted values at z and at z ± node·h and multiplies by
     * h, which is complex for a path off the real axis. For f = 1 from 0 to 4, h = 2 and the
     * weights sum to about 2, so the result is about 4.
     */
    Complex gaussLegendreSegment(int pos, int end, Complex a, Complex b) {
        Complex h = new Complex(b.re - a.re,
                b.im - a.im);
        h = new Complex(h.re / 2,
                h.im / 2);
        Complex z = new Complex((a.re + b.re) / 2,
                (a.im + b.im) / 2);
        final Complex[] gaussY1 = new Complex[gaussNodes.length - 1];
        final Complex[] gaussY2 = new Complex[gaussNodes.length - 1];

        for (int i = 0; i < gaussY1.length; i++) {
            gaussY1[i] = new Complex(z.re +
                    gaussNodes[i + 1] * h.re,
                    z.im +
                            gaussNodes[i + 1] * h.im);
            gaussY2[i] = new Complex(z.re -
                    gaussNodes[i + 1] * h.re,
                    z.im -
                            gaussNodes[i + 1] * h.im);
        }

        EvalResult r = evaluateRange(pos, end, z);
        Complex y0 = r.value;

        Complex total = new Complex(y0.re * gaussWeights[0],
                y0.im * gaussWeights[0]);

        for (int i = 0; i < gaussY1.length; i++) {
            r = evaluateRange(pos, end, gaussY1[i]);
            gaussY1[i] = r.value;

            r = evaluateRange(pos, end, gaussY2[i]);
            gaussY2[i] = r.value;

            total = Complex.add(total, new Complex((gaussY1[i].re +
                    gaussY2[i].re) *
                    gaussWeights[i + 1],
                    (gaussY1[i].im +
                            gaussY2[i].im) *
                            gaussWeights[i + 1]));
        }

        return Complex.multiply(total, h);
    }

    /**
     * Integral from a to b. f(a) is evaluated first, so an error at the start point is reported.
     * When both real parts are infinite, the path is split at 0 + i·c, with c the mean of the
     * finite imaginary parts. When only a is infinite, the ends are swapped and the sign is
     * flipped, so adaptiveIntegrate receives the infinite end as its upper end.
     */
    EvalResult gaussLegendreSum(int pos, int end, Complex a, Complex b) {
        EvalResult result;

        if (a.isNaN()) {
            return new EvalResult(1).withError(
                    ResourceUtil.getString(R.string.bi));
        }

        if (b.isNaN()) {
            return new EvalResult(1).withError(
                    ResourceUtil.getString(R.string.bi));
        }

        result = evaluateRange(pos, end, a);
        if (result.isError()) {
            return result;
        }

        if (Double.isInfinite(a.re)) {
            if (Double.isInfinite(b.re)) {
                double re = ((Complex.isFiniteNumber(a.im) ? a.im : 0.0)
                        + (Complex.isFiniteNumber(b.im) ? b.im : 0.0)) / 2;

                EvalResult result1 = gaussLegendreSum(pos, end, a, new Complex(0.0, re));
                EvalResult result2 = gaussLegendreSum(pos, end, new Complex(0.0, re), b);

                return new EvalResult(Complex.add(result1.value, result2.value));
            }

            result = gaussLegendreSum(pos, end, b, a);

            return new EvalResult(new Complex(-result.value.re,
                    -result.value.im));
        }

        // A single segment over the whole span gives the first estimate; the tolerance is 1e-16.
        Complex yInner = gaussLegendreSegment(pos, end, a, b);

        double tolerance = 1e-8 * 1e-8;
        return adaptiveIntegrate(pos, end, a, b, yInner,
                tolerance, 0);
    }

    /**
     * Sums f at unit steps of the real part, from a.re to b.re inclusive, with the imaginary part
     * on the straight line from a to b. From 1 to 3 it adds the terms at 1, 2 and 3. Equal real
     * parts give a non-finite slope and an error. With an infinite end, it stops after more than
     * 1000 consecutive terms below 1e-16. A term that is not finite ends the sum with a warning
     * naming that point.
     */
    EvalResult seriesSum(int pos, int end, Complex a, Complex b) {
        double summationLimit = 1e-16;
        double aR = a.re;
        double bR = b.re;
        boolean timeConstrained =
                Double.isInfinite(aR) ||
                        Double.isInfinite(bR);
        if (bR < aR) {
            return new EvalResult(1).withError(
                    ResourceUtil.getString(R.string.bi));
        }
        Complex result = new Complex(0.0);
        Complex top = new Complex(0.0);
        EvalResult r;
        int count = 0;
        int notIncreased = 0;
        // Slope of the imaginary part per unit of real part: from 1 to 3+2i it is 1, so the terms
        // are taken at 1, 2+i and 3+2i.
        double m = (b.im - a.im) / (bR - aR);

        if (!Complex.isFiniteNumber(m)) {
            return new EvalResult(1).withError(
                    ResourceUtil.getString(R.string.bi));
        }

        top.re = aR;

        while (top.re <= bR) {
            if (!running) {
                return new EvalResult(2);
            }
            top.im = (top.re - aR) * m + a.im;
            r = evaluateRange(pos, end, top);
            if (r.isError()) {
                return r;
            }
            if (!r.value.isFinite()) {
                return new EvalResult(result)
                        .withWarning(ResourceUtil.getString(R.string.bi) +
                                " x=" + top.toString());
            }
            // Only with an infinite end can the sum stop early on small terms; otherwise it runs
            // on to b.re.
            if (timeConstrained) {
                if (r.value.abs() < summationLimit) {
                    notIncreased++;
                } else {
                    notIncreased = 0;
                }

                if (notIncreased > 1000) {
                    break;
                }
            }
            result = Complex.add(result, r.value);
            // top is updated in place and its real part advances by exactly 1, so a start of 0.5
            // visits 0.5, 1.5 and so on.
            top.re++;
            count++;
        }

        return new EvalResult(result);
    }

    /**
     * Value approached at x along the direction p. The step g starts at 0.1 and shrinks by 0.9
     * each round, giving at most 197 extrapolate estimates before g drops below 1e-10. The loop
     * also stops after 21 rounds in a row whose change fails to beat the smallest so far. The
     * earlier estimate of the closest consecutive pair is returned; if no pair was found, or that
     * closest change exceeds 1e-5, the result is an error.
     */
    public EvalResult directionalLimit(int pos, int end, Complex x, Complex p) {
        if ((p.re == 0 && p.im == 0) || !p.isFinite()) {
            return new EvalResult(1).withError(
                    ResourceUtil.getString(R.string.bi));
        }
        List<Complex> approximations = new ArrayList<>();
        double d = 1E200;
        // p is normalized, so only its direction matters.
        double m = p.magnitude().re;
        int count = 0;
        double g = 0.1;
        int errorincreases = 0;
        int best = -1;
        double e;

        while (true) {
            if (!(g >= 1e-10)) {
                e = d;
                break;
            }
            EvalResult result = extrapolate(pos, end, x,
                    new Complex(p.re / m * g, p.im /
                            m * g));
            if (result.isError()) {
                return new EvalResult(1).withError(
                        ResourceUtil.getString(R.string.bi));
            }
            Complex fd = result.value;
            if (count > 0) {
                e = Complex.subtract(fd, approximations.get(count - 1)).magnitude().re;
                if (e < d) {
                    errorincreases = 0;
                    best = count;
                } else {
                    errorincreases++;
                    e = d;
                }
                if (errorincreases > 20) {
                    break;
                }
            } else {
                e = d;
            }

            approximations.add(fd);
            count++;
            g *= 0.9;
            d = e;
        }

        if (best < 1) {
            return new EvalResult(1).withError(
                    ResourceUtil.getString(R.string.bi));
        }
        Complex y = approximations.get(best - 1);

        if (e > 1e-5) {
            return new EvalResult(1).withError(
                    ResourceUtil.getString(R.string.bi));
        }

        return new EvalResult(y);
    }

}
