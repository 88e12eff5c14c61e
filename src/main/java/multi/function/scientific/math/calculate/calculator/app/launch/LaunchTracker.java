package multi.function.scientific.math.calculate.calculator.app.launch;

import multi.function.scientific.math.calculate.calculator.app.ads.FirstRunChecker;

public class LaunchTracker {
    /**
     * The first start of the main screen records the first launch time that FirstRunChecker reads.
     */
    public static void onMainStart() {
        // The returned instance is dropped; only the side effect of its first creation is wanted
        // here.
        FirstRunChecker.getInstance();
    }
}
