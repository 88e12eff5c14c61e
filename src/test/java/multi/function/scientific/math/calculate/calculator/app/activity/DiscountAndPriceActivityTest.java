package multi.function.scientific.math.calculate.calculator.app.activity;

import static multi.function.scientific.math.calculate.calculator.app.activity.UnitConvActivityTest.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import multi.function.scientific.calculate.photomath.calculator.R;

@RunWith(RobolectricTestRunner.class)
public class DiscountAndPriceActivityTest {

    /**
     * Focuses the field and types the keys as a user does.
     */
    private static void enter(Activity activity, int field, int... keys) {
        // Focus comes first: the keypad clicks go into whichever field holds focus.
        activity.findViewById(field).requestFocus();
        for (int key : keys) {
            activity.findViewById(key).performClick();
        }
    }

    @Test
    public void priceDiscountAndTaxGiveTheFinalPriceAndTwoOtherFieldsGiveTheRest() {
        Activity activity = Robolectric.buildActivity(DiscountCalActivity.class).setup().get();
        enter(activity, R.id.gd, R.id.lz, R.id.m1, R.id.m1);
        enter(activity, R.id.ge, R.id.lz, R.id.m1);
        // A price of 200 with 20% off saves 40 and leaves a final price of 160.
        assertEquals("40", text(activity, R.id.gg));
        assertEquals("160", text(activity, R.id.gh));
        enter(activity, R.id.gb, R.id.ly, R.id.m1);
        // A 10% tax on 160 gives 176.
        assertEquals("176", text(activity, R.id.gh));

        // a saving and a final price give the discount rate and the price
        enter(activity, R.id.gg, R.id.m4);
        enter(activity, R.id.gg, R.id.lu, R.id.m1);
        // A saving of 40 and a final price of 160 give back 200, and 40 / 200 is 20%.
        enter(activity, R.id.gh, R.id.ly, R.id.lw, R.id.m1);
        assertEquals("20", text(activity, R.id.ge));
        assertEquals("200", text(activity, R.id.gd));

        // emptying one of them clears the values that were derived from it
        enter(activity, R.id.gh, R.id.lx, R.id.lx, R.id.lx);
        assertEquals("", text(activity, R.id.gd));
        assertEquals("", text(activity, R.id.ge));
    }

    @Test
    public void unitPricesOfTheItemsAreComputedAndRanked() {
        Activity activity = Robolectric.buildActivity(PriceActivity.class).setup().get();
        enter(activity, R.id.hz, R.id.ly, R.id.m1);
        enter(activity, R.id.i0, R.id.lv);
        enter(activity, R.id.i2, R.id.lz, R.id.ly);
        enter(activity, R.id.i3, R.id.lu, R.id.m3, R.id.lz);
        enter(activity, R.id.i5, R.id.lu);
        // Unit prices show three decimals. An item missing a field shows an empty unit price.
        assertEquals("2.000", text(activity, R.id.i1));
        assertEquals("5.000", text(activity, R.id.i4));
        assertEquals("", text(activity, R.id.i7));
        assertEquals("B>A", text(activity, R.id.ia));
    }
}
