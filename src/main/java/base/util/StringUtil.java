/*
 * String helpers: an MD5 hex digest, a null-or-empty check and a regex test for plain decimal
 * numbers.
 */
package base.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Pattern;

public class StringUtil {
    public static String md5(String s) {
        String result = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // Hashes the bytes of s in the platform default charset, so the digest of non-ASCII
            // text depends on that charset.
            byte b[] = md.digest(s.getBytes());
            int i;
            StringBuffer buf = new StringBuffer();
            for (byte aB : b) {
                // Each signed byte is shifted into 0 to 255 and written as two lowercase hex
                // digits, padded with 0 when needed: -1 becomes ff and 10 becomes 0a. The result
                // is 32 characters, or null if MD5 is unavailable.
                i = aB;
                if (i < 0)
                    i += 256;
                if (Integer.toHexString(i).length() == 1)
                    buf.append(0);
                buf.append(Integer.toHexString(i));
            }
            result = buf.toString();
        } catch (NoSuchAlgorithmException ignored) {
        }

        return result;
    }

    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public static boolean isNumeric(String s) {
        boolean isInt = Pattern.compile("^-?[1-9]\\d*$").matcher(s).find();
        // Integers may not have leading zeros, while the decimal alternatives accept forms such as
        // 12.5, 5., 0.25, .000 and the single digit 0. Strings such as 007 and .5 fail both
        // patterns.
        boolean isDouble  = Pattern.compile("^-?([1-9]\\d*\\.\\d*|0\\.\\d*[1-9]\\d*|0?\\.0+|0)$").matcher(s).find();

        return isInt || isDouble;
    }
}
