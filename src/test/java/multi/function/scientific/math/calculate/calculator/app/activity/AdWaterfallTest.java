package multi.function.scientific.math.calculate.calculator.app.activity;

import static multi.function.scientific.math.calculate.calculator.app.ads.AdConfigManagerTest.startWithConfig;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.amazonaws.retry.ad.BaseAdvertisementAdapter;
import com.amazonaws.retry.spinnerwheel.Advertisement;

import multi.function.scientific.calculate.photomath.calculator.R;
import multi.function.scientific.math.calculate.calculator.app.ads.AdConfigManager;
import multi.function.scientific.math.calculate.calculator.app.config.AdConfig;
import multi.function.scientific.math.calculate.calculator.app.utils.ApiClient;
import server.ConfigServer;

@RunWith(RobolectricTestRunner.class)
public class AdWaterfallTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ConfigServer server;

    /**
     * configValues is static and outlives the test. The entry put there by serve() and the server
     * property would otherwise carry into later tests.
     */
    @After
    public void tearDown() throws Exception {
        System.clearProperty(ApiClient.SERVER_PROPERTY);
        server.stop();
        Field values = AdConfigManager.class.getDeclaredField("configValues");
        values.setAccessible(true);
        ((Map<?, ?>) values.get(null)).remove("");
    }

    /** Serves the network order and the blanked key "" as "1"; every blanked flag then reads true. */
    private void serve(String order) throws Exception {
        File file = folder.newFile("config.json");
        // The networks in the served order are joined by ##. The waterfall test lists one outcome
        // for each, in that order, plus a final one.
        Files.write(file.toPath(), ("{\"\": \"1\", \"configString24\": [\"" + order + "==0-100\"]}")
                .getBytes(StandardCharsets.UTF_8));
        server = startWithConfig(file.getPath());
    }

    @Test
    public void withTheBuiltInValuesTheAdAreaStaysClosed() throws Exception {
        server = startWithConfig("stubs/server/config.json");
        GPAActivity activity = Robolectric.buildActivity(GPAActivity.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.gj).getVisibility());
        // With the built-in config, the ad container keeps just its two children.
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.g_)).getChildCount());
    }

    @Test
    public void theServedOrderIsTriedInTurnAndEndsWithoutAnAd() throws Exception {
        serve("FACEBOOK##ADMOB##ADX##ADMOB_BANNER##MOPUB_BANNER##MOPUB_NATIVE");
        GPAActivity activity = Robolectric.buildActivity(GPAActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.gj).getVisibility());

        // the screen's waterfall again, with GPA's values, heard through an adapter
        final List<String> heard = new ArrayList<>();
        // A second waterfall over the same container, with blank ids and GPA's key. Its callbacks
        // are overridden only to record what happens.
        Advertisement ad = new Advertisement(new BaseAdvertisementAdapter(activity.findViewById(R.id.g_),
                "", "", "", "", true, AdConfig.GPA_AD_KEY) {
            @Override
            public int getLayoutId(boolean large) {
                return R.layout.bl;
            }

            @Override
            public int getContentLayoutId() {
                return R.layout.c9;
            }

            @Override
            public void onAdRequested(String network) {
                heard.add(network);
            }

            @Override
            public void onAdFailed(boolean isLastItem) {
                heard.add(isLastItem ? "last failed" : "failed");
            }

            @Override
            public void onAdLoaded(String network, boolean hasVideo) {
                heard.add("loaded " + network);
            }
        });
        ad.loadNextAd(true);
        // Failures and the native request's answer are posted, so the looper is idled before the
        // list is read.
        shadowOf(Looper.getMainLooper()).idle();
        // GPA's unit ids are blank, so Facebook, AdMob, ADX and the AdMob banner fail before a
        // request and the MoPub banner has no view; MoPub native asks, gets no fill and is the last
        assertEquals("[failed, failed, failed, failed, failed, MOPUB_NATIVE, last failed]", heard.toString());
    }
}
