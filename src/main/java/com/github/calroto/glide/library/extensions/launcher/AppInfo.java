package com.github.calroto.glide.library.extensions.launcher;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

/** An entry of the "function" menu: its label string, background and icon. */
public class AppInfo {
    public int labelResId;
    public int backgroundResId;
    public int iconResId;

    /**
     * Decodes a new bitmap on every call. If the resource is not a bitmap, the drawable is built
     * around a null bitmap.
     */
    public static BitmapDrawable loadIcon(Context context, int resId) {
        return new BitmapDrawable(context.getResources(), BitmapFactory.decodeResource(context.getResources(), resId));
    }
}
