/*
 * Converts between doubles and digit text in radixes up to 16. parse and parseExponent read text
 * through parseDigits, which weights each digitValue by powers of the radix around the point;
 * format chooses plain or exponent form and builds the digits in formatDigits. A marker table
 * padded with two leading spaces puts each marker at the index equal to its radix, so format looks
 * a marker up by radix while isExponentChar and parseExponent get the radix back from its index.
 */
package multi.function.scientific.math.calculate.calculator.app.evaluator;

public class RadixConverter {

    /**
     * Takes digits, a '~', then the radix in decimal: "101~2" gives 5. A '~' that is missing,
     * first or last throws, and so does any radix other than 2–10, 12 or 16.
     */
    public static double parse(String str) throws NumberFormatException{
        int radixPos = str.indexOf('~');
        if (radixPos <= 0 || radixPos >= str.length()-1)
            throw new NumberFormatException();
        int radix = Integer.parseInt(str.substring(radixPos+1));
        if (radix < 2 || radix >10 && radix != 12 && radix != 16)
            throw new NumberFormatException();
        String code = str.substring(0,radixPos);
        return parseDigits(code,radix);
    }

    /**
     * Weights digits left of the first '.' by 1, radix, radix^2 moving left, and those right of it
     * by 1/radix, 1/radix^2 moving right: "1A.8" in base 16 is 16 + 10 + 0.5 = 26.5. With no '.'
     * the whole string is integer part, and an empty string gives 0.
     */
    private static double parseDigits(String str,int radix) throws NumberFormatException{
        int point;
        for (point = 0; point < str.length(); ++point)
            if (str.charAt(point) == '.')
                break;
        double result = 0;
        double place = 1;
        for (int i = point-1; i >= 0; --i) {
            result += digitValue(str.charAt(i),radix) * place;
            place *= radix;
        }
        place = 1/(double)radix;
        for (int i = point+1; i < str.length(); ++i) {
            result += digitValue(str.charAt(i),radix) * place;
            place /= radix;
        }
        return result;
    }

    /**
     * Lowercase letters throw, as does any digit not below the radix: 'B' passes in base 12 but
     * 'C' does not.
     */
    private static int digitValue(char ch,int radix) throws NumberFormatException{
        final int digit = (ch >= '0' && ch <= '9') ? ch - '0' : (ch >= 'A' && ch <= 'F') ? ch - 'A' + 10 : -1;
        if (digit < 0 || digit >= radix)
            throw new NumberFormatException();
        return digit;
    }

    /**
     * Values strictly between radix^-precision and radix^precision, and 0, print plainly. Others
     * print as a mantissa in [1, radix) plus an exponent, e.g. 1234567 in base 10 with precision 4
     * gives "1.235E6".
     */
    public static String format(double value,int radix,int precision){
        if (Double.isNaN(value))
            return "nan";
        if (value == Double.POSITIVE_INFINITY)
            return "\u221E";
        if (value == Double.NEGATIVE_INFINITY)
            return "-\u221E";
        // The sign is split off so that the limits and the digit code only see magnitudes.
        String prefix = "";
        if (value < 0)
            prefix = "-";
        value = Math.abs(value);
        final double upperLimit = Math.pow(radix,precision);
        final double lowerLimit = Math.pow(radix,-precision);
        if (value < upperLimit && (value > lowerLimit || value == 0)) {
            String raw = formatDigits(value,radix,precision);
            // the radix marker table is indexed directly by the radix
            String suffix = (radix == 10) ? "" : String.valueOf("  \u2475\u2476\u2477\u2478\u2479\u247A\u247B\u247C\u247D\u247E\u247F\u2480\u2481\u2482\u2483".charAt(radix));
            return prefix + raw + suffix;
        }
        // Scales the value into [1, radix) and counts the steps: 0.00012 in base 10 is multiplied
        // four times to reach 1.2, giving exponent -4.
        int exponent = 0;
        while (value >= radix) {
            value /= radix;
            ++exponent;
        }
        while (value < 1) {
            value *= radix;
            --exponent;
        }
        String raw = formatDigits(value,radix,precision);
        // a mantissa that rounds up to the radix prints as "10": it is 1 with the exponent raised
        if (raw.equals("10")) {
            raw = "1";
            ++exponent;
        }
        // Base 10 separates mantissa and exponent with "E", and other bases use their marker; in
        // plain form the same marker only ends the number to name its base.
        String suffix = (radix == 10) ? "E" : String.valueOf("  \u2475\u2476\u2477\u2478\u2479\u247A\u247B\u247C\u247D\u247E\u247F\u2480\u2481\u2482\u2483".charAt(radix));
        String exp = raw + suffix + exponent;
        return prefix + exp;
    }

    /**
     * Slot 0 is a spare zero that can take a carry, slots 1..index hold the integer digits and
     * later slots the fraction. Slots up to precision are kept and slot precision+1 decides the
     * rounding, so precision+1 must stay under the 100 slots.
     */
    private static String formatDigits(double value,long radix,int precision){
        final int sz = 100;
        int digits[] = new int[sz];
        // index counts the integer digits: 123.4 in base 10 gives floor(2.09) + 1 = 3. Values
        // below 1 give 0 or less, as does 0, whose log is negative infinity, and all of these are
        // clamped to 0.
        int index = (int)Math.floor(Math.log(value) / Math.log(radix)) + 1;
        if (index < 0)
            index = 0;
        long intpart = (long)Math.floor(value);
        double frac = value - intpart;
        for (int i=index;i>=0;--i){
            digits[i] = (int)(intpart % radix);
            intpart /= radix;
        }
        for (int i=index+1;i<=precision+1;++i){
            double fact = frac * radix;
            digits[i] = (int)Math.floor(fact);
            frac = fact - digits[i];
        }
        // round on the digit after the last kept one and carry upwards
        if (digits[precision+1] * 2 >= radix){
            ++digits[precision];
            for (int i=precision;i>0;--i)
                if (digits[i] == radix){
                    digits[i] = 0;
                    ++digits[i-1];
                } else
                    break;
        }
        while (precision >=0 && precision > index && digits[precision] <= 0)
            --precision;
        String ret = "";
        for (int i=0;i<=precision;++i){
            // Slot 0 prints only after a carry into it or when the value is below 1, where it is
            // the leading "0" of e.g. "0.05".
            if (index <= 0 || i != 0 || digits[0] != 0)
                ret += String.valueOf("0123456789ABCDEF".charAt(digits[i]));
            if (i == index && i < precision)
                ret += ".";
        }
        for (int i=precision+1;i<=index;++i)
            ret += "0";
        return ret;
    }

    public static boolean isExponentChar(char ch){
        // the two spaces only pad the table so that a marker's index is its radix
        return "  \u2475\u2476\u2477\u2478\u2479\u247A\u247B\u247C\u247D\u247E\u247F\u2480\u2481\u2482\u2483".indexOf(ch) > 0;
    }

    /**
     * Reads a mantissa in the radix of the first marker, then a decimal exponent: "11" with the
     * base-2 marker and exponent 3 is 3 × 2^3 = 24. A marker at the end means exponent 0, a marker
     * at the start throws, and text without a marker goes to parse.
     */
    public static double parseExponent(String str)throws NumberFormatException {
        int caret = -1;
        int radix = 0;
        for (int i=0;i<str.length();++i){
            radix = "  \u2475\u2476\u2477\u2478\u2479\u247A\u247B\u247C\u247D\u247E\u247F\u2480\u2481\u2482\u2483".indexOf(str.charAt(i));
            if (radix > 0){
                caret = i;
                break;
            }
        }
        if (caret == 0)
            throw new NumberFormatException();
        double mant;
        if (caret < 0)
            mant = parse(str);
         else {
            int exp = (caret == str.length()-1) ? 0 : Integer.parseInt(str.substring(caret+1));
            mant = parseDigits(str.substring(0,caret),radix) * Math.pow(radix,exp);
        }
        return mant;
    }

}
