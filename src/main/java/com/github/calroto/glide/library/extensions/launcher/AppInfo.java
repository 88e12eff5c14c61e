package com.github.calroto.glide.library.extensions.launcher;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

/** An entry of the "function" menu: cellY its label string, spanY its background, spanX its icon. */
public class AppInfo {
    public int cellY;
    public int spanY;
    public int spanX;

    public static BitmapDrawable loadIcon(Context context, int resId) {
        return new BitmapDrawable(context.getResources(), BitmapFactory.decodeResource(context.getResources(), resId));
    }
}
