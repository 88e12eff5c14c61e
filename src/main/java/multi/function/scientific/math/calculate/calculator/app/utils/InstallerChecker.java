package multi.function.scientific.math.calculate.calculator.app.utils;

import multi.function.scientific.math.calculate.calculator.app.app.ApplicationEx;

public class InstallerChecker {

    public static boolean isInstalledFromStore() {
        String store = "";
        try {
            store = ApplicationEx.getInstance().getPackageManager().getInstallerPackageName(ApplicationEx.getInstance().getPackageName());
        }catch (Exception e){

        }

        return store != null && store.equals(DeviceUtils.decrypt(""));
    }
}
