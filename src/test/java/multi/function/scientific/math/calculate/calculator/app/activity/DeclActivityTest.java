package multi.function.scientific.math.calculate.calculator.app.activity;

import static multi.function.scientific.math.calculate.calculator.app.activity.UnitConvActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import multi.function.scientific.calculate.photomath.calculator.R;
import multi.function.scientific.math.calculate.calculator.app.model.symbol.TextHolder;
import multi.function.scientific.math.calculate.calculator.app.utils.PrefKeys;
import multi.function.scientific.math.calculate.calculator.app.utils.SharedPrefs;

@RunWith(RobolectricTestRunner.class)
public class DeclActivityTest {

    public static class Listener {
        final List<String> events = new ArrayList<>();

        @Subscribe
        public void onEvent(TextHolder event) {
            events.add(event.getText());
        }
    }

    private static int mark(Activity activity, int id) {
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    /**
     * Every hidden key is "", and SharedPrefs caches its files in a static map that outlives each
     * test's application: the stored mode is wiped so that later tests do not meet a float under
     * the keys they read as long or boolean.
     */
    @After
    public void wipeStoredPrefs() throws Exception {
        Field cache = SharedPrefs.class.getDeclaredField("preferenceCache");
        cache.setAccessible(true);
        // The stores are cleared and committed before the map is emptied. Dropping the map alone
        // would leave their entries behind.
        Map<Integer, SharedPreferences> shards = (Map<Integer, SharedPreferences>) cache.get(null);
        for (SharedPreferences shard : shards.values()) {
            shard.edit().clear().commit();
        }
        shards.clear();
    }

    @Test
    public void choosingAModeStoresItAndTellsTheCalculatorPages() {
        Listener listener = new Listener();
        // The listener is registered before the screen is built so the event from the click is
        // caught. It is unregistered in finally so a failed assertion leaves no subscriber on the
        // shared default bus.
        EventBus.getDefault().register(listener);
        try {
            DeclActivity activity = Robolectric.buildActivity(DeclActivity.class).setup().get();
            assertEquals("Number format", text(activity, R.id.ii));
            // On a first open, before anything is stored, row g7 carries the gi background.
            assertEquals(R.drawable.gi, mark(activity, R.id.g7));

            activity.findViewById(R.id.g8).performClick();
            // the pages read the mode and the event under their own names
            assertEquals(1f, SharedPrefs.getFloat(PrefKeys.separatorModeKey, -1f), 0);
            assertEquals(1f, SharedPrefs.getFloat(PrefKeys.decimalMode, -1f), 0);
            assertEquals(PrefKeys.separatorChangedEvent, listener.events.get(0));
            // Both assertions read the same first event, so they pass only while the two event
            // names hold the same text.
            assertEquals(PrefKeys.decimalModeChanged, listener.events.get(0));

            // reopened, the stored mode is marked; tapping it again keeps it
            DeclActivity reopened = Robolectric.buildActivity(DeclActivity.class).setup().get();
            // The marks come from the stored value when the screen is created, not from a click.
            assertEquals(R.drawable.gi, mark(reopened, R.id.g9));
            assertEquals(R.drawable.gb, mark(reopened, R.id.g7));
            reopened.findViewById(R.id.g8).performClick();
            assertEquals(1f, SharedPrefs.getFloat(PrefKeys.separatorModeKey, -1f), 0);
            // Tapping the already stored mode still posts one event, so two clicks give two
            // events.
            assertEquals(2, listener.events.size());
        } finally {
            EventBus.getDefault().unregister(listener);
        }
    }

    @Test
    public void eachNumberOfTheScientificPageIsGroupedOnItsOwn() throws Exception {
        MainActivity main = MainActivityTest.startMain();
        MainActivityTest.keys(main, R.id.rw);
        // 1234.1234: the fraction is not grouped
        MainActivityTest.evaluate(main, R.id.r4, R.id.r5, R.id.r6, R.id.qz, R.id.rb, R.id.r4, R.id.r5, R.id.r6, R.id.qz);
        assertEquals("1,234.1234", MainActivityTest.text(main, R.id.qh));

        // 1234+12345.5 in the comma mode: 12345 keeps its digits, and 1234's grouping dot stays a dot
        main.findViewById(R.id.qr).performLongClick();
        MainActivityTest.keys(main, R.id.r4, R.id.r5, R.id.r6, R.id.qz, R.id.r7, R.id.r4, R.id.r5, R.id.r6, R.id.qz, R.id.r0, R.id.rb, R.id.r0);
        // The mode is chosen on a separate DeclActivity while the main screen stays open, and the
        // shown input is regrouped without retyping.
        Robolectric.buildActivity(DeclActivity.class).setup().get().findViewById(R.id.g8).performClick();
        assertEquals("1.234+12.345,5", MainActivityTest.text(main, R.id.qg));
    }
}
