package multi.function.scientific.math.calculate.calculator.app.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import multi.function.scientific.calculate.photomath.calculator.R;

@RunWith(RobolectricTestRunner.class)
public class UnitConvActivityTest {

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the row of the latest picker dialog that shows the given name.
     */
    static void pick(String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.k7);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            if (name.equals(((TextView) row.findViewById(R.id.ii)).getText().toString())) {
                row.findViewById(R.id.me).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void convertsTheTypedValueBetweenTwoUnitsAndAcrossGroups() {
        UnitConvActivity activity = Robolectric.buildActivity(UnitConvActivity.class).setup().get();
        assertEquals("Meter", text(activity, R.id.ho));
        assertEquals("Centimeter", text(activity, R.id.hr));

        activity.findViewById(R.id.hn).performClick();
        pick("Foot");
        activity.findViewById(R.id.hq).performClick();
        pick("Inch");
        for (int key : new int[]{R.id.ly, R.id.m3, R.id.lv}) {
            activity.findViewById(key).performClick();
        }
        assertEquals("1.5", text(activity, R.id.hp));
        assertEquals("18.000", text(activity, R.id.hs));
        assertEquals("1 ft=12.000in", text(activity, R.id.ht));

        // a unit of another group moves both sides to that group and asks for the other unit
        activity.findViewById(R.id.hn).performClick();
        pick("Kilogram");
        pick("Pound");
        assertEquals("1 kg=2.205lb", text(activity, R.id.ht));
        assertEquals("3.307", text(activity, R.id.hs));

        // typing into the second field converts back
        activity.findViewById(R.id.hs).requestFocus();
        activity.findViewById(R.id.m4).performClick();
        activity.findViewById(R.id.lt).performClick();
        assertEquals("4.082", text(activity, R.id.hp));
    }
}
