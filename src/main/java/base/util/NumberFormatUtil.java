/*
 * Formats numbers as strings with a fixed number of decimals, through shared DecimalFormat
 * patterns or String.format.
 */
package base.util;

import java.text.DecimalFormat;
import java.util.Locale;

public class NumberFormatUtil {
    public static DecimalFormat integerFormat = new DecimalFormat("0");
    public static DecimalFormat oneDecimalFormat = new DecimalFormat("0.0");
    public static DecimalFormat threeDecimalFormat = new DecimalFormat("0.000");

    public static String formatThreeDecimals(double val) {
        return threeDecimalFormat.format(val);
    }

    public static String formatDecimals(double val, int decimals) {
        // Builds a pattern such as %.2f, so 3.14159 with 2 gives 3.14; Locale.US keeps the decimal
        // separator a dot whatever the device locale.
        String pattern = "%." + decimals + "f";
        return String.format(Locale.US, pattern, val);
    }

    public static String formatInt(int val) {
        return String.format(Locale.getDefault(), "%d", val);
    }
}
