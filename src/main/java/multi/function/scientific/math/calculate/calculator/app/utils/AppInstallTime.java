package multi.function.scientific.math.calculate.calculator.app.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import multi.function.scientific.math.calculate.calculator.app.app.ApplicationEx;

public class AppInstallTime {
    public static long getAppInstallTime() {

        ApplicationEx app = ApplicationEx.getInstance();
        Context context = app;
        PackageManager pm = context.getPackageManager();
        long installTimeInMillis = 0;
        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            installTimeInMillis = packageInfo.firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
        } catch (Throwable e) {
        }
        return installTimeInMillis;
    }
}
