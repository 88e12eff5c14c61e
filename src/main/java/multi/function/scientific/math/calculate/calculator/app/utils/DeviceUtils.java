package multi.function.scientific.math.calculate.calculator.app.utils;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import multi.function.scientific.math.calculate.calculator.app.app.ApplicationEx;

public class DeviceUtils {
    /**
     * The app's keys and names pass through this call with the encoded text blanked; the text is
     * handed back as given.
     */
    public static String decrypt(String text) {
        return text;
    }

    /**
     * Returns the text as given, like decrypt, so a value passed through both comes back the same.
     */
    public static String encrypt(String text) {
        return text;
    }

    public static String getAndroidId() {
        return Settings.Secure.getString(ApplicationEx.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** Closes the notification shade (through StatusBarManager, which has no public call for it). */
    public static void collapseStatusBar() {
        try {
            Object statusBar = ApplicationEx.getInstance().getSystemService("statusbar");
            // Reached by reflection, so any failure, such as a missing collapsePanels, lands in
            // the catch below and leaves the shade as it is.
            statusBar.getClass().getMethod("collapsePanels").invoke(statusBar);
        } catch (Exception e) {
        }
    }

    public static void sendFeedbackEmail(String address) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address));
        // Needed because the activity is started from the application context, not from an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // Throws when no app handles mailto; the catch means nothing opens and nothing is
            // reported.
            ApplicationEx.getInstance().startActivity(intent);
        } catch (Exception e) {
        }
    }
}
