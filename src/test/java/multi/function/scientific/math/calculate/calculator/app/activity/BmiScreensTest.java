package multi.function.scientific.math.calculate.calculator.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import base.util.ResourceUtil;
import multi.function.scientific.calculate.photomath.calculator.R;
import multi.function.scientific.math.calculate.calculator.app.app.ApplicationEx;
import multi.function.scientific.math.calculate.calculator.app.model.pojo.SampleRecord;
import multi.function.scientific.math.calculate.calculator.app.utils.BmiUtils;
import multi.function.scientific.math.calculate.calculator.app.utils.BmiUtilsTest;

/**
 * Native graphics so the chart draws real pixels for chartRows. A fixed screen size keeps the
 * chart's rows comparable between runs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BmiScreensTest {
    /**
     * Milliseconds in a day, used to date records back.
     */
    private static final long DAY = 86400000L;

    @Before
    public void setUp() {
        BmiUtilsTest.freshKeys();
    }

    @Test
    public void calculatorGivesTheBmiInMetricAndImperialUnitsAndSaveOpensTheHistory() {
        MainBMIActivity bmi = start(MainBMIActivity.class);
        // The keypad gives 175 cm, then 70 kg. 70 / 1.75^2 = 22.86, shown as 22.9.
        click(bmi, R.id.nw, R.id.nq, R.id.nu);
        bmi.findViewById(R.id.ng).requestFocus();
        click(bmi, R.id.nq, R.id.nz);
        assertEquals("175", text(bmi, R.id.n8));
        assertEquals("22.9", text(bmi, R.id.np));
        assertEquals("Normal", text(bmi, R.id.no));
        assertEquals(View.VISIBLE, bmi.findViewById(R.id.no).getVisibility());

        // ft+in, then lb: the fields show the same person in the new units
        click(bmi, R.id.ne);
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), R.id.sb);
        assertEquals(View.VISIBLE, bmi.findViewById(R.id.na).getVisibility());
        assertEquals(View.GONE, bmi.findViewById(R.id.n7).getVisibility());
        // 175 cm is 68.9 in, that is 5 ft 8.9 in.
        assertEquals("5.0", text(bmi, R.id.nb));
        assertEquals("8.9", text(bmi, R.id.nc));
        assertEquals("kg", text(bmi, R.id.ni));
        click(bmi, R.id.nn);
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), R.id.sg);
        assertEquals("lb", text(bmi, R.id.ni));
        // 70 kg is 154.3 lb. The BMI stays 22.9 because only the units changed.
        assertEquals("154.3", text(bmi, R.id.ng));
        assertEquals("22.9", text(bmi, R.id.np));

        // 200 lb at 5 ft 8.9 in
        bmi.findViewById(R.id.ng).requestFocus();
        bmi.findViewById(R.id.o1).performLongClick();
        click(bmi, R.id.nx, R.id.nz, R.id.nz);
        // 200 lb is 90.7 kg, and 90.7 / 3.0625 = 29.6.
        assertEquals("29.6", text(bmi, R.id.np));
        assertEquals("Overweight", text(bmi, R.id.no));

        click(bmi, R.id.gx);
        Intent next = shadowOf(bmi).getNextStartedActivity();
        assertEquals(BMIWeightActivity.class.getName(), next.getComponent().getClassName());
        List<SampleRecord> records = BmiUtils.listRecords();
        assertEquals(1, records.size());
        // The weight is stored in kg whatever the shown unit. As the values show, getHeight holds
        // the BMI and getDepth the height in metres.
        assertEquals(90.7f, records.get(0).getWeight(), 0.05f);
        assertEquals(29.6f, records.get(0).getHeight(), 0f);
        assertEquals(1.75f, records.get(0).getDepth(), 0.001f);
    }

    @Test
    public void historyDrawsPlaceholderValuesForNoRecordAndAFlatLineForOne() {
        BMIWeightActivity history = startHistory();
        assertEquals("0.0", text(history, R.id.fk));
        int[] empty = chartRows(history);
        // values 0..5 on a 0..60 scale: a line below the reference line at 20, rising to the right
        assertTrue(empty[0] > empty[1] + 10);
        assertTrue(empty[1] > empty[2]);

        BmiUtils.saveRecord(70f, 22.9f, 1.75f);
        history = startHistory();
        assertEquals("70.0", text(history, R.id.fk));
        assertEquals("0.0", text(history, R.id.fq));
        assertEquals("22.9", text(history, R.id.fz));
        // With no target set, the default is BMI 20 at 1.75 m: 20 * 3.0625 = 61.25, shown as 61.3.
        assertEquals("61.3", text(history, R.id.fe));
        int[] one = chartRows(history);
        // the record drawn twice: a level line just above the reference line
        assertTrue(Math.abs(one[0] - one[1]) <= 3);
        assertTrue(one[0] < one[2] && one[0] > one[2] - 20);
    }

    @Test
    public void menuDeletesTodaysRecordThenTheLastSevenDaysThenAll() {
        long now = System.currentTimeMillis();
        // Each pair is {days ago, weight}. The BMI is weight / 1.75^2 = weight / 3.0625.
        for (long[] record : new long[][]{{10, 74}, {3, 72}, {0, 70}}) {
            ApplicationEx.getInstance().getDaoSession().getBmiDataDao()
                    .save(new SampleRecord(null, now - record[0] * DAY, record[1], record[1] / 3.0625f, 1.75f));
        }
        final BMIWeightActivity history = startHistory();
        assertEquals("70.0", text(history, R.id.fk));
        // 72 the record before minus 70 today gives 2.0.
        assertEquals("2.0", text(history, R.id.fq));
        assertEquals(View.VISIBLE, history.findViewById(R.id.fo).getVisibility());

        // Deleting today leaves 72 as the latest. Deleting the last seven days also removes the
        // 3-day record, leaving 74. Deleting all leaves the placeholder 0.0.
        String[] shown = {"72.0", "74.0", "0.0"};
        int[] left = {2, 1, 0};
        int[] items = {R.id.g2, R.id.g3, R.id.g4};
        for (int i = 0; i < items.length; i++) {
            click(history, R.id.mi);
            assertEquals(View.VISIBLE, history.findViewById(R.id.g1).getVisibility());
            click(history, items[i]);
            assertEquals(View.GONE, history.findViewById(R.id.g1).getVisibility());
            final String weight = shown[i];
            // The deletion reloads on a worker thread, so the shown weight is polled.
            await(new BooleanSupplier() {
                @Override
                public boolean getAsBoolean() {
                    return weight.equals(text(history, R.id.fk));
                }
            });
            assertEquals(weight, text(history, R.id.fk));
            assertEquals(left[i], BmiUtils.listRecords().size());
        }
    }

    @Test
    public void settingsChangeTheUnitsHeightAndTargetAndShowThem() {
        BMISettActivity settings = start(BMISettActivity.class);
        assertEquals("cm", text(settings, R.id.f1));
        assertEquals("kg", text(settings, R.id.es));

        click(settings, R.id.f5);
        pick(1);
        assertEquals("ft/in", text(settings, R.id.f1));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.f2).getVisibility());

        click(settings, R.id.ey);
        Dialog height = ShadowDialog.getLatestDialog();
        ((EditText) height.findViewById(R.id.jm)).setText("5");
        ((EditText) height.findViewById(R.id.jn)).setText("9");
        click(height.findViewById(R.id.jp));
        assertEquals("5.0", text(settings, R.id.f3));
        assertEquals("9.0", text(settings, R.id.f4));

        click(settings, R.id.ew);
        pick(1);
        assertEquals("lb", text(settings, R.id.es));
        // the target weight defaults to BMI 20 at the height entered
        assertEquals("135.4", text(settings, R.id.er));

        click(settings, R.id.ep);
        Dialog target = ShadowDialog.getLatestDialog();
        assertEquals("135.4", ((EditText) target.findViewById(R.id.jr)).getText().toString());
        ((EditText) target.findViewById(R.id.jr)).setText("150");
        click(target.findViewById(R.id.jp));
        assertEquals("150.0", text(settings, R.id.er));
        // 150 lb is kept as 150 * 0.45359 = 68.04 kg.
        assertEquals(68.04, BmiUtils.getTargetWeight(0f), 0.01);
    }

    @Test
    public void reminderAlarmIsSetForTheChosenTimeAndTheSwitchTurnsItOn() {
        BMISettActivity settings = start(BMISettActivity.class);
        assertEquals("20:00", text(settings, R.id.em));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) settings.getSystemService(Context.ALARM_SERVICE));

        click(settings, R.id.el);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(7, 30);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("07:30", text(settings, R.id.em));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // The one-second tolerance covers the time between scheduling the alarm and computing
        // next().
        assertEquals(next(7, 30), alarm.getTriggerAtMs(), 1000);
        Intent broadcast = shadowOf(alarm.operation).getSavedIntent();
        assertEquals("multi.function.scientific.calculate.photomath.calculator.broadcast.action.alarm", broadcast.getAction());
        // The default is 0, so 1 proves the extra was set.
        assertEquals(1, broadcast.getIntExtra("alarm_type", 0));
        // choosing the time leaves the reminder off
        assertFalse(BmiUtils.isReminderOn());
        // The switch's drawable is the only visible sign of the reminder state: gl while off, gm
        // once on.
        assertEquals(R.drawable.gl, shadowOf(((ImageView) settings.findViewById(R.id.eo)).getDrawable()).getCreatedFromResId());

        click(settings, R.id.eo);
        assertTrue(BmiUtils.isReminderOn());
        assertEquals(R.drawable.gm, shadowOf(((ImageView) settings.findViewById(R.id.eo)).getDrawable()).getCreatedFromResId());
        assertEquals(next(7, 30), alarms.peekNextScheduledAlarm().getTriggerAtMs(), 1000);
    }

    private static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    private static BMIWeightActivity startHistory() {
        final BMIWeightActivity history = start(BMIWeightActivity.class);
        await(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return history.findViewById(R.id.mj).getVisibility() != View.VISIBLE;
            }
        });
        return history;
    }

    // The records are read on a worker thread and shown from the main looper.
    private static void await(BooleanSupplier done) {
        // Up to 500 rounds of 10 ms, about 5 s. Sleeping lets the worker progress, and idling
        // delivers what it posted. On timeout it returns quietly and the caller's assertion
        // reports the failure.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void click(Activity activity, int... ids) {
        for (int id : ids) click(activity.findViewById(id));
    }

    private static void click(View root, int id) {
        click(root.findViewById(id));
    }

    private static void click(View view) {
        // performClick returns false when the view has no click listener, which fails the test.
        // Idling runs whatever the click posted.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pick(int position) {
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.gr);
        // performItemClick needs a row view, so one is built from the adapter.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static long next(int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // A time already passed today moves to tomorrow, matching the alarm the screen is expected
        // to set.
        if (c.getTimeInMillis() < System.currentTimeMillis()) c.add(Calendar.DAY_OF_MONTH, 1);
        return c.getTimeInMillis();
    }

    /**
     * Draws the chart and returns the mean row of the series colour in its leftmost and rightmost
     * columns, and the row of the dashed reference line.
     */
    private static int[] chartRows(Activity activity) {
        View chart = activity.findViewById(R.id.fa);
        Bitmap bitmap = Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(bitmap));
        int series = ResourceUtil.getColor(R.color.ac);
        int reference = ResourceUtil.getColor(R.color.d7);
        int first = -1, last = -1, referenceRow = -1;
        // Sums of rows and counts per column, so a thick line gives its mean row.
        long[] rows = new long[bitmap.getWidth()];
        int[] counts = new int[bitmap.getWidth()];
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                int pixel = bitmap.getPixel(x, y);
                if (near(pixel, series)) {
                    rows[x] += y;
                    counts[x]++;
                    if (first < 0) first = x;
                    last = x;
                } else if (near(pixel, reference)) {
                    // Any column of the dashed line gives its row, so the last match is kept.
                    referenceRow = y;
                }
            }
        }
        // The series must span over half the width, so a lone point or stub fails.
        assertTrue("series drawn", first >= 0 && last - first > bitmap.getWidth() / 2);
        assertTrue("reference line drawn", referenceRow >= 0);
        return new int[]{(int) (rows[first] / counts[first]), (int) (rows[last] / counts[last]), referenceRow};
    }

    // The chart has no background of its own, so its edges are the colour, partly transparent.
    private static boolean near(int pixel, int color) {
        // Alpha below 0x80 drops faint edge pixels. A tolerance of 16 per channel allows for
        // blending with what lies behind.
        return Color.alpha(pixel) >= 0x80 && Math.abs(Color.red(pixel) - Color.red(color)) < 16
                && Math.abs(Color.green(pixel) - Color.green(color)) < 16 && Math.abs(Color.blue(pixel) - Color.blue(color)) < 16;
    }
}
