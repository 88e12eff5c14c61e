package multi.function.scientific.math.calculate.calculator.app.utils;

public class FlagUtils {
    public static boolean hasFlag(int flags, int flag) {
        return ((flags & flag) > 0);
    }

    public static void noop() {
    }
}
