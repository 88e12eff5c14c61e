package multi.function.scientific.math.calculate.calculator.app.report;

import static multi.function.scientific.math.calculate.calculator.app.ads.AdConfigManagerTest.await;
import static multi.function.scientific.math.calculate.calculator.app.ads.AdConfigManagerTest.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import multi.function.scientific.math.calculate.calculator.app.utils.ApiClient;
import multi.function.scientific.math.calculate.calculator.app.utils.DateUtils;
import multi.function.scientific.math.calculate.calculator.app.utils.PrefKeys;
import multi.function.scientific.math.calculate.calculator.app.utils.SharedPrefs;
import server.StatsServer;

@RunWith(RobolectricTestRunner.class)
public class AidSignUploaderTest {
    private StatsServer server;

    @After
    public void tearDown() {
        // Clearing the server property and stopping the server after each test keeps later app
        // starts from reporting to this port.
        System.clearProperty(ApiClient.SERVER_PROPERTY);
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void firstStartSendsBothSignedReportsAndStoresTheirAcceptance() throws Exception {
        // The port is read back from the server below rather than fixed.
        server = new StatsServer(0);
        // Stored before the app starts, so the first report carries it.
        SharedPrefs.putString("referrer", "utm_source=test");
        // Robolectric's device has no Android ID; a phone has one
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        startApp("http://127.0.0.1:" + server.getPort());
        // the referrer is sent until the report is accepted, then cleared
        await(() -> SharedPrefs.getString("referrer", "").isEmpty()
                && SharedPrefs.getInt(PrefKeys.aidSigBaseUploadDay, -1) == DateUtils.currentDayOfYear());

        // uploaders of earlier tests' app starts may still report here, so look for this start's two
        List<String> accepted = server.getAccepted();
        String report = null;
        for (String r : accepted) {
            // The quotes make "aid_sig" miss "aid_sig_base"; the last match in the list is kept.
            if (r.contains("\"aid_sig\"")) report = r;
        }
        // If nothing matched, report is null and parsing it fails the test.
        JSONObject first = new JSONObject(report);
        assertEquals("a1b2c3d4", first.getString("aid"));
        assertEquals(77, first.getInt("client"));
        assertEquals("utm_source=test", first.getString("referrer"));
        assertEquals(false, first.getBoolean("ad_tracking"));
        assertTrue(SharedPrefs.getBoolean(PrefKeys.aidSigAccepted, false));
        // The upload day is stored as today's day of the year.
        assertEquals(DateUtils.currentDayOfYear(), SharedPrefs.getInt(PrefKeys.aidSigUploadDay, -1));
        assertTrue(accepted.toString().contains("aid_sig_base"));
    }
}
