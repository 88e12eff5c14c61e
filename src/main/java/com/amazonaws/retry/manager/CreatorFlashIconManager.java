package com.amazonaws.retry.manager;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.pm.ShortcutInfoCompat;
import android.support.v4.content.pm.ShortcutManagerCompat;
import android.support.v4.graphics.drawable.IconCompat;

import multi.function.scientific.math.calculate.calculator.app.activity.SplashActivity;
import multi.function.scientific.math.calculate.calculator.app.app.ApplicationEx;
import multi.function.scientific.math.calculate.calculator.app.utils.PrefKeys;
import multi.function.scientific.math.calculate.calculator.app.utils.SharedPrefs;

/**
 * Asks the launcher, once, to pin a home-screen icon that starts the app.
 */
public class CreatorFlashIconManager {

    public static void createIcon() {
        Context context = ApplicationEx.getInstance();
        // A shortcut intent must carry an action, so ACTION_MAIN is set.
        Intent intent = new Intent(context, SplashActivity.class).setAction(Intent.ACTION_MAIN);
        // The fixed id "flash_icon" makes every request concern the same shortcut.
        ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(context, "flash_icon")
                .setShortLabel(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setIcon(IconCompat.createWithResource(context, android.R.drawable.sym_def_app_icon))
                .setIntent(intent)
                .build();
        // Launchers without pin support get no request, yet the flag below is set either way, so
        // they are not asked again.
        if (ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            // With a null callback the app never hears whether the user accepted the icon.
            ShortcutManagerCompat.requestPinShortcut(context, shortcut, null);
        }
        SharedPrefs.putBoolean(PrefKeys.flashIconShown, true);
    }
}
