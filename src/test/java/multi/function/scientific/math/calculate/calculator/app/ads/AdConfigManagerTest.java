package multi.function.scientific.math.calculate.calculator.app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.Callable;

import multi.function.scientific.math.calculate.calculator.app.app.ApplicationEx;
import multi.function.scientific.math.calculate.calculator.app.common.StringTable;
import multi.function.scientific.math.calculate.calculator.app.model.db.ServerConfigManager;
import multi.function.scientific.math.calculate.calculator.app.utils.ApiClient;
import multi.function.scientific.math.calculate.calculator.app.utils.RemoteReporter;
import multi.function.scientific.math.calculate.calculator.app.utils.PrefKeys;
import multi.function.scientific.math.calculate.calculator.app.utils.SharedPrefs;
import server.ConfigServer;

@RunWith(RobolectricTestRunner.class)
public class AdConfigManagerTest {
    private ConfigServer server;

    @After
    public void tearDown() {
        System.clearProperty(ApiClient.SERVER_PROPERTY);
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Every PrefKeys value is hidden (""), so all keys are one and a long stored under one is read
     * back as an int under another; test code gives each its own name before the app starts.
     */
    public static void freshKeys() throws Exception {
        String run = "#fresh" + System.nanoTime();
        for (Field field : PrefKeys.class.getFields()) {
            // a hidden key, or one an earlier call named; a key another test named stays its own
            String key = (String) field.get(null);
            if (key.isEmpty() || key.startsWith(field.getName() + "#fresh")) {
                field.set(null, field.getName() + run);
            }
        }
        // the names PrefKeys joins to these keys follow them
        PrefKeys.decimalModeChanged = PrefKeys.separatorChangedEvent;
        PrefKeys.decimalMode = PrefKeys.separatorModeKey;
    }

    /** Points the app at the server and runs its start again with fresh keys. */
    public static void startApp(String server) throws Exception {
        System.setProperty(ApiClient.SERVER_PROPERTY, server);
        freshKeys();
        // an earlier test's start may still be waiting on the code's config host, which would hold this fetch back
        Field inFlight = RemoteReporter.class.getDeclaredField("requestInFlight");
        inFlight.setAccessible(true);
        ((AtomicBoolean) inFlight.get(null)).set(false);
        ApplicationEx.getInstance().onCreate();
    }

    public static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    /** Starts the app against a config server answering the file; returns once the config is stored. */
    public static ConfigServer startWithConfig(String file) throws Exception {
        ConfigServer server = new ConfigServer(0, Paths.get(file));
        startApp("http://127.0.0.1:" + server.getPort());
        await(() -> !ServerConfigManager.loadServerConfigs().isEmpty());
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        return server;
    }

    @Test
    public void startFetchesStoresAndServesTheConfig() throws Exception {
        long before = System.currentTimeMillis();
        server = startWithConfig("stubs/server/config.json");

        assertEquals(2, (int) AdConfigManager.getSetting("LUgzM+bu1gCf5vedFi3Cqw==", Integer.class));
        assertEquals(3L, (long) AdConfigManager.getSetting("GaidsJrApdiGBdZGZ8ckXouTrD5MAKxthlL69iczxEA=", Long.class));
        List<String> order = AdConfigManager.getGroupEntries(StringTable.PLACEMENT_RESULT);
        assertEquals(StringTable.FACEBOOK, order.get(0));
        assertEquals(6, order.size());
        assertTrue(ServerConfigManager.loadServerConfigs().get(0).getValue().contains("slot-a"));
        // the server's clock is kept as the first server time
        assertTrue(SharedPrefs.getLong(PrefKeys.firstServerTime, 0) >= before);
        assertTrue(SharedPrefs.getLong(PrefKeys.configFetchTime, 0) >= before);
    }

    @Test
    public void serverDownLeavesTheBuiltInDefaults() throws Exception {
        server = new ConfigServer(0, Paths.get("stubs/server/config.json"));
        server.stop();
        startApp("http://127.0.0.1:" + server.getPort());
        Thread.sleep(500);
        assertEquals(20, (int) AdConfigManager.getSetting("nP8L7zMHhKI9zbWKLVUIN8S7scsRH7lVatwXYon9yoE=", Integer.class));
        assertEquals("https://www.calc-policy.example/ca4/policy.html",
                AdConfigManager.getSetting("mrp4rTreY1zBvhJoj5sqdtv54C6YaE6P95zSs8dcwRE=", String.class));
        assertTrue(ServerConfigManager.loadServerConfigs().isEmpty());
        assertEquals(0, SharedPrefs.getLong(PrefKeys.configFetchTime, 0));
    }
}
