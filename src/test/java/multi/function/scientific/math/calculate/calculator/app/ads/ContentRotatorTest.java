package multi.function.scientific.math.calculate.calculator.app.ads;

import static multi.function.scientific.math.calculate.calculator.app.ads.AdConfigManagerTest.startWithConfig;
import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import multi.function.scientific.math.calculate.calculator.app.common.StringTable;
import multi.function.scientific.math.calculate.calculator.app.utils.ApiClient;
import server.ConfigServer;

@RunWith(RobolectricTestRunner.class)
public class ContentRotatorTest {
    private ConfigServer server;

    @After
    public void tearDown() {
        System.clearProperty(ApiClient.SERVER_PROPERTY);
        server.stop();
        ContentRotator.loadKeyPrefix = ContentRotator.showKeyPrefix = ContentRotator.clickKeyPrefix = "";
    }

    @Test
    public void picksTheServedSlotsInTurnAndSkipsOneOverItsCap() throws Exception {
        // the counter prefixes are hidden (""), which makes a slot's load, show and click counts one
        // counter; test code gives each its own prefix
        String run = "#" + System.nanoTime();
        ContentRotator.loadKeyPrefix = "load" + run;
        ContentRotator.showKeyPrefix = "show" + run;
        ContentRotator.clickKeyPrefix = "click" + run;
        server = startWithConfig("stubs/server/config.json");
        ContentRotator rotator = ContentRotator.getInstance();
        String slot = ContentRotator.keyClickSlot;

        assertEquals("slot-a", rotator.pickNext(slot, StringTable.keyTag));
        assertEquals("slot-b", rotator.pickNext(slot, StringTable.keyTag));
        assertEquals("slot-a", rotator.pickNext(slot, StringTable.keyTag));
        assertEquals("slot-c", rotator.pickNext(slot, StringTable.urlTag));
        // slot-a may be loaded 3 times
        for (int i = 0; i < 3; i++) {
            rotator.recordAction(ContentRotator.Action.ACTION_LOAD, "slot-a");
        }
        assertEquals("slot-b", rotator.pickNext(slot, StringTable.keyTag));
        assertEquals("slot-b", rotator.pickNext(slot, StringTable.keyTag));
        // one click takes slot-b out too, and nothing is left
        rotator.recordAction(ContentRotator.Action.ACTION_CLICK, "slot-b");
        assertEquals("", rotator.pickNext(slot, StringTable.keyTag));
    }
}
