/*
 * Static helpers for screen metrics, dp and pixel conversion, status-bar sizing, lock and power
 * state, overlay permission and device identity. Most of them read from
 * ApplicationEx.getInstance() instead of a passed Context. The pixel height from
 * getStatusBarHeight feeds adjustLayoutForStatusBar, which sizes a placeholder layout under a
 * translucent status bar. needsOverlayPermission and hasOverlayPermission return opposite answers
 * for the same device state.
 */
package base.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import multi.function.scientific.math.calculate.calculator.app.app.ApplicationEx;

public class ScreenUtil {
    private static int statusBarCache = -1;
    private static long[] longCache = null;

    /**
     * Divides by the display density and adds 0.5 before truncating, which rounds to nearest: 100
     * px at density 3.0 gives 33.33 + 0.5, so 33.
     */
    public static int pxToDp(float pxValue){
        final float scale = ApplicationEx.getInstance().getResources().getDisplayMetrics().density;
        return (int)(pxValue / scale + 0.5f);
    }

    /**
     * Multiplies by the density and rounds the same way: 16 dp at density 2.75 gives 44 + 0.5,
     * which truncates to 44.
     */
    public static int dpToPx(int dpValue) {
        final float scale = ApplicationEx.getInstance().getResources().getDisplayMetrics().density;
        return (int)(dpValue * scale + 0.5f);
    }

    /**
     * Reads the resource id of the internal status_bar_height dimension by reflection, then
     * converts that dimension to pixels; if any step throws, the stack trace is printed and 0 is
     * returned.
     */
    public static int getStatusBarHeight(Context context)
    {
        int height = 0;

        try{
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int resId = Integer.parseInt(field.get(obj).toString());
            height = context.getResources().getDimensionPixelSize(resId);
        }catch(Exception e){
            e.printStackTrace();
        }

        return height;
    }

    public static void adjustLayoutForStatusBar(Activity activity, RelativeLayout layout) {
        // On API 19 and later, makes the status bar translucent so content is drawn under it. It
        // then shows the given layout and sets its height to the status-bar height so it covers
        // the area behind the bar. On earlier versions nothing changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            layout.setVisibility(View.VISIBLE);
            int sbHeight = getStatusBarHeight(activity);
            ViewGroup.LayoutParams params = layout.getLayoutParams();
            params.height = sbHeight;

            params.height = sbHeight;
            layout.setLayoutParams(params);
        }
    }

    /**
     * @return true if the device runs Operating System 8 (codename "Oreo") or later.
     */
    public static boolean isOreoOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /**
     * True only on API 23 and later when the app may not draw overlays; below API 23 there is no
     * runtime overlay check, so the result is false.
     */
    public static boolean needsOverlayPermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && !Settings.canDrawOverlays(ApplicationEx.getInstance());
    }

    public static boolean isScreenLocked(Context c) {
        boolean locked = false;
        KeyguardManager myKM = (KeyguardManager) c
                .getSystemService(Context.KEYGUARD_SERVICE);
        // Restricted input mode is checked first. Otherwise isKeyguardLocked is called directly on
        // API 16 and later, or by reflection on API 14 and 15, where a failed call leaves false.
        // Below API 14 only the first check applies.
        if (myKM.inKeyguardRestrictedInputMode()) {
            locked = true;
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                locked = myKM.isKeyguardLocked();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                try {
                    Method m = KeyguardManager.class
                            .getDeclaredMethod("isKeyguardLocked");
                    locked  = (Boolean) m.invoke(myKM);
                } catch (Exception e) {

                }
            }
        }

        return locked;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static boolean hasOverlayPermission() {
        // True before API 23; from then on it is the result of canDrawOverlays.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                Settings.canDrawOverlays(ApplicationEx.getInstance());

    }

    public static boolean isOnePlus() {
        return Build.BRAND.toLowerCase().equals("oneplus");
    }

    /**
     * Shortest side of the default display in pixels, so the value is the same in portrait and
     * landscape.
     */
    public static int getMinScreenSize() {
        Context context = ApplicationEx.getInstance();
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * Longest side of the default display in pixels, whatever the orientation.
     */
    public static int getMaxScreenSize() {
        Context context = ApplicationEx.getInstance();
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        return Math.max(metrics.widthPixels, metrics.heightPixels);
    }

    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // When the model already contains the manufacturer name, ignoring case, only the model is
        // returned, with its first letter capitalised. Otherwise the manufacturer is fully
        // upper-cased and put in front, so manufacturer acme with model Z5 gives ACME Z5.
        if (model.toLowerCase().contains(manufacturer.toLowerCase())) {
            return model.substring(0, 1).toUpperCase() + model.substring(1);
        } else {
            String mn = manufacturer.substring(0, 1).toUpperCase() + manufacturer.substring(1);
            mn = mn.toUpperCase();

            return mn + " " + model;
        }
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    public static boolean isScreenOn() {
        Context context = ApplicationEx.getInstance();
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        boolean isScreenOn = false;
        // Uses isInteractive on API 20 and later and the older isScreenOn below that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            isScreenOn = pm.isInteractive();
        } else {
            isScreenOn = pm.isScreenOn();
        }

        return isScreenOn;
    }
}
