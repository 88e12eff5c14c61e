package multi.function.scientific.math.calculate.calculator.app.utils;

import java.util.ArrayList;
import java.util.List;

public class ListUtils {
    public static <T> List<T> copyList(List<T> list) {
        return list == null ? new ArrayList<T>() : new ArrayList<T>(list);
    }
}
