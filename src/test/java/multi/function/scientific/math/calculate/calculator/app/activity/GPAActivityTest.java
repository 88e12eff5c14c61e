package multi.function.scientific.math.calculate.calculator.app.activity;

import static multi.function.scientific.math.calculate.calculator.app.activity.UnitConvActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import multi.function.scientific.calculate.photomath.calculator.R;
import multi.function.scientific.math.calculate.calculator.app.app.ApplicationEx;
import multi.function.scientific.math.calculate.calculator.app.model.pojo.Sample;

@RunWith(RobolectricTestRunner.class)
public class GPAActivityTest {

    /** Fills the open course dialog (null leaves a field as it is) and presses save. */
    private static Dialog save(String name, String credits, String points) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // ids and values are paired by index: name, credits, points.
        int[] ids = {R.id.jy, R.id.jz, R.id.k0};
        String[] values = {name, credits, points};
        for (int i = 0; i < ids.length; i++) {
            if (values[i] != null) {
                ((EditText) dialog.findViewById(ids[i])).setText(values[i]);
            }
        }
        dialog.findViewById(R.id.k4).performClick();
        return dialog;
    }

    private static void tapRow(GPAActivity activity, int position) {
        ListView list = activity.findViewById(R.id.gr);
        // The row's view is built from the adapter and its me child is clicked, as a tap on that
        // row.
        list.getAdapter().getView(position, null, list).findViewById(R.id.me).performClick();
    }

    @Test
    public void coursesAreAddedEditedAndDeletedAndTheGpaIsWeighedByCredits() {
        GPAActivity activity = Robolectric.buildActivity(GPAActivity.class).setup().get();
        assertEquals("GPA Calculator", text(activity, R.id.ii));

        // a course without credits is refused and the dialog keeps the input
        activity.findViewById(R.id.gu).performClick();
        Dialog dialog = save("Math", "", "4");
        assertEquals("Enter the credits", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // Only credits are typed now. The name and points from the refused attempt are still in
        // the dialog.
        save(null, "3", null);
        activity.findViewById(R.id.gu).performClick();
        save("Art", "1", "2");
        // (3*4 + 1*2) / 4, not the plain mean 3.0
        assertEquals("3.500", text(activity, R.id.gt));
        // gs shows the total credits: 3 + 1.
        assertEquals("4.000", text(activity, R.id.gs));

        tapRow(activity, 1);
        // Credits come back as a double, so 1 shows as "1.0".
        assertEquals("1.0", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.jz)).getText().toString());
        save(null, "3", null);
        // With Art at 3 credits: (3*4 + 3*2) / 6 = 3.0, over 6 credits.
        assertEquals("3.000", text(activity, R.id.gt));
        assertEquals("6.000", text(activity, R.id.gs));

        tapRow(activity, 0);
        View delete = ShadowDialog.getLatestDialog().findViewById(R.id.k2);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        // With Math deleted, only Art is left: 2 points over 3 credits.
        assertEquals("2.000", text(activity, R.id.gt));
        assertEquals("3.000", text(activity, R.id.gs));

        List<Sample> stored = ApplicationEx.getInstance().getDaoSession().getGpaDataDao().loadAll();
        assertEquals(1, stored.size());
        assertEquals("Art", stored.get(0).getLabel());
        // The credits are stored in the min-value field.
        assertEquals(3.0, stored.get(0).getMinValue(), 0);
        GPAActivity reopened = Robolectric.buildActivity(GPAActivity.class).setup().get();
        assertEquals("2.000", text(reopened, R.id.gt));
    }
}
