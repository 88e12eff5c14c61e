package multi.function.scientific.math.calculate.calculator.app.utils;

import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {
    /**
     * 86,400,000 ms. isToday counts today as the half-open range [startOfToday, startOfToday +
     * DAY).
     */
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

    public static int currentDayOfYear() {
        return Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Whole days from then to now.
     */
    public static int daysSince(long now, long then) {
        // Integer division truncates toward zero. For example, 36 hours gives 1, and a then later
        // than now gives zero or a negative count.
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

    public static String formatDate(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(time);
    }

    public static String weekdayName() {
        return formatDate(System.currentTimeMillis(), "EEEE");
    }

    public static String monthName() {
        return formatDate(System.currentTimeMillis(), "MMMM");
    }

    public static int dayOfMonth(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return c.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * A duration as whole hours and the minutes left over.
     */
    public static long[] hoursAndMinutes(long millis) {
        // Seconds are dropped. For example, 7,530,000 ms is 125 minutes, giving {2, 5}.
        long minutes = millis / 60000L;
        return new long[]{minutes / 60, minutes % 60};
    }

    public static String formatMonthDay(long time) {
        return new SimpleDateFormat("MM/dd", Locale.getDefault()).format(time);
    }

    /**
     * The world clock's dates are wall-clock times in the device's zone; these formats always use
     * the device's current zone.
     */
    public static DateFormat localeDateFormat = new DeviceZoneFormat(
            android.text.format.DateFormat.getBestDateTimePattern(Locale.getDefault(), "yMMMd"));
    public static DateFormat timeFormat = new DeviceZoneFormat("HH:mm");

    /**
     * Now's time in to, as a device-zone date; from is the zone "now" is read in.
     */
    public static Date convertNowTimeZone(TimeZone from, TimeZone to) {
        // Example with a UTC device, from UTC+8, to UTC+1, and now 12:00 UTC. The first step gives
        // a device-zone date showing 20:00, which is now's wall-clock time in from.
        // convertTimeZone reads 20:00 in from as 12:00 UTC and returns a date showing 13:00.
        return convertTimeZone(moveWallClock(new Date(), from, TimeZone.getDefault()), from, to);
    }

    /**
     * Reads date's device-zone wall-clock time as a time in from and returns that instant's time
     * in to, again as a device-zone date.
     */
    public static Date convertTimeZone(Date date, TimeZone from, TimeZone to) {
        Date instant = moveWallClock(date, TimeZone.getDefault(), from);
        return moveWallClock(instant, to, TimeZone.getDefault());
    }

    /**
     * The instant whose wall-clock time in to equals date's wall-clock time in from.
     */
    private static Date moveWallClock(Date date, TimeZone from, TimeZone to) {
        // Only fields from year down to second are copied. clear() zeroes the rest, so the
        // milliseconds of date are lost.
        Calendar src = Calendar.getInstance(from);
        src.setTime(date);
        Calendar dst = Calendar.getInstance(to);
        dst.clear();
        dst.set(src.get(Calendar.YEAR), src.get(Calendar.MONTH), src.get(Calendar.DAY_OF_MONTH),
                src.get(Calendar.HOUR_OF_DAY), src.get(Calendar.MINUTE), src.get(Calendar.SECOND));
        return dst.getTime();
    }

    private static class DeviceZoneFormat extends SimpleDateFormat {
        DeviceZoneFormat(String pattern) {
            super(pattern, Locale.getDefault());
        }

        @Override
        public StringBuffer format(Date date, StringBuffer out, FieldPosition pos) {
            // The zone is set on every call, so a static format picks up a change of device zone
            // made after it was built.
            setTimeZone(TimeZone.getDefault());
            return super.format(date, out, pos);
        }
    }
}
