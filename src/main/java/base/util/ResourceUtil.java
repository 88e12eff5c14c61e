/*
 * Looks up strings, colors, drawables and dimensions through the resources of the
 * ApplicationEx.getInstance() object, so callers need no Context of their own. Results follow the
 * application's current configuration.
 */
package base.util;

import android.graphics.drawable.Drawable;

import multi.function.scientific.math.calculate.calculator.app.app.ApplicationEx;

public class ResourceUtil {
    public static String getString(int id) {
        return ApplicationEx.getInstance().getString(id);
    }

    public static int getColor(int resId) {
        return ApplicationEx.getInstance().getResources().getColor(resId);
    }

    public static Drawable getDrawable(int id) {
        return ApplicationEx.getInstance().getResources().getDrawable(id);
    }

    public static float getDimension(int id) {
        return ApplicationEx.getInstance().getResources().getDimension(id);
    }
}
