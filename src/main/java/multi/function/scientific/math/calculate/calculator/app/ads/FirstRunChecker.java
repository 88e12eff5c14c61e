package multi.function.scientific.math.calculate.calculator.app.ads;

import multi.function.scientific.math.calculate.calculator.app.app.ApplicationEx;
import multi.function.scientific.math.calculate.calculator.app.utils.AppInstallTime;
import multi.function.scientific.math.calculate.calculator.app.utils.DateUtils;
import multi.function.scientific.math.calculate.calculator.app.utils.PrefKeys;
import multi.function.scientific.math.calculate.calculator.app.utils.SharedPrefs;

public class FirstRunChecker {

    private static FirstRunChecker instance = null;
    private boolean firstRun = false;


    /**
     * 构造函数
     */
    private FirstRunChecker() {
        long time = 0;
        try {
            time = ApplicationEx.getInstance().getPackageManager().getPackageInfo(ApplicationEx.getInstance().getPackageName(), 0).firstInstallTime;
        } catch (Exception e) {
        }

        if ((time == 0 || System.currentTimeMillis() - time < 24 * 60 * 60 * 1000)
                && SharedPrefs.getLong(PrefKeys.firstLaunchTime, 0L) == 0) {
            SharedPrefs.putLong(PrefKeys.firstLaunchTime, Long.valueOf(System.currentTimeMillis()));
            firstRun = true;
        }
    }

    public static FirstRunChecker getInstance() {
        if (instance == null) {
            synchronized (FirstRunChecker.class) {
                if (instance == null) {
                    instance = new FirstRunChecker();
                }
            }
        }
        return instance;
    }

    public static long getFirstInstallTime() {
        long time = 0;
        try {
            time = ApplicationEx.getInstance().getPackageManager().getPackageInfo(ApplicationEx.getInstance().getPackageName(), 0).firstInstallTime;
        } catch (Exception e) {
        }
        if (time == 0) {
            time = SharedPrefs.getLong(PrefKeys.firstLaunchTime, 0L);
        }
        return time;
    }

    public static int getDaysSinceStart() {
        long time = AppInstallTime.getAppInstallTime();
        if (time == 0) {
            return -1;
        } else {
            return DateUtils.daysSince(System.currentTimeMillis(), time);
        }
    }

    public void clearFirstRun() {
        firstRun = false;
    }

    public boolean isFirstRun() {
        return firstRun;
    }

}
