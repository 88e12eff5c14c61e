/*
 * Null checks, including a fallback value when the given object is null.
 */
package base.util;

public class ObjectUtil {
    public static <T> T defaultIfNull(T object, T defaultValue) {
        return isNull(object) ? defaultValue : object;
    }

    public static boolean isNull(Object object) {
        return object == null;
    }
}
