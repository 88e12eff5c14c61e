package multi.function.scientific.math.calculate.calculator.app.activity;

import static multi.function.scientific.math.calculate.calculator.app.activity.UnitConvActivityTest.pick;
import static multi.function.scientific.math.calculate.calculator.app.activity.UnitConvActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.nio.file.Paths;

import multi.function.scientific.calculate.photomath.calculator.R;
import multi.function.scientific.math.calculate.calculator.app.app.ApplicationEx;
import multi.function.scientific.math.calculate.calculator.app.model.pojo.Record;
import multi.function.scientific.math.calculate.calculator.app.utils.ApiClient;
import server.RatesServer;

@RunWith(RobolectricTestRunner.class)
public class ExchangeRateActivityTest {
    private RatesServer server;

    @After
    public void tearDown() {
        // The property is cleared so later tests do not call this test's port.
        System.clearProperty(ApiClient.SERVER_PROPERTY);
        if (server != null) {
            server.stop();
        }
    }

    private static void goOffline() {
        // With no active network, the app takes the offline path without trying the server.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    private static void type(ExchangeRateActivity activity, int... keys) {
        for (int key : keys) {
            activity.findViewById(key).performClick();
        }
    }

    @Test
    public void onlineFetchesStoresAndConvertsTheServersRates() throws Exception {
        // Port 0 lets the system choose a free port; getPort returns the one it chose.
        server = new RatesServer(0, Paths.get("stubs/server/rates.json"));
        System.setProperty(ApiClient.SERVER_PROPERTY, "http://127.0.0.1:" + server.getPort());
        ExchangeRateActivity activity = Robolectric.buildActivity(ExchangeRateActivity.class).setup().get();
        // This polls up to 100 × 100 ms, about 10 s, while the spinner shows. Idling the main
        // looper delivers what the network thread posted.
        for (int i = 0; i < 100 && activity.findViewById(R.id.hw).getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("US Dollar", text(activity, R.id.ho));
        assertEquals("British Pound", text(activity, R.id.hr));
        assertEquals("1 USD=0.786GBP", text(activity, R.id.ht));
        assertEquals("Rates of 2026-12-01", text(activity, R.id.hu));
        type(activity, R.id.ly, R.id.m1, R.id.m1);
        // 100 gives 78.620, so the stored rate is 0.7862. The header shows it rounded to 0.786.
        assertEquals("78.620", text(activity, R.id.hs));
        // All 30 currencies from the stub file are stored.
        assertEquals(30, ApplicationEx.getInstance().getDaoSession().getExchangeRateDataDao().count());

        // a search that matches both name and code lists the currency once
        activity.findViewById(R.id.hq).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.k5)).setText("eu");
        ListAdapter rows = ((ListView) dialog.findViewById(R.id.k7)).getAdapter();
        // Filtering finishes later, so this waits until the count moves off the full 30.
        for (int i = 0; i < 100 && rows.getCount() == 30; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, rows.getCount());
        pick("Euro");
        // Euro at 0.9215 turns the same 100 into 92.150.
        assertEquals("92.150", text(activity, R.id.hs));
    }

    @Test
    public void offlineUsesTheStoredRates() {
        goOffline();
        ApplicationEx.getInstance().getDaoSession().getExchangeRateDataDao().insertOrReplaceInTx(
                new Record("US Dollar", "USD", "1.0", "2026-11-30", null),
                new Record("Euro", "EUR", "0.9", "2026-11-30", null),
                new Record("British Pound", "GBP", "0.8", "2026-11-30", null));
        ExchangeRateActivity activity = Robolectric.buildActivity(ExchangeRateActivity.class).setup().get();
        type(activity, R.id.lv);
        // The stored GBP rate of 0.8 gives 4.000, which is 5 × 0.8.
        assertEquals("4.000", text(activity, R.id.hs));
        // Stored rows keep the empty view hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.hv).getVisibility());
    }

    @Test
    public void serverDownHidesTheSpinnerAndUsesTheStoredRates() throws Exception {
        // The socket is bound and closed again, leaving a local port with nothing listening, so
        // the request fails.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty(ApiClient.SERVER_PROPERTY, "http://127.0.0.1:" + closed.getLocalPort());
        }
        ApplicationEx.getInstance().getDaoSession().getExchangeRateDataDao().insertOrReplaceInTx(
                new Record("US Dollar", "USD", "1.0", "2026-11-30", null),
                new Record("British Pound", "GBP", "0.8", "2026-11-30", null));
        ExchangeRateActivity activity = Robolectric.buildActivity(ExchangeRateActivity.class).setup().get();
        for (int i = 0; i < 100 && activity.findViewById(R.id.hw).getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A failed request still hides the spinner.
        assertEquals(View.GONE, activity.findViewById(R.id.hw).getVisibility());
        type(activity, R.id.lv);
        assertEquals("4.000", text(activity, R.id.hs));
    }

    @Test
    public void offlineWithNoStoredRatesShowsTheEmptyView() {
        goOffline();
        ExchangeRateActivity activity = Robolectric.buildActivity(ExchangeRateActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.hv).getVisibility());
    }
}
