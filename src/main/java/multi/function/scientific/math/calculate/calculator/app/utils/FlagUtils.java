package multi.function.scientific.math.calculate.calculator.app.utils;

public class FlagUtils {
    public static boolean hasFlag(int i, int i1) {
        return ((i & i1) > 0);
    }

    public static void noop() {
    }
}
