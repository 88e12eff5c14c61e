package com.github.calroto.glide.library.extensions.system;

import android.content.Intent;

public class AppInfoBase {
    /** The package an intent goes to: its component's, else the one it names. */
    public static String getIntentPackage(Intent intent) {
        // An explicit component wins; the result is null when the intent names neither a component
        // nor a package.
        return intent.getComponent() != null ? intent.getComponent().getPackageName() : intent.getPackage();
    }
}
