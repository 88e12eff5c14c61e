package com.github.calroto.glide.library.extensions.favorites;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

/** Installed-app look-ups for the recent-apps menu. */
public class AppLister {
    /**
     * Falls back to the package name itself when the package is not installed.
     */
    public static String getAppLabel(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            return pm.getApplicationInfo(packageName, 0).loadLabel(pm).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return packageName;
        }
    }

    public static boolean isValidPackage(String packageName) {
        // Only checks for null or empty text, not that the package is installed.
        return !TextUtils.isEmpty(packageName);
    }

    public static boolean hasLaunchIntent(Context context, String packageName) {
        return context.getPackageManager().getLaunchIntentForPackage(packageName) != null;
    }

    /**
     * Uses the launcher's stored context, so LauncherManager.start must have run first. A missing
     * package gets the default activity icon.
     */
    public static Drawable loadIcon(String packageName) {
        PackageManager pm = LauncherManager.getInstance().getContext().getPackageManager();
        try {
            return pm.getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return pm.getDefaultActivityIcon();
        }
    }
}
