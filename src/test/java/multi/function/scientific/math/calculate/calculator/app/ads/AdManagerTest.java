package multi.function.scientific.math.calculate.calculator.app.ads;

import static multi.function.scientific.math.calculate.calculator.app.ads.AdConfigManagerTest.startWithConfig;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import multi.function.scientific.math.calculate.calculator.app.common.StringTable;
import multi.function.scientific.math.calculate.calculator.app.utils.ApiClient;
import server.ConfigServer;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private ConfigServer server;

    @After
    public void tearDown() {
        System.clearProperty(ApiClient.SERVER_PROPERTY);
        server.stop();
    }

    @Test
    public void triesEachServedLineInTurnThenTellsTheListener() throws Exception {
        server = startWithConfig("stubs/server/config.json");
        final List<String> heard = new ArrayList<>();
        AdManager.getInstance().load(StringTable.interstitialPlacement, new ConfigListener() {
            @Override
            public void onResult(AdManager.InterstitialLoader loader) {
                heard.add("loaded");
            }

            @Override
            public void onShown() {
                heard.add("shown");
            }

            @Override
            public void onClicked() {
                heard.add("clicked");
            }

            @Override
            public void onClosed() {
                heard.add("failed");
            }
        });
        Field pending = AdManager.class.getDeclaredField("pendingLoaders");
        pending.setAccessible(true);
        AdManager.InterstitialLoader loader = ((Map<Integer, AdManager.InterstitialLoader>) pending.get(AdManager.getInstance())).values().iterator().next();
        shadowOf(Looper.getMainLooper()).idle();
        // each of the three lines (Facebook, AdMob, unknown type) was tried before the listener heard the failure
        Field index = AdManager.InterstitialLoader.class.getDeclaredField("currentIndex");
        index.setAccessible(true);
        assertEquals(3, index.getInt(loader));
        assertEquals("[failed]", heard.toString());
    }
}
