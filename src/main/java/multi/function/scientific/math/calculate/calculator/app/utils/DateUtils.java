package multi.function.scientific.math.calculate.calculator.app.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateUtils {
    private static final long DAY = 24 * 60 * 60 * 1000L;

    public static long startOfToday() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    public static boolean isToday(long time) {
        long start = startOfToday();
        return time >= start && time < start + DAY;
    }

    /**
     * Whole days from then to now.
     */
    public static int daysSince(long now, long then) {
        return (int) ((now - then) / DAY);
    }

    /**
     * Whole days between the two times, either way round.
     */
    public static long absDaysBetween(long a, long b) {
        return Math.abs(a - b) / DAY;
    }

    public static String formatTime(long time) {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(time);
    }

    public static String formatDateOnly(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(time);
    }

    public static String formatMonthDay(long time) {
        return new SimpleDateFormat("MM/dd", Locale.getDefault()).format(time);
    }
}
