package multi.function.scientific.math.calculate.calculator.app.activity;

import static multi.function.scientific.math.calculate.calculator.app.activity.UnitConvActivityTest.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.TimeZone;

import multi.function.scientific.calculate.photomath.calculator.R;
import multi.function.scientific.math.calculate.calculator.app.app.ApplicationEx;

@RunWith(RobolectricTestRunner.class)
public class TimeZoneActivityTest {
    private TimeZone machineZone;

    @Before
    public void setZone() {
        // The default zone is pinned for each test and restored afterwards, so the device-local
        // times do not depend on the machine.
        machineZone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(machineZone);
    }

    /** Opens the city search, types the text and waits for the filtered list. */
    private static ListAdapter search(TimeZoneActivity activity, String query) throws InterruptedException {
        activity.findViewById(R.id.gu).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListAdapter rows = ((ListView) dialog.findViewById(R.id.k7)).getAdapter();
        int all = rows.getCount();
        ((EditText) dialog.findViewById(R.id.k5)).setText(query);
        // This waits up to 100 × 20 ms for the count to move off the unfiltered count.
        for (int i = 0; i < 100 && rows.getCount() == all; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return rows;
    }

    private static View row(TimeZoneActivity activity, int position) {
        ListView list = activity.findViewById(R.id.gr);
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void citiesAreAddedShowTheirTimeConvertAPickedTimeAndAreRemoved() throws Exception {
        TimeZoneActivity activity = Robolectric.buildActivity(TimeZoneActivity.class).setup().get();
        assertEquals("World Clock", text(activity.getWindow().getDecorView(), R.id.ii));

        search(activity, "tokyo");
        pick("Tokyo");
        // Singapore matches as city and as country but is listed once
        assertEquals(1, search(activity, "singapore").getCount());
        // after Back the add button opens the search again
        Dialog closed = ShadowDialog.getLatestDialog();
        closed.onBackPressed();
        search(activity, "london");
        // The add button builds a new dialog rather than reshowing the closed one.
        assertNotSame(closed, ShadowDialog.getLatestDialog());
        pick("London");
        search(activity, "new york");
        pick("New York");
        // a city added twice is refused
        search(activity, "tokyo");
        pick("Tokyo");
        assertEquals("This city is already in the list", ShadowToast.getTextOfLatestToast());
        ShadowDialog.getLatestDialog().dismiss();
        // Three rows: the refused second Tokyo is not stored.
        assertEquals(3, ApplicationEx.getInstance().getDaoSession().getTimeZoneDataDao().count());

        DateTimeFormatter hhmm = DateTimeFormatter.ofPattern("HH:mm");
        // The clock is read before and after the row is built. A minute turning over in between
        // still matches one of them.
        String before = hhmm.format(ZonedDateTime.now(ZoneId.of("Asia/Tokyo")));
        View tokyo = row(activity, 0);
        String after = hhmm.format(ZonedDateTime.now(ZoneId.of("Asia/Tokyo")));
        assertEquals("Tokyo", text(tokyo, R.id.sc));
        assertEquals("Japan", text(tokyo, R.id.o8));
        String shown = text(tokyo, R.id.em);
        assertTrue(shown, shown.equals(before) || shown.equals(after));

        // 08:00 on 1 July in Tokyo is midnight in London (summer time) and 19:00 the day before in New York
        tokyo.findViewById(R.id.me).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertEquals("Tokyo", text(picker.getWindow().getDecorView(), R.id.ii));
        picker.findViewById(R.id.fb).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months start at 0, so 6 is July.
        date.updateDate(2024, 6, 1);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        picker.findViewById(R.id.em).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(8, 0);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        picker.findViewById(R.id.k4).performClick();
        // Tokyo 08:00 (UTC+9) is 23:00 UTC on 30 June. That is 00:00 on 1 July in London (UTC+1)
        // and 19:00 on 30 June in New York (UTC-4).
        String[][] expected = {{"08:00", "Jul 1, 2024"}, {"00:00", "Jul 1, 2024"}, {"19:00", "Jun 30, 2024"}};
        for (int i = 0; i < expected.length; i++) {
            View converted = row(activity, i);
            assertEquals(expected[i][0], text(converted, R.id.em));
            assertEquals(expected[i][1], text(converted, R.id.fb));
            // Converted times are drawn in color bf.
            assertEquals(activity.getColor(R.color.bf), ((TextView) converted.findViewById(R.id.em)).getCurrentTextColor());
        }

        // a tap brings back the current times, the next one opens the dialog: remove London
        row(activity, 1).findViewById(R.id.me).performClick();
        // The first tap returned row 1 to current times; this second one opens its dialog, where
        // ka removes London.
        row(activity, 1).findViewById(R.id.me).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ka).performClick();
        // New York moves up to position 1.
        assertEquals("New York", text(row(activity, 1), R.id.sc));
        assertEquals(2, ApplicationEx.getInstance().getDaoSession().getTimeZoneDataDao().count());
    }
}
